/*
 * Keeps search queries and their per-post results in a work database and fills those results from
 * posts read through DataRepository. AddSearchQuery gives each normalized query one row whose
 * LastDataId and LastSearchTime record scan progress. FastSearch runs the repository's title and
 * body searches once, while TotalSearch walks published post ids from LastDataId after re-adding
 * posts whose stored outcomes are older than the post. Outcomes are deduplicated by query, post
 * and flag, and results reach the UI as LiveData. Long scans can be queued to WorkManager as a
 * SearchWorker tagged with the normalized query.
 */
package org.obvinia.services;

import android.app.Application;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.obvinia.G;
import org.obvinia.Mahdi;
import org.obvinia.core.AppDatabase;
import org.obvinia.core.AppExecutors;
import org.obvinia.core.CommonHelper;
import org.obvinia.core.models.Post;
import org.obvinia.core.workData.WorkDatabase;
import org.obvinia.core.workData.models.SearchOutcome;
import org.obvinia.core.workData.models.SearchQuery;
import org.obvinia.services.models.SearchFlags;
import org.obvinia.ui.models.SearchModel;

/**
 * Process-wide singleton. Lookups and writes run synchronously on the caller's thread unless a
 * method posts to an executor itself.
 */
public class WorkService {
    private static final String TAG = "WorkRepository";

    // For Singleton instantiation
    private static WorkService sInstance;

    private final WorkDatabase workDatabase;
    private final AppDatabase appDatabase;
    private final AppExecutors appExecutors;
    private final Application appContext;
    private final G g;
    private final DataRepository dataRepository;

    private WorkService(WorkDatabase workDb) {
        workDatabase = workDb;
        appContext = (Mahdi) Mahdi.getAppContext();
        g = new G(appContext);
        appExecutors = ((Mahdi) appContext).getAppExecutors();
        appDatabase = AppDatabase.getInstance(appContext, appExecutors);
        dataRepository = DataRepository.getInstance(appDatabase);
    }

    /**
     * Uses double-checked creation: the database passed on the first call is kept, and the
     * arguments of later calls are ignored.
     */
    public static WorkService getInstance(WorkDatabase wDb) {
        if (sInstance == null) {
            synchronized (WorkService.class) {
                if (sInstance == null) {
                    sInstance = new WorkService(wDb);
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the existing row for the normalized form, so spellings that normalize alike share
     * one row and Query keeps the first spelling. A new row starts with LastSearchTime 0 and is
     * read back after insert, so the returned object carries the id stored with it.
     */
    public SearchQuery AddSearchQuery(String query) {
        SearchQuery value;
        String nQuery = CommonHelper.NormalizeString(query);
        value = workDatabase.searchQueryDao().GetSearchQueryByNormalizeQuery(nQuery);
        if (value == null) {
            value = new SearchQuery();
            value.LastSearchTime = 0L;
            value.Query = query;
            value.NormalizeQuery = nQuery;
            workDatabase.searchQueryDao().Insert(value);
            value = workDatabase.searchQueryDao().GetSearchQueryByNormalizeQuery(nQuery);
        }
            return value;
    }

    /**
     * Skips the insert when a row with the same query id, post id and flag exists, so a post holds
     * at most one title outcome and one body outcome per query. An existing row is never refreshed
     * here, which is why out-of-date rows are deleted first.
     */
    public void InsertSearchOutcome(SearchOutcome value) {
        SearchOutcome oldValue = workDatabase.searchOutcomeDao().GetSearchOutcome(value.SearchQueryId, value.DataId, value.SearchFlags);
        if(oldValue == null)
            workDatabase.searchOutcomeDao().Insert(value);
    }

    public void UpdateLastSearchTimeSearchQuery(String query) {
        String nQuery = CommonHelper.NormalizeString(query);
        SearchQuery value = workDatabase.searchQueryDao().GetSearchQueryByNormalizeQuery(nQuery);
        if(value != null) {
            // Wall-clock milliseconds; within this class it is set only when TotalSearch finishes
            // its scan.
            value.LastSearchTime = Calendar.getInstance().getTimeInMillis();
            workDatabase.searchQueryDao().Update(value);
        }
    }

    /**
     * LastDataId is where a later TotalSearch resumes, and once it is above 0 FastSearch returns
     * early.
     */
    public void UpdateLastDataIdSearchQuery(int searchQueryId, int lastDataId) {
        SearchQuery value = workDatabase.searchQueryDao().GetSearchQuery(searchQueryId);
        if(value != null) {
            value.LastDataId = lastDataId;
            workDatabase.searchQueryDao().Update(value);
        }
    }

    /**
     * Deletes, as it goes, each outcome whose post now has a later EditedOn, or whose own EditedOn
     * is null while the post's is set, and returns those post ids. For example, an outcome saved
     * at 100 for a post now edited at 250 is removed. Outcomes for missing posts or posts without
     * EditedOn are kept. A post with both a stale title outcome and a stale body outcome appears
     * twice. An unknown query gives an empty list, and any exception gives null.
     */
    public List<Integer> SelectOutOfDateSearchOutcome(String query) {
        try {
            String normalizeQuery = CommonHelper.NormalizeString(query);
            List<Integer> oodIds = new ArrayList<>();
            SearchQuery searchQuery = workDatabase.searchQueryDao().GetSearchQueryByNormalizeQuery(normalizeQuery);
            if (searchQuery != null) {
                List<SearchOutcome> searchOutcomes = workDatabase.searchOutcomeDao().GetSearchOutcomeBySearchQueryId(searchQuery.Id);
                for (SearchOutcome searchOutcome : searchOutcomes) {
                    Post post = dataRepository.GetPost(searchOutcome.DataId);
                    Long editedTime = post == null ? null : post.EditedOn;
                    if (editedTime != null && (searchOutcome.EditedOn == null || searchOutcome.EditedOn < editedTime)) {
                        workDatabase.searchOutcomeDao().Delete(searchOutcome);
                        oodIds.add(searchOutcome.DataId);
                    }
                }
            }
            return oodIds;
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            return null;
        }
    }

    /**
     * While the query has no row the mapping returns null and nothing is emitted. Title and body
     * sources both call setValue on one mediator, so with both flags set the observer sees
     * whichever list arrived last, not a merge. Both sources hold only languageId's outcomes.
     * Category is wrapped in % for a substring LIKE; each else pairs with the inner category check.
     */
    public LiveData<List<SearchOutcome>> GetSearchOutcomes(SearchModel searchModel, int languageId) {
        String normalizeQuery = CommonHelper.NormalizeString(searchModel.getQuery());
        // Each value this row emits runs the switchMap body again, replacing the previous mediator
        // and its sources.
        LiveData<SearchQuery> searchQuery = workDatabase.searchQueryDao().GetSearchQueryByNormalizeQueryLive(normalizeQuery);
        return Transformations.switchMap(searchQuery, sq -> {
                    if (sq != null) {
                        MediatorLiveData<List<SearchOutcome>> outcomes = new MediatorLiveData<>();
                        if (searchModel.isTitleSearch())
                            if (searchModel.getCategory() == null)
                                outcomes.addSource(workDatabase.searchOutcomeDao()
                                        .GetSearchOutcomeResults(sq.Id, SearchFlags.TitlePost.ordinal(), languageId), outcomes::setValue);
                            else
                                outcomes.addSource(workDatabase.searchOutcomeDao()
                                        .GetSearchOutcomeResults(sq.Id, SearchFlags.TitlePost.ordinal(), languageId, "%" + searchModel.getCategory() + "%"), outcomes::setValue);

                        if (searchModel.isBodySearch())
                            if (searchModel.getCategory() == null)
                                outcomes.addSource(workDatabase.searchOutcomeDao()
                                        .GetSearchOutcomeResults(sq.Id, SearchFlags.BodyPost.ordinal(), languageId), outcomes::setValue);
                            else
                                outcomes.addSource(workDatabase.searchOutcomeDao()
                                        .GetSearchOutcomeResults(sq.Id, SearchFlags.BodyPost.ordinal(), languageId, "%" + searchModel.getCategory() + "%"), outcomes::setValue);

                        return outcomes;
                    }

                    return null;
                }
        );
    }

    /**
     * Fills a mediator the caller owns. The query row is looked up on the disk executor, then
     * sources are added on the main thread, as MediatorLiveData requires. This method applies no
     * category filter, the row must already exist, and each call adds further sources to the same
     * mediator.
     */
    public void GetSearchOutcomesByQuery(SearchModel searchModel,
                                         MediatorLiveData<List<SearchOutcome>> outcomes, int languageId) {
        try {
            String normalizeQuery = CommonHelper.NormalizeString(searchModel.getQuery());
                appExecutors.diskIO().execute(() -> {
                    final SearchQuery sq = workDatabase.searchQueryDao().GetSearchQueryByNormalizeQuery(normalizeQuery);
                    appExecutors.mainThread().execute(() -> {
                            if (searchModel.isTitleSearch())
                                outcomes.addSource(workDatabase.searchOutcomeDao()
                                        .GetSearchOutcomeResults(sq.Id, SearchFlags.TitlePost.ordinal(), languageId), outcomes::setValue);

                            if (searchModel.isBodySearch())
                                outcomes.addSource(workDatabase.searchOutcomeDao()
                                        .GetSearchOutcomeResults(sq.Id, SearchFlags.BodyPost.ordinal(), languageId), outcomes::setValue);
                        }
                    );
                });
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    /**
     * The worker receives the raw query, while the tag is the normalized form, so tag checks match
     * any spelling that normalizes alike.
     */
    public void SearchQueryDeeplyStart(String query) {
        try {
            String normalizeQuery = CommonHelper.NormalizeString(query);
            // A request is enqueued only when g.isWorkScheduled returns false for this tag; the
            // tag is passed to g.SetLastSearchWorkerTag in either case.
            if (!g.isWorkScheduled(normalizeQuery)) {
                Data sourceData = new Data.Builder()
                        .putString(SearchWorker.KEY_SEARCH_QUERY, query)
                        .build();
                OneTimeWorkRequest searchRequest =
                        new OneTimeWorkRequest.Builder(SearchWorker.class)
                                .setInputData(sourceData)
                                .addTag(normalizeQuery)
                                .build();
                WorkManager
                        .getInstance(appContext)
                        .enqueue(searchRequest);
            }

            g.SetLastSearchWorkerTag(normalizeQuery);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    /**
     * Both searches run in order on one disk thread: first the repository search, saving its
     * results with no resume id, then the full scan.
     */
    public void FindAllQueryAndSaveAllResult(SearchModel searchModel) {
        appExecutors.diskIO().execute(() -> {
            FastSearch(searchModel, true, null);
            TotalSearch(searchModel);
        });
    }

    public void FastSearch(SearchModel searchModel, boolean isSave, @Nullable Integer lastKnownDataId) {
        try {
            String query = searchModel.getQuery();
            SearchQuery searchQuery = AddSearchQuery(query);
            int languageId = searchModel.getLanguageId();
            // A null lastKnownDataId reaches the repository as -1.
            int lastKnownId = lastKnownDataId == null ? -1 : lastKnownDataId;
            // Once TotalSearch has stored a resume point, this search does nothing, so it only
            // serves a query's first scan.
            if(searchQuery.LastDataId > 0)
                return;

            List<Post> postsPathByTitle =
                    dataRepository.SearchQueryInPostsTitle(query, lastKnownId, languageId);
            for (Post post : postsPathByTitle) {

                // Each outcome stores the post's path, joined with "/", as Root.
                String root = dataRepository.GetPostPath(post.Id, "/").Path;
                SearchOutcome sOutcome = new SearchOutcome();
                sOutcome.SearchQueryId = searchQuery.Id;
                sOutcome.SearchFlags = SearchFlags.TitlePost.ordinal();
                sOutcome.Title = post.Title;
                sOutcome.Flags = post.Flags;
                sOutcome.DataId = post.Id;
                sOutcome.Root = root;
                sOutcome.Body = null;
                sOutcome.EditedOn = post.EditedOn;
                sOutcome.LanguageId = post.LanguageId;
                if (isSave)
                    InsertSearchOutcome(sOutcome);
            }

            List<Post> postsPathByBody =
                    dataRepository.SearchQueryInPostsBody(query, lastKnownId, languageId);
            for (Post post : postsPathByBody) {

                String root = dataRepository.GetPostPath(post.Id, "/").Path;
                // The snippet is cut at the first exact, unnormalized occurrence of the query in
                // the body, limited by Mahdi.MaxSearchResultLength, and then passed through
                // truncateBody.
                String searchBody = CommonHelper.truncateBody(CommonHelper.truncate(post.Body, post.Body.indexOf(query), Mahdi.MaxSearchResultLength));
                SearchOutcome sOutcome = new SearchOutcome();
                sOutcome.SearchQueryId = searchQuery.Id;
                sOutcome.SearchFlags = SearchFlags.BodyPost.ordinal();
                sOutcome.Title = post.Title;
                sOutcome.Flags = post.Flags;
                sOutcome.DataId = post.Id;
                sOutcome.Root = root;
                sOutcome.Body = searchBody;
                sOutcome.EditedOn = post.EditedOn;
                sOutcome.LanguageId = post.LanguageId;
                // With isSave false, the outcome is built but not stored.
                if (isSave)
                    InsertSearchOutcome(sOutcome);
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    public boolean TotalSearch(SearchModel searchModel) {
        try {
            String query = searchModel.getQuery();
            if (query == null)
                return  false;

            String normalizeQuery = CommonHelper.NormalizeString(query);
            // Ensures the row exists before its id and LastDataId are read.
            SearchQuery searchQuery = AddSearchQuery(query);

            // Stale outcomes are deleted here, before the scan, so their posts are matched afresh.
            List<Integer> oodIds = SelectOutOfDateSearchOutcome(query);
            List<Integer> postIds = dataRepository.GetAllPostIdIsPublishedFrom(searchQuery.LastDataId);

            if(oodIds != null) {
                for (Integer dataId:oodIds) {
                    // Each stale id is put at index 0, which reverses their order. For example,
                    // stale [5, 9] and published [12, 13] give [9, 5, 12, 13].
                    postIds.add(0, dataId);
                }
            }
            SearchOutcome searchOutcome;

            for(Integer dataId : postIds) {
                Post post = dataRepository.GetPost(dataId);
                // Title and body matches both compare normalized text, so one post can yield both
                // a title outcome and a body outcome.
                if (CommonHelper.NormalizeString(post.Title).indexOf(normalizeQuery) >= 0) {

                    String root = dataRepository.GetPostPath(post.Id, "/").Path;
                    searchOutcome = new SearchOutcome();
                    searchOutcome.SearchQueryId = searchQuery.Id;
                    searchOutcome.SearchFlags = SearchFlags.TitlePost.ordinal();
                    searchOutcome.Title = post.Title;
                    searchOutcome.Flags = post.Flags;
                    searchOutcome.DataId = post.Id;
                    searchOutcome.Root = root;
                    searchOutcome.Body = null;
                    searchOutcome.EditedOn = post.EditedOn;
                    searchOutcome.LanguageId = post.LanguageId;
                    InsertSearchOutcome(searchOutcome);
                }

                if (CommonHelper.NormalizeString(post.Body).indexOf(normalizeQuery) >= 0) {

                    String root = dataRepository.GetPostPath(post.Id, "/").Path;
                    // Here the body snippet always starts at the beginning of the body, not at the
                    // match.
                    String searchBody = CommonHelper.truncateBody(CommonHelper.truncate(post.Body, 0, Mahdi.MaxSearchResultLength));
                    searchOutcome = new SearchOutcome();
                    searchOutcome.SearchQueryId = searchQuery.Id;
                    searchOutcome.SearchFlags = SearchFlags.BodyPost.ordinal();
                    searchOutcome.Title = post.Title;
                    searchOutcome.Flags = post.Flags;
                    searchOutcome.DataId = post.Id;
                    searchOutcome.Root = root;
                    searchOutcome.Body = searchBody;
                    searchOutcome.EditedOn = post.EditedOn;
                    searchOutcome.LanguageId = post.LanguageId;
                    InsertSearchOutcome(searchOutcome);
                }

                // The query is rechecked after each post past the out-of-date ones, whose old
                // outcomes are already deleted; if it changed, this post becomes the resume point
                // and the scan stops. Its outcomes are already stored, and because
                // InsertSearchOutcome skips duplicates, rescanning it on resume adds nothing.
                if(!query.equals(searchModel.getQuery()) && (oodIds == null || !oodIds.contains(dataId))) {
                    UpdateLastDataIdSearchQuery(searchQuery.Id, dataId);
                    return false;
                }
            }

            // The last id becomes the resume point. Stale ids sit at the front, so it is the last
            // published id whenever the repository returned any.
            if(postIds.size() > 0 && postIds.get(postIds.size() - 1) != searchQuery.LastDataId)
                UpdateLastDataIdSearchQuery(searchQuery.Id, postIds.get(postIds.size() - 1));

            // Reached only when the scan ran to the end without the query changing. True is
            // returned in that case alone; a null query, an interrupted scan or any exception
            // gives false.
            UpdateLastSearchTimeSearchQuery(query);
            return true;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            return false;
        }
    }
}
