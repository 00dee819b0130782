/*
 * Implements the empty NotePostDao, only storing the database handle given to its constructor.
 */
package org.obvinia.core.workData.dao;

import androidx.room.RoomDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NotePostDao_Impl implements NotePostDao {
  private final RoomDatabase __db;

  public NotePostDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
