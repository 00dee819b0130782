/*
 * Robolectric tests of the two search screens, both reached from the home search box.
 * searchFromHome starts the app and the local test site, runs the first sync and types the query
 * into the home box. It then returns the view of the fragment the main frame shows after the
 * click. The assertions show that "st" lands on SearchFragment (quick search) and "the" on
 * SearchOutcomeFragment (saved search). Each check waits for the count label to reach a value
 * before it reads rows through Screens. One test calls CommonHelper.ExistsSearchResult directly.
 */
package org.obvinia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.obvinia.G;
import org.obvinia.Mahdi;
import org.obvinia.R;
import org.obvinia.TestApp;
import org.obvinia.TestSite;
import org.obvinia.core.CommonHelper;
import org.obvinia.services.models.SearchFlags;
import org.obvinia.services.models.SearchResult;
import org.obvinia.ui.activity.MainActivity;
import org.obvinia.ui.activity.PostActivity;
import org.obvinia.ui.fragments.CategoryFragment;
import org.obvinia.ui.fragments.SearchFragment;
import org.obvinia.ui.fragments.SearchOutcomeFragment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Quick search and saved search, from the home search box, on the stand-in site's content. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {

    /** The app in English after its first sync, with MainActivity on home, searching for this text. */
    static View searchFromHome(String text) throws Exception {
        Mahdi app = TestApp.start();
        TestSite.start();
        // Language id 1 is set before the first sync and before MainActivity is built, so the
        // screens come up in the language the expected texts are written in.
        new G(app).SetLanguageId(1);
        TestSite.firstStart(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Screens.frame idles the main looper and runs pending fragment transactions, so the home
        // fragment's view exists before the box is filled.
        View home = Screens.frame(main).getView();
        ((EditText) home.findViewById(R.id.categories_search_box)).setText(text);
        home.findViewById(R.id.categories_search_btn).performClick();
        // Screens.frame is called again after the click, so the returned view belongs to the
        // fragment the search switched to, not to home.
        return Screens.frame(main).getView();
    }

    static void awaitCount(TextView count, String value) throws Exception {
        // The label is compared as a whole string, so "3" matches only when the label holds just
        // that number; TestSite.await keeps polling until it does.
        TestSite.await("count " + value, () -> value.equals(count.getText().toString()));
    }

    @Test
    public void quickSearch_findsCategoriesTitlesAndBodiesAsTheBoxesSay_andResultsOpen() throws Exception {
        View search = searchFromHome("st");
        // The returned view's context is the activity itself, so this cast recovers the
        // MainActivity that searchFromHome built.
        MainActivity main = (MainActivity) search.getContext();
        assertTrue(Screens.frame(main) instanceof SearchFragment);
        TextView count = search.findViewById(R.id.text_view_search_result_count);
        RecyclerView list = search.findViewById(R.id.search_result_list);

        // Titles (the default): categories by name or description, posts by title
        awaitCount(count, "3");
        // Screens.rows lays the list out at 1000 by 20000 pixels, so every row is bound; each row
        // is its TextViews' texts, each followed by "|".
        List<String> rows = Screens.rows(list);
        assertEquals(3, rows.size());
        assertTrue(rows.toString(), rows.toString().contains("Stories") && rows.toString().contains("Empty shelf")
                && rows.toString().contains("A short story"));
        Screens.row(list, "A short story").performClick();
        Intent post = shadowOf(main).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), post.getComponent().getClassName());
        // A post row starts PostActivity with the post id and the query as extras; on the test
        // site, "A short story" is post 2.
        assertEquals(2, post.getExtras().getInt("post_id"));
        assertEquals("st", post.getExtras().getString("search_query"));

        // Bodies only, asked at once after another titles search: that search's results stay out
        search.findViewById(R.id.search_btn).performClick();
        search.findViewById(R.id.checked_text_view_title).performClick();
        search.findViewById(R.id.checked_text_view_body).performClick();
        search.findViewById(R.id.search_btn).performClick();
        awaitCount(count, "1");
        Thread.sleep(500);
        assertEquals(1, Screens.rows(list).size());
        assertTrue(Screens.rows(list).get(0).contains("Audio lesson"));

        // Both: a category result opens the category
        search.findViewById(R.id.checked_text_view_title).performClick();
        search.findViewById(R.id.search_btn).performClick();
        awaitCount(count, "4");
        Screens.row(list, "Stories").performClick();
        // A category row replaces the main frame with CategoryFragment instead of starting an
        // activity; Stories is category 2.
        CategoryFragment category = (CategoryFragment) Screens.frame(main);
        assertEquals(2, category.getArguments().getInt("category_id"));
    }

    @Test
    public void quickSearchMerge_takesABodyHitForTheSamePost_butNotACategoryWithThePostsId() {
        List<SearchResult> shown = new ArrayList<>();
        shown.add(result(2, SearchFlags.TitlePost));
        // A title hit for post 2 is already shown. A body hit with the same id counts as present,
        // so it is not added twice. A category with id 2 does not, so posts and categories are
        // told apart though their ids are equal.
        assertTrue(CommonHelper.ExistsSearchResult(shown, result(2, SearchFlags.BodyPost)));
        assertFalse(CommonHelper.ExistsSearchResult(shown, result(2, SearchFlags.Category)));
    }

    static SearchResult result(int id, SearchFlags kind) {
        SearchResult result = new SearchResult();
        // Only Id and SFlags are set, the two fields the assertions above vary.
        result.Id = id;
        result.SFlags = kind;
        return result;
    }

    @Test
    public void savedSearch_showsStoredResults_filtersByRootCategory_andAResultOpens() throws Exception {
        View search = searchFromHome("the");
        MainActivity main = (MainActivity) search.getContext();
        assertTrue(Screens.frame(main) instanceof SearchOutcomeFragment);
        TextView count = search.findViewById(R.id.text_view_search_outcome_count);
        RecyclerView list = search.findViewById(R.id.search_outcome_list);
        Spinner categories = search.findViewById(R.id.select_category);

        // No title has "the"; five bodies do ("The handbook" too: the total search normalises)
        awaitCount(count, "0");
        // The count is 0 with the default boxes; clicking the body box and searching again gives
        // the five body hits.
        search.findViewById(R.id.checked_text_view_body_search_outcome).performClick();
        search.findViewById(R.id.search_outcome_btn).performClick();
        awaitCount(count, "5");
        assertEquals(5, Screens.rows(list).size());

        // The spinner: all categories, then the root categories; Media keeps its two posts
        assertEquals(4, categories.getCount());
        assertEquals("Media", categories.getItemAtPosition(2));
        categories.setSelection(2);
        // A spinner delivers its selection change through the main looper, so the looper is run
        // before the search reads the chosen category.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        search.findViewById(R.id.search_outcome_btn).performClick();
        awaitCount(count, "2");
        List<String> rows = Screens.rows(list);
        // Each row shows its category's name, so both rows holding "Media" shows that the filter
        // kept only Media's posts.
        assertTrue(rows.toString(), rows.get(0).contains("Media") && rows.get(1).contains("Media"));
        assertFalse(rows.toString().contains("Handbook"));

        Screens.row(list, "Audio lesson").performClick();
        Intent post = shadowOf(main).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(3, post.getExtras().getInt("post_id"));
        // "Audio lesson" is post 3, and the query passed on is the saved search's own text.
        assertEquals("the", post.getExtras().getString("search_query"));
    }
}
