/*
 * Implements the empty NoteCategoryPostDao, only keeping the database handle passed to its
 * constructor.
 */
package org.obvinia.core.workData.dao;

import androidx.room.RoomDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NoteCategoryPostDao_Impl implements NoteCategoryPostDao {
  private final RoomDatabase __db;

  public NoteCategoryPostDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
