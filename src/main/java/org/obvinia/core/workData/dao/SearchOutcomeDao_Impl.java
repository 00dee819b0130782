/*
 * Runs SearchOutcome writes and queries against the RoomDatabase it is given. Two adapters are
 * built once in the constructor and reused: one binds every field for INSERT OR REPLACE, the other
 * binds Id for DELETE. Insert and Delete wrap them in a transaction. The one-row and list lookups
 * bind their arguments into a pooled statement, map each cursor row field by field, then close the
 * cursor and release the statement. The two LiveData lookups keep their bound statement and rerun
 * it on the query executor whenever the SearchOutcome table is reported changed.
 */
package org.obvinia.core.workData.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.obvinia.core.workData.models.SearchOutcome;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchOutcomeDao_Impl implements SearchOutcomeDao {
  // Shared by every method for transactions, cursors, the query executor and the invalidation
  // tracker.
  private final RoomDatabase __db;

  // Builds and binds the INSERT OR REPLACE statement; used only by Insert.
  private final EntityInsertionAdapter __insertionAdapterOfSearchOutcome;

  // Binds the Id into the DELETE statement; used only by Delete.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSearchOutcome;

  // Builds both adapters once, so every Insert and Delete reuses the same adapter objects.
  public SearchOutcomeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchOutcome = new EntityInsertionAdapter<SearchOutcome>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an Id of 0 as NULL rather than as key 0; a row that clashes on a
        // unique key is deleted and this one inserted in its place.
        return "INSERT OR REPLACE INTO `SearchOutcome`(`Id`,`SearchQueryId`,`SearchFlags`,`Title`,`Flags`,`DataId`,`Root`,`Body`,`Rate`,`EditedOn`,`LanguageId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchOutcome value) {
        // Indexes 1 to 11 follow the column list in createQuery; changing one without the other
        // writes values into the wrong columns.
        stmt.bindLong(1, value.Id);
        stmt.bindLong(2, value.SearchQueryId);
        stmt.bindLong(3, value.SearchFlags);
        // Title, Root, Body and EditedOn may be null and are then bound as SQL NULL; the other
        // fields are bound without a null check.
        if (value.Title == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.Title);
        }
        stmt.bindLong(5, value.Flags);
        stmt.bindLong(6, value.DataId);
        if (value.Root == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.Root);
        }
        if (value.Body == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.Body);
        }
        stmt.bindLong(9, value.Rate);
        if (value.EditedOn == null) {
          stmt.bindNull(10);
        } else {
          // EditedOn is unboxed only after the null check above, which avoids a
          // NullPointerException.
          stmt.bindLong(10, value.EditedOn);
        }
        stmt.bindLong(11, value.LanguageId);
      }
    };
    this.__deletionAdapterOfSearchOutcome = new EntityDeletionOrUpdateAdapter<SearchOutcome>(__db) {
      @Override
      public String createQuery() {
        // Only Id selects the row, so the other fields of the passed object are ignored; an Id
        // with no stored row deletes nothing.
        return "DELETE FROM `SearchOutcome` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchOutcome value) {
        stmt.bindLong(1, value.Id);
      }
    };
  }

  @Override
  public void Insert(SearchOutcome searchOutcome) {
    // The transaction makes the write all-or-nothing: if insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearchOutcome.insert(searchOutcome);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure, so the transaction begun above is always ended.
      __db.endTransaction();
    }
  }

  @Override
  public void Delete(SearchOutcome searchOutcome) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, which this method discards.
      __deletionAdapterOfSearchOutcome.handle(searchOutcome);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public SearchOutcome GetSearchOutcome(int searchQueryId, int dataId, int searchFlags) {
    // DataId comes first in the SQL, so the binds below follow the SQL order, not the parameter
    // order; for example, searchQueryId 5, dataId 9 and flags 2 bind as 9, 5, 2.
    final String _sql = "SELECT * FROM SearchOutcome WHERE DataId = ? AND SearchQueryId = ? AND SearchFlags = ?";
    // Takes a statement with three argument slots from the shared pool; it is released in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dataId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, searchQueryId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, searchFlags);
    // Runs on the calling thread, unlike the LiveData queries below, which run on the query
    // executor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once; a missing column throws
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfSearchQueryId = _cursor.getColumnIndexOrThrow("SearchQueryId");
      final int _cursorIndexOfSearchFlags = _cursor.getColumnIndexOrThrow("SearchFlags");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("Title");
      final int _cursorIndexOfFlags = _cursor.getColumnIndexOrThrow("Flags");
      final int _cursorIndexOfDataId = _cursor.getColumnIndexOrThrow("DataId");
      final int _cursorIndexOfRoot = _cursor.getColumnIndexOrThrow("Root");
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("Body");
      final int _cursorIndexOfRate = _cursor.getColumnIndexOrThrow("Rate");
      final int _cursorIndexOfEditedOn = _cursor.getColumnIndexOrThrow("EditedOn");
      final int _cursorIndexOfLanguageId = _cursor.getColumnIndexOrThrow("LanguageId");
      final SearchOutcome _result;
      // Only the first matching row is mapped; further matches are ignored, and no match yields
      // null.
      if(_cursor.moveToFirst()) {
        _result = new SearchOutcome();
        _result.Id = _cursor.getInt(_cursorIndexOfId);
        _result.SearchQueryId = _cursor.getInt(_cursorIndexOfSearchQueryId);
        _result.SearchFlags = _cursor.getInt(_cursorIndexOfSearchFlags);
        _result.Title = _cursor.getString(_cursorIndexOfTitle);
        _result.Flags = _cursor.getInt(_cursorIndexOfFlags);
        _result.DataId = _cursor.getInt(_cursorIndexOfDataId);
        _result.Root = _cursor.getString(_cursorIndexOfRoot);
        _result.Body = _cursor.getString(_cursorIndexOfBody);
        _result.Rate = _cursor.getInt(_cursorIndexOfRate);
        // getLong on NULL would give 0, so this check keeps an unset EditedOn as null.
        if (_cursor.isNull(_cursorIndexOfEditedOn)) {
          _result.EditedOn = null;
        } else {
          _result.EditedOn = _cursor.getLong(_cursorIndexOfEditedOn);
        }
        _result.LanguageId = _cursor.getInt(_cursorIndexOfLanguageId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to the pool even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row with this SearchQueryId, whatever its flags or language, as a new list that
  // is empty, not null, when nothing matches.
  @Override
  public List<SearchOutcome> GetSearchOutcomeBySearchQueryId(int searchQueryId) {
    final String _sql = "SELECT * FROM SearchOutcome WHERE SearchQueryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, searchQueryId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfSearchQueryId = _cursor.getColumnIndexOrThrow("SearchQueryId");
      final int _cursorIndexOfSearchFlags = _cursor.getColumnIndexOrThrow("SearchFlags");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("Title");
      final int _cursorIndexOfFlags = _cursor.getColumnIndexOrThrow("Flags");
      final int _cursorIndexOfDataId = _cursor.getColumnIndexOrThrow("DataId");
      final int _cursorIndexOfRoot = _cursor.getColumnIndexOrThrow("Root");
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("Body");
      final int _cursorIndexOfRate = _cursor.getColumnIndexOrThrow("Rate");
      final int _cursorIndexOfEditedOn = _cursor.getColumnIndexOrThrow("EditedOn");
      final int _cursorIndexOfLanguageId = _cursor.getColumnIndexOrThrow("LanguageId");
      // Sized to the row count, so adding rows never has to grow the list.
      final List<SearchOutcome> _result = new ArrayList<SearchOutcome>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row once, in order.
      while(_cursor.moveToNext()) {
        final SearchOutcome _item;
        _item = new SearchOutcome();
        _item.Id = _cursor.getInt(_cursorIndexOfId);
        _item.SearchQueryId = _cursor.getInt(_cursorIndexOfSearchQueryId);
        _item.SearchFlags = _cursor.getInt(_cursorIndexOfSearchFlags);
        _item.Title = _cursor.getString(_cursorIndexOfTitle);
        _item.Flags = _cursor.getInt(_cursorIndexOfFlags);
        _item.DataId = _cursor.getInt(_cursorIndexOfDataId);
        _item.Root = _cursor.getString(_cursorIndexOfRoot);
        _item.Body = _cursor.getString(_cursorIndexOfBody);
        _item.Rate = _cursor.getInt(_cursorIndexOfRate);
        if (_cursor.isNull(_cursorIndexOfEditedOn)) {
          _item.EditedOn = null;
        } else {
          _item.EditedOn = _cursor.getLong(_cursorIndexOfEditedOn);
        }
        _item.LanguageId = _cursor.getInt(_cursorIndexOfLanguageId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The query does not run during this call; it runs each time compute() is called on the
  // database's query executor.
  @Override
  public LiveData<List<SearchOutcome>> GetSearchOutcomeResults(int searchQueryId,
      int searchFlags, int languageId) {
    final String _sql = "SELECT * FROM SearchOutcome WHERE SearchQueryId = ? AND SearchFlags = ? AND LanguageId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, searchQueryId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, searchFlags);
    _argIndex = 3;
    _statement.bindLong(_argIndex, languageId);
    return new ComputableLiveData<List<SearchOutcome>>(__db.getQueryExecutor()) {
      // Strong reference that keeps the weakly registered observer alive as long as this LiveData
      // source is reachable.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<SearchOutcome> compute() {
        // Registers only on the first compute; later reruns reuse the same observer.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("SearchOutcome") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any change the tracker reports for the SearchOutcome table, even to rows outside
              // this filter, reruns the whole query.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Reuses the statement bound above; its arguments never change, so every rerun applies the
        // same filter.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
          final int _cursorIndexOfSearchQueryId = _cursor.getColumnIndexOrThrow("SearchQueryId");
          final int _cursorIndexOfSearchFlags = _cursor.getColumnIndexOrThrow("SearchFlags");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("Title");
          final int _cursorIndexOfFlags = _cursor.getColumnIndexOrThrow("Flags");
          final int _cursorIndexOfDataId = _cursor.getColumnIndexOrThrow("DataId");
          final int _cursorIndexOfRoot = _cursor.getColumnIndexOrThrow("Root");
          final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("Body");
          final int _cursorIndexOfRate = _cursor.getColumnIndexOrThrow("Rate");
          final int _cursorIndexOfEditedOn = _cursor.getColumnIndexOrThrow("EditedOn");
          final int _cursorIndexOfLanguageId = _cursor.getColumnIndexOrThrow("LanguageId");
          // Each compute builds a new list; no matching rows gives an empty list, not null.
          final List<SearchOutcome> _result = new ArrayList<SearchOutcome>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SearchOutcome _item;
            _item = new SearchOutcome();
            _item.Id = _cursor.getInt(_cursorIndexOfId);
            _item.SearchQueryId = _cursor.getInt(_cursorIndexOfSearchQueryId);
            _item.SearchFlags = _cursor.getInt(_cursorIndexOfSearchFlags);
            _item.Title = _cursor.getString(_cursorIndexOfTitle);
            _item.Flags = _cursor.getInt(_cursorIndexOfFlags);
            _item.DataId = _cursor.getInt(_cursorIndexOfDataId);
            _item.Root = _cursor.getString(_cursorIndexOfRoot);
            _item.Body = _cursor.getString(_cursorIndexOfBody);
            _item.Rate = _cursor.getInt(_cursorIndexOfRate);
            if (_cursor.isNull(_cursorIndexOfEditedOn)) {
              _item.EditedOn = null;
            } else {
              _item.EditedOn = _cursor.getLong(_cursorIndexOfEditedOn);
            }
            _item.LanguageId = _cursor.getInt(_cursorIndexOfLanguageId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement must outlive this call because later
          // reruns reuse it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement goes back to the pool only when this object is finalized.
        _statement.release();
      }
    }.getLiveData();
  }

  // Same as the three-argument version with an extra LIKE match on Root; for example, category
  // "a%" keeps only rows whose Root starts with a.
  @Override
  public LiveData<List<SearchOutcome>> GetSearchOutcomeResults(int searchQueryId,
      int searchFlags, int languageId, String category) {
    final String _sql = "SELECT * FROM SearchOutcome WHERE SearchQueryId = ? AND SearchFlags = ? AND LanguageId = ? AND Root LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, searchQueryId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, searchFlags);
    _argIndex = 3;
    _statement.bindLong(_argIndex, languageId);
    _argIndex = 4;
    // A null category binds NULL, and Root LIKE NULL is never true, so the list is then always
    // empty.
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    return new ComputableLiveData<List<SearchOutcome>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<SearchOutcome> compute() {
        if (_observer == null) {
          // Watches the same table as the other LiveData query, so any write to SearchOutcome
          // through this database reruns both.
          _observer = new InvalidationTracker.Observer("SearchOutcome") {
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
          final int _cursorIndexOfSearchQueryId = _cursor.getColumnIndexOrThrow("SearchQueryId");
          final int _cursorIndexOfSearchFlags = _cursor.getColumnIndexOrThrow("SearchFlags");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("Title");
          final int _cursorIndexOfFlags = _cursor.getColumnIndexOrThrow("Flags");
          final int _cursorIndexOfDataId = _cursor.getColumnIndexOrThrow("DataId");
          final int _cursorIndexOfRoot = _cursor.getColumnIndexOrThrow("Root");
          final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("Body");
          final int _cursorIndexOfRate = _cursor.getColumnIndexOrThrow("Rate");
          final int _cursorIndexOfEditedOn = _cursor.getColumnIndexOrThrow("EditedOn");
          final int _cursorIndexOfLanguageId = _cursor.getColumnIndexOrThrow("LanguageId");
          final List<SearchOutcome> _result = new ArrayList<SearchOutcome>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SearchOutcome _item;
            _item = new SearchOutcome();
            _item.Id = _cursor.getInt(_cursorIndexOfId);
            _item.SearchQueryId = _cursor.getInt(_cursorIndexOfSearchQueryId);
            _item.SearchFlags = _cursor.getInt(_cursorIndexOfSearchFlags);
            _item.Title = _cursor.getString(_cursorIndexOfTitle);
            _item.Flags = _cursor.getInt(_cursorIndexOfFlags);
            _item.DataId = _cursor.getInt(_cursorIndexOfDataId);
            _item.Root = _cursor.getString(_cursorIndexOfRoot);
            _item.Body = _cursor.getString(_cursorIndexOfBody);
            _item.Rate = _cursor.getInt(_cursorIndexOfRate);
            if (_cursor.isNull(_cursorIndexOfEditedOn)) {
              _item.EditedOn = null;
            } else {
              _item.EditedOn = _cursor.getLong(_cursorIndexOfEditedOn);
            }
            _item.LanguageId = _cursor.getInt(_cursorIndexOfLanguageId);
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
}
