package org.obvinia.core.workData.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import org.obvinia.core.workData.models.NoteCategory;

/**
 * Basic database operations API for instances of {@link NoteCategory}.
 */
@Dao
public interface NoteCategoryDao {
    /**
     * Retrieves a {@link NoteCategory} instance whose {@link NoteCategory#Id} value is
     * the same as given one.
     *
     * @param noteCategoryId The identifier which the retrieved data will be based on.
     * @return A {@link NoteCategory} instance with the newest data that comes from
     * database, <code>null</code> if there is no such instance in the database.
     */
    @Query("SELECT * FROM NoteCategory WHERE Id = :noteCategoryId")
    LiveData<NoteCategory> GetObserverNoteCategory(int noteCategoryId);
}
