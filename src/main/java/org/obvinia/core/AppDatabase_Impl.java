/*
 * Implements AppDatabase on top of Room's open helper. createOpenHelper supplies the callback that
 * creates the Language, Category, Post and CategoryPost tables. It also turns on foreign-key
 * enforcement at every open and, after a migration, checks each table's columns, foreign keys and
 * indices against the expected schema. createInvalidationTracker registers the same four tables
 * for change notification, and clearAllTables empties them in one transaction. Each DAO getter
 * builds its DAO on first use and returns that same object afterwards, using double-checked
 * locking on this instance.
 */
package org.obvinia.core;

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

import org.obvinia.core.dao.CategoryDao;
import org.obvinia.core.dao.CategoryDao_Impl;
import org.obvinia.core.dao.CategoryPostDao;
import org.obvinia.core.dao.CategoryPostDao_Impl;
import org.obvinia.core.dao.LanguageDao;
import org.obvinia.core.dao.LanguageDao_Impl;
import org.obvinia.core.dao.PostDao;
import org.obvinia.core.dao.PostDao_Impl;
import org.obvinia.core.dao.RawDao;
import org.obvinia.core.dao.RawDao_Impl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field starts null and is set once under the lock in its getter. Volatile lets the
  // unlocked first check see a fully built DAO published by another thread.
  private volatile CategoryDao _categoryDao;

  private volatile PostDao _postDao;

  private volatile CategoryPostDao _categoryPostDao;

  private volatile LanguageDao _languageDao;

  private volatile RawDao _rawDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built with schema version 1. The first hash string after it is the same
    // value createAllTables writes into room_master_table, and RoomOpenHelper compares the two on
    // open to detect a schema that does not match this code.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Language is created first because Category and Post both declare foreign keys to it. IF
        // NOT EXISTS leaves an existing table untouched.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Language` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Name` TEXT NOT NULL, `LanguageCulture` TEXT NOT NULL, `UniqueSeoCode` TEXT, `FlagEmojiCode` TEXT, `Rtl` INTEGER)");
        // ParentId is a nullable self-reference. With ON DELETE CASCADE, deleting a category also
        // deletes its subcategories, and deleting a language deletes its categories, but only
        // while foreign keys are enabled as in onOpen.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Category` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Name` TEXT NOT NULL, `Description` TEXT, `CreatedOn` INTEGER NOT NULL, `EditedOn` INTEGER, `Index` INTEGER NOT NULL, `Flags` INTEGER NOT NULL, `LanguageId` INTEGER NOT NULL, `ParentId` INTEGER, FOREIGN KEY(`LanguageId`) REFERENCES `Language`(`Id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`ParentId`) REFERENCES `Category`(`Id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indices on the foreign-key columns speed up lookups by LanguageId and ParentId, as well
        // as the child-row searches SQLite performs on cascading deletes.
        _db.execSQL("CREATE  INDEX `index_Category_LanguageId` ON `Category` (`LanguageId`)");
        _db.execSQL("CREATE  INDEX `index_Category_ParentId` ON `Category` (`ParentId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Post` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Title` TEXT NOT NULL, `Body` TEXT NOT NULL, `Tags` TEXT, `CreatedOn` INTEGER NOT NULL, `EditedOn` INTEGER, `Index` INTEGER NOT NULL, `Flags` INTEGER NOT NULL, `LanguageId` INTEGER NOT NULL, FOREIGN KEY(`LanguageId`) REFERENCES `Language`(`Id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_Post_LanguageId` ON `Post` (`LanguageId`)");
        // The composite primary key lets a post appear at most once in a given category, so a
        // second insert of the same pair violates it. Deleting either the category or the post
        // removes the link row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CategoryPost` (`CategoryId` INTEGER NOT NULL, `PostId` INTEGER NOT NULL, `Index` INTEGER NOT NULL, PRIMARY KEY(`CategoryId`, `PostId`), FOREIGN KEY(`CategoryId`) REFERENCES `Category`(`Id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`PostId`) REFERENCES `Post`(`Id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // A single row with a fixed id holds the schema identity hash, which the open helper reads
        // back on later opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"3f22c822ba4d54f79b919953eb4247b8\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // SQLite drops a table's indices together with the table, so only the four tables are
        // listed. room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `Language`");
        _db.execSQL("DROP TABLE IF EXISTS `Category`");
        _db.execSQL("DROP TABLE IF EXISTS `Post`");
        _db.execSQL("DROP TABLE IF EXISTS `CategoryPost`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Forwards creation to the callbacks registered on the database builder, in registration
        // order. mCallbacks is null when none were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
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
        // Removes any FTS content-sync triggers before the migration steps alter tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each table check builds the expected TableInfo, reads the actual one with TableInfo.read
        // and throws if they differ. This way a migration that leaves a wrong column type,
        // nullability, key, foreign key or index stops the open. The Column arguments are name,
        // type, not-null flag and position in the primary key, where 0 means the column is not
        // part of the key.
        final HashMap<String, TableInfo.Column> _columnsLanguage = new HashMap<String, TableInfo.Column>(6);
        _columnsLanguage.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1));
        _columnsLanguage.put("Name", new TableInfo.Column("Name", "TEXT", true, 0));
        _columnsLanguage.put("LanguageCulture", new TableInfo.Column("LanguageCulture", "TEXT", true, 0));
        _columnsLanguage.put("UniqueSeoCode", new TableInfo.Column("UniqueSeoCode", "TEXT", false, 0));
        _columnsLanguage.put("FlagEmojiCode", new TableInfo.Column("FlagEmojiCode", "TEXT", false, 0));
        _columnsLanguage.put("Rtl", new TableInfo.Column("Rtl", "INTEGER", false, 0));
        // Language declares no foreign keys and no indices, so both expected sets are empty, and
        // an extra foreign key or index found in the file fails the comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLanguage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLanguage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLanguage = new TableInfo("Language", _columnsLanguage, _foreignKeysLanguage, _indicesLanguage);
        final TableInfo _existingLanguage = TableInfo.read(_db, "Language");
        if (!_infoLanguage.equals(_existingLanguage)) {
          throw new IllegalStateException("Migration didn't properly handle Language(org.obvinia.core.models.Language).\n"
                  + " Expected:\n" + _infoLanguage + "\n"
                  + " Found:\n" + _existingLanguage);
        }
        final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(9);
        _columnsCategory.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1));
        _columnsCategory.put("Name", new TableInfo.Column("Name", "TEXT", true, 0));
        _columnsCategory.put("Description", new TableInfo.Column("Description", "TEXT", false, 0));
        _columnsCategory.put("CreatedOn", new TableInfo.Column("CreatedOn", "INTEGER", true, 0));
        _columnsCategory.put("EditedOn", new TableInfo.Column("EditedOn", "INTEGER", false, 0));
        _columnsCategory.put("Index", new TableInfo.Column("Index", "INTEGER", true, 0));
        _columnsCategory.put("Flags", new TableInfo.Column("Flags", "INTEGER", true, 0));
        _columnsCategory.put("LanguageId", new TableInfo.Column("LanguageId", "INTEGER", true, 0));
        _columnsCategory.put("ParentId", new TableInfo.Column("ParentId", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(2);
        // ForeignKey takes the referenced table, the ON DELETE action, the ON UPDATE action, then
        // the child and parent columns. These must match the CREATE TABLE text above or validation
        // throws.
        _foreignKeysCategory.add(new TableInfo.ForeignKey("Language", "CASCADE", "NO ACTION", Arrays.asList("LanguageId"), Arrays.asList("Id")));
        _foreignKeysCategory.add(new TableInfo.ForeignKey("Category", "CASCADE", "NO ACTION", Arrays.asList("ParentId"), Arrays.asList("Id")));
        final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(2);
        _indicesCategory.add(new TableInfo.Index("index_Category_LanguageId", false, Arrays.asList("LanguageId")));
        _indicesCategory.add(new TableInfo.Index("index_Category_ParentId", false, Arrays.asList("ParentId")));
        final TableInfo _infoCategory = new TableInfo("Category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        final TableInfo _existingCategory = TableInfo.read(_db, "Category");
        if (!_infoCategory.equals(_existingCategory)) {
          throw new IllegalStateException("Migration didn't properly handle Category(org.obvinia.core.models.Category).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
        final HashMap<String, TableInfo.Column> _columnsPost = new HashMap<String, TableInfo.Column>(9);
        _columnsPost.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1));
        _columnsPost.put("Title", new TableInfo.Column("Title", "TEXT", true, 0));
        _columnsPost.put("Body", new TableInfo.Column("Body", "TEXT", true, 0));
        _columnsPost.put("Tags", new TableInfo.Column("Tags", "TEXT", false, 0));
        _columnsPost.put("CreatedOn", new TableInfo.Column("CreatedOn", "INTEGER", true, 0));
        _columnsPost.put("EditedOn", new TableInfo.Column("EditedOn", "INTEGER", false, 0));
        _columnsPost.put("Index", new TableInfo.Column("Index", "INTEGER", true, 0));
        _columnsPost.put("Flags", new TableInfo.Column("Flags", "INTEGER", true, 0));
        _columnsPost.put("LanguageId", new TableInfo.Column("LanguageId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPost = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysPost.add(new TableInfo.ForeignKey("Language", "CASCADE", "NO ACTION", Arrays.asList("LanguageId"), Arrays.asList("Id")));
        final HashSet<TableInfo.Index> _indicesPost = new HashSet<TableInfo.Index>(1);
        _indicesPost.add(new TableInfo.Index("index_Post_LanguageId", false, Arrays.asList("LanguageId")));
        final TableInfo _infoPost = new TableInfo("Post", _columnsPost, _foreignKeysPost, _indicesPost);
        final TableInfo _existingPost = TableInfo.read(_db, "Post");
        if (!_infoPost.equals(_existingPost)) {
          throw new IllegalStateException("Migration didn't properly handle Post(org.obvinia.core.models.Post).\n"
                  + " Expected:\n" + _infoPost + "\n"
                  + " Found:\n" + _existingPost);
        }
        final HashMap<String, TableInfo.Column> _columnsCategoryPost = new HashMap<String, TableInfo.Column>(3);
        // CategoryId and PostId take key positions 1 and 2, matching the order in PRIMARY
        // KEY(CategoryId, PostId). Swapping them would fail the check.
        _columnsCategoryPost.put("CategoryId", new TableInfo.Column("CategoryId", "INTEGER", true, 1));
        _columnsCategoryPost.put("PostId", new TableInfo.Column("PostId", "INTEGER", true, 2));
        _columnsCategoryPost.put("Index", new TableInfo.Column("Index", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategoryPost = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysCategoryPost.add(new TableInfo.ForeignKey("Category", "CASCADE", "NO ACTION", Arrays.asList("CategoryId"), Arrays.asList("Id")));
        _foreignKeysCategoryPost.add(new TableInfo.ForeignKey("Post", "CASCADE", "NO ACTION", Arrays.asList("PostId"), Arrays.asList("Id")));
        // The composite primary key is not listed as an index, so the expected index set stays
        // empty.
        final HashSet<TableInfo.Index> _indicesCategoryPost = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategoryPost = new TableInfo("CategoryPost", _columnsCategoryPost, _foreignKeysCategoryPost, _indicesCategoryPost);
        final TableInfo _existingCategoryPost = TableInfo.read(_db, "CategoryPost");
        if (!_infoCategoryPost.equals(_existingCategoryPost)) {
          throw new IllegalStateException("Migration didn't properly handle CategoryPost(org.obvinia.core.models.CategoryPost).\n"
                  + " Expected:\n" + _infoCategoryPost + "\n"
                  + " Found:\n" + _existingCategoryPost);
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "3f22c822ba4d54f79b919953eb4247b8", "d4c1b278c542e40bd80ff1e0e4293dc7");
    // The file name comes from the Room configuration, and the factory it supplies decides which
    // SQLite open-helper implementation runs the callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views exist, so both maps are empty and only the four base tables
    // are tracked for invalidation.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Language","Category","Post","CategoryPost");
  }

  @Override
  public void clearAllTables() {
    // Deleting every row is blocking work, so calls on the main thread are rejected before the
    // database is opened.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // With checks deferred, deleting Language before the tables that reference it does not
        // fail midway. By commit every referencing row is gone, so nothing is violated.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `Language`");
      _db.execSQL("DELETE FROM `Category`");
      _db.execSQL("DELETE FROM `Post`");
      _db.execSQL("DELETE FROM `CategoryPost`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block ends the transaction and restores enforcement on older devices even when
      // a DELETE throws. If setTransactionSuccessful has not run, endTransaction rolls the deletes
      // back.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full WAL checkpoint writes pending changes into the main file so VACUUM can reclaim the
      // freed space. VACUUM cannot run inside a transaction, so it is skipped when an outer
      // transaction is still open after endTransaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // The fast path reads the volatile field without locking. The second null check inside
  // synchronized(this) stops two threads that both saw null from building separate DAOs. The other
  // getters follow the same pattern.
  @Override
  public CategoryDao categoryDao() {
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }

  @Override
  public PostDao postDao() {
    if (_postDao != null) {
      return _postDao;
    } else {
      synchronized(this) {
        if(_postDao == null) {
          _postDao = new PostDao_Impl(this);
        }
        return _postDao;
      }
    }
  }

  @Override
  public CategoryPostDao categoryPostDao() {
    if (_categoryPostDao != null) {
      return _categoryPostDao;
    } else {
      synchronized(this) {
        if(_categoryPostDao == null) {
          _categoryPostDao = new CategoryPostDao_Impl(this);
        }
        return _categoryPostDao;
      }
    }
  }

  @Override
  public LanguageDao languageDao() {
    if (_languageDao != null) {
      return _languageDao;
    } else {
      synchronized(this) {
        if(_languageDao == null) {
          _languageDao = new LanguageDao_Impl(this);
        }
        return _languageDao;
      }
    }
  }

  // Returns the same RawDao_Impl, bound to this database, on every call after the first.
  @Override
  public RawDao rawDao() {
    if (_rawDao != null) {
      return _rawDao;
    } else {
      synchronized(this) {
        if(_rawDao == null) {
          _rawDao = new RawDao_Impl(this);
        }
        return _rawDao;
      }
    }
  }
}
