/*
 * Implements CategoryPostDao on top of a RoomDatabase. The constructor builds one reusable insert,
 * delete and update adapter plus a shared delete statement. Each write method wraps its call in a
 * transaction that is marked successful only after the call returns, so an exception rolls it
 * back. Reads acquire a pooled RoomSQLiteQuery, bind arguments by 1-based position, map cursor
 * columns into CategoryPost objects or Integers, and release the cursor and query in finally
 * blocks. The observable read instead keeps its query for the life of the LiveData and recomputes
 * whenever the CategoryPost table is invalidated.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.obvinia.core.models.CategoryPost;

@SuppressWarnings("unchecked")
public final class CategoryPostDao_Impl implements CategoryPostDao {
  /**
   * All adapters and queries run against this database, which also supplies transactions, the
   * query executor and the invalidation tracker.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCategoryPost;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCategoryPost;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCategoryPost;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public CategoryPostDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds CategoryId, PostId and Index to placeholders 1 to 3, in the order of the column list
    // in createQuery.
    this.__insertionAdapterOfCategoryPost = new EntityInsertionAdapter<CategoryPost>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row conflicting on a unique key is overwritten instead of failing the
        // insert.
        return "INSERT OR REPLACE INTO `CategoryPost`(`CategoryId`,`PostId`,`Index`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryPost value) {
        stmt.bindLong(1, value.CategoryId);
        stmt.bindLong(2, value.PostId);
        stmt.bindLong(3, value.Index);
      }
    };
    this.__deletionAdapterOfCategoryPost = new EntityDeletionOrUpdateAdapter<CategoryPost>(__db) {
      @Override
      public String createQuery() {
        // Matches the row by the object's CategoryId and PostId only, so the Index field plays no
        // part in the deletion.
        return "DELETE FROM `CategoryPost` WHERE `CategoryId` = ? AND `PostId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryPost value) {
        stmt.bindLong(1, value.CategoryId);
        stmt.bindLong(2, value.PostId);
      }
    };
    this.__updateAdapterOfCategoryPost = new EntityDeletionOrUpdateAdapter<CategoryPost>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT means a constraint violation throws, which skips setTransactionSuccessful in
        // Update and rolls the change back.
        return "UPDATE OR ABORT `CategoryPost` SET `CategoryId` = ?,`PostId` = ?,`Index` = ? WHERE `CategoryId` = ? AND `PostId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryPost value) {
        stmt.bindLong(1, value.CategoryId);
        stmt.bindLong(2, value.PostId);
        stmt.bindLong(3, value.Index);
        // Parameters 4 and 5 locate the row by the object's own pair, which equals the pair
        // written in 1 and 2, so only Index can change; if no such row exists, nothing is updated.
        stmt.bindLong(4, value.CategoryId);
        stmt.bindLong(5, value.PostId);
      }
    };
    // acquire hands out this shared compiled delete and release returns it for reuse.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CategoryPost WHERE CategoryId = ? AND PostId = ?";
        return _query;
      }
    };
  }

  @Override
  public void InsertRange(List<CategoryPost> categoryPosts) {
    // Inserting the whole list in one transaction means either all rows are written or, on an
    // exception, none are.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCategoryPost.insert(categoryPosts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void Insert(CategoryPost categoryPost) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCategoryPost.insert(categoryPost);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void Delete(CategoryPost categoryPost) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfCategoryPost.handle(categoryPost);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void Update(CategoryPost categoryPost) {
    __db.beginTransaction();
    try {
      __updateAdapterOfCategoryPost.handle(categoryPost);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void DeleteById(int categoryId, int postId) {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it is returned even if execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, categoryId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, postId);
      // Deletes zero or one row; a pair that does not exist is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public CategoryPost Get(int categoryId, int postId) {
    final String _sql = "SELECT * FROM CategoryPost WHERE CategoryId = ? AND PostId = ?";
    // The 2 is the number of placeholders the pooled query must hold.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, postId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("CategoryId");
      final int _cursorIndexOfPostId = _cursor.getColumnIndexOrThrow("PostId");
      final int _cursorIndexOfIndex = _cursor.getColumnIndexOrThrow("Index");
      final CategoryPost _result;
      // Only the first row is mapped; when nothing matches the result is null, so callers must
      // check for it.
      if(_cursor.moveToFirst()) {
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        final int _tmpPostId;
        _tmpPostId = _cursor.getInt(_cursorIndexOfPostId);
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        _result = new CategoryPost(_tmpCategoryId,_tmpPostId,_tmpIndex);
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
  public List<Integer> GetPostCategoryIds(int postId) {
    final String _sql = "SELECT CategoryId FROM CategoryPost WHERE PostId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, postId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // The list is sized from the row count so it does not regrow while filling.
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        // Column 0 is the only selected column, and a NULL CategoryId becomes a null element
        // rather than 0.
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
  public LiveData<List<Integer>> GetObserveCategoryIds(int postId) {
    final String _sql = "SELECT CategoryId FROM CategoryPost WHERE PostId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, postId);
    // Returns at once without running the query; compute runs later on the database's query
    // executor whenever the LiveData needs fresh data.
    return new ComputableLiveData<List<Integer>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Integer> compute() {
        // The observer is registered lazily on the first compute and only once. It is added as a
        // weak observer, so the tracker does not keep this object alive.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("CategoryPost") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any change to the CategoryPost table marks the data stale, which makes the
              // LiveData compute and emit a new list.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The same bound statement is run on every recompute, which is why it is not released
        // here.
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
        }
      }

      @Override
      protected void finalize() {
        // The query is released only when this object is finalized, because every recompute reuses
        // it.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<CategoryPost> GetAll() {
    final String _sql = "SELECT * FROM CategoryPost";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are resolved by name once before the loop, and a missing column throws.
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("CategoryId");
      final int _cursorIndexOfPostId = _cursor.getColumnIndexOrThrow("PostId");
      final int _cursorIndexOfIndex = _cursor.getColumnIndexOrThrow("Index");
      final List<CategoryPost> _result = new ArrayList<CategoryPost>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CategoryPost _item;
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        final int _tmpPostId;
        _tmpPostId = _cursor.getInt(_cursorIndexOfPostId);
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        _item = new CategoryPost(_tmpCategoryId,_tmpPostId,_tmpIndex);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
