/*
 * Implements SearchQueryDao on the RoomDatabase passed to the constructor. Three statement
 * adapters, built once, bind a SearchQuery's fields to an insert-or-replace, a delete by Id and an
 * update by Id, and Insert, Delete and Update each run their adapter inside a transaction of their
 * own. The reads fetch one row by Id or by NormalizeQuery and map it into a new SearchQuery, or
 * return null when no row matches. The Live variants run the same query on the database's query
 * executor and run it again each time the invalidation tracker reports a change to the SearchQuery
 * table.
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

import java.util.Set;

import org.obvinia.core.workData.models.SearchQuery;

public final class SearchQueryDao_Impl implements SearchQueryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSearchQuery;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSearchQuery;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSearchQuery;

  public SearchQueryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchQuery = new EntityInsertionAdapter<SearchQuery>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an Id of 0 into NULL, so SQLite assigns the next rowid. For example,
        // a new SearchQuery whose Id is 0 gets a fresh key, while one with Id 7 overwrites row 7
        // if that row exists.
        return "INSERT OR REPLACE INTO `SearchQuery`(`Id`,`Query`,`NormalizeQuery`,`LastSearchTime`,`LastDataId`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchQuery value) {
        stmt.bindLong(1, value.Id);
        // Query and NormalizeQuery are bound as SQL NULL when the Java field is null. The
        // statement does not substitute an empty string.
        if (value.Query == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.Query);
        }
        if (value.NormalizeQuery == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.NormalizeQuery);
        }
        stmt.bindLong(4, value.LastSearchTime);
        stmt.bindLong(5, value.LastDataId);
      }
    };
    this.__deletionAdapterOfSearchQuery = new EntityDeletionOrUpdateAdapter<SearchQuery>(__db) {
      @Override
      public String createQuery() {
        // Only the Id is used. Deleting an Id that has no row affects nothing and raises no error.
        return "DELETE FROM `SearchQuery` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchQuery value) {
        stmt.bindLong(1, value.Id);
      }
    };
    this.__updateAdapterOfSearchQuery = new EntityDeletionOrUpdateAdapter<SearchQuery>(__db) {
      @Override
      public String createQuery() {
        // Id is set to the same value it is matched on, so the key never changes. If no row has
        // that Id, the update changes zero rows and does not fail.
        return "UPDATE OR ABORT `SearchQuery` SET `Id` = ?,`Query` = ?,`NormalizeQuery` = ?,`LastSearchTime` = ?,`LastDataId` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchQuery value) {
        stmt.bindLong(1, value.Id);
        if (value.Query == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.Query);
        }
        if (value.NormalizeQuery == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.NormalizeQuery);
        }
        stmt.bindLong(4, value.LastSearchTime);
        stmt.bindLong(5, value.LastDataId);
        // Parameter 6 is the WHERE key and repeats the Id bound as parameter 1.
        stmt.bindLong(6, value.Id);
      }
    };
  }

  @Override
  public void Insert(SearchQuery searchQuery) {
    // endTransaction in the finally block commits only if setTransactionSuccessful was reached. If
    // the adapter throws, the write is rolled back and the exception propagates.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearchQuery.insert(searchQuery);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void Delete(SearchQuery searchQuery) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfSearchQuery.handle(searchQuery);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void Update(SearchQuery searchQuery) {
    __db.beginTransaction();
    try {
      __updateAdapterOfSearchQuery.handle(searchQuery);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<SearchQuery> GetSearchQueryLive(int id) {
    final String _sql = "SELECT * FROM SearchQuery WHERE Id = ?";
    // The statement comes from a pool and has one argument slot. GetSearchQuery returns it right
    // after its single read, but this Live variant keeps it as long as the LiveData exists because
    // compute may run many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return new ComputableLiveData<SearchQuery>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected SearchQuery compute() {
        // The observer is created on the first compute and only once, so repeated recomputes do
        // not register duplicates. It is added as a weak observer, which means this field is what
        // keeps it from being collected.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("SearchQuery") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // invalidate() schedules compute to run again, so any write to the SearchQuery
              // table, even to another row, causes a fresh read.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // getColumnIndexOrThrow throws if the table lacks a column. Looking the indices up by
          // name means the mapping does not depend on the column order of SELECT *.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
          final int _cursorIndexOfQuery = _cursor.getColumnIndexOrThrow("Query");
          final int _cursorIndexOfNormalizeQuery = _cursor.getColumnIndexOrThrow("NormalizeQuery");
          final int _cursorIndexOfLastSearchTime = _cursor.getColumnIndexOrThrow("LastSearchTime");
          final int _cursorIndexOfLastDataId = _cursor.getColumnIndexOrThrow("LastDataId");
          final SearchQuery _result;
          // Only the first row is read. With an Id lookup the primary key allows at most one
          // match; an empty cursor yields null.
          if(_cursor.moveToFirst()) {
            _result = new SearchQuery();
            _result.Id = _cursor.getInt(_cursorIndexOfId);
            _result.Query = _cursor.getString(_cursorIndexOfQuery);
            _result.NormalizeQuery = _cursor.getString(_cursorIndexOfNormalizeQuery);
            // LastSearchTime is a long and read with getLong, while Id and LastDataId are read as
            // int.
            _result.LastSearchTime = _cursor.getLong(_cursorIndexOfLastSearchTime);
            _result.LastDataId = _cursor.getInt(_cursorIndexOfLastDataId);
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
        // The pooled statement is handed back only when this ComputableLiveData is finalized,
        // which pairs with the acquire that was never released in the enclosing method.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public SearchQuery GetSearchQuery(int id) {
    final String _sql = "SELECT * FROM SearchQuery WHERE Id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfQuery = _cursor.getColumnIndexOrThrow("Query");
      final int _cursorIndexOfNormalizeQuery = _cursor.getColumnIndexOrThrow("NormalizeQuery");
      final int _cursorIndexOfLastSearchTime = _cursor.getColumnIndexOrThrow("LastSearchTime");
      final int _cursorIndexOfLastDataId = _cursor.getColumnIndexOrThrow("LastDataId");
      final SearchQuery _result;
      if(_cursor.moveToFirst()) {
        _result = new SearchQuery();
        _result.Id = _cursor.getInt(_cursorIndexOfId);
        _result.Query = _cursor.getString(_cursorIndexOfQuery);
        _result.NormalizeQuery = _cursor.getString(_cursorIndexOfNormalizeQuery);
        _result.LastSearchTime = _cursor.getLong(_cursorIndexOfLastSearchTime);
        _result.LastDataId = _cursor.getInt(_cursorIndexOfLastDataId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Both the cursor and the statement are released even if the column lookup throws.
      _statement.release();
    }
  }

  @Override
  public SearchQuery GetSearchQueryByNormalizeQuery(String normalizeQuery) {
    final String _sql = "SELECT * FROM SearchQuery WHERE NormalizeQuery = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument is bound as NULL. In SQL, NormalizeQuery = NULL is never true, so the lookup
    // then returns null rather than rows with a null NormalizeQuery.
    if (normalizeQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, normalizeQuery);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfQuery = _cursor.getColumnIndexOrThrow("Query");
      final int _cursorIndexOfNormalizeQuery = _cursor.getColumnIndexOrThrow("NormalizeQuery");
      final int _cursorIndexOfLastSearchTime = _cursor.getColumnIndexOrThrow("LastSearchTime");
      final int _cursorIndexOfLastDataId = _cursor.getColumnIndexOrThrow("LastDataId");
      final SearchQuery _result;
      // The SearchQuery entity declares no unique index on NormalizeQuery, so several rows can
      // match. With no ORDER BY, whichever row SQLite returns first is the one mapped.
      if(_cursor.moveToFirst()) {
        _result = new SearchQuery();
        _result.Id = _cursor.getInt(_cursorIndexOfId);
        _result.Query = _cursor.getString(_cursorIndexOfQuery);
        _result.NormalizeQuery = _cursor.getString(_cursorIndexOfNormalizeQuery);
        _result.LastSearchTime = _cursor.getLong(_cursorIndexOfLastSearchTime);
        _result.LastDataId = _cursor.getInt(_cursorIndexOfLastDataId);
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
  public LiveData<SearchQuery> GetSearchQueryByNormalizeQueryLive(String normalizeQuery) {
    final String _sql = "SELECT * FROM SearchQuery WHERE NormalizeQuery = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (normalizeQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, normalizeQuery);
    }
    // This shares the observer, recompute and finalize release scheme of GetSearchQueryLive,
    // applied to the NormalizeQuery lookup.
    return new ComputableLiveData<SearchQuery>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected SearchQuery compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("SearchQuery") {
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
          final int _cursorIndexOfQuery = _cursor.getColumnIndexOrThrow("Query");
          final int _cursorIndexOfNormalizeQuery = _cursor.getColumnIndexOrThrow("NormalizeQuery");
          final int _cursorIndexOfLastSearchTime = _cursor.getColumnIndexOrThrow("LastSearchTime");
          final int _cursorIndexOfLastDataId = _cursor.getColumnIndexOrThrow("LastDataId");
          final SearchQuery _result;
          if(_cursor.moveToFirst()) {
            _result = new SearchQuery();
            _result.Id = _cursor.getInt(_cursorIndexOfId);
            _result.Query = _cursor.getString(_cursorIndexOfQuery);
            _result.NormalizeQuery = _cursor.getString(_cursorIndexOfNormalizeQuery);
            _result.LastSearchTime = _cursor.getLong(_cursorIndexOfLastSearchTime);
            _result.LastDataId = _cursor.getInt(_cursorIndexOfLastDataId);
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
}
