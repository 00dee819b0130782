/*
 * Defines the SQLite schema for note categories, note posts, the links between them, saved search
 * queries and their search outcomes, and connects that schema to Room. createOpenHelper wraps a
 * RoomOpenHelper delegate that creates, drops, opens and validates the five tables, then hands it
 * to the configured helper factory. createInvalidationTracker registers the same five table names
 * so observers hear about writes to them. clearAllTables empties every table in one transaction,
 * and each of the five DAO getters lazily builds one implementation bound to this database
 * instance.
 */
package org.obvinia.core.workData;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.obvinia.core.workData.dao.NoteCategoryDao;
import org.obvinia.core.workData.dao.NoteCategoryDao_Impl;
import org.obvinia.core.workData.dao.NoteCategoryPostDao;
import org.obvinia.core.workData.dao.NoteCategoryPostDao_Impl;
import org.obvinia.core.workData.dao.NotePostDao;
import org.obvinia.core.workData.dao.NotePostDao_Impl;
import org.obvinia.core.workData.dao.SearchOutcomeDao;
import org.obvinia.core.workData.dao.SearchOutcomeDao_Impl;
import org.obvinia.core.workData.dao.SearchQueryDao;
import org.obvinia.core.workData.dao.SearchQueryDao_Impl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WorkDatabase_Impl extends WorkDatabase {
  // Each DAO field stays null until its getter first runs; volatile lets a thread that reads a
  // non-null value without taking the lock also see the fully constructed object.
  private volatile NoteCategoryDao _noteCategoryDao;

  private volatile NotePostDao _notePostDao;

  private volatile NoteCategoryPostDao _noteCategoryPostDao;

  private volatile SearchQueryDao _searchQueryDao;

  private volatile SearchOutcomeDao _searchOutcomeDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1. The first string after the delegate equals the
    // identity hash that createAllTables writes into room_master_table, and RoomOpenHelper
    // compares the stored hash with the expected ones when it opens an existing file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // ParentId references this same table with ON DELETE CASCADE: deleting category 5 also
        // deletes every category whose ParentId is 5, then their children in turn. A row with a
        // null ParentId has no parent to check, so no other category's deletion removes it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NoteCategory` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Name` TEXT NOT NULL, `Description` TEXT, `CreatedOn` INTEGER NOT NULL, `EditedOn` INTEGER, `Index` INTEGER NOT NULL, `Flags` INTEGER NOT NULL, `ParentId` INTEGER, FOREIGN KEY(`ParentId`) REFERENCES `NoteCategory`(`Id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexing the child column of the self-reference lets SQLite find children during a
        // cascade delete without scanning the whole table.
        _db.execSQL("CREATE  INDEX `index_NoteCategory_ParentId` ON `NoteCategory` (`ParentId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NotePost` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Title` TEXT NOT NULL, `Body` TEXT NOT NULL, `CreatedOn` INTEGER NOT NULL, `EditedOn` INTEGER, `Index` INTEGER NOT NULL, `Flags` INTEGER NOT NULL)");
        // The composite primary key allows a given category and post pair only once, while one
        // post can still sit in many categories, each link carrying its own Index. Both foreign
        // keys cascade, so deleting either the category or the post removes the link row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NoteCategoryPost` (`NoteCategoryId` INTEGER NOT NULL, `NotePostId` INTEGER NOT NULL, `Index` INTEGER NOT NULL, PRIMARY KEY(`NoteCategoryId`, `NotePostId`), FOREIGN KEY(`NoteCategoryId`) REFERENCES `NoteCategory`(`Id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`NotePostId`) REFERENCES `NotePost`(`Id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_NoteCategoryPost_NoteCategoryId` ON `NoteCategoryPost` (`NoteCategoryId`)");
        _db.execSQL("CREATE  INDEX `index_NoteCategoryPost_NotePostId` ON `NoteCategoryPost` (`NotePostId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SearchQuery` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Query` TEXT NOT NULL, `NormalizeQuery` TEXT NOT NULL, `LastSearchTime` INTEGER NOT NULL, `LastDataId` INTEGER NOT NULL)");
        // Deleting a SearchQuery row cascades to every SearchOutcome whose SearchQueryId matches
        // it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SearchOutcome` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `SearchQueryId` INTEGER NOT NULL, `SearchFlags` INTEGER NOT NULL, `Title` TEXT NOT NULL, `Flags` INTEGER NOT NULL, `DataId` INTEGER NOT NULL, `Root` TEXT, `Body` TEXT, `Rate` INTEGER NOT NULL, `EditedOn` INTEGER, `LanguageId` INTEGER NOT NULL, FOREIGN KEY(`SearchQueryId`) REFERENCES `SearchQuery`(`Id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_SearchOutcome_SearchQueryId` ON `SearchOutcome` (`SearchQueryId`)");
        // room_master_table holds a single row with id 42; INSERT OR REPLACE overwrites that row
        // on a rerun instead of failing on the duplicate key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"87ee813c4ee9af62db246c2630380fe0\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the five entity tables are dropped; room_master_table remains, and its row is
        // replaced when createAllTables runs again.
        _db.execSQL("DROP TABLE IF EXISTS `NoteCategory`");
        _db.execSQL("DROP TABLE IF EXISTS `NotePost`");
        _db.execSQL("DROP TABLE IF EXISTS `NoteCategoryPost`");
        _db.execSQL("DROP TABLE IF EXISTS `SearchQuery`");
        _db.execSQL("DROP TABLE IF EXISTS `SearchOutcome`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered; otherwise each one is invoked in
        // list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the callbacks run, so user onOpen callbacks see an instance
        // that already holds this connection.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Room's FTS sync triggers are dropped before any migration statements run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // After migrations, the expected shape of each table is rebuilt in memory and compared with
      // TableInfo.read of the real file. Tables are checked in order, and the first mismatch
      // throws IllegalStateException with both descriptions, so later tables go unchecked.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsNoteCategory = new HashMap<String, TableInfo.Column>(8);
        // The Column arguments are name, declared type, not-null flag and position in the primary
        // key, where 0 means not part of the key; Id is key column 1.
        _columnsNoteCategory.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1));
        _columnsNoteCategory.put("Name", new TableInfo.Column("Name", "TEXT", true, 0));
        _columnsNoteCategory.put("Description", new TableInfo.Column("Description", "TEXT", false, 0));
        _columnsNoteCategory.put("CreatedOn", new TableInfo.Column("CreatedOn", "INTEGER", true, 0));
        _columnsNoteCategory.put("EditedOn", new TableInfo.Column("EditedOn", "INTEGER", false, 0));
        _columnsNoteCategory.put("Index", new TableInfo.Column("Index", "INTEGER", true, 0));
        _columnsNoteCategory.put("Flags", new TableInfo.Column("Flags", "INTEGER", true, 0));
        _columnsNoteCategory.put("ParentId", new TableInfo.Column("ParentId", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNoteCategory = new HashSet<TableInfo.ForeignKey>(1);
        // The ForeignKey arguments are referenced table, on-delete action, on-update action, child
        // columns and parent columns, matching the CASCADE and NO ACTION clauses in the CREATE
        // TABLE above.
        _foreignKeysNoteCategory.add(new TableInfo.ForeignKey("NoteCategory", "CASCADE", "NO ACTION", Arrays.asList("ParentId"), Arrays.asList("Id")));
        final HashSet<TableInfo.Index> _indicesNoteCategory = new HashSet<TableInfo.Index>(1);
        _indicesNoteCategory.add(new TableInfo.Index("index_NoteCategory_ParentId", false, Arrays.asList("ParentId")));
        final TableInfo _infoNoteCategory = new TableInfo("NoteCategory", _columnsNoteCategory, _foreignKeysNoteCategory, _indicesNoteCategory);
        final TableInfo _existingNoteCategory = TableInfo.read(_db, "NoteCategory");
        // equals compares columns, foreign keys and indices. Editing the DDL in createAllTables
        // without updating these expectations, or the reverse, makes every migrated database fail
        // here.
        if (!_infoNoteCategory.equals(_existingNoteCategory)) {
          throw new IllegalStateException("Migration didn't properly handle NoteCategory(org.obvinia.core.workData.models.NoteCategory).\n"
                  + " Expected:\n" + _infoNoteCategory + "\n"
                  + " Found:\n" + _existingNoteCategory);
        }
        final HashMap<String, TableInfo.Column> _columnsNotePost = new HashMap<String, TableInfo.Column>(7);
        _columnsNotePost.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1));
        _columnsNotePost.put("Title", new TableInfo.Column("Title", "TEXT", true, 0));
        _columnsNotePost.put("Body", new TableInfo.Column("Body", "TEXT", true, 0));
        _columnsNotePost.put("CreatedOn", new TableInfo.Column("CreatedOn", "INTEGER", true, 0));
        _columnsNotePost.put("EditedOn", new TableInfo.Column("EditedOn", "INTEGER", false, 0));
        _columnsNotePost.put("Index", new TableInfo.Column("Index", "INTEGER", true, 0));
        _columnsNotePost.put("Flags", new TableInfo.Column("Flags", "INTEGER", true, 0));
        // Empty sets state that NotePost should have no foreign keys or indices; one added by a
        // migration makes the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotePost = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotePost = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotePost = new TableInfo("NotePost", _columnsNotePost, _foreignKeysNotePost, _indicesNotePost);
        final TableInfo _existingNotePost = TableInfo.read(_db, "NotePost");
        if (!_infoNotePost.equals(_existingNotePost)) {
          throw new IllegalStateException("Migration didn't properly handle NotePost(org.obvinia.core.workData.models.NotePost).\n"
                  + " Expected:\n" + _infoNotePost + "\n"
                  + " Found:\n" + _existingNotePost);
        }
        final HashMap<String, TableInfo.Column> _columnsNoteCategoryPost = new HashMap<String, TableInfo.Column>(3);
        // Key positions 1 and 2 follow the column order in PRIMARY KEY(`NoteCategoryId`,
        // `NotePostId`); swapping them would no longer match the table.
        _columnsNoteCategoryPost.put("NoteCategoryId", new TableInfo.Column("NoteCategoryId", "INTEGER", true, 1));
        _columnsNoteCategoryPost.put("NotePostId", new TableInfo.Column("NotePostId", "INTEGER", true, 2));
        _columnsNoteCategoryPost.put("Index", new TableInfo.Column("Index", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNoteCategoryPost = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysNoteCategoryPost.add(new TableInfo.ForeignKey("NoteCategory", "CASCADE", "NO ACTION", Arrays.asList("NoteCategoryId"), Arrays.asList("Id")));
        _foreignKeysNoteCategoryPost.add(new TableInfo.ForeignKey("NotePost", "CASCADE", "NO ACTION", Arrays.asList("NotePostId"), Arrays.asList("Id")));
        final HashSet<TableInfo.Index> _indicesNoteCategoryPost = new HashSet<TableInfo.Index>(2);
        _indicesNoteCategoryPost.add(new TableInfo.Index("index_NoteCategoryPost_NoteCategoryId", false, Arrays.asList("NoteCategoryId")));
        _indicesNoteCategoryPost.add(new TableInfo.Index("index_NoteCategoryPost_NotePostId", false, Arrays.asList("NotePostId")));
        final TableInfo _infoNoteCategoryPost = new TableInfo("NoteCategoryPost", _columnsNoteCategoryPost, _foreignKeysNoteCategoryPost, _indicesNoteCategoryPost);
        final TableInfo _existingNoteCategoryPost = TableInfo.read(_db, "NoteCategoryPost");
        if (!_infoNoteCategoryPost.equals(_existingNoteCategoryPost)) {
          throw new IllegalStateException("Migration didn't properly handle NoteCategoryPost(org.obvinia.core.workData.models.NoteCategoryPost).\n"
                  + " Expected:\n" + _infoNoteCategoryPost + "\n"
                  + " Found:\n" + _existingNoteCategoryPost);
        }
        final HashMap<String, TableInfo.Column> _columnsSearchQuery = new HashMap<String, TableInfo.Column>(5);
        _columnsSearchQuery.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1));
        _columnsSearchQuery.put("Query", new TableInfo.Column("Query", "TEXT", true, 0));
        _columnsSearchQuery.put("NormalizeQuery", new TableInfo.Column("NormalizeQuery", "TEXT", true, 0));
        _columnsSearchQuery.put("LastSearchTime", new TableInfo.Column("LastSearchTime", "INTEGER", true, 0));
        _columnsSearchQuery.put("LastDataId", new TableInfo.Column("LastDataId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchQuery = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchQuery = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchQuery = new TableInfo("SearchQuery", _columnsSearchQuery, _foreignKeysSearchQuery, _indicesSearchQuery);
        final TableInfo _existingSearchQuery = TableInfo.read(_db, "SearchQuery");
        if (!_infoSearchQuery.equals(_existingSearchQuery)) {
          throw new IllegalStateException("Migration didn't properly handle SearchQuery(org.obvinia.core.workData.models.SearchQuery).\n"
                  + " Expected:\n" + _infoSearchQuery + "\n"
                  + " Found:\n" + _existingSearchQuery);
        }
        final HashMap<String, TableInfo.Column> _columnsSearchOutcome = new HashMap<String, TableInfo.Column>(11);
        _columnsSearchOutcome.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1));
        _columnsSearchOutcome.put("SearchQueryId", new TableInfo.Column("SearchQueryId", "INTEGER", true, 0));
        _columnsSearchOutcome.put("SearchFlags", new TableInfo.Column("SearchFlags", "INTEGER", true, 0));
        _columnsSearchOutcome.put("Title", new TableInfo.Column("Title", "TEXT", true, 0));
        _columnsSearchOutcome.put("Flags", new TableInfo.Column("Flags", "INTEGER", true, 0));
        _columnsSearchOutcome.put("DataId", new TableInfo.Column("DataId", "INTEGER", true, 0));
        _columnsSearchOutcome.put("Root", new TableInfo.Column("Root", "TEXT", false, 0));
        _columnsSearchOutcome.put("Body", new TableInfo.Column("Body", "TEXT", false, 0));
        _columnsSearchOutcome.put("Rate", new TableInfo.Column("Rate", "INTEGER", true, 0));
        _columnsSearchOutcome.put("EditedOn", new TableInfo.Column("EditedOn", "INTEGER", false, 0));
        _columnsSearchOutcome.put("LanguageId", new TableInfo.Column("LanguageId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchOutcome = new HashSet<TableInfo.ForeignKey>(1);
        // This mirrors the cascade from SearchQuery in the SearchOutcome DDL; both must change
        // together.
        _foreignKeysSearchOutcome.add(new TableInfo.ForeignKey("SearchQuery", "CASCADE", "NO ACTION", Arrays.asList("SearchQueryId"), Arrays.asList("Id")));
        final HashSet<TableInfo.Index> _indicesSearchOutcome = new HashSet<TableInfo.Index>(1);
        _indicesSearchOutcome.add(new TableInfo.Index("index_SearchOutcome_SearchQueryId", false, Arrays.asList("SearchQueryId")));
        final TableInfo _infoSearchOutcome = new TableInfo("SearchOutcome", _columnsSearchOutcome, _foreignKeysSearchOutcome, _indicesSearchOutcome);
        final TableInfo _existingSearchOutcome = TableInfo.read(_db, "SearchOutcome");
        if (!_infoSearchOutcome.equals(_existingSearchOutcome)) {
          throw new IllegalStateException("Migration didn't properly handle SearchOutcome(org.obvinia.core.workData.models.SearchOutcome).\n"
                  + " Expected:\n" + _infoSearchOutcome + "\n"
                  + " Found:\n" + _existingSearchOutcome);
        }
      }
    }, "87ee813c4ee9af62db246c2630380fe0", "f33061c3488515c532588c0a01f5df9b");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The concrete SQLite helper comes from the factory in the configuration, which receives the
    // callback that drives creation, migration and opening.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema declares no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Each name must match its table exactly; writes to a table left out of this list would not
    // notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "NoteCategory","NotePost","NoteCategoryPost","SearchQuery","SearchOutcome");
  }

  @Override
  public void clearAllTables() {
    // The main thread is rejected because the work below runs blocking deletes, a checkpoint and
    // VACUUM.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // On API 21 and later, foreign-key checks are deferred inside the transaction; on older
    // devices, enforcement is switched off around it instead.
    boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // With deferred checks, the delete order below does not matter: a reference left dangling
        // midway is only checked at commit, and by then all five tables are empty.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `NoteCategory`");
      _db.execSQL("DELETE FROM `NotePost`");
      _db.execSQL("DELETE FROM `NoteCategoryPost`");
      _db.execSQL("DELETE FROM `SearchQuery`");
      _db.execSQL("DELETE FROM `SearchOutcome`");
      // Without this mark, endTransaction rolls back. An exception thrown by any DELETE skips it,
      // so the tables keep their rows.
      super.setTransactionSuccessful();
    } finally {
      // Ending the transaction and restoring foreign_keys on older devices happen in finally, so
      // enforcement is switched back on even after a failure.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full checkpoint moves write-ahead log content into the main database file. The returned
      // cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open. Otherwise it rebuilds the file to release the pages freed by the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public NoteCategoryDao noteCategoryDao() {
    // This uses double-checked locking. The unlocked read returns the cached DAO quickly; the
    // second null check inside synchronized(this) stops two threads that both saw null from
    // creating two instances.
    if (_noteCategoryDao != null) {
      return _noteCategoryDao;
    } else {
      synchronized(this) {
        if(_noteCategoryDao == null) {
          _noteCategoryDao = new NoteCategoryDao_Impl(this);
        }
        return _noteCategoryDao;
      }
    }
  }

  @Override
  public NotePostDao notePostDao() {
    // Same lazy, locked creation as noteCategoryDao, so each database instance has exactly one
    // NotePostDao_Impl.
    if (_notePostDao != null) {
      return _notePostDao;
    } else {
      synchronized(this) {
        if(_notePostDao == null) {
          _notePostDao = new NotePostDao_Impl(this);
        }
        return _notePostDao;
      }
    }
  }

  @Override
  public NoteCategoryPostDao noteCategoryPostDao() {
    // Same pattern; the link DAO is created once on first use and then shared by all callers.
    if (_noteCategoryPostDao != null) {
      return _noteCategoryPostDao;
    } else {
      synchronized(this) {
        if(_noteCategoryPostDao == null) {
          _noteCategoryPostDao = new NoteCategoryPostDao_Impl(this);
        }
        return _noteCategoryPostDao;
      }
    }
  }

  @Override
  public SearchQueryDao searchQueryDao() {
    // Same pattern, guarded by the same monitor, so creating any DAO briefly blocks the creation
    // of the others.
    if (_searchQueryDao != null) {
      return _searchQueryDao;
    } else {
      synchronized(this) {
        if(_searchQueryDao == null) {
          _searchQueryDao = new SearchQueryDao_Impl(this);
        }
        return _searchQueryDao;
      }
    }
  }

  @Override
  public SearchOutcomeDao searchOutcomeDao() {
    // Same pattern as the other getters; after the first call the method returns without locking.
    if (_searchOutcomeDao != null) {
      return _searchOutcomeDao;
    } else {
      synchronized(this) {
        if(_searchOutcomeDao == null) {
          _searchOutcomeDao = new SearchOutcomeDao_Impl(this);
        }
        return _searchOutcomeDao;
      }
    }
  }
}
