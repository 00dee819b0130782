/*
 * Declares Room queries and writes for the Post table. It offers two read styles: LiveData results
 * that Room re-emits when the table changes, and plain return values that must run off the main
 * thread. Category listings and next/previous navigation join CategoryPost and sort by its Index,
 * with PostId as tie-breaker. Most reads only return posts whose Flags has bit 0 set. The search
 * methods match Title or Body with LIKE against a pattern the caller builds, filtered by language.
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

import org.obvinia.core.models.Post;
import org.obvinia.services.models.PostItem;
import org.obvinia.services.models.SearchResult;

@Dao
public interface PostDao {

    /**
     * Observable form of Get below: the LiveData emits again whenever the Post table changes and
     * emits null while no row has this id.
     */
    @Query("SELECT * FROM Post WHERE Id = :postId")
    LiveData<Post> GetObserverPost(int postId);

    /**
     * Reads only the EditedOn column, so a screen can watch for edits without loading Body; emits
     * null when the row is missing or EditedOn is null.
     */
    @Query("SELECT EditedOn FROM Post WHERE Id = :postId")
    LiveData<Long> GetPostEditedTime(int postId);

    @Query("SELECT * FROM Post WHERE Id = :postId")
    Post Get(int postId);

    //Order By is important
    @Query("SELECT P.* FROM Post AS P INNER JOIN CategoryPost AS CP ON PostId=Id WHERE P.Flags&(1<<0)!=0 AND CP.CategoryId = :categoryId ORDER BY CP.`Index` ASC, P.Id ASC")
    LiveData<List<Post>> GetPosts(int categoryId);

    //Order By is important
    @Query("SELECT DISTINCT P.Id, P.Title, P.EditedOn, P.Flags FROM Post AS P INNER JOIN CategoryPost AS CP ON PostId=Id WHERE P.Flags&(1<<0)!=0 AND CP.CategoryId = :categoryId ORDER BY CP.`Index` ASC, P.Id ASC")
    LiveData<List<PostItem>> GetPostItems(int categoryId);

    /**
     * Finds the neighbour that follows the current post in the category's (Index, PostId) order,
     * e.g. links (1,10),(2,7),(2,9): current 7 gives 9, and current 9 matches nothing, so the
     * subquery is NULL and null is emitted. The bit-0 filter is applied after the neighbour is
     * chosen, so a neighbour without that bit yields null rather than the next post after it.
     */
    @Query("SELECT Id, Title, EditedOn, Flags FROM Post WHERE Flags&(1<<0)!=0 AND Id = (SELECT N.PostId FROM CategoryPost AS N INNER JOIN CategoryPost AS C ON C.CategoryId = N.CategoryId WHERE N.CategoryId = :categoryId AND C.PostId = :currentPostId AND (N.`Index` > C.`Index` OR N.`Index` = C.`Index` AND N.PostId > C.PostId) ORDER BY N.`Index` ASC, N.PostId ASC LIMIT 1)")
    LiveData<PostItem> GetNextPost(int categoryId, int currentPostId);

    /**
     * Mirror of GetNextPost: it keeps links ordered strictly before the current one and sorts
     * descending so LIMIT 1 takes the closest, e.g. (2,9) gives 7.
     */
    @Query("SELECT Id, Title, EditedOn, Flags FROM Post WHERE Flags&(1<<0)!=0 AND Id = (SELECT N.PostId FROM CategoryPost AS N INNER JOIN CategoryPost AS C ON C.CategoryId = N.CategoryId WHERE N.CategoryId = :categoryId AND C.PostId = :currentPostId AND (N.`Index` < C.`Index` OR N.`Index` = C.`Index` AND N.PostId < C.PostId) ORDER BY N.`Index` DESC, N.PostId DESC LIMIT 1)")
    LiveData<PostItem> GetPreviousPost(int categoryId, int currentPostId);

    /**
     * REPLACE makes a row with an existing Id overwrite the stored one instead of failing, so
     * re-sending the same posts is allowed.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void InsertRange(List<Post> posts);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void Insert(Post post);

    @Update
    void Update(Post post);

    @Delete
    void Delete(Post post);

    @Query("SELECT Id FROM Post")
    List<Integer> GetAllId();

    /**
     * The ascending Id > fromId filter lets a caller continue from the last id it received and get
     * only later published ids in that language.
     */
    @Query("SELECT Id FROM Post WHERE Flags&(1<<0)!=0 AND LanguageId = :languageId AND Id > :fromId ORDER BY Id ASC")
    List<Integer> GetAllIdIsPublishedFrom(int languageId, int fromId);

    @Query("DELETE FROM Post WHERE Id IN (:ids)")
    void DeleteById(List<Integer> ids);

    @Query("DELETE FROM Post WHERE Id = :id")
    void DeleteById(int id);

    /**
     * No wildcards are added, so the caller must pass them, e.g. "%word%"; without them LIKE
     * matches the whole title. SQLite LIKE ignores ASCII case.
     */
    @Query("SELECT * FROM Post WHERE Flags&(1<<0)!=0 AND (Title LIKE :query) AND LanguageId = :languageId LIMIT :resultQty")
    List<Post> searchTitlePostsLimit(String query, int resultQty, Integer languageId);

    @Query("SELECT Id, Title, Flags FROM Post WHERE Flags&(1<<0)!=0 AND (Title LIKE :query) AND LanguageId = :languageId")
    LiveData<List<SearchResult>> searchTitlePosts(String query, Integer languageId);

    @Query("SELECT * FROM Post WHERE Flags&(1<<0)!=0 AND (Body LIKE :query) AND LanguageId = :languageId LIMIT :resultQty")
    List<Post> searchBodyPostsLimit(String query, int resultQty, Integer languageId);

    /**
     * SUBSTR is 1-based, so this returns the first subStringLength characters of Body, e.g. length
     * 3 on "Hello" gives "Hel".
     */
    @Query("SELECT SUBSTR(Body, 1, :subStringLength) FROM Post WHERE Flags&(1<<0)!=0 AND Id = :postId")
    String getBodySubString(int postId, int subStringLength);

    /**
     * INSTR gives the 1-based position of the first case-sensitive match, so the excerpt starts at
     * the phrase, e.g. Body "ab cat", phrase "cat", length 2 gives "ca".
     */
    @Query("SELECT SUBSTR(Body, INSTR(Body, :searchPhrase), :subStringLength) FROM Post WHERE Flags&(1<<0)!=0 AND Id = :postId")
    String getBodySubString(int postId, String searchPhrase, int subStringLength);

    @Query("SELECT Id, Title, Flags FROM Post WHERE Flags&(1<<0)!=0 AND (Body LIKE :query) AND LanguageId = :languageId")
    LiveData<List<SearchResult>> searchBodyPosts(String query, Integer languageId);

}
