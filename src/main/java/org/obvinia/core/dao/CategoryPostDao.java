/*
 * Declares access to CategoryPost link rows, each of which ties a category id to a post id with an
 * Index. Rows are addressed by the (CategoryId, PostId) pair. The category ids of a post can be
 * read once or observed as LiveData.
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

import org.obvinia.core.models.CategoryPost;

@Dao
public interface CategoryPostDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void InsertRange(List<CategoryPost> categoryPosts);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void Insert(CategoryPost categoryPost);

    @Delete
    void Delete(CategoryPost categoryPost);

    @Update
    void Update(CategoryPost categoryPost);

    @Query("DELETE FROM CategoryPost WHERE CategoryId = :categoryId AND PostId = :postId")
    void DeleteById(int categoryId, int postId);

    @Query("SELECT * FROM CategoryPost WHERE CategoryId = :categoryId AND PostId = :postId")
    CategoryPost Get(int categoryId, int postId);

    /**
     * There is no ORDER BY, so the order of the returned ids is not defined.
     */
    @Query("SELECT CategoryId FROM CategoryPost WHERE PostId = :postId")
    List<Integer> GetPostCategoryIds(int postId);

    /**
     * Runs the same query as GetPostCategoryIds but re-emits whenever CategoryPost changes.
     */
    @Query("SELECT CategoryId FROM CategoryPost WHERE PostId = :postId")
    LiveData<List<Integer>> GetObserveCategoryIds(int postId);

    @Query("SELECT * FROM CategoryPost")
    List<CategoryPost> GetAll();
}
