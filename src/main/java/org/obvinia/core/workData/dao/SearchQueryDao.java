/*
 * Declares SearchQuery access: a replacing insert, an update, a delete, and lookups by Id or by
 * NormalizeQuery, each lookup offered both as a direct result and as LiveData that refreshes when
 * the table changes.
 */
package org.obvinia.core.workData.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import org.obvinia.core.workData.models.SearchQuery;

/**
 * Provides basic database operation API for a given {@link SearchQuery}
 * instances.
 */
@Dao
public interface SearchQueryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void Insert(SearchQuery searchQuery);

    /**
     * Update finds the stored row by primary key; if no row has that key, nothing changes.
     */
    @Update
    void Update(SearchQuery searchQuery);

    @Delete
    void Delete(SearchQuery searchQuery);

    @Query("SELECT * FROM SearchQuery WHERE Id = :id")
    LiveData<SearchQuery> GetSearchQueryLive(int id);

    @Query("SELECT * FROM SearchQuery WHERE Id = :id")
    SearchQuery GetSearchQuery(int id);

    /**
     * Returns null when no row matches; if several rows share this NormalizeQuery, only one of
     * them is returned.
     */
    @Query("SELECT * FROM SearchQuery WHERE NormalizeQuery = :normalizeQuery")
    SearchQuery GetSearchQueryByNormalizeQuery(String normalizeQuery);

    @Query("SELECT * FROM SearchQuery WHERE NormalizeQuery = :normalizeQuery")
    LiveData<SearchQuery> GetSearchQueryByNormalizeQueryLive(String normalizeQuery);

}
