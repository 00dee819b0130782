/*
 * Implements LanguageDao against a RoomDatabase. Writes go through an insertion adapter and an
 * update adapter built once in the constructor, and each call is wrapped in a transaction that is
 * committed only if the adapter returns normally. All three reads map the same six columns into a
 * Language object, converting the nullable Rtl flag between Boolean and a 0/1 integer with null
 * kept as NULL. The single-row lookups close their cursor and release their query in finally. The
 * LiveData read keeps its query alive and recomputes whenever the Language table is invalidated.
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
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.obvinia.core.models.Language;

@SuppressWarnings("unchecked")
public final class LanguageDao_Impl implements LanguageDao {
  private final RoomDatabase __db;

  /**
   * Reused by every Insert call, with its bind method fixing the order of the six parameters.
   */
  private final EntityInsertionAdapter __insertionAdapterOfLanguage;

  /**
   * Reused by every Update call, matching the target row by Id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfLanguage;

  public LanguageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLanguage = new EntityInsertionAdapter<Language>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an Id of 0 into NULL, so a Language with Id 0 is inserted without an
        // explicit key. Any other Id, such as 3, is written as given and can replace a conflicting
        // row.
        return "INSERT OR REPLACE INTO `Language`(`Id`,`Name`,`LanguageCulture`,`UniqueSeoCode`,`FlagEmojiCode`,`Rtl`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Language value) {
        stmt.bindLong(1, value.Id);
        // Each nullable string column is bound as NULL when its field is null, so placeholders 2
        // to 5 keep their positions either way.
        if (value.Name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.Name);
        }
        if (value.LanguageCulture == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.LanguageCulture);
        }
        if (value.UniqueSeoCode == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.UniqueSeoCode);
        }
        if (value.FlagEmojiCode == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.FlagEmojiCode);
        }
        // Rtl is stored as an integer: true becomes 1, false becomes 0 and null becomes NULL, so
        // all three states survive a round trip.
        final Integer _tmp;
        if (value.Rtl == null) {
          _tmp = null;
        } else {
          _tmp = value.Rtl ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
      }
    };
    this.__updateAdapterOfLanguage = new EntityDeletionOrUpdateAdapter<Language>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT means a constraint violation throws, and Update's transaction then ends without
        // being marked successful, rolling the change back.
        return "UPDATE OR ABORT `Language` SET `Id` = ?,`Name` = ?,`LanguageCulture` = ?,`UniqueSeoCode` = ?,`FlagEmojiCode` = ?,`Rtl` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Language value) {
        stmt.bindLong(1, value.Id);
        if (value.Name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.Name);
        }
        if (value.LanguageCulture == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.LanguageCulture);
        }
        if (value.UniqueSeoCode == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.UniqueSeoCode);
        }
        if (value.FlagEmojiCode == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.FlagEmojiCode);
        }
        final Integer _tmp;
        if (value.Rtl == null) {
          _tmp = null;
        } else {
          _tmp = value.Rtl ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        // The WHERE Id is the object's own Id, the same value written in parameter 1, so the key
        // never changes; if no row has that Id, nothing is updated.
        stmt.bindLong(7, value.Id);
      }
    };
  }

  @Override
  public void Insert(Language language) {
    // setTransactionSuccessful is reached only if insert returns; on an exception, endTransaction
    // rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLanguage.insert(language);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void Update(Language language) {
    __db.beginTransaction();
    try {
      __updateAdapterOfLanguage.handle(language);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Language>> GetAllObservable() {
    final String _sql = "SELECT * FROM Language";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Returns immediately; the list is built on the query executor when the LiveData is observed.
    return new ComputableLiveData<List<Language>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Language> compute() {
        // The observer is registered once, on the first compute, and only weakly, so its lifetime
        // is tied to this object.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("Language") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // A write to the Language table reruns compute and emits a fresh list.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Reuses the statement bound above; it is released in finalize, not here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
          final int _cursorIndexOfLanguageCulture = _cursor.getColumnIndexOrThrow("LanguageCulture");
          final int _cursorIndexOfUniqueSeoCode = _cursor.getColumnIndexOrThrow("UniqueSeoCode");
          final int _cursorIndexOfFlagEmojiCode = _cursor.getColumnIndexOrThrow("FlagEmojiCode");
          final int _cursorIndexOfRtl = _cursor.getColumnIndexOrThrow("Rtl");
          // The list is sized to the row count so it does not regrow while filling.
          final List<Language> _result = new ArrayList<Language>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Language _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpLanguageCulture;
            _tmpLanguageCulture = _cursor.getString(_cursorIndexOfLanguageCulture);
            final String _tmpUniqueSeoCode;
            _tmpUniqueSeoCode = _cursor.getString(_cursorIndexOfUniqueSeoCode);
            final String _tmpFlagEmojiCode;
            _tmpFlagEmojiCode = _cursor.getString(_cursorIndexOfFlagEmojiCode);
            final Boolean _tmpRtl;
            // When Rtl is read back, NULL stays null, 0 becomes false and any other value becomes
            // true, so 2 also reads as true.
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfRtl)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfRtl);
            }
            if (_tmp == null) {
              _tmpRtl = null;
            } else {
              _tmpRtl = _tmp != 0;
            }
            // The arguments follow the Language constructor's order: Id, Name, LanguageCulture,
            // UniqueSeoCode, FlagEmojiCode, Rtl.
            _item = new Language(_tmpId,_tmpName,_tmpLanguageCulture,_tmpUniqueSeoCode,_tmpFlagEmojiCode,_tmpRtl);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only on finalize, since each recompute runs this same bound query again.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public Language Get(int languageId) {
    final String _sql = "SELECT * FROM Language WHERE Id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, languageId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indices are resolved by name, so the column order of SELECT * does not matter; a
      // missing column throws IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
      final int _cursorIndexOfLanguageCulture = _cursor.getColumnIndexOrThrow("LanguageCulture");
      final int _cursorIndexOfUniqueSeoCode = _cursor.getColumnIndexOrThrow("UniqueSeoCode");
      final int _cursorIndexOfFlagEmojiCode = _cursor.getColumnIndexOrThrow("FlagEmojiCode");
      final int _cursorIndexOfRtl = _cursor.getColumnIndexOrThrow("Rtl");
      final Language _result;
      // Only the first matching row is mapped, and an unknown id returns null.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpLanguageCulture;
        _tmpLanguageCulture = _cursor.getString(_cursorIndexOfLanguageCulture);
        final String _tmpUniqueSeoCode;
        _tmpUniqueSeoCode = _cursor.getString(_cursorIndexOfUniqueSeoCode);
        final String _tmpFlagEmojiCode;
        _tmpFlagEmojiCode = _cursor.getString(_cursorIndexOfFlagEmojiCode);
        final Boolean _tmpRtl;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfRtl)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfRtl);
        }
        if (_tmp == null) {
          _tmpRtl = null;
        } else {
          _tmpRtl = _tmp != 0;
        }
        _result = new Language(_tmpId,_tmpName,_tmpLanguageCulture,_tmpUniqueSeoCode,_tmpFlagEmojiCode,_tmpRtl);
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
  public Language Get(String code) {
    final String _sql = "SELECT * FROM Language WHERE UniqueSeoCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null code binds NULL, and UniqueSeoCode = NULL is never true in SQL, so a null code always
    // returns null.
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
      final int _cursorIndexOfLanguageCulture = _cursor.getColumnIndexOrThrow("LanguageCulture");
      final int _cursorIndexOfUniqueSeoCode = _cursor.getColumnIndexOrThrow("UniqueSeoCode");
      final int _cursorIndexOfFlagEmojiCode = _cursor.getColumnIndexOrThrow("FlagEmojiCode");
      final int _cursorIndexOfRtl = _cursor.getColumnIndexOrThrow("Rtl");
      final Language _result;
      // If several rows share a code, only the first one the database returns is used; with no
      // ORDER BY, which one that is is not defined.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpLanguageCulture;
        _tmpLanguageCulture = _cursor.getString(_cursorIndexOfLanguageCulture);
        final String _tmpUniqueSeoCode;
        _tmpUniqueSeoCode = _cursor.getString(_cursorIndexOfUniqueSeoCode);
        final String _tmpFlagEmojiCode;
        _tmpFlagEmojiCode = _cursor.getString(_cursorIndexOfFlagEmojiCode);
        final Boolean _tmpRtl;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfRtl)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfRtl);
        }
        if (_tmp == null) {
          _tmpRtl = null;
        } else {
          _tmpRtl = _tmp != 0;
        }
        _result = new Language(_tmpId,_tmpName,_tmpLanguageCulture,_tmpUniqueSeoCode,_tmpFlagEmojiCode,_tmpRtl);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
