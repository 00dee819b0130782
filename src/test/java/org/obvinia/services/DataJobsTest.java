/*
 * Each test starts a fresh app through TestApp, writes rows with store, then reads them back
 * through DataRepository, WorkService or G and checks ids, order or positions. Searches that fill
 * a given LiveData or run on executors are read only after drain or a polling wait, because their
 * results arrive later than the call. ids turns result rows of different types into sorted id
 * sets, so search assertions ignore order and duplicates. store and ids are static so
 * DataRulesTest can reuse them. Where the repository call takes no language argument,
 * G.SetLanguageId selects the language before the rows are stored.
 */
package org.obvinia.services;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.obvinia.TestApp.category;
import static org.obvinia.TestApp.drain;
import static org.obvinia.TestApp.onDisk;
import static org.obvinia.TestApp.post;
import static org.obvinia.TestApp.value;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.obvinia.G;
import org.obvinia.Mahdi;
import org.obvinia.TestApp;
import org.obvinia.TestSite;
import org.obvinia.core.AppDatabase;
import org.obvinia.core.CommonHelper;
import org.obvinia.core.models.ActivityState;
import org.obvinia.core.models.BookMark;
import org.obvinia.core.models.Category;
import org.obvinia.core.models.CategoryPost;
import org.obvinia.core.models.Language;
import org.obvinia.core.models.LastViewState;
import org.obvinia.core.models.Post;
import org.obvinia.core.workData.models.SearchOutcome;
import org.obvinia.services.models.PostItem;
import org.obvinia.services.models.SearchResult;
import org.obvinia.ui.models.SearchModel;
import org.robolectric.RobolectricTestRunner;

/**
 * One test per data job (browsing, quick search, saved search, activity state), through
 * DataRepository, WorkService and G as the app joins them, on data written through the DAOs.
 */
@RunWith(RobolectricTestRunner.class)
public class DataJobsTest {

    /** The app's languages, then the given rows, written through the DAOs. */
    static void store(Mahdi app, List<Category> categories, List<Post> posts, List<CategoryPost> links) throws Exception {
        // The writes run inside onDisk in the order languages, categories, posts, then links, so
        // every CategoryPost is written after the category and post ids it names.
        AppDatabase db = app.getDatabase();
        onDisk(() -> {
            // Every language G.GetLanguages returns is stored whatever rows the test passes, so a
            // test with empty category and link lists still has its languages.
            for (Language language : G.GetLanguages())
                db.languageDao().Insert(language);
            db.categoryDao().InsertRange(categories);
            db.postDao().InsertRange(posts);
            db.categoryPostDao().InsertRange(links);
            return null;
        });
    }

    /**
     * Collects the id of each row into a sorted set: SearchResult.Id, SearchOutcome.DataId,
     * otherwise Post.Id, so a row of any other type fails the cast with ClassCastException. Two
     * rows with one id count once.
     */
    static Set<Integer> ids(Collection<?> rows) {
        Set<Integer> ids = new TreeSet<>();
        for (Object row : rows)
            ids.add(row instanceof SearchResult ? ((SearchResult) row).Id
                    : row instanceof SearchOutcome ? ((SearchOutcome) row).DataId : ((Post) row).Id);
        return ids;
    }

    @Test
    public void browsing_rootsChildrenAndPostsOfTheLanguageInIndexOrder() throws Exception {
        Mahdi app = TestApp.start();
        // GetRootCategories takes no language argument, so language 1 is selected here; category
        // 3, of language 2, is expected to be absent from the roots.
        new G(app).SetLanguageId(1);
        // Category 4 has 0 where the others have 1 and is not listed; 5 and 6 name parent 1. Roots
        // by index give 2 (index 1) before 1 (index 2), and children of 1 give 6 (index 1) before
        // 5 (index 2).
        store(app,
                asList(category(1, 1, null, 2, 1, "Second", null), category(2, 1, null, 1, 1, "First", null),
                        category(3, 2, null, 0, 1, "Other language", null), category(4, 1, null, 0, 0, "Unpublished", null),
                        category(5, 1, 1, 2, 1, "Child B", null), category(6, 1, 1, 1, 1, "Child A", null)),
                asList(post(12, 1, 1, "Third", "c"), post(10, 1, 1, "First", "a"), post(11, 1, 1, "Second", "b"),
                        post(9, 1, 0, "Unpublished", "d")),
                asList(new CategoryPost(5, 11, 0), new CategoryPost(6, 12, 1), new CategoryPost(6, 10, 2),
                        new CategoryPost(6, 11, 3), new CategoryPost(6, 9, 0)));
        DataRepository repository = app.getRepository();

        List<Category> roots = value(repository.GetRootCategories());
        assertEquals(asList(2, 1), asList(roots.get(0).Id, roots.get(1).Id));
        List<Category> children = value(repository.GetCategories(1));
        assertEquals(asList(6, 5), asList(children.get(0).Id, children.get(1).Id));
        // Posts in this category's index order, not in Id order nor by another category's index
        List<Integer> postIds = new ArrayList<>();
        // In category 6 the links give post 9 index 0, 12 index 1, 10 index 2 and 11 index 3. Post
        // 9 was stored with 0 in its third argument and is left out, and 11's link to category 5
        // at index 0 has no effect, giving 12, 10, 11.
        for (PostItem item : value(repository.GetCategoryPostItems(6)))
            postIds.add(item.Id);
        assertEquals(asList(12, 10, 11), postIds);
        postIds.clear();
        for (Post post : value(repository.GetCategoryPosts(6)))
            postIds.add(post.Id);
        assertEquals(asList(12, 10, 11), postIds);
        // PostViewModel passes (categoryId, postId).
        assertEquals(11, value(repository.GetNextPostId(6, 10)).Id);
        assertEquals(12, value(repository.GetPreviousPostId(6, 10)).Id);
        // The hierarchy: the category, then its parent
        List<Integer> chain = new ArrayList<>();
        // GetHierarchyCategory fills the given MediatorLiveData. The observer records each emitted
        // category, and TestSite.await blocks until two have arrived before the order is checked.
        MediatorLiveData<Category> hierarchy = new MediatorLiveData<>();
        repository.GetHierarchyCategory(5, hierarchy);
        hierarchy.observeForever(category -> chain.add(category.Id));
        TestSite.await("the hierarchy", () -> chain.size() == 2);
        assertEquals(asList(5, 1), chain);
    }

    @Test
    public void quickSearch_findsCategoriesTitlesAndBodies_liveAndDeep() throws Exception {
        Mahdi app = TestApp.start();
        // No SetLanguageId here: every search is passed language 1 directly. The LIKE searches
        // take patterns with their own % wildcards, and the deep searches take the bare word.
        store(app,
                asList(category(1, 1, null, 0, 1, "Times of prayer", null), category(2, 1, null, 1, 1, "Books", "<p>about prayer</p>"),
                        category(3, 1, null, 2, 1, "Songs", null)),
                asList(post(10, 1, 1, "Night prayer", "text"), post(11, 1, 1, "Fasting", "<p>The prayer of the fast</p>"),
                        post(12, 1, 1, "Charity", "giving")),
                new ArrayList<>());
        DataRepository repository = app.getRepository();

        // Category 1 matches by its name and category 2 only by its description, so both come
        // back; category 3 matches neither.
        assertEquals(new TreeSet<>(asList(1, 2)), ids(value(repository.SearchCategories("%prayer%", 1))));
        assertEquals(new TreeSet<>(asList(10)), ids(value(repository.SearchTitlePosts("%prayer%", 1))));
        // Only post 11 has the word in its HTML body; post 10 has it only in its title, so the two
        // searches split them.
        assertEquals(new TreeSet<>(asList(11)), ids(value(repository.SearchBodyPosts("%prayer%", 1))));

        MutableLiveData<List<SearchResult>> posts = new MutableLiveData<>(new ArrayList<>());
        MutableLiveData<List<SearchResult>> categories = new MutableLiveData<>(new ArrayList<>());
        // With both boolean arguments true, the deep post search covers titles and bodies, giving
        // 10 and 11. Results land in the passed LiveData and are read after drain.
        repository.DeepLiveSearchPosts("prayer", posts, true, true, 1);
        repository.DeepLiveSearchCategories("prayer", categories, 1);
        drain();
        assertEquals(new TreeSet<>(asList(10, 11)), ids(posts.getValue()));
        assertEquals(new TreeSet<>(asList(1, 2)), ids(categories.getValue()));
    }

    @Test
    public void savedSearch_storesFastAndTotalResultsInTheWorkDatabase() throws Exception {
        Mahdi app = TestApp.start();
        // Language 2 matches every stored row and both models.
        new G(app).SetLanguageId(2);
        // 10 has the query's Persian kaf (found by the LIKE search), 11 the Arabic kaf (found only by
        // the normalised total search), 12 has it in its body, under the category "ادعیه".
        store(app, asList(category(1, 2, null, 0, 1, "ادعیه", null)),
                asList(post(10, 2, 1, "کتاب دعا", "متن"), post(11, 2, 1, "كتاب الصلاة", "متن"),
                        post(12, 2, 1, "زیارت", "<p>این کتاب است</p>"), post(13, 2, 1, "روزه", "متن")),
                asList(new CategoryPost(1, 12, 0)));
        WorkService workService = app.getWorkService();
        SearchModel titles = new SearchModel("کتاب", true, false, null, 2);
        // The models differ in which boolean is set, and the second also names the category that
        // post 12 is linked to.
        SearchModel bodiesInCategory = new SearchModel("کتاب", false, true, "ادعیه", 2);

        // As SearchOutcomeViewModel.GetSearchOutcome: observe first, then search.
        LiveData<List<SearchOutcome>> titleOutcomes = workService.GetSearchOutcomes(titles, 2);
        // FindAllQueryAndSaveAllResult writes into the work database that titleOutcomes reads;
        // drain lets it finish before the value is taken.
        workService.FindAllQueryAndSaveAllResult(titles);
        drain();

        assertEquals(new TreeSet<>(asList(10, 11)), ids(value(titleOutcomes)));
        // No save is run with bodiesInCategory. The expected 12 rests on what the titles save
        // stored for the same query text, read back under the body and category settings.
        assertEquals(new TreeSet<>(asList(12)), ids(value(workService.GetSearchOutcomes(bodiesInCategory, 2))));
    }

    @Test
    public void deepSearch_runsSearchWorkerThroughWorkManager() throws Exception {
        Mahdi app = TestApp.start();
        // Robolectric does not run the manifest's WorkManagerInitializer provider, so it is started here.
        WorkManager.initialize(app, new Configuration.Builder().build());
        new G(app).SetLanguageId(1);
        store(app, new ArrayList<>(), asList(post(10, 1, 1, "Quiet night", "a"), post(11, 1, 1, "Day", "b")), new ArrayList<>());
        WorkService workService = app.getWorkService();

        // The work is found by the tag that CommonHelper.NormalizeString gives for the query, so
        // the polling below must normalise the word the same way.
        workService.SearchQueryDeeplyStart("quiet");

        String tag = CommonHelper.NormalizeString("quiet");
        // Polls for up to 20 seconds. Each pass idles the main looper so main-thread callbacks
        // run, then blocks on the future of WorkInfos for the tag. The loop ends once the first
        // info reaches a finished state: succeeded, failed or cancelled.
        long end = System.currentTimeMillis() + 20000;
        boolean finished = false;
        while (!finished && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosByTag(tag).get();
            finished = !infos.isEmpty() && infos.get(0).getState().isFinished();
            Thread.sleep(10);
        }
        // If the loop timed out with no work listed, get(0) throws here instead of reporting a
        // state.
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfosByTag(tag).get().get(0).getState());
        // "quiet" finds "Quiet night" but not "Day", so the match ignores case.
        assertEquals(new TreeSet<>(asList(10)),
                ids(value(workService.GetSearchOutcomes(new SearchModel("quiet", true, false, null, 1), 1))));
    }

    @Test
    public void activityState_keepsBookmarksAndRecentViews() throws Exception {
        Mahdi app = TestApp.start();
        // Post 10 is linked to child category 2 and root category 3, so its path has two lines.
        store(app, asList(category(1, 1, null, 0, 1, "Root", null), category(2, 1, 1, 0, 1, "Child", null),
                        category(3, 1, null, 1, 1, "Other", null)),
                asList(post(10, 1, 1, "Post", "body")), asList(new CategoryPost(2, 10, 0), new CategoryPost(3, 10, 0)));
        G g = new G(app);

        // As PostActivity: bookmark the post and put it first in the recent views.
        ActivityState state = g.GetActivityState();
        state.getBookMark().add(new BookMark(10, "Post", 0, 1));
        state.getLastViewState().add(0, new LastViewState(10, "Post", 0, 1));
        g.SaveActivityState(state);
        // SavePostPosition(120, 10) is expected to set position 120 on both the bookmark and the
        // recent view of post 10. They are read back through a new G instance.
        g.SavePostPosition(120, 10);

        ActivityState stored = new G(app).GetActivityState();
        assertEquals(120, stored.getBookMark(10).Position);
        assertEquals(120, stored.getLastViewState(10).Position);
        // As ActivityStateFragment: the entry shows the post's category paths, a line each.
        assertEquals(new TreeSet<>(asList("Root/Child", "Other")),
                new TreeSet<>(asList(onDisk(() -> app.getRepository().GetPostPath(10, "/").Path).split("\n"))));

        // Removing through getBookMark(10) on the stored copy and saving it drops only the
        // bookmark; the recent view of 10 stays first in its list.
        stored.getBookMark().remove(stored.getBookMark(10));
        g.SaveActivityState(stored);
        assertNull(new G(app).GetActivityState().getBookMark(10));
        assertEquals(10, new G(app).GetActivityState().getLastViewState().get(0).Id);
    }
}
