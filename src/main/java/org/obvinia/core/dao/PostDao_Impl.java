/*
 * Stores and reads Post rows through a RoomDatabase, and joins them with CategoryPost to list a
 * category's posts in order and to step to the next or previous post. Writes run through adapters
 * built once in the constructor, each inside a transaction. Reads either query at once on the
 * caller's thread or return LiveData that re-runs on Room's query executor when the tables it
 * reads change. The listing, search, stepping and substring queries keep only rows whose lowest
 * Flags bit is set; GetObserverPost, GetPostEditedTime, Get and GetAllId ignore Flags. Within a
 * category the order is CategoryPost Index ascending with ties broken by post id, and GetNextPost
 * and GetPreviousPost walk that same order.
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

import org.obvinia.core.models.Post;
import org.obvinia.services.models.PostItem;
import org.obvinia.services.models.SearchResult;

/**
 * Written in the shape of Room's output for PostDao. Parameters are bound in the order of the
 * placeholders in each query, not in the order of the method arguments.
 */
@SuppressWarnings("unchecked")
public final class PostDao_Impl implements PostDao {
  /**
   * Database against which every statement is compiled; it also supplies the transactions, the
   * query executor and the invalidation tracker used below.
   */
  private final RoomDatabase __db;

  /**
   * Performs the INSERT OR REPLACE, for one Post or for each Post of a list.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPost;

  /**
   * Deletes by Id only; the rest of the passed Post is ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPost;

  /**
   * Overwrites all nine columns of the row matching the passed Post's Id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPost;

  /**
   * Shared compiled single-id DELETE; every acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public PostDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds placeholders 1 to 9 in column-list order. OR REPLACE makes a Post whose Id already
    // exists overwrite that row instead of failing.
    this.__insertionAdapterOfPost = new EntityInsertionAdapter<Post>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an Id of 0 into NULL, which for an integer primary key lets SQLite
        // choose the rowid; any nonzero Id is kept as given.
        return "INSERT OR REPLACE INTO `Post`(`Id`,`Title`,`Body`,`Tags`,`CreatedOn`,`EditedOn`,`Index`,`Flags`,`LanguageId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Post value) {
        stmt.bindLong(1, value.Id);
        // Title, Body and Tags are strings that may be null, and each is bound as SQL NULL in that
        // case.
        if (value.Title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.Title);
        }
        if (value.Body == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.Body);
        }
        if (value.Tags == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.Tags);
        }
        // CreatedOn, Index, Flags and LanguageId are bound directly with no null check.
        stmt.bindLong(5, value.CreatedOn);
        // A null EditedOn becomes NULL in the table; GetPostEditedTime reports it back as null.
        if (value.EditedOn == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.EditedOn);
        }
        stmt.bindLong(7, value.Index);
        stmt.bindLong(8, value.Flags);
        stmt.bindLong(9, value.LanguageId);
      }
    };
    this.__deletionAdapterOfPost = new EntityDeletionOrUpdateAdapter<Post>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Post` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Post value) {
        stmt.bindLong(1, value.Id);
      }
    };
    // Rewrites every column of the matching row; UPDATE OR ABORT throws on a constraint failure,
    // which skips setTransactionSuccessful in Update and rolls the update back.
    this.__updateAdapterOfPost = new EntityDeletionOrUpdateAdapter<Post>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Post` SET `Id` = ?,`Title` = ?,`Body` = ?,`Tags` = ?,`CreatedOn` = ?,`EditedOn` = ?,`Index` = ?,`Flags` = ?,`LanguageId` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Post value) {
        stmt.bindLong(1, value.Id);
        if (value.Title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.Title);
        }
        if (value.Body == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.Body);
        }
        if (value.Tags == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.Tags);
        }
        stmt.bindLong(5, value.CreatedOn);
        if (value.EditedOn == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.EditedOn);
        }
        stmt.bindLong(7, value.Index);
        stmt.bindLong(8, value.Flags);
        stmt.bindLong(9, value.LanguageId);
        // Placeholder 10 is the WHERE Id and gets the same value as placeholder 1, so the key
        // stays as it was. A Post with no stored row updates nothing.
        stmt.bindLong(10, value.Id);
      }
    };
    // One placeholder and fixed SQL, so a single compiled statement serves every single-id delete.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Post WHERE Id = ?";
        return _query;
      }
    };
  }

  @Override
  public LiveData<Post> GetObserverPost(int postId) {
    final String _sql = "SELECT * FROM Post WHERE Id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once, here, and reused by every recompute until finalize releases the statement.
    _statement.bindLong(_argIndex, postId);
    return new ComputableLiveData<Post>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Post compute() {
        if (_observer == null) {
          // Watches only the Post table; writes there, to any row, trigger a re-query through
          // invalidate.
          _observer = new InvalidationTracker.Observer("Post") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Columns are looked up by name, so the column order of SELECT * is irrelevant; a
          // missing column throws IllegalArgumentException.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("Title");
          final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("Body");
          final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("Tags");
          final int _cursorIndexOfCreatedOn = _cursor.getColumnIndexOrThrow("CreatedOn");
          final int _cursorIndexOfEditedOn = _cursor.getColumnIndexOrThrow("EditedOn");
          final int _cursorIndexOfIndex = _cursor.getColumnIndexOrThrow("Index");
          final int _cursorIndexOfFlags = _cursor.getColumnIndexOrThrow("Flags");
          final int _cursorIndexOfLanguageId = _cursor.getColumnIndexOrThrow("LanguageId");
          final Post _result;
          if(_cursor.moveToFirst()) {
            _result = new Post();
            _result.Id = _cursor.getInt(_cursorIndexOfId);
            _result.Title = _cursor.getString(_cursorIndexOfTitle);
            _result.Body = _cursor.getString(_cursorIndexOfBody);
            _result.Tags = _cursor.getString(_cursorIndexOfTags);
            _result.CreatedOn = _cursor.getLong(_cursorIndexOfCreatedOn);
            // EditedOn is checked with isNull because getLong would read NULL as 0.
            if (_cursor.isNull(_cursorIndexOfEditedOn)) {
              _result.EditedOn = null;
            } else {
              _result.EditedOn = _cursor.getLong(_cursorIndexOfEditedOn);
            }
            _result.Index = _cursor.getInt(_cursorIndexOfIndex);
            _result.Flags = _cursor.getInt(_cursorIndexOfFlags);
            _result.LanguageId = _cursor.getInt(_cursorIndexOfLanguageId);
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
  public LiveData<Long> GetPostEditedTime(int postId) {
    final String _sql = "SELECT EditedOn FROM Post WHERE Id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, postId);
    return new ComputableLiveData<Long>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Long compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("Post") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Long _result;
          if(_cursor.moveToFirst()) {
            // A row whose EditedOn is NULL is kept as null rather than 0.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getLong(0);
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
  public Post Get(int postId) {
    final String _sql = "SELECT * FROM Post WHERE Id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, postId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("Title");
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("Body");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("Tags");
      final int _cursorIndexOfCreatedOn = _cursor.getColumnIndexOrThrow("CreatedOn");
      final int _cursorIndexOfEditedOn = _cursor.getColumnIndexOrThrow("EditedOn");
      final int _cursorIndexOfIndex = _cursor.getColumnIndexOrThrow("Index");
      final int _cursorIndexOfFlags = _cursor.getColumnIndexOrThrow("Flags");
      final int _cursorIndexOfLanguageId = _cursor.getColumnIndexOrThrow("LanguageId");
      final Post _result;
      if(_cursor.moveToFirst()) {
        _result = new Post();
        _result.Id = _cursor.getInt(_cursorIndexOfId);
        _result.Title = _cursor.getString(_cursorIndexOfTitle);
        _result.Body = _cursor.getString(_cursorIndexOfBody);
        _result.Tags = _cursor.getString(_cursorIndexOfTags);
        _result.CreatedOn = _cursor.getLong(_cursorIndexOfCreatedOn);
        if (_cursor.isNull(_cursorIndexOfEditedOn)) {
          _result.EditedOn = null;
        } else {
          _result.EditedOn = _cursor.getLong(_cursorIndexOfEditedOn);
        }
        _result.Index = _cursor.getInt(_cursorIndexOfIndex);
        _result.Flags = _cursor.getInt(_cursorIndexOfFlags);
        _result.LanguageId = _cursor.getInt(_cursorIndexOfLanguageId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Post>> GetPosts(int categoryId) {
    // In SQLite & binds tighter than !=, so P.Flags&(1<<0)!=0 tests (P.Flags & 1) != 0; Flags 3
    // passes and Flags 2 does not.
    final String _sql = "SELECT P.* FROM Post AS P INNER JOIN CategoryPost AS CP ON PostId=Id WHERE P.Flags&(1<<0)!=0 AND CP.CategoryId = ? ORDER BY CP.`Index` ASC, P.Id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    return new ComputableLiveData<List<Post>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Post> compute() {
        if (_observer == null) {
          // Both joined tables are observed, so adding or removing a link refreshes the list as
          // well as editing a Post.
          _observer = new InvalidationTracker.Observer("Post","CategoryPost") {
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
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("Title");
          final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("Body");
          final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("Tags");
          final int _cursorIndexOfCreatedOn = _cursor.getColumnIndexOrThrow("CreatedOn");
          final int _cursorIndexOfEditedOn = _cursor.getColumnIndexOrThrow("EditedOn");
          final int _cursorIndexOfIndex = _cursor.getColumnIndexOrThrow("Index");
          final int _cursorIndexOfFlags = _cursor.getColumnIndexOrThrow("Flags");
          final int _cursorIndexOfLanguageId = _cursor.getColumnIndexOrThrow("LanguageId");
          // The list is presized to the cursor's row count.
          final List<Post> _result = new ArrayList<Post>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Post _item;
            _item = new Post();
            _item.Id = _cursor.getInt(_cursorIndexOfId);
            _item.Title = _cursor.getString(_cursorIndexOfTitle);
            _item.Body = _cursor.getString(_cursorIndexOfBody);
            _item.Tags = _cursor.getString(_cursorIndexOfTags);
            _item.CreatedOn = _cursor.getLong(_cursorIndexOfCreatedOn);
            if (_cursor.isNull(_cursorIndexOfEditedOn)) {
              _item.EditedOn = null;
            } else {
              _item.EditedOn = _cursor.getLong(_cursorIndexOfEditedOn);
            }
            _item.Index = _cursor.getInt(_cursorIndexOfIndex);
            _item.Flags = _cursor.getInt(_cursorIndexOfFlags);
            _item.LanguageId = _cursor.getInt(_cursorIndexOfLanguageId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query only when the wrapper is collected, because compute reuses the
      // bound statement on every recompute.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<PostItem>> GetPostItems(int categoryId) {
    final String _sql = "SELECT DISTINCT P.Id, P.Title, P.EditedOn, P.Flags FROM Post AS P INNER JOIN CategoryPost AS CP ON PostId=Id WHERE P.Flags&(1<<0)!=0 AND CP.CategoryId = ? ORDER BY CP.`Index` ASC, P.Id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    return new ComputableLiveData<List<PostItem>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<PostItem> compute() {
        if (_observer == null) {
          // Observes Post and CategoryPost, because the result depends on both the post fields and
          // the links.
          _observer = new InvalidationTracker.Observer("Post","CategoryPost") {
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
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("Title");
          final int _cursorIndexOfEditedOn = _cursor.getColumnIndexOrThrow("EditedOn");
          final int _cursorIndexOfFlags = _cursor.getColumnIndexOrThrow("Flags");
          final List<PostItem> _result = new ArrayList<PostItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PostItem _item;
            _item = new PostItem();
            _item.Id = _cursor.getInt(_cursorIndexOfId);
            _item.Title = _cursor.getString(_cursorIndexOfTitle);
            // EditedOn stays null when the column is NULL instead of turning into 0.
            if (_cursor.isNull(_cursorIndexOfEditedOn)) {
              _item.EditedOn = null;
            } else {
              _item.EditedOn = _cursor.getLong(_cursorIndexOfEditedOn);
            }
            _item.Flags = _cursor.getInt(_cursorIndexOfFlags);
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
  public LiveData<PostItem> GetNextPost(int categoryId, int currentPostId) {
    // Worked example: the category links post 10 at Index 1, and posts 11 and 12 at Index 2. With
    // current post 10, the candidates 11 and 12 both have a higher Index; ordering by Index, then
    // PostId, picks 11. With current post 11, no Index is higher, but 12 ties on Index with a
    // larger PostId, so 12 is picked. With current post 12 the subquery is empty, Id = NULL
    // matches nothing, and the result is null.
    final String _sql = "SELECT Id, Title, EditedOn, Flags FROM Post WHERE Flags&(1<<0)!=0 AND Id = (SELECT N.PostId FROM CategoryPost AS N INNER JOIN CategoryPost AS C ON C.CategoryId = N.CategoryId WHERE N.CategoryId = ? AND C.PostId = ? AND (N.`Index` > C.`Index` OR N.`Index` = C.`Index` AND N.PostId > C.PostId) ORDER BY N.`Index` ASC, N.PostId ASC LIMIT 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, currentPostId);
    return new ComputableLiveData<PostItem>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected PostItem compute() {
        if (_observer == null) {
          // Both tables are observed, so reordering or relinking posts in CategoryPost recomputes
          // the neighbour.
          _observer = new InvalidationTracker.Observer("Post","CategoryPost") {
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
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("Title");
          final int _cursorIndexOfEditedOn = _cursor.getColumnIndexOrThrow("EditedOn");
          final int _cursorIndexOfFlags = _cursor.getColumnIndexOrThrow("Flags");
          final PostItem _result;
          // An empty cursor, meaning there is no next post or it is unflagged, leaves the LiveData
          // value null.
          if(_cursor.moveToFirst()) {
            _result = new PostItem();
            _result.Id = _cursor.getInt(_cursorIndexOfId);
            _result.Title = _cursor.getString(_cursorIndexOfTitle);
            if (_cursor.isNull(_cursorIndexOfEditedOn)) {
              _result.EditedOn = null;
            } else {
              _result.EditedOn = _cursor.getLong(_cursorIndexOfEditedOn);
            }
            _result.Flags = _cursor.getInt(_cursorIndexOfFlags);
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
  public LiveData<PostItem> GetPreviousPost(int categoryId, int currentPostId) {
    final String _sql = "SELECT Id, Title, EditedOn, Flags FROM Post WHERE Flags&(1<<0)!=0 AND Id = (SELECT N.PostId FROM CategoryPost AS N INNER JOIN CategoryPost AS C ON C.CategoryId = N.CategoryId WHERE N.CategoryId = ? AND C.PostId = ? AND (N.`Index` < C.`Index` OR N.`Index` = C.`Index` AND N.PostId < C.PostId) ORDER BY N.`Index` DESC, N.PostId DESC LIMIT 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, currentPostId);
    return new ComputableLiveData<PostItem>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected PostItem compute() {
        if (_observer == null) {
          // Both Post and CategoryPost changes trigger invalidate, as in GetNextPost.
          _observer = new InvalidationTracker.Observer("Post","CategoryPost") {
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
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("Title");
          final int _cursorIndexOfEditedOn = _cursor.getColumnIndexOrThrow("EditedOn");
          final int _cursorIndexOfFlags = _cursor.getColumnIndexOrThrow("Flags");
          final PostItem _result;
          if(_cursor.moveToFirst()) {
            _result = new PostItem();
            _result.Id = _cursor.getInt(_cursorIndexOfId);
            _result.Title = _cursor.getString(_cursorIndexOfTitle);
            if (_cursor.isNull(_cursorIndexOfEditedOn)) {
              _result.EditedOn = null;
            } else {
              _result.EditedOn = _cursor.getLong(_cursorIndexOfEditedOn);
            }
            _result.Flags = _cursor.getInt(_cursorIndexOfFlags);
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
  public void InsertRange(List<Post> posts) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPost.insert(posts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void Insert(Post post) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPost.insert(post);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void Update(Post post) {
    __db.beginTransaction();
    try {
      __updateAdapterOfPost.handle(post);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void Delete(Post post) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfPost.handle(post);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Integer> GetAllId() {
    final String _sql = "SELECT Id FROM Post";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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

  @Override
  public List<Integer> GetAllIdIsPublishedFrom(int languageId, int fromId) {
    final String _sql = "SELECT Id FROM Post WHERE Flags&(1<<0)!=0 AND LanguageId = ? AND Id > ? ORDER BY Id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, languageId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, fromId);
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

  @Override
  public void DeleteById(List<Integer> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM Post WHERE Id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Binding happens outside the transaction; only the execution is inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void DeleteById(int id) {
    // The shared statement goes back to the pool in finally, after endTransaction, even when the
    // delete throws.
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
  public List<Post> searchTitlePostsLimit(String query, int resultQty, Integer languageId) {
    final String _sql = "SELECT * FROM Post WHERE Flags&(1<<0)!=0 AND (Title LIKE ?) AND LanguageId = ? LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 2;
    if (languageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, languageId);
    }
    _argIndex = 3;
    // In SQLite a LIMIT of 0 returns no rows and a negative LIMIT removes the cap.
    _statement.bindLong(_argIndex, resultQty);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("Title");
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("Body");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("Tags");
      final int _cursorIndexOfCreatedOn = _cursor.getColumnIndexOrThrow("CreatedOn");
      final int _cursorIndexOfEditedOn = _cursor.getColumnIndexOrThrow("EditedOn");
      final int _cursorIndexOfIndex = _cursor.getColumnIndexOrThrow("Index");
      final int _cursorIndexOfFlags = _cursor.getColumnIndexOrThrow("Flags");
      final int _cursorIndexOfLanguageId = _cursor.getColumnIndexOrThrow("LanguageId");
      // Every column of each matching Post is mapped, Body included, even though only the title is
      // searched.
      final List<Post> _result = new ArrayList<Post>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Post _item;
        _item = new Post();
        _item.Id = _cursor.getInt(_cursorIndexOfId);
        _item.Title = _cursor.getString(_cursorIndexOfTitle);
        _item.Body = _cursor.getString(_cursorIndexOfBody);
        _item.Tags = _cursor.getString(_cursorIndexOfTags);
        _item.CreatedOn = _cursor.getLong(_cursorIndexOfCreatedOn);
        if (_cursor.isNull(_cursorIndexOfEditedOn)) {
          _item.EditedOn = null;
        } else {
          _item.EditedOn = _cursor.getLong(_cursorIndexOfEditedOn);
        }
        _item.Index = _cursor.getInt(_cursorIndexOfIndex);
        _item.Flags = _cursor.getInt(_cursorIndexOfFlags);
        _item.LanguageId = _cursor.getInt(_cursorIndexOfLanguageId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<SearchResult>> searchTitlePosts(String query, Integer languageId) {
    final String _sql = "SELECT Id, Title, Flags FROM Post WHERE Flags&(1<<0)!=0 AND (Title LIKE ?) AND LanguageId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 2;
    if (languageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, languageId);
    }
    return new ComputableLiveData<List<SearchResult>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<SearchResult> compute() {
        if (_observer == null) {
          // Only the Post table is watched, which is the only table the query reads.
          _observer = new InvalidationTracker.Observer("Post") {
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
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("Title");
          final int _cursorIndexOfFlags = _cursor.getColumnIndexOrThrow("Flags");
          final List<SearchResult> _result = new ArrayList<SearchResult>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SearchResult _item;
            _item = new SearchResult();
            _item.Id = _cursor.getInt(_cursorIndexOfId);
            _item.Title = _cursor.getString(_cursorIndexOfTitle);
            // Flags is read as a long to match the SearchResult field.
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
  public List<Post> searchBodyPostsLimit(String query, int resultQty, Integer languageId) {
    final String _sql = "SELECT * FROM Post WHERE Flags&(1<<0)!=0 AND (Body LIKE ?) AND LanguageId = ? LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 2;
    if (languageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, languageId);
    }
    _argIndex = 3;
    // The limit fills the last placeholder; a negative value means no cap in SQLite.
    _statement.bindLong(_argIndex, resultQty);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("Title");
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("Body");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("Tags");
      final int _cursorIndexOfCreatedOn = _cursor.getColumnIndexOrThrow("CreatedOn");
      final int _cursorIndexOfEditedOn = _cursor.getColumnIndexOrThrow("EditedOn");
      final int _cursorIndexOfIndex = _cursor.getColumnIndexOrThrow("Index");
      final int _cursorIndexOfFlags = _cursor.getColumnIndexOrThrow("Flags");
      final int _cursorIndexOfLanguageId = _cursor.getColumnIndexOrThrow("LanguageId");
      final List<Post> _result = new ArrayList<Post>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Post _item;
        _item = new Post();
        _item.Id = _cursor.getInt(_cursorIndexOfId);
        _item.Title = _cursor.getString(_cursorIndexOfTitle);
        _item.Body = _cursor.getString(_cursorIndexOfBody);
        _item.Tags = _cursor.getString(_cursorIndexOfTags);
        _item.CreatedOn = _cursor.getLong(_cursorIndexOfCreatedOn);
        if (_cursor.isNull(_cursorIndexOfEditedOn)) {
          _item.EditedOn = null;
        } else {
          _item.EditedOn = _cursor.getLong(_cursorIndexOfEditedOn);
        }
        _item.Index = _cursor.getInt(_cursorIndexOfIndex);
        _item.Flags = _cursor.getInt(_cursorIndexOfFlags);
        _item.LanguageId = _cursor.getInt(_cursorIndexOfLanguageId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getBodySubString(int postId, int subStringLength) {
    final String _sql = "SELECT SUBSTR(Body, 1, ?) FROM Post WHERE Flags&(1<<0)!=0 AND Id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, subStringLength);
    _argIndex = 2;
    _statement.bindLong(_argIndex, postId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is the unnamed SUBSTR result.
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
  public String getBodySubString(int postId, String searchPhrase, int subStringLength) {
    final String _sql = "SELECT SUBSTR(Body, INSTR(Body, ?), ?) FROM Post WHERE Flags&(1<<0)!=0 AND Id = ?";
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
    _statement.bindLong(_argIndex, postId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // Null also comes back when the Post is missing or its lowest Flags bit is clear.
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
  public LiveData<List<SearchResult>> searchBodyPosts(String query, Integer languageId) {
    final String _sql = "SELECT Id, Title, Flags FROM Post WHERE Flags&(1<<0)!=0 AND (Body LIKE ?) AND LanguageId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 2;
    if (languageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, languageId);
    }
    return new ComputableLiveData<List<SearchResult>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<SearchResult> compute() {
        if (_observer == null) {
          // Any write to Post, even to rows outside the result, re-runs this search with the same
          // bound arguments.
          _observer = new InvalidationTracker.Observer("Post") {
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
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("Title");
          final int _cursorIndexOfFlags = _cursor.getColumnIndexOrThrow("Flags");
          final List<SearchResult> _result = new ArrayList<SearchResult>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SearchResult _item;
            _item = new SearchResult();
            _item.Id = _cursor.getInt(_cursorIndexOfId);
            _item.Title = _cursor.getString(_cursorIndexOfTitle);
            _item.Flags = _cursor.getLong(_cursorIndexOfFlags);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query lives until the wrapper is collected, since every recompute reuses its
      // bound arguments.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
