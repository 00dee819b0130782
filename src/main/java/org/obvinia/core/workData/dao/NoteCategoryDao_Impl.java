/*
 * Serves the NoteCategory lookup by Id as LiveData that reloads itself. The Id is bound once into
 * a pooled query. Each compute() runs on the database's query executor and either maps the first
 * row's columns onto a new NoteCategory or yields null when no row matches. On the first compute()
 * an observer on the NoteCategory table is registered. Any change it reports calls invalidate(),
 * which runs compute() again so observers get fresh data.
 */
package org.obvinia.core.workData.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.Set;

import org.obvinia.core.workData.models.NoteCategory;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NoteCategoryDao_Impl implements NoteCategoryDao {
  // Database that supplies the query executor, the invalidation tracker and the cursors.
  private final RoomDatabase __db;

  public NoteCategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public LiveData<NoteCategory> GetObserverNoteCategory(int noteCategoryId) {
    final String _sql = "SELECT * FROM NoteCategory WHERE Id = ?";
    // Pooled statement with one argument slot; it stays bound for the whole life of the returned
    // LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, noteCategoryId);
    return new ComputableLiveData<NoteCategory>(__db.getQueryExecutor()) {
      // Kept in a field because the tracker holds observers only weakly; without this reference
      // the observer could be collected and updates would stop.
      private InvalidationTracker.Observer _observer;

      @Override
      protected NoteCategory compute() {
        // Registers only on the first compute, so later recomputes add no duplicate observers.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("NoteCategory") {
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
          final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("ParentId");
          final NoteCategory _result;
          if(_cursor.moveToFirst()) {
            _result = new NoteCategory();
            _result.Id = _cursor.getInt(_cursorIndexOfId);
            _result.Name = _cursor.getString(_cursorIndexOfName);
            _result.Description = _cursor.getString(_cursorIndexOfDescription);
            _result.CreatedOn = _cursor.getLong(_cursorIndexOfCreatedOn);
            // getLong on NULL gives 0, so this check keeps an unset EditedOn as null instead of 0;
            // ParentId below is handled the same way.
            if (_cursor.isNull(_cursorIndexOfEditedOn)) {
              _result.EditedOn = null;
            } else {
              _result.EditedOn = _cursor.getLong(_cursorIndexOfEditedOn);
            }
            _result.Index = _cursor.getInt(_cursorIndexOfIndex);
            _result.Flags = _cursor.getInt(_cursorIndexOfFlags);
            if (_cursor.isNull(_cursorIndexOfParentId)) {
              _result.ParentId = null;
            } else {
              _result.ParentId = _cursor.getInt(_cursorIndexOfParentId);
            }
          } else {
            // No row with that Id gives null, and observers receive that null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Every compute() reuses the statement, so it goes back to the pool only when this object
        // is finalized.
        _statement.release();
      }
    }.getLiveData();
  }
}
