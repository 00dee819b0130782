/*
 * Room data-access interface that declares no operations at all.
 */
package org.obvinia.core.workData.dao;

import androidx.room.Dao;

@Dao
public interface NotePostDao {
}
