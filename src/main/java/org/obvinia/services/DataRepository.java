/*
 * Mirrors a web service's categories, posts and category-post links into the local database and
 * hands them back to callers as LiveData or plain values. StartingUpdateData picks the sync path.
 * With no activity-log id recorded (-1), a full sync downloads a zipped archive of edited times,
 * fetches only newer rows, prunes rows the archive lacks and then continues incrementally.
 * Otherwise the incremental path fetches the log entries after that id and applies each Add, Edit
 * or Delete. Both paths share the activity-log id kept through helper and advance it per applied
 * entry. Web calls block, so the sync entry points move their work onto the networkIO and diskIO
 * executors.
 */
package org.obvinia.services;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import org.obvinia.G;
import org.obvinia.Mahdi;
import org.obvinia.R;
import org.obvinia.api.WebAPIService;
import org.obvinia.core.AppDatabase;
import org.obvinia.core.AppExecutors;
import org.obvinia.core.CommonHelper;
import org.obvinia.core.models.CategoriesAndPosts;
import org.obvinia.core.models.CategoriesAndPostsId;
import org.obvinia.core.models.Category;
import org.obvinia.core.models.CategoryPost;
import org.obvinia.core.models.CategoryPostEditedTime;
import org.obvinia.core.models.CategoryPostUpdates;
import org.obvinia.core.models.HtmlVILMatchItem;
import org.obvinia.core.models.Language;
import org.obvinia.core.models.Post;
import org.obvinia.services.models.ActivityLogState;
import org.obvinia.services.models.NotificationData;
import org.obvinia.services.models.PostItem;
import org.obvinia.services.models.PostPathData;
import org.obvinia.services.models.SearchFlags;
import org.obvinia.services.models.SearchResult;

import retrofit2.Response;

/**
 * One instance per process, reached through getInstance. Methods returning LiveData hand back DAO
 * observables directly, while the other methods run their queries and blocking web calls on the
 * calling thread.
 */
public class DataRepository {
    /**
     * Created lazily by getInstance. After the first call, any database argument passed to
     * getInstance is ignored and the first one is kept.
     */
    private static DataRepository sInstance;
    private final AppDatabase mDatabase;
    /**
     * These five values are compared against ActivityLogState.Type and State and serve as switch
     * case labels, so they must stay compile-time constants. The "CategoryPost", "NULL" and
     * "SaveId" types are written as literals instead.
     */
    private static final String CategoryType = "Category";
    private static final String PostType = "Post";
    private static final String Add = "Add";
    private static final String Edit = "Edit";
    private static final String Delete = "Delete";
    private final AppExecutors appExecutors;
    private final Application appContext;
    private final G helper;
    private static final String TAG = "DataRepository";

    /**
     * The application object comes from a static accessor rather than a parameter, so it must
     * already exist before the first getInstance call. The executors come from it as well, so
     * every sync task in this class shares its pools.
     */
    private DataRepository(AppDatabase database) {
        this.mDatabase = database;
        this.appContext = (Mahdi) Mahdi.getAppContext();
        helper = new G(appContext);
        appExecutors = ((Mahdi)appContext).getAppExecutors();
    }

    /**
     * Double-checked locking: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two racing threads from both constructing
     * one.
     */
    public static DataRepository getInstance(AppDatabase database) {
        if (sInstance == null) {
            synchronized (DataRepository.class) {
                if (sInstance == null) {
                    sInstance = new DataRepository(database);
                }
            }
        }
        return sInstance;
    }

    /**
     * The two overloads differ only by key: a language code string here, a numeric id below.
     */
    public Language GetLanguageByCode(String code) {
        return mDatabase.languageDao().Get(code);
    }

    public Language GetLanguageById(int id) {
        return mDatabase.languageDao().Get(id);
    }

    /**
     * The language id is read once, when this method is called, so the returned LiveData keeps
     * filtering by that language even if helper later reports another one.
     */
    public LiveData<List<Category>> GetRootCategories() {
        return mDatabase.categoryDao().GetObserverRootCategories(helper.GetLanguageId());
    }

    public LiveData<Category> GetCategory(int id) {
        return mDatabase.categoryDao().GetObserverCategory(id);
    }

    public LiveData<Post> GetObserverPost(int id) {
        return mDatabase.postDao().GetObserverPost(id);
    }

    public List<Integer> GetPostCategoryIds(int PostId) {
        return  mDatabase.categoryPostDao().GetPostCategoryIds(PostId);
    }

    public LiveData<List<Category>> GetCategories(int ParentId) {
        return mDatabase.categoryDao().GetObserverCategories(ParentId);
    }

    public LiveData<List<Post>> GetCategoryPosts(int CategoryId) {
        return mDatabase.postDao().GetPosts(CategoryId);
    }

    public LiveData<List<PostItem>> GetCategoryPostItems(int CategoryId) {
        return mDatabase.postDao().GetPostItems(CategoryId);
    }

    public Post GetPost(int Id) {
        return mDatabase.postDao().Get(Id);
    }

    /**
     * PostId must exist locally, because Body is read from the fetched row without a null check;
     * the first URL found in that body is returned.
     */
    public String GetPostBodyLinkUrl(int PostId) {
        Post itemPost = mDatabase.postDao().Get(PostId);
        return CommonHelper.getFirstUrl(itemPost.Body);
    }

    public LiveData<List<Integer>> GetObserveCategoryIds(int PostId) {
        return  mDatabase.categoryPostDao().GetObserveCategoryIds(PostId);
    }

    /**
     * The neighbour is whatever the DAO's GetPreviousPost query yields for this category and post,
     * delivered as an observable PostItem rather than a bare id.
     */
    public LiveData<PostItem> GetPreviousPostId(int CategoryId, int PostId) {
        return  mDatabase.postDao().GetPreviousPost(CategoryId, PostId);
    }

    public LiveData<PostItem> GetNextPostId(int CategoryId, int PostId) {
        return  mDatabase.postDao().GetNextPost(CategoryId, PostId);
    }

    /**
     * One overload takes text around the search term with a length limit, the other takes a
     * leading substring of the body.
     */
    public String GetPostBodySubString(int postId, String search, int lengthSearch) {
        return mDatabase.postDao().getBodySubString(postId, search, lengthSearch);
    }

    public String GetPostBodySubString(int postId, int length) {
        return mDatabase.postDao().getBodySubString(postId, length);
    }

    public String GetCategoryDescriptionSubString(int categoryId, String search, int lengthSearch) {
        return mDatabase.categoryDao().getDescriptionSubString(categoryId, search, lengthSearch);
    }

    /**
     * The query is wrapped in percent signs for a LIKE-style substring match, so "cat" becomes
     * "%cat%" and matches titles containing it anywhere. Any % or _ typed into the query therefore
     * acts as a wildcard too.
     */
    public List<Post> SearchQueryInPostsTitle(String query, int limit, int languageId) {
        return mDatabase.postDao().searchTitlePostsLimit("%" + query + "%", limit, languageId);
    }

    public List<Post> SearchQueryInPostsBody(String query, int limit, int languageId) {
        return mDatabase.postDao().searchBodyPostsLimit("%" + query + "%", limit, languageId);
    }

    /**
     * Uses the language id reported by helper at call time, together with the given starting id.
     */
    public List<Integer> GetAllPostIdIsPublishedFrom(int FromId) {
        return mDatabase.postDao().GetAllIdIsPublishedFrom(helper.GetLanguageId(), FromId);
    }

    /**
     * The id is added before the lookup, so the list always holds at least the starting id, even
     * when no such category exists. Ancestors follow child first: for category 7 with parent 3 and
     * root 1, the list becomes [7, 3, 1]. The walk stops at a missing row or a null ParentId.
     */
    public void GetParentsId(int CategoryId, List<Integer> FamilyId) {
        FamilyId.add(CategoryId);
        Category category = mDatabase.categoryDao().Get(CategoryId);
        if (category != null)
            if (category.ParentId != null)
                GetParentsId(category.ParentId, FamilyId);
    }

    /**
     * Unlike GetParentsId, a name is added only once its row is found, so a missing start category
     * leaves the list empty. Names run leaf first, root last.
     */
    public void GetParentsName(int CategoryId, List<String> FamilyName) {
        Category category = mDatabase.categoryDao().Get(CategoryId);
        if (category != null) {
            FamilyName.add(category.Name);
            if (category.ParentId != null)
                GetParentsName(category.ParentId, FamilyName);
        }
    }

    /**
     * For 7 → 3 → 1 the walk yields [7, 3, 1], and dropping the last entry keeps [7, 3]: the
     * category itself and every ancestor below the top one. A category with no parent leaves an
     * empty list.
     */
    public LiveData<List<Category>> GetHierarchyCategoryParents(int Id) {
        List<Integer> hierarchy = new ArrayList<>();
        GetParentsId(Id, hierarchy);
        // Remove the last one, the top of the hierarchy
        hierarchy.remove(hierarchy.size() - 1);
        return mDatabase.categoryDao().GetCategoriesByIds(hierarchy);
    }

    /**
     * Returns null rather than an empty LiveData for a null or empty list, so callers must check
     * before observing.
     */
    public LiveData<List<Category>> GetHierarchyCategoryParents(List<Integer> Ids) {
        if (Ids != null && Ids.size() > 0)
            return mDatabase.categoryDao().GetCategoriesByIds(Ids);
        else
            return null;
    }

    /**
     * Each emitted category is set on the mediator, and one with a positive ParentId adds its
     * parent's observable as another source. The chain is walked up to a category with a null or
     * non-positive ParentId, and only while the mediator has active observers.
     */
    public void GetHierarchyCategory(int Id, MediatorLiveData<Category> categories) {
            categories.addSource(mDatabase.categoryDao().GetObserverCategory(Id),
                    new Observer<Category>() {
                        @Override
                        public void onChanged(final Category category) {
                            // The mediator emits the requested category first and then each
                            // ancestor as its source delivers, so its latest value is usually the
                            // top of the chain rather than the category asked for.
                            categories.setValue(category);
                            if (category != null && category.ParentId != null && category.ParentId > 0)
                                GetHierarchyCategory(category.ParentId, categories);
                        }
                    });
    }

    /**
     * Writes only when the row is missing or differs by Language.equals, so an unchanged language
     * causes no database write and no observer refresh.
     */
    public void InsertOrUpdateLanguage(Language language) {
        Language dbLanguage = mDatabase.languageDao().Get(language.Id);
        if (dbLanguage == null)
            mDatabase.languageDao().Insert(language);
        else {
            if (!dbLanguage.equals(language))
                mDatabase.languageDao().Update(language);
        }
    }

    /**
     * Images named in the description are downloaded on every call, even when the category turns
     * out unchanged. A new category whose parent is missing locally has that parent fetched and
     * stored first, recursively up the chain. Any exception, from a download, the web call or the
     * DAO, is logged and ends the method, so the category is then not written.
     */
    public void InsertOrUpdateCategory(Category category) {
        if (category == null)
            return;
        try {
            Category dbCategory = mDatabase.categoryDao().Get(category.Id);
            WebAPIService webAPIService = ((Mahdi)appContext).getWebAPI();
            //Download the images found in the description
            if (category.Description != null && !category.Description.isEmpty()) {
                // Each match's Url gives two values: the full address to download from, and a
                // relative path that places the local copy under the internal files directory from
                // helper.
                for (HtmlVILMatchItem itemVIL : CommonHelper.GetHtmlVILMatches(category.Description)) {
                    String imageUrl = CommonHelper.CompleteSiteURLAddress(itemVIL.Url);
                    String urlImagePath = CommonHelper.ChangeUrlToPath(itemVIL.Url);
                    File localFileImage = new File(helper.GetInternalFileDirStorageAppPath(), urlImagePath);
                    helper.DownloadFile(imageUrl, localFileImage);
                }
            }
            // Only new categories get the parent check; an existing row is compared and updated
            // without looking at its parent.
            if (dbCategory == null) {
                //Check if category has a parent
                if (category.ParentId != null && category.ParentId > 0)
                    //If category has a parent check if it exists in the local database
                    if (mDatabase.categoryDao().Get(category.ParentId) == null) {
                        //If the parent does not exist in the local database fetch it from the web service and insert it first
                        Response<Category> response = webAPIService.GetCategory(category.ParentId).execute();
                        if (response.isSuccessful()) {
                            // The name is compared case-insensitively, so a parent named "ARCHIVE"
                            // or "archive" is treated the same way.
                            if (!response.body().Name.toLowerCase().equals("Archive".toLowerCase()))
                                InsertOrUpdateCategory(response.body());
                            else {
                                // A parent named Archive is not mirrored locally, so the child is
                                // stored as a root category instead.
                                category.ParentId = null;
                                mDatabase.categoryDao().Insert(category);
                            }
                        }
                    }
                // Runs after the parent handling, so a fetched parent has already been written
                // before its child.
                mDatabase.categoryDao().Insert(category);
            }
            else{
                //If it exists in the local database check if it changed
                if (!dbCategory.equals(category))
                    mDatabase.categoryDao().Update(category);
            }
        }
        catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }
    }

    /**
     * Inserts when no row has this id, updates only when Post.equals reports a difference. Any
     * exception, including one from a null post, is logged and swallowed.
     */
    public void InsertOrUpdatePost(Post post) {
        try {
            //Get Post from local database by id
            Post dbPost = mDatabase.postDao().Get(post.Id);
            //Check if exist on local database
            if (dbPost == null) {
                //Insert post to local database if not exist
                mDatabase.postDao().Insert(post);
            }
            else {
                //If post item exists in the local database check if it changed
                if (!dbPost.equals(post))
                    mDatabase.postDao().Update(post);
            }
        }
        catch (Exception e){
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Rows are keyed by the (CategoryId, PostId) pair, and CategoryPost.equals decides whether an
     * existing row needs an update.
     */
    public void InsertOrUpdateCategoryPost(CategoryPost categoryPost) {
        CategoryPost dbCategoryPost = mDatabase.categoryPostDao().Get(categoryPost.CategoryId, categoryPost.PostId);
        if (dbCategoryPost == null) {
            mDatabase.categoryPostDao().Insert(categoryPost);
        }
        else {
            if (!dbCategoryPost.equals(categoryPost)) {
                mDatabase.categoryPostDao().Update(categoryPost);
            }
        }
    }

    /**
     * True when the entry names a category (CategoryId above 0) and the local row is missing or
     * older. For example, a local EditedOn of 100 against an archive time of 120 gives true, while
     * equal times give false. Ids of zero or below, and any exception, give false.
     */
    public boolean IsNeedCategoryInsertOrUpdate(CategoryPostEditedTime categoryPostEditedTime) {
        try {
            if (categoryPostEditedTime.CategoryId > 0) {
                Category dbCategory = mDatabase.categoryDao().Get(categoryPostEditedTime.CategoryId);
                if (dbCategory == null)
                    return true;
                else if (dbCategory.EditedOn < categoryPostEditedTime.CategoryEditedTime)
                    return true;
            }
        }
        catch (Exception ignored){}
        return false;
    }

    /**
     * The post counterpart of IsNeedCategoryInsertOrUpdate: true for a positive PostId whose local
     * row is missing or has an older EditedOn, false otherwise or on any exception.
     */
    public boolean IsNeedPostInsertOrUpdate(CategoryPostEditedTime categoryPostEditedTime) {
        try {
            if (categoryPostEditedTime.PostId > 0) {
                Post dbPost = mDatabase.postDao().Get(categoryPostEditedTime.PostId);
                if (dbPost == null)
                    return true;
                else if (dbPost.EditedOn < categoryPostEditedTime.PostEditedTime)
                    return true;
            }
        }
        catch (Exception ignored){}
        return false;
    }

    /**
     * Syncs one archive entry item by item. The category is fetched if missing or stale, then the
     * post and the link are handled only for a positive PostId. Each item costs its own web
     * request, and any exception quietly ends the method.
     */
    public void InsertOrUpdateByCPE(CategoryPostEditedTime categoryPostEditedTime) {
        try {
            Category dbCategory = mDatabase.categoryDao().Get(categoryPostEditedTime.CategoryId);
            if (dbCategory == null || dbCategory.EditedOn < categoryPostEditedTime.CategoryEditedTime) {
                Response<Category> categoryResponse = ((Mahdi)appContext).getWebAPI().GetCategory(categoryPostEditedTime.CategoryId).execute();
                if (categoryResponse.isSuccessful()) {
                    InsertOrUpdateCategory(categoryResponse.body());
                }
            }
            if (categoryPostEditedTime.PostId > 0) {
                Post dbPost = mDatabase.postDao().Get(categoryPostEditedTime.PostId);
                if (dbPost == null || dbPost.EditedOn < categoryPostEditedTime.PostEditedTime) {
                    Response<Post> postResponse = ((Mahdi)appContext).getWebAPI().GetPost(categoryPostEditedTime.PostId).execute();
                    if (postResponse.isSuccessful()) {
                        InsertOrUpdatePost(postResponse.body());
                    }
                }
                CategoryPost dbCategoryPost = mDatabase.categoryPostDao().Get(categoryPostEditedTime.CategoryId, categoryPostEditedTime.PostId);
                // The link is written only when it is missing or its Index differs from the
                // archive's, since the other fields are its key.
                if (dbCategoryPost == null || dbCategoryPost.Index != categoryPostEditedTime.Index) {
                    CategoryPost categoryPost = new CategoryPost(categoryPostEditedTime.CategoryId, categoryPostEditedTime.PostId, categoryPostEditedTime.Index);
                    InsertOrUpdateCategoryPost(categoryPost);
                }
            }
        }
        catch (Exception ignored){}
    }

    /**
     * An activity-log id of -1 sends the work to a full sync. The full sync also writes -1 back
     * when it fails, so a failed full sync is retried from scratch on the next start.
     */
    public void StartingUpdateData() {
            helper.SetUpdatingData(false);
            int lastActivityLogId = helper.GetLastActivityLogId();
            if (lastActivityLogId == -1) {
                CheckAndUpdateDataTotallyV2();
            }
            else {
                UpdateAllDataByActivityLogId(lastActivityLogId);
            }
    }

    /**
     * Fetches in one request per kind instead of one per id. Either list stays null when its id
     * list is empty or its request fails, so callers must handle null lists. The method returns
     * null only when an exception is thrown.
     */
    public CategoriesAndPosts GetCategoriesAndPostsByIds(CategoriesAndPostsId categoriesAndPostsId) {
        try {
            WebAPIService webAPIService = ((Mahdi)appContext).getWebAPI();
            List<Category> categories = null;
            if (categoriesAndPostsId.CategoriesId.size() > 0) {
                // List.toString produces the bracketed form sent to the server, for example "[3,
                // 5, 9]".
                Response<ResponseBody> responseCategory = webAPIService.GetCategoriesData(categoriesAndPostsId.CategoriesId.toString()).execute();
                if (responseCategory.isSuccessful()) {
                    // The response body is compressed, so it is decompressed to JSON text before
                    // Gson builds the category list.
                    categories = new Gson().fromJson(CommonHelper.decompress(responseCategory.body().bytes()), new TypeToken<ArrayList<Category>>() {}.getType());
                }
            }
            List<Post> posts = null;
            if (categoriesAndPostsId.PostsId.size() > 0) {
                Response<ResponseBody> responsePost = webAPIService.GetPostsData(categoriesAndPostsId.PostsId.toString()).execute();
                if (responsePost.isSuccessful()) {
                    posts = new Gson().fromJson(CommonHelper.decompress(responsePost.body().bytes()), new TypeToken<ArrayList<Post>>() {}.getType());
                }
            }
            return new CategoriesAndPosts(categories, posts);
        }
        catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Returns at once; the work runs on the networkIO executor. The server's entries after
     * ActivityLogId are gathered into two batched fetches, applied in order, and followed by a
     * done notification.
     */
    public void UpdateAllDataByActivityLogId(int ActivityLogId) {
        try {
            appExecutors.networkIO().execute(() -> {
                try {
                    WebAPIService webAPIService = ((Mahdi)appContext).getWebAPI();
                    Response<List<ActivityLogState>> responseAL = webAPIService.GetAllUpdatesByActivityLogId(ActivityLogId).execute();
                    if (responseAL.isSuccessful()) {
                        List<ActivityLogState> activityLogStates = responseAL.body();
                        // An empty list means nothing changed since that id, so no fetch, write or
                        // notification happens.
                        if (activityLogStates.size() > 0) {
                            CategoriesAndPostsId categoriesAndPostsId = GetCategoriesAndPostsIdForUpdate(activityLogStates);
                            CategoriesAndPosts categoriesAndPosts = GetCategoriesAndPostsByIds(categoriesAndPostsId);
                            UpdateAll(categoriesAndPosts, activityLogStates);
                            CommonHelper.Notify(appContext, appContext.getResources().getString(R.string.update),
                                    appContext.getResources().getString(R.string.total_update_done), null);
                        }
                    }
                }
                catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
                finally {
                    // The finally block runs on success, failure and empty results alike, so the
                    // updating flag is always cleared and the hub connection is started whenever
                    // network and site are reachable.
                    helper.SetUpdatingData(false);
                    if (CommonHelper.isNetworkAndSiteAvailable(appContext, false).IsNetworkAndSiteAvailable){
                        HubService.getInstance(appContext, Mahdi.GetSiteAddress("https://content.example") + "/hub").startWithAutoReconnect();
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Applies entries in list order, taking added and edited rows from the prefetched lists rather
     * than calling the server again. A null categoriesAndPosts applies nothing and leaves the id
     * unchanged. An entry that throws is logged and skipped, and the next entry that succeeds
     * moves the id past it.
     */
    public void UpdateAll(CategoriesAndPosts categoriesAndPosts, List<ActivityLogState> activityLogStates) {
        if (categoriesAndPosts != null) {
            try {
                for (ActivityLogState activityLogState : activityLogStates) {
                    try {
                        switch (activityLogState.Type) {
                            case CategoryType:
                                // For Category and Post entries, Data carries the numeric id; a
                                // non-numeric value throws and skips this entry.
                                int CategoryId = Integer.parseInt(activityLogState.Data);
                                switch (activityLogState.State) {
                                    //Added or edited Category: take it from the fetched list
                                    case Add:
                                    case Edit: {
                                        if (categoriesAndPosts.CategoryList != null) {
                                            // The prefetched list is searched for this id, so only
                                            // rows fetched by GetCategoriesAndPostsByIds can be
                                            // written here.
                                            Category category = CommonHelper.GetCategoryById(categoriesAndPosts.CategoryList, CategoryId);
                                            InsertOrUpdateCategory(category);
                                        }
                                    }
                                    break;
                                    case Delete:
                                        mDatabase.categoryDao().DeleteById(CategoryId);
                                        break;
                                }
                                break;
                            case PostType: {
                                int PostId = Integer.parseInt(activityLogState.Data);
                                switch (activityLogState.State) {
                                    //Added or edited Post: take it from the fetched list
                                    case Add:
                                    case Edit: {
                                        if (categoriesAndPosts.PostList != null) {
                                            Post post = CommonHelper.GetPostById(categoriesAndPosts.PostList, PostId);
                                            InsertOrUpdatePost(post);
                                        }
                                    }
                                    break;
                                    case Delete:
                                        mDatabase.postDao().DeleteById(PostId);
                                        break;
                                }
                            }
                            break;
                            case "CategoryPost": {
                                // Data for a link has the form category-post-index, so "12-34-2"
                                // means category 12, post 34, index 2. Any other number of parts
                                // leaves the link untouched, but the id is still advanced below.
                                String[] parts = activityLogState.Data.split("-");
                                if (parts.length == 3) {
                                    int CId = Integer.parseInt(parts[0]);
                                    int PId = Integer.parseInt(parts[1]);
                                    int index = Integer.parseInt(parts[2]);
                                    switch (activityLogState.State) {
                                        case Add:
                                        case Edit: {
                                            CategoryPost dbCategoryPost = mDatabase.categoryPostDao().Get(CId, PId);
                                            // Skips the write when the stored link already has
                                            // this index; InsertOrUpdateCategoryPost would
                                            // otherwise repeat the lookup just made.
                                            if (dbCategoryPost == null || dbCategoryPost.Index != index) {
                                                CategoryPost categoryPost = new CategoryPost(CId, PId, index);
                                                InsertOrUpdateCategoryPost(categoryPost);
                                            }
                                        }
                                        break;
                                        case Delete:
                                            mDatabase.categoryPostDao().DeleteById(CId, PId);
                                            break;
                                    }
                                }
                            }
                            break;
                            // NULL entries change nothing, but like every other entry that gets
                            // this far they still advance the id at the end of the loop body.
                            case "NULL":
                                break;
                            case "SaveId":
                                helper.SetLastActivityLogId(activityLogState.ActivityLogId);
                                break;
                        }
                        // Runs for every type that does not throw, including unknown ones, so the
                        // stored id follows the last entry handled.
                        helper.SetLastActivityLogId(activityLogState.ActivityLogId);
                    }
                    catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                }
            }
            catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Reads the local row, so it must be called after the entry has been applied. It returns null
     * for Delete, for other types and states, and on exceptions. If the row is missing, the inner
     * break leaves the fields unset and an empty NotificationData is returned instead of null.
     */
    public NotificationData NotifyDataByActivityLogState(ActivityLogState activityLogState) {
        try {
            NotificationData notificationData = new NotificationData();
            switch (activityLogState.Type) {
                case CategoryType: {
                    int CategoryId = Integer.parseInt(activityLogState.Data);
                    Category category;
                    switch (activityLogState.State) {
                        //Added or edited Category
                        case Add:
                        case Edit: {
                            category = mDatabase.categoryDao().Get(CategoryId);
                            //Check if category is not present in the local database
                            if (category == null)
                                break;
                            notificationData.Id = CategoryId;
                            // Add selects the added-item string and Edit the changed-item string;
                            // the chosen string serves as a format pattern with the category name
                            // as its only argument.
                            notificationData.Title = String.format(Add.equals(activityLogState.State) ?
                                    appContext.getResources().getString(R.string.notify_added_item) :
                                    appContext.getResources().getString(R.string.notify_changed_item)
                                    , category.Name);
                            notificationData.Description = appContext.getResources().getString(R.string.click_for_view);
                            notificationData.Flags = category.Flags;
                            notificationData.LanguageId = category.LanguageId;
                        }
                        break;
                        default:
                            return null;
                    }
                }
                break;
                case PostType: {
                    int PostId = Integer.parseInt(activityLogState.Data);
                    Post post;
                    switch (activityLogState.State) {
                        //Added or edited Post
                        case Add:
                        case Edit:
                            // Unlike the category case, this case has no braces, but the break
                            // after the null check still leaves only the inner switch.
                            post = mDatabase.postDao().Get(PostId);
                            //Check if post is not present in the local database
                            if (post == null)
                                break;
                            notificationData.Id = PostId;
                            notificationData.Title = String.format(Add.equals(activityLogState.State) ?
                                    appContext.getResources().getString(R.string.notify_added_item) :
                                    appContext.getResources().getString(R.string.notify_changed_item)
                                    , post.Title);
                            notificationData.Description = appContext.getResources().getString(R.string.click_for_view);
                            notificationData.Flags = post.Flags;
                            notificationData.LanguageId = post.LanguageId;
                            break;
                        default:
                            return null;
                    }
                }
                break;
                default:
                    return null;
            }
            return notificationData;
        }
        catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Only Add and Edit entries of Category and Post types contribute ids, since deletes need no
     * fetch and link entries carry their data inline. For example, Edit 5, Edit 5 and Delete 7 on
     * categories give the category list [5].
     */
    public CategoriesAndPostsId GetCategoriesAndPostsIdForUpdate(List<ActivityLogState> activityLogStates) {
        List<Integer> categoriesId = new ArrayList<>();
        List<Integer> postsId = new ArrayList<>();
        for (ActivityLogState activityLogState : activityLogStates) {
            switch (activityLogState.Type) {
                case CategoryType: {
                    if (activityLogState.State.equals(Add) || activityLogState.State.equals(Edit)) {
                        categoriesId.add(Integer.parseInt(activityLogState.Data));
                    }
                    break;
                }
                case PostType: {
                    if (activityLogState.State.equals(Add) || activityLogState.State.equals(Edit)) {
                        postsId.add(Integer.parseInt(activityLogState.Data));
                    }
                    break;
                }
            }
        }
        return new CategoriesAndPostsId(CommonHelper.removeDuplicates(categoriesId), CommonHelper.removeDuplicates(postsId));
    }

    /**
     * Applies one entry, fetching each added or edited row with its own request. True means the
     * entry was applied and the id advanced. False comes from a failed fetch, a NULL entry, an
     * unknown type or an exception, and leaves the stored id as it was for that entry.
     */
    public boolean UpdateDataByActivityLogState(ActivityLogState activityLogState) {
        try {
            WebAPIService webAPIService = ((Mahdi)appContext).getWebAPI();
            switch (activityLogState.Type) {
                case CategoryType: {
                    int CategoryId = Integer.parseInt(activityLogState.Data);
                    Category category;
                    switch (activityLogState.State) {
                        //Added or edited Category: fetch it from the web service
                        case Add:
                        case Edit: {
                            // A category or post whose State matches none of the cases falls
                            // through the inner switch, still advances the id and returns true.
                            Response<Category> responseC = webAPIService.GetCategory(CategoryId).execute();
                            if (responseC.isSuccessful()) {
                                category = responseC.body();
                                InsertOrUpdateCategory(category);
                            }
                            else {
                                    return false;
                            }
                        }
                        break;
                        case Delete:
                            mDatabase.categoryDao().DeleteById(CategoryId);
                            break;
                    }
                    }
                break;
                case PostType: {
                    int PostId = Integer.parseInt(activityLogState.Data);
                    switch (activityLogState.State) {
                        //Added or edited Post: fetch it from the web service
                        case Add:
                        case Edit: {
                            Response<Post> responseP = webAPIService.GetPost(PostId).execute();
                            if (responseP.isSuccessful()) {
                                Post post = responseP.body();
                                InsertOrUpdatePost(post);
                            }
                            else {
                                return false;
                            }
                        }
                        break;
                        case Delete:
                            mDatabase.postDao().DeleteById(PostId);
                            break;
                    }
                    }
                    break;
                case "CategoryPost":
                {
                    // Same category-post-index format as in UpdateAll; a Data value that does not
                    // split into three parts is skipped but still counts as handled.
                    String[] parts = activityLogState.Data.split("-");
                    if (parts.length == 3) {
                        int CId = Integer.parseInt(parts[0]);
                        int PId = Integer.parseInt(parts[1]);
                        int index = Integer.parseInt(parts[2]);
                        switch (activityLogState.State) {
                            case Add:
                            case Edit: {
                                CategoryPost categoryPost = mDatabase.categoryPostDao().Get(CId, PId);
                                if (categoryPost == null || categoryPost.Index != index) {
                                    categoryPost = new CategoryPost(CId, PId, index);
                                    InsertOrUpdateCategoryPost(categoryPost);
                                }
                            }
                            break;
                            case Delete:
                                mDatabase.categoryPostDao().DeleteById(CId, PId);
                                break;
                        }
                    }
                }
                break;
                //NULL marks the end of the updates
                case "NULL":
                    return false;
                case "SaveId":
                    helper.SetLastActivityLogId(activityLogState.ActivityLogId);
                    break;
                default:
                    return false;
            }
            // SaveId entries reach this line too and simply store the same id a second time.
            helper.SetLastActivityLogId(activityLogState.ActivityLogId);
        }
        catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Prunes the local database against the archive through a scratch table named pair. Categories
     * whose id appears as no pair's CategoryId are deleted, and likewise posts against PostId.
     * Then link rows matching no pair are removed. Entries with a zero PostId keep their category
     * alive without keeping any post. Exceptions are printed and end the pruning wherever it
     * stopped.
     */
    public void DeleteCategoryPostsNotExistInDB(List<CategoryPostEditedTime> categoryPostEditedTimes) {
        try {
            // The table is dropped first so a pair table left behind by an interrupted run cannot
            // add stale rows.
            mDatabase.rawDao().execSql(new SimpleSQLiteQuery("DROP TABLE IF EXISTS pair;"));
            mDatabase.rawDao().execSql(new SimpleSQLiteQuery("CREATE TABLE pair (CategoryId INTEGER, PostId INTEGER);"));
            for (CategoryPostEditedTime categoryPostEditedTime : categoryPostEditedTimes) {
                // The ids are ints, so each concatenated statement holds only digits, commas and
                // the fixed SQL text.
                mDatabase.rawDao().execSql(new SimpleSQLiteQuery("INSERT INTO pair (CategoryId, PostId) VALUES (" + categoryPostEditedTime.CategoryId + ", " + categoryPostEditedTime.PostId + ");"));
            }
            //Delete Categories not present in the given list
            mDatabase.rawDao().execSql(new SimpleSQLiteQuery("DELETE FROM Category WHERE Id NOT IN (SELECT CategoryId FROM pair);"));
            //Delete Posts not present in the given list
            mDatabase.rawDao().execSql(new SimpleSQLiteQuery("DELETE FROM Post WHERE Id NOT IN (SELECT PostId FROM pair);"));
            // In a LEFT JOIN, link rows with no matching pair get NULL pair columns, which selects
            // exactly the links absent from the archive. For example, a local link (4, 9) with no
            // pair (4, 9) is returned.
            List<CategoryPost> categoryPostList = mDatabase.rawDao().GetCategoryPostNotExists(new SimpleSQLiteQuery("SELECT * FROM CategoryPost LEFT JOIN pair ON pair.CategoryId = CategoryPost.CategoryId AND pair.PostId = CategoryPost.PostId WHERE pair.CategoryId IS NULL OR pair.PostId IS NULL;"));
            // The scratch table can be dropped here because the stale links were already read into
            // a list.
            mDatabase.rawDao().execSql(new SimpleSQLiteQuery("DROP TABLE IF EXISTS pair;"));
            //Delete CategoryPosts not present in the given list
            if (categoryPostList.size() > 0) {
                for (CategoryPost categoryPost : categoryPostList) {
                    // Each link is deleted through the DAO by its key pair, using the list read
                    // before the drop.
                    mDatabase.categoryPostDao().DeleteById(categoryPost.CategoryId, categoryPost.PostId);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the server's latest activity-log id. On a failed request or any exception, the stored
     * value stays unchanged.
     */
    public void UpdateLastActivityLogId() {
        try
        {
            WebAPIService webAPIService = ((Mahdi)appContext).getWebAPI();
            //Get last activity Id
            Response<Integer> responseAL = webAPIService.GetLastActivityLogId().execute();
            if (responseAL.isSuccessful()) {
                helper.SetLastActivityLogId(responseAL.body());
            }
        }
        catch (Exception ignored){}
    }

    /**
     * Returns at once; everything runs on the networkIO executor and then on diskIO. When the site
     * check fails, nothing happens: no notification, and the id is unchanged. Any exception on
     * either executor resets the id to -1 and clears the updating flag, so the next start repeats
     * the full sync.
     */
    public void CheckAndUpdateDataTotallyV2() {
        appExecutors.networkIO().execute(() -> {
            try {
                WebAPIService webAPIService = ((Mahdi)appContext).getWebAPI();
                if (CommonHelper.isSiteAvailable()) {
            Response<List<Language>> responseLanguages = webAPIService.GetLanguages().execute();
            if (responseLanguages.isSuccessful()){
                for (Language language : responseLanguages.body()) {
                    // Each language is written on its own diskIO task, so these writes can still
                    // be running while the archive downloads below.
                    appExecutors.diskIO().execute(() -> {
                        try {
                            InsertOrUpdateLanguage(language);
                        }
                        catch (Exception ignored){}
                    });
                }
            }
            File internalFilesDir = helper.GetInternalFileDirStorageAppPath();
            String urlAddress = Mahdi.GetSiteAddress("https://content.example") + "/cpupdate/Archive.zip";
            // The local path is derived from the archive's address, so the file lands under the
            // internal files directory in a matching subfolder.
            String pathForFile = CommonHelper.ChangeUrlToPath(urlAddress);
            File file = new File(internalFilesDir, pathForFile);
            if (!helper.DownloadFile(urlAddress, file)) {
                CommonHelper.Notify(appContext, appContext.getResources().getString(R.string.update),
                        appContext.getResources().getString(R.string.total_update_error), null);
                // Setting -1 keeps the next StartingUpdateData on the full-sync path.
                helper.SetLastActivityLogId(-1);
                return;
            }
            // The archive is unzipped next to the downloaded file and must contain Archive.txt,
            // whose JSON gives the edited-time entries and the log id the archive reflects.
            CommonHelper.UnZip(file.getPath(), file.getParent());
            String textFilePath = new File(file.getParent(), "Archive.txt").getPath();
            String compactUpdate = CommonHelper.ReadTextFile(textFilePath);
            CategoryPostUpdates categoryPostUpdates = new Gson().fromJson(compactUpdate, CategoryPostUpdates.class);
            appExecutors.diskIO().execute(() -> {
                try {
                    List<Integer> categoriesId = new ArrayList<>();
                    List<Integer> postsId = new ArrayList<>();
                    // A category-only entry has PostId 0, and IsNeedPostInsertOrUpdate returns
                    // false for it, so it adds nothing to postsId; the same holds the other way
                    // round.
                    for (CategoryPostEditedTime categoryPostEditedTime : categoryPostUpdates.CategoryPostEditedTimes) {
                        try {
                            if (IsNeedCategoryInsertOrUpdate(categoryPostEditedTime)) {
                                categoriesId.add(categoryPostEditedTime.CategoryId);
                            }
                            if (IsNeedPostInsertOrUpdate(categoryPostEditedTime)) {
                                postsId.add(categoryPostEditedTime.PostId);
                            }
                        }
                        catch (Exception ignored) {}
                    }
                    if (categoriesId.size() > 0) {
                        categoriesId = CommonHelper.removeDuplicates(categoriesId);
                        // Duplicates from categories that hold several posts are removed, and the
                        // ids are sorted ascending before being sent in one request.
                        Collections.sort(categoriesId);
                        Response<ResponseBody> categoryResponse = webAPIService.GetCategoriesData(categoriesId.toString()).execute();
                        if (categoryResponse.isSuccessful()) {
                            String json = CommonHelper.decompress(categoryResponse.body().bytes());
                            List<Category> categories = new Gson().fromJson(json, new TypeToken<ArrayList<Category>>() {}.getType());
                            for (Category category : categories) {
                                // Each category goes through InsertOrUpdateCategory, which also
                                // downloads description images and fetches any missing parent, so
                                // a single row can trigger further requests.
                                InsertOrUpdateCategory(category);
                            }
                        }
                    }
                    if (postsId.size() > 0) {
                        // Posts are deduplicated but not sorted, and they are written only after
                        // every category has been handled.
                        Response<ResponseBody> postResponse = webAPIService.GetPostsData(CommonHelper.removeDuplicates(postsId).toString()).execute();
                        if (postResponse.isSuccessful()) {
                            String json = CommonHelper.decompress(postResponse.body().bytes());
                            List<Post> posts = new Gson().fromJson(json, new TypeToken<ArrayList<Post>>() {}.getType());
                            for (Post post : posts) {
                                InsertOrUpdatePost(post);
                            }
                        }
                    }
                    List<CategoryPost> categoryPosts = new ArrayList<>();
                    for (CategoryPostEditedTime categoryPostEditedTime : categoryPostUpdates.CategoryPostEditedTimes) {
                        // A zero on either side marks a lone category or post entry, which
                        // describes no link.
                        if (categoryPostEditedTime.CategoryId == 0 || categoryPostEditedTime.PostId == 0)
                            continue;
                        CategoryPost dbCategoryPost = mDatabase.categoryPostDao().Get(categoryPostEditedTime.CategoryId, categoryPostEditedTime.PostId);
                        CategoryPost categoryPost = new CategoryPost(categoryPostEditedTime.CategoryId, categoryPostEditedTime.PostId, categoryPostEditedTime.Index);
                        // Only links that are missing or whose index changed are written, but
                        // every archive link is collected for the pruning pass below.
                        if (dbCategoryPost == null || dbCategoryPost.Index != categoryPostEditedTime.Index) {
                            InsertOrUpdateCategoryPost(categoryPost);
                        }
                        categoryPosts.add(categoryPost);
                    }
                    // Every local link is checked against the archive links, and those with no
                    // match are deleted.
                    List<CategoryPost> dbCategoryPostList = mDatabase.categoryPostDao().GetAll();
                    for (CategoryPost categoryPostDB : dbCategoryPostList) {
                        boolean Exist = false;
                        for (CategoryPost categoryPost : categoryPosts) {
                            if (categoryPostDB.CategoryId == categoryPost.CategoryId && categoryPostDB.PostId == categoryPost.PostId) {
                                Exist = true;
                                // A matched archive link is removed so later scans are shorter;
                                // the break right after the remove ends the inner for-each before
                                // its iterator could throw ConcurrentModificationException.
                                categoryPosts.remove(categoryPost);
                                break;
                            }
                        }
                        if (!Exist) {
                            mDatabase.categoryPostDao().DeleteById(categoryPostDB.CategoryId, categoryPostDB.PostId);
                        }
                    }
                    // Besides links, this also deletes categories and posts that the archive no
                    // longer lists.
                    DeleteCategoryPostsNotExistInDB(categoryPostUpdates.CategoryPostEditedTimes);
                    // The id is stored before the incremental pass starts, so an interruption from
                    // here on resumes incrementally instead of repeating the full sync.
                    helper.SetLastActivityLogId(categoryPostUpdates.LastActivityLogId);
                    // Picks up changes logged after the archive was built. It only schedules that
                    // work, so the done notification below can appear before the incremental pass
                    // finishes.
                    UpdateAllDataByActivityLogId(categoryPostUpdates.LastActivityLogId);
                    CommonHelper.Notify(appContext, appContext.getResources().getString(R.string.update),
                            appContext.getResources().getString(R.string.total_update_done), null);
                }
                catch (Exception e) {
                    helper.SetLastActivityLogId(-1);
                    helper.SetUpdatingData(false);
                    Log.e(TAG, e.getMessage());
                }
            });
        }
            }
            catch (Exception e) {
            helper.SetLastActivityLogId(-1);
            helper.SetUpdatingData(false);
            Log.e(TAG, e.getMessage());
            }
        });
    }

    private void CheckAndUpdateDataTotally() {
        appExecutors.networkIO().execute(() -> {
            try {
                WebAPIService webAPIService = ((Mahdi) appContext).getWebAPI();
                if (CommonHelper.isSiteAvailable()) {
                    Response<List<Language>> responseLanguages = webAPIService.GetLanguages().execute();
                    if (responseLanguages.isSuccessful()){
                        for (Language language : responseLanguages.body()) {
                            appExecutors.diskIO().execute(() -> {
                                try {
                                    InsertOrUpdateLanguage(language);
                                }
                                catch (Exception ignored){}
                            });
                        }
                    }
                    File internalFilesDir = helper.GetInternalFileDirStorageAppPath();
                    String urlAddress = Mahdi.GetSiteAddress("https://content.example") + "/cpupdate/Archive.zip";
                    String pathForFile = CommonHelper.ChangeUrlToPath(urlAddress);
                    File file = new File(internalFilesDir, pathForFile);
                    if (!helper.DownloadFile(urlAddress, file)) {
                        CommonHelper.Notify(appContext, appContext.getResources().getString(R.string.update),
                                appContext.getResources().getString(R.string.total_update_error), null);
                        helper.SetLastActivityLogId(-1);
                        return;
                    }
                    CommonHelper.UnZip(file.getPath(), file.getParent());
                    String textFilePath = new File(file.getParent(), "Archive.txt").getPath();
                    String compactUpdate = CommonHelper.ReadTextFile(textFilePath);
                    CategoryPostUpdates categoryPostUpdates = new Gson().fromJson(compactUpdate, CategoryPostUpdates.class);
                    appExecutors.diskIO().execute(() -> {
                        try {
                            List<Integer> categoriesId = new ArrayList<>();
                            List<Integer> postsId = new ArrayList<>();
                            for (CategoryPostEditedTime categoryPostEditedTime : categoryPostUpdates.CategoryPostEditedTimes) {
                                try {
                                    categoriesId.add(categoryPostEditedTime.CategoryId);
                                    postsId.add(categoryPostEditedTime.PostId);
                                    InsertOrUpdateByCPE(categoryPostEditedTime);
                                }
                                catch (Exception ignored) {}
                            }
                            DeleteCategoryPostsNotExistInDB(categoryPostUpdates.CategoryPostEditedTimes);
                            helper.SetLastActivityLogId(categoryPostUpdates.LastActivityLogId);
                            UpdateAllDataByActivityLogId(categoryPostUpdates.LastActivityLogId);
                            CommonHelper.Notify(appContext, appContext.getResources().getString(R.string.update),
                                    appContext.getResources().getString(R.string.total_update_done), null);
                        }
                        catch (Exception e) {
                            helper.SetLastActivityLogId(-1);
                            Log.e(TAG, e.getMessage());
                        }
                    });
                }
            }
            catch (Exception e) {
                helper.SetLastActivityLogId(-1);
                Log.e(TAG, e.getMessage());
            }
        });
    }

    /**
     * The query goes to the DAO unchanged; no percent signs are added here, unlike
     * SearchQueryInPostsTitle.
     */
    public LiveData<List<SearchResult>> SearchCategories(String query, int LanguageId) {
        return mDatabase.categoryDao().searchCategories(query, LanguageId);
    }

    public LiveData<List<SearchResult>> SearchTitlePosts(String query, int LanguageId) {
        return mDatabase.postDao().searchTitlePosts(query, LanguageId);
    }

    public LiveData<List<SearchResult>> SearchBodyPosts(String query, int LanguageId) {
        return mDatabase.postDao().searchBodyPosts(query, LanguageId);
    }

    public LiveData<Long> GetPostEditedTime(int id) {
        return mDatabase.postDao().GetPostEditedTime(id);
    }

    /**
     * searchResultList must be a MutableLiveData holding a non-null list. Matches are appended to
     * a copy of that list, and a new copy of it is posted after each match.
     */
    public void DeepLiveSearchCategories(String query, LiveData<List<SearchResult>> searchResultList, int LanguageId) {
        appExecutors.diskIO().execute(() -> {
            try {
                List<Integer> categoryIds =  mDatabase.categoryDao().GetAllId(LanguageId);
                // Matches are appended after whatever the list already held. Each post hands
                // observers a fresh copy, so a value they hold is never changed afterwards.
                // postValue may drop intermediate posts made before the main thread runs, but
                // every later copy contains all earlier matches, so none are lost.
                List<SearchResult> found = new ArrayList<>(searchResultList.getValue());
                for(int id : categoryIds) {
                    Category category = mDatabase.categoryDao().Get(id);
                    // The description is searched only when the name gives null; a match must be a
                    // non-empty string to count.
                    String body = CommonHelper.Search(category.Name, query);
                    if (body == null) {
                        body = CommonHelper.Search(category.Description, query);
                    }
                    if (body != null && body.length() > 0) {
                        SearchResult searchResult = new SearchResult();
                        searchResult.Id = category.Id;
                        searchResult.Flags = category.Flags;
                        searchResult.SFlags = SearchFlags.Category;
                        searchResult.Title = category.Name;
                        searchResult.setBody(body);
                        found.add(searchResult);
                        ((MutableLiveData<List<SearchResult>>) searchResultList).postValue(new ArrayList<>(found));
                    }
                }
            }
            catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        });
    }

    /**
     * With both flags false, the method returns before scheduling any work and the list stays as
     * it was.
     */
    public void DeepLiveSearchPosts(String query, LiveData<List<SearchResult>> searchResultList, boolean SearchTitle, boolean SearchBody, int LanguageId) {
        if (!SearchBody && !SearchTitle)
            return;
        appExecutors.diskIO().execute(() -> {
            try {
                // FromId 0 selects every published post of the given language for scanning.
                List<Integer> postIds =  mDatabase.postDao().GetAllIdIsPublishedFrom(LanguageId, 0);
                List<SearchResult> found = new ArrayList<>(searchResultList.getValue());
                for(int id : postIds) {
                    Post post = mDatabase.postDao().Get(id);
                    String body = null;
                    SearchFlags sFlags = SearchFlags.TitlePost;
                    // The title is tried first. The body is tried only when the title gives null
                    // and body search is on, and a body match is tagged BodyPost. A title result
                    // of an empty string stops the body check and adds no result.
                    if (SearchTitle)
                        body = CommonHelper.Search(post.Title, query);
                    if (body == null && SearchBody) {
                        body = CommonHelper.Search(post.Body, query);
                        sFlags = SearchFlags.BodyPost;
                    }
                    if (body != null && body.length() > 0) {
                        SearchResult searchResult = new SearchResult();
                        searchResult.Id = post.Id;
                        searchResult.Flags = post.Flags;
                        searchResult.SFlags = sFlags;
                        searchResult.Title = post.Title;
                        searchResult.setBody(body);
                        found.add(searchResult);
                        ((MutableLiveData<List<SearchResult>>) searchResultList).postValue(new ArrayList<>(found));
                    }
                }
            }
            catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        });
    }

    /**
     * Builds one line per category the post belongs to, each running from root to leaf joined by
     * Separator, with lines separated by newlines. The category ids are returned alongside the
     * text in the same order as the lines.
     */
    public PostPathData GetPostPath(int PostId, String Separator) {
        StringBuilder path = new StringBuilder();
        List<Integer> categoryIds = GetPostCategoryIds(PostId);
        for (int i = 0; i < categoryIds.size(); i++) {
            List<String> TextPath = new ArrayList<>();
            GetParentsName(categoryIds.get(i), TextPath);
            // Each category's names go at the start of its own line.
            int lineStart = path.length();
            for (int j = 0; j < TextPath.size(); j++) {
                String str = TextPath.get(j);
                if (j > 0)
                    str += Separator;
                // GetParentsName lists names leaf first, and inserting each at the line start
                // reverses them. With [Leaf, Mid, Root] and " > ": "Leaf", then "Mid > Leaf", then
                // "Root > Mid > Leaf".
                path.insert(lineStart, str);
            }
            if (i + 1 < categoryIds.size())
                path.append("\n");
        }
        return new PostPathData(path.toString(), categoryIds);
    }

    /**
     * Same root-to-leaf joining as one line of GetPostPath, without a newline. A category missing
     * locally gives an empty string.
     */
    public String GetCategoryPath(int categoryId, String Separator) {
        StringBuilder path = new StringBuilder();
        List<String> TextPath = new ArrayList<>();
        GetParentsName(categoryId, TextPath);
        for (int j = 0; j < TextPath.size(); j++) {
            String str = TextPath.get(j);
            if (j > 0)
                str += Separator;
            path.insert(0, str);
        }
        return path.toString();
    }
}
