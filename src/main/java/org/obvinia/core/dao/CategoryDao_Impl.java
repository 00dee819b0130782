/*
 * Maps Category rows to and from SQLite through a RoomDatabase. Writes go through insert, update
 * and delete adapters built once in the constructor, and each write runs in its own transaction.
 * Reads either run at once on the caller's thread or return LiveData that re-runs its query on
 * Room's query executor whenever the Category table changes. The list and search queries, and the
 * description substring, keep only rows whose lowest Flags bit is set; Get, GetObserverCategory
 * and both GetAllId overloads ignore Flags. Each pooled query is released after a one-shot read,
 * or when its LiveData wrapper is finalized, so its bound arguments stay valid across recomputes.
 */
package org.obvinia.core.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.obvinia.core.models.Category;
import org.obvinia.services.models.SearchResult;

/**
 * Written in the shape of Room's output for CategoryDao. Parameters are bound in the order of
 * the placeholders in each query, not in the order of the method arguments.
 */
@SuppressWarnings("unchecked")
public final class CategoryDao_Impl implements CategoryDao {
  /**
   * Database that compiles every statement here and wraps each write in a transaction; it also
   * supplies the query executor and the invalidation tracker that drive the LiveData results.
   */
  private final RoomDatabase __db;

  /**
   * Runs the INSERT OR REPLACE below; insert accepts either one Category or a list and binds each
   * entity through bind.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCategory;

  /**
   * Deletes by Id alone, so every other field of the passed Category is ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCategory;

  /**
   * Rewrites all nine columns of the row whose Id equals the passed Category's Id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCategory;

  /**
   * Single compiled DELETE shared between calls; every acquire must be matched by a release so the
   * statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public CategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds placeholders 1 to 9 in the order of the INSERT's column list. With OR REPLACE, a
    // Category whose Id is already stored replaces that row instead of failing on the key.
    this.__insertionAdapterOfCategory = new EntityInsertionAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an Id of 0 as NULL, which for an integer primary key lets SQLite
        // assign the next rowid; any other Id, such as 42, is written unchanged.
        return "INSERT OR REPLACE INTO `Category`(`Id`,`Name`,`Description`,`CreatedOn`,`EditedOn`,`Index`,`Flags`,`LanguageId`,`ParentId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        stmt.bindLong(1, value.Id);
        // Reference fields are checked and bound as SQL NULL when null; CreatedOn, Index, Flags
        // and LanguageId are bound as numbers with no null check.
        if (value.Name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.Name);
        }
        if (value.Description == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.Description);
        }
        stmt.bindLong(4, value.CreatedOn);
        // A null EditedOn is stored as NULL, and the readers below turn it back into null through
        // isNull rather than 0.
        if (value.EditedOn == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.EditedOn);
        }
        stmt.bindLong(6, value.Index);
        stmt.bindLong(7, value.Flags);
        stmt.bindLong(8, value.LanguageId);
        // A null ParentId marks a top-level Category; GetObserverRootCategories selects exactly
        // these rows with IS NULL.
        if (value.ParentId == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.ParentId);
        }
      }
    };
    // Only placeholder 1, the Id, is bound, so two Category objects with the same Id delete the
    // same row.
    this.__deletionAdapterOfCategory = new EntityDeletionOrUpdateAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Category` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        stmt.bindLong(1, value.Id);
      }
    };
    this.__updateAdapterOfCategory = new EntityDeletionOrUpdateAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT cancels this statement on a constraint failure and throws; the throw
        // skips setTransactionSuccessful in Update, so the transaction is rolled back.
        return "UPDATE OR ABORT `Category` SET `Id` = ?,`Name` = ?,`Description` = ?,`CreatedOn` = ?,`EditedOn` = ?,`Index` = ?,`Flags` = ?,`LanguageId` = ?,`ParentId` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        stmt.bindLong(1, value.Id);
        if (value.Name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.Name);
        }
        if (value.Description == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.Description);
        }
        stmt.bindLong(4, value.CreatedOn);
        if (value.EditedOn == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.EditedOn);
        }
        stmt.bindLong(6, value.Index);
        stmt.bindLong(7, value.Flags);
        stmt.bindLong(8, value.LanguageId);
        if (value.ParentId == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.ParentId);
        }
        // Placeholder 10 is the WHERE Id. It receives the same value as placeholder 1, so the key
        // is rewritten to itself, and a Category with no stored row changes nothing.
        stmt.bindLong(10, value.Id);
      }
    };
    // Fixed SQL with one placeholder, so a single compiled statement can serve every single-id
    // delete.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Category WHERE Id = ?";
        return _query;
      }
    };
  }

  @Override
  public void Insert(Category category) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
    // the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCategory.insert(category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void InsertRange(List<Category> categories) {
    // One transaction covers the whole list: either every Category is written or, if any insert
    // fails, none is. An empty list commits an empty transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCategory.insert(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void Delete(Category category) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which is dropped here; deleting a Category that
      // has no stored row raises no error.
      __deletionAdapterOfCategory.handle(category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void Update(Category category) {
    __db.beginTransaction();
    try {
      // The update count is dropped, so a caller cannot tell whether any row matched.
      __updateAdapterOfCategory.handle(category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void DeleteById(int id) {
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void DeleteById(List<Integer> ids) {
    // The IN list gets one placeholder per id, so the SQL text changes with the list size and a
    // fresh statement is compiled on each call instead of using a shared one. For ids [3, 7, 9]
    // the SQL becomes DELETE FROM Category WHERE Id IN (?,?,?). An empty list gives IN (), which
    // SQLite accepts and which deletes nothing.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM Category WHERE Id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : ids) {
      // A null entry binds NULL; Id IN (NULL) is never true, so that entry deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Binding happens before the transaction; only the execution itself is inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Category Get(int categoryId) {
    final String _sql = "SELECT * FROM Category WHERE Id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Columns are found by name, so the column order of SELECT * does not matter; a column
      // missing from the table makes getColumnIndexOrThrow throw IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("Description");
      final int _cursorIndexOfCreatedOn = _cursor.getColumnIndexOrThrow("CreatedOn");
      final int _cursorIndexOfEditedOn = _cursor.getColumnIndexOrThrow("EditedOn");
      final int _cursorIndexOfIndex = _cursor.getColumnIndexOrThrow("Index");
      final int _cursorIndexOfFlags = _cursor.getColumnIndexOrThrow("Flags");
      final int _cursorIndexOfLanguageId = _cursor.getColumnIndexOrThrow("LanguageId");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("ParentId");
      final Category _result;
      // Only the first row is mapped; an empty cursor yields null.
      if(_cursor.moveToFirst()) {
        _result = new Category();
        _result.Id = _cursor.getInt(_cursorIndexOfId);
        _result.Name = _cursor.getString(_cursorIndexOfName);
        _result.Description = _cursor.getString(_cursorIndexOfDescription);
        _result.CreatedOn = _cursor.getLong(_cursorIndexOfCreatedOn);
        // EditedOn may be NULL, and getLong would read NULL as 0, so isNull is checked first to
        // keep it null.
        if (_cursor.isNull(_cursorIndexOfEditedOn)) {
          _result.EditedOn = null;
        } else {
          _result.EditedOn = _cursor.getLong(_cursorIndexOfEditedOn);
        }
        _result.Index = _cursor.getInt(_cursorIndexOfIndex);
        _result.Flags = _cursor.getLong(_cursorIndexOfFlags);
        _result.LanguageId = _cursor.getInt(_cursorIndexOfLanguageId);
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _result.ParentId = null;
        } else {
          _result.ParentId = _cursor.getInt(_cursorIndexOfParentId);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Category>> GetCategoriesByIds(List<Integer> Ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // In SQLite the & operator binds tighter than !=, so this reads as (Flags & 1) != 0.
    _stringBuilder.append("SELECT * FROM Category WHERE Flags&(1<<0)!=0 AND Id IN (");
    final int _inputSize = Ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The arguments are bound once, here, and kept in the pooled statement for every later
    // recompute. The statement is released only in finalize, because compute reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (Integer _item : Ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // ComputableLiveData runs compute on Room's query executor when the LiveData becomes active
    // and again after invalidate, so the query runs off the caller's thread.
    return new ComputableLiveData<List<Category>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Category> compute() {
        // The observer is created on the first compute only. The tracker holds it weakly and this
        // object holds it strongly, so the subscription lasts as long as the LiveData does.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("Category") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any write to the Category table marks the data stale, even a write to a row
              // outside this result; the next compute re-runs the same bound query.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("Description");
          final int _cursorIndexOfCreatedOn = _cursor.getColumnIndexOrThrow("CreatedOn");
          final int _cursorIndexOfEditedOn = _cursor.getColumnIndexOrThrow("EditedOn");
          final int _cursorIndexOfIndex = _cursor.getColumnIndexOrThrow("Index");
          final int _cursorIndexOfFlags = _cursor.getColumnIndexOrThrow("Flags");
          final int _cursorIndexOfLanguageId = _cursor.getColumnIndexOrThrow("LanguageId");
          final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("ParentId");
          // The list is sized from the row count, so it does not grow while rows are added.
          final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Category _item;
            _item = new Category();
            _item.Id = _cursor.getInt(_cursorIndexOfId);
            _item.Name = _cursor.getString(_cursorIndexOfName);
            _item.Description = _cursor.getString(_cursorIndexOfDescription);
            _item.CreatedOn = _cursor.getLong(_cursorIndexOfCreatedOn);
            if (_cursor.isNull(_cursorIndexOfEditedOn)) {
              _item.EditedOn = null;
            } else {
              _item.EditedOn = _cursor.getLong(_cursorIndexOfEditedOn);
            }
            _item.Index = _cursor.getInt(_cursorIndexOfIndex);
            _item.Flags = _cursor.getLong(_cursorIndexOfFlags);
            _item.LanguageId = _cursor.getInt(_cursorIndexOfLanguageId);
            if (_cursor.isNull(_cursorIndexOfParentId)) {
              _item.ParentId = null;
            } else {
              _item.ParentId = _cursor.getInt(_cursorIndexOfParentId);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query once the wrapper is garbage-collected; releasing it earlier would
      // break later recomputes.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<Category>> GetObserverCategories(int parentId) {
    final String _sql = "SELECT * FROM Category WHERE Flags&(1<<0)!=0 AND ParentId = ? ORDER BY `Index` ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentId);
    return new ComputableLiveData<List<Category>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Category> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("Category") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("Description");
          final int _cursorIndexOfCreatedOn = _cursor.getColumnIndexOrThrow("CreatedOn");
          final int _cursorIndexOfEditedOn = _cursor.getColumnIndexOrThrow("EditedOn");
          final int _cursorIndexOfIndex = _cursor.getColumnIndexOrThrow("Index");
          final int _cursorIndexOfFlags = _cursor.getColumnIndexOrThrow("Flags");
          final int _cursorIndexOfLanguageId = _cursor.getColumnIndexOrThrow("LanguageId");
          final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("ParentId");
          final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Category _item;
            _item = new Category();
            _item.Id = _cursor.getInt(_cursorIndexOfId);
            _item.Name = _cursor.getString(_cursorIndexOfName);
            _item.Description = _cursor.getString(_cursorIndexOfDescription);
            _item.CreatedOn = _cursor.getLong(_cursorIndexOfCreatedOn);
            if (_cursor.isNull(_cursorIndexOfEditedOn)) {
              _item.EditedOn = null;
            } else {
              _item.EditedOn = _cursor.getLong(_cursorIndexOfEditedOn);
            }
            _item.Index = _cursor.getInt(_cursorIndexOfIndex);
            _item.Flags = _cursor.getLong(_cursorIndexOfFlags);
            _item.LanguageId = _cursor.getInt(_cursorIndexOfLanguageId);
            if (_cursor.isNull(_cursorIndexOfParentId)) {
              _item.ParentId = null;
            } else {
              _item.ParentId = _cursor.getInt(_cursorIndexOfParentId);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<Category>> GetObserverRootCategories(int languageId) {
    final String _sql = "SELECT * FROM Category WHERE Flags&(1<<0)!=0 AND LanguageId = ? AND ParentId IS NULL ORDER BY `Index` ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, languageId);
    return new ComputableLiveData<List<Category>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Category> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("Category") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("Description");
          final int _cursorIndexOfCreatedOn = _cursor.getColumnIndexOrThrow("CreatedOn");
          final int _cursorIndexOfEditedOn = _cursor.getColumnIndexOrThrow("EditedOn");
          final int _cursorIndexOfIndex = _cursor.getColumnIndexOrThrow("Index");
          final int _cursorIndexOfFlags = _cursor.getColumnIndexOrThrow("Flags");
          final int _cursorIndexOfLanguageId = _cursor.getColumnIndexOrThrow("LanguageId");
          final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("ParentId");
          final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Category _item;
            _item = new Category();
            _item.Id = _cursor.getInt(_cursorIndexOfId);
            _item.Name = _cursor.getString(_cursorIndexOfName);
            _item.Description = _cursor.getString(_cursorIndexOfDescription);
            _item.CreatedOn = _cursor.getLong(_cursorIndexOfCreatedOn);
            if (_cursor.isNull(_cursorIndexOfEditedOn)) {
              _item.EditedOn = null;
            } else {
              _item.EditedOn = _cursor.getLong(_cursorIndexOfEditedOn);
            }
            _item.Index = _cursor.getInt(_cursorIndexOfIndex);
            _item.Flags = _cursor.getLong(_cursorIndexOfFlags);
            _item.LanguageId = _cursor.getInt(_cursorIndexOfLanguageId);
            if (_cursor.isNull(_cursorIndexOfParentId)) {
              _item.ParentId = null;
            } else {
              _item.ParentId = _cursor.getInt(_cursorIndexOfParentId);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<Category> GetObserverCategory(int categoryId) {
    final String _sql = "SELECT * FROM Category WHERE Id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    return new ComputableLiveData<Category>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Category compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("Category") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("Description");
          final int _cursorIndexOfCreatedOn = _cursor.getColumnIndexOrThrow("CreatedOn");
          final int _cursorIndexOfEditedOn = _cursor.getColumnIndexOrThrow("EditedOn");
          final int _cursorIndexOfIndex = _cursor.getColumnIndexOrThrow("Index");
          final int _cursorIndexOfFlags = _cursor.getColumnIndexOrThrow("Flags");
          final int _cursorIndexOfLanguageId = _cursor.getColumnIndexOrThrow("LanguageId");
          final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("ParentId");
          final Category _result;
          if(_cursor.moveToFirst()) {
            _result = new Category();
            _result.Id = _cursor.getInt(_cursorIndexOfId);
            _result.Name = _cursor.getString(_cursorIndexOfName);
            _result.Description = _cursor.getString(_cursorIndexOfDescription);
            _result.CreatedOn = _cursor.getLong(_cursorIndexOfCreatedOn);
            if (_cursor.isNull(_cursorIndexOfEditedOn)) {
              _result.EditedOn = null;
            } else {
              _result.EditedOn = _cursor.getLong(_cursorIndexOfEditedOn);
            }
            _result.Index = _cursor.getInt(_cursorIndexOfIndex);
            _result.Flags = _cursor.getLong(_cursorIndexOfFlags);
            _result.LanguageId = _cursor.getInt(_cursorIndexOfLanguageId);
            if (_cursor.isNull(_cursorIndexOfParentId)) {
              _result.ParentId = null;
            } else {
              _result.ParentId = _cursor.getInt(_cursorIndexOfParentId);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<SearchResult>> searchCategories(String query, Integer languageId) {
    final String _sql = "SELECT Id, Name AS Title, Flags FROM Category WHERE Flags&(1<<0)!=0 AND (Name LIKE ? OR Description LIKE ?) AND LanguageId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 2;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 3;
    if (languageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, languageId);
    }
    // The one :query parameter appears twice in the SQL, so it is bound to both places.
    return new ComputableLiveData<List<SearchResult>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<SearchResult> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("Category") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
          // Title is the alias that the SELECT gives to Name; looking up Name here would throw.
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("Title");
          final int _cursorIndexOfFlags = _cursor.getColumnIndexOrThrow("Flags");
          final List<SearchResult> _result = new ArrayList<SearchResult>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SearchResult _item;
            _item = new SearchResult();
            _item.Id = _cursor.getInt(_cursorIndexOfId);
            _item.Title = _cursor.getString(_cursorIndexOfTitle);
            // Only Id, Title and Flags are filled; the other SearchResult fields keep their
            // defaults.
            _item.Flags = _cursor.getLong(_cursorIndexOfFlags);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public String getDescriptionSubString(int categoryId, String searchPhrase, int subStringLength) {
    final String _sql = "SELECT SUBSTR(Description, INSTR(Description, ?), ?) FROM Category WHERE Id = ? AND Flags&(1<<0)!=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (searchPhrase == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchPhrase);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, subStringLength);
    _argIndex = 3;
    _statement.bindLong(_argIndex, categoryId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is the single SUBSTR expression, which has no name to look up.
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Integer> GetAllId() {
    final String _sql = "SELECT Id FROM Category";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        // A NULL Id is kept as a null entry rather than read as 0.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Integer> GetAllId(int languageId) {
    final String _sql = "SELECT Id FROM Category WHERE LanguageId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, languageId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
