/*
 * Declares access to Language rows: insert with replace on conflict, update, a LiveData of every
 * row, and single lookups by numeric Id or by UniqueSeoCode.
 */
package org.obvinia.core.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import org.obvinia.core.models.Language;

@Dao
public interface LanguageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void Insert(Language language);

    @Update
    void Update(Language language);

    @Query("SELECT * FROM Language")
    LiveData<List<Language>> GetAllObservable();

    @Query("SELECT * FROM Language WHERE Id = :languageId")
    Language Get(int languageId);

    @Query("SELECT * FROM Language WHERE UniqueSeoCode = :code")
    Language Get(String code);
}
