/*
 * Declares SearchOutcome access: a replacing insert, a delete, a one-row lookup, a list by query
 * id, and two LiveData result lists filtered by query, flags and language, one of which also
 * matches Root against a LIKE pattern.
 */
package org.obvinia.core.workData.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import org.obvinia.core.workData.models.SearchOutcome;

/**
 * Provides basic database operation API for a given {@link SearchOutcome}
 * instances.
 */
@Dao
public interface SearchOutcomeDao {

    /**
     * REPLACE means an insert that clashes with an existing key overwrites that row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void Insert(SearchOutcome searchOutcome);

    /**
     * Rows are matched by primary key, so only the object's key decides what is removed.
     */
    @Delete()
    void Delete(SearchOutcome searchOutcome);

    /**
     * Named placeholders bind by name, so the parameter order need not follow the SQL.
     */
    @Query("SELECT * FROM SearchOutcome WHERE DataId = :dataId AND SearchQueryId = :searchQueryId AND SearchFlags = :searchFlags")
    SearchOutcome GetSearchOutcome(int searchQueryId, int dataId, int searchFlags);

    @Query("SELECT * FROM SearchOutcome WHERE SearchQueryId = :searchQueryId")
    List<SearchOutcome> GetSearchOutcomeBySearchQueryId(int searchQueryId);

    @Query("SELECT * FROM SearchOutcome WHERE SearchQueryId = :searchQueryId AND SearchFlags = :searchFlags AND LanguageId = :languageId")
    LiveData<List<SearchOutcome>> GetSearchOutcomeResults(int searchQueryId, int searchFlags, int languageId);

    /**
     * The caller supplies any % or _ wildcards in category; without them Root must match the whole
     * value.
     */
    @Query("SELECT * FROM SearchOutcome WHERE SearchQueryId = :searchQueryId AND SearchFlags = :searchFlags AND LanguageId = :languageId AND Root LIKE :category")
    LiveData<List<SearchOutcome>> GetSearchOutcomeResults(int searchQueryId, int searchFlags, int languageId, String category);
}
