/*
 * Most tests start an app, store rows through DataJobsTest.store and compare id or title sets
 * gathered with DataJobsTest.ids. Two tests call CommonHelper directly without a database. The
 * saved-search tests run FindAllQueryAndSaveAllResult, change posts through the post DAO with a
 * later EditedOn, and save again. They then check that the stored outcomes follow the edited
 * posts.
 */
package org.obvinia.services;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.obvinia.TestApp.drain;
import static org.obvinia.TestApp.onDisk;
import static org.obvinia.TestApp.post;
import static org.obvinia.TestApp.value;
import static org.obvinia.services.DataJobsTest.ids;
import static org.obvinia.services.DataJobsTest.store;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.obvinia.G;
import org.obvinia.Mahdi;
import org.obvinia.TestApp;
import org.obvinia.core.CommonHelper;
import org.obvinia.core.models.Post;
import org.obvinia.core.workData.models.SearchOutcome;
import org.obvinia.services.models.SearchFlags;
import org.obvinia.services.models.SearchResult;
import org.obvinia.ui.models.SearchModel;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the data jobs rest on: the published bit and the language filter in every search,
 * Persian/Arabic letter forms, and stale saved results found by the post's edit time.
 */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {

    @Test
    public void searches_skipUnpublishedPostsAndOtherLanguages() throws Exception {
        Mahdi app = TestApp.start();
        new G(app).SetLanguageId(1);
        // Only post 10 is language 1 with flags 1. Post 11 has flags 2, without the bit 10
        // carries, and post 12 is language 2, so every search below is expected to return 10
        // alone.
        store(app, new ArrayList<>(), asList(post(10, 1, 1, "apple pie", "a"), post(11, 1, 2, "apple tart", "a"),
                post(12, 2, 1, "apple", "a")), new ArrayList<>());
        DataRepository repository = app.getRepository();
        WorkService workService = app.getWorkService();
        SearchModel model = new SearchModel("apple", true, false, null, 1);

        assertEquals(new TreeSet<>(asList(10)), ids(value(repository.SearchTitlePosts("%apple%", 1))));
        MutableLiveData<List<SearchResult>> deep = new MutableLiveData<>(new ArrayList<>());
        repository.DeepLiveSearchPosts("apple", deep, true, false, 1);
        MutableLiveData<List<SearchResult>> deepBody = new MutableLiveData<>(new ArrayList<>());
        // The body-only search for "a" matches every body, so a result of 10 alone comes from the
        // filters, not the text.
        repository.DeepLiveSearchPosts("a", deepBody, false, true, 1);
        workService.FindAllQueryAndSaveAllResult(model);
        drain();
        assertEquals(new TreeSet<>(asList(10)), ids(deep.getValue()));
        // SFlags records which part matched: TitlePost for the title search and BodyPost for the
        // body search.
        assertEquals(SearchFlags.TitlePost, deep.getValue().get(0).SFlags);
        assertEquals(new TreeSet<>(asList(10)), ids(deepBody.getValue()));
        assertEquals(SearchFlags.BodyPost, deepBody.getValue().get(0).SFlags);
        // The saved search in the work database is expected to apply the same two filters.
        assertEquals(new TreeSet<>(asList(10)), ids(value(workService.GetSearchOutcomes(model, 1))));
    }

    @Test
    public void textSearch_foldsArabicLetterFormsAndMatchesAtTheStart() {
        // Arabic kaf and yeh in the text, Persian ones in the query.
        assertNotNull(CommonHelper.Search("\u0643\u062a\u0627\u0628 \u0639\u0644\u064a", "\u06a9\u062a\u0627\u0628"));
        assertNotNull(CommonHelper.Search("\u0639\u0644\u064a", "\u0639\u0644\u06cc"));
        // A word that does not occur gives null, so the non-null results above come from folding
        // the letter forms, not from Search accepting any input.
        assertNull(CommonHelper.Search("\u0639\u0644\u064a", "\u06a9\u062a\u0627\u0628"));
    }

    @Test
    public void helpers_takeTermsAndPathsAsTheyAre_andFindOnlyImageViews() {
        // The space in the relative path comes out as %20, and the path is joined after a "/" to
        // whatever site address precedes it.
        assertTrue(CommonHelper.CompleteSiteURLAddress("files/my book.pdf").endsWith("/files/my%20book.pdf"));
        String marked = "<p>Price <mark class='bg-primary'>(USD)</mark></p>";
        // Both MarkString versions wrap the term literally, parentheses included. Read as a
        // regular expression, (USD) would match only USD and leave the parentheses outside the
        // mark.
        assertEquals(marked, CommonHelper.MarkString("<p>Price (USD)</p>", "(USD)", "en"));
        assertEquals(marked, CommonHelper.MarkString_new("<p>Price (USD)</p>", "(USD)", "en"));
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout layout = new LinearLayout(context);
        ImageView image = new ImageView(context);
        layout.addView(image);
        layout.addView(new TextView(context));
        // The layout holds an ImageView and a TextView, and only the ImageView is returned.
        assertEquals(asList(image), CommonHelper.getAllImageView(layout));
    }

    @Test
    public void savedSearch_replacesAResultWhosePostWasEditedLater() throws Exception {
        Mahdi app = TestApp.start();
        new G(app).SetLanguageId(1);
        store(app, new ArrayList<>(), asList(post(10, 1, 1, "apple", "a"), post(11, 1, 1, "apple juice", "a")), new ArrayList<>());
        WorkService workService = app.getWorkService();
        SearchModel model = new SearchModel("apple", true, false, null, 1);
        // The first save stores both posts, with 10 titled "apple".
        workService.FindAllQueryAndSaveAllResult(model);
        drain();

        // Post 10 is re-read, retitled and given EditedOn 2, so the next save finds its saved
        // result stale by edit time.
        onDisk(() -> {
            Post edited = app.getRepository().GetPost(10);
            edited.Title = "apple cake";
            edited.EditedOn = 2L;
            app.getDatabase().postDao().Update(edited);
            return null;
        });
        // The second save with the same model must replace 10's entry rather than add one, so the
        // titles become "apple cake" and "apple juice", with no "apple" left.
        workService.FindAllQueryAndSaveAllResult(model);
        drain();

        List<String> titles = new ArrayList<>();
        for (SearchOutcome outcome : value(workService.GetSearchOutcomes(model, 1)))
            titles.add(outcome.Title);
        assertEquals(new TreeSet<>(asList("apple cake", "apple juice")), new TreeSet<>(titles));
    }

    @Test
    public void savedSearch_changedWhileRescanningEditedPosts_losesNoneOfThem() throws Exception {
        Mahdi app = TestApp.start();
        new G(app).SetLanguageId(1);
        store(app, new ArrayList<>(), asList(post(10, 1, 1, "apple", "a"), post(11, 1, 1, "apple pie", "a"), post(12, 1, 1, "pear", "a")), new ArrayList<>());
        WorkService workService = app.getWorkService();
        SearchModel model = new SearchModel("apple", true, false, null, 1);
        // The first save stores 10 and 11; 12, "pear", does not match.
        workService.FindAllQueryAndSaveAllResult(model);
        drain();
        // Both matching posts get EditedOn 2, which makes their saved results stale.
        onDisk(() -> {
            for (int id : new int[]{10, 11}) {
                Post edited = app.getRepository().GetPost(id);
                edited.EditedOn = 2L;
                app.getDatabase().postDao().Update(edited);
            }
            return null;
        });

        // The user types on as soon as the scan has read the query
        SearchModel typing = new SearchModel("apple", true, false, null, 1) {
            @Override
            public String getQuery() {
                String query = super.getQuery();
                setQuery("apples");
                return query;
            }
        };
        // TotalSearch runs inside onDisk with the changing model, before the normal save below.
        onDisk(() -> workService.TotalSearch(typing));
        // The unchanged model is then saved again, and both edited posts must still be among its
        // outcomes.
        workService.FindAllQueryAndSaveAllResult(model);
        drain();
        assertEquals(new TreeSet<>(asList(10, 11)), ids(value(workService.GetSearchOutcomes(model, 1))));
    }
}
