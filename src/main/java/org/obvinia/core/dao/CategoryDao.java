/*
 * Declares the data access operations for the Category table. Writes replace conflicting rows, and
 * deletes work by entity, by one id or by a list of ids. Reads return single rows, id lists, text
 * excerpts and LiveData lists that re-emit when the table changes. The search query maps its
 * matches into SearchResult rows.
 */
package org.obvinia.core.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import org.obvinia.core.models.Category;
import org.obvinia.services.models.SearchResult;

/**
 * Most queries below return only rows whose lowest Flags bit is set.
 */
@Dao
public interface CategoryDao {
    /**
     * A row that conflicts with an existing key is replaced instead of raising an error.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void Insert(Category category);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void InsertRange(List<Category> categories);

    @Update
    void Update(Category category);

    @Delete
    void Delete(Category category);

    @Query("DELETE FROM Category WHERE Id = :id")
    void DeleteById(int id);

    @Query("DELETE FROM Category WHERE Id IN (:ids)")
    void DeleteById(List<Integer> ids);

    @Query("SELECT * FROM Category WHERE Id = :categoryId")
    Category Get(int categoryId);

    /**
     * The bit test parses as (Flags & 1) != 0, so Flags 5 passes and Flags 6 is dropped.
     */
    @Query("SELECT * FROM Category WHERE Flags&(1<<0)!=0 AND Id IN (:Ids)")
    LiveData<List<Category>> GetCategoriesByIds(List<Integer> Ids);

    @Query("SELECT * FROM Category WHERE Flags&(1<<0)!=0 AND ParentId = :parentId ORDER BY `Index` ASC")
    LiveData<List<Category>> GetObserverCategories(int parentId);

    /**
     * Root rows are those with no ParentId, restricted to one language and sorted by their Index
     * column.
     */
    @Query("SELECT * FROM Category WHERE Flags&(1<<0)!=0 AND LanguageId = :languageId AND ParentId IS NULL ORDER BY `Index` ASC")
    LiveData<List<Category>> GetObserverRootCategories(int languageId);

    /**
     * Unlike the list queries, this returns the row whatever its Flags value is.
     */
    @Query("SELECT * FROM Category WHERE Id = :categoryId")
    LiveData<Category> GetObserverCategory(int categoryId);

    /**
     * The same query string is matched against both Name and Description and is bound exactly as
     * given, so callers must add their own % wildcards.
     */
    @Query("SELECT Id, Name AS Title, Flags FROM Category WHERE Flags&(1<<0)!=0 AND (Name LIKE :query OR Description LIKE :query) AND LanguageId = :languageId")
    LiveData<List<SearchResult>> searchCategories(String query, Integer languageId);

    /**
     * Returns subStringLength characters starting at the first occurrence of the phrase. For
     * example, with Description "my hello world", phrase "hello" and length 5, INSTR gives 4 and
     * the result is "hello".
     */
    @Query("SELECT SUBSTR(Description, INSTR(Description, :searchPhrase), :subStringLength) FROM Category WHERE Id = :categoryId AND Flags&(1<<0)!=0")
    String getDescriptionSubString(int categoryId, String searchPhrase, int subStringLength);

    /**
     * Not filtered by Flags or language, so every row's id is included.
     */
    @Query("SELECT Id FROM Category")
    List<Integer> GetAllId();
    @Query("SELECT Id FROM Category WHERE LanguageId = :languageId")
    List<Integer> GetAllId(int languageId);
}
