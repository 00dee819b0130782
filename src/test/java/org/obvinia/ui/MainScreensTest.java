/*
 * Drives the launcher, home, category and post screens as a user does, on sample data from
 * stubs/site/data/site.json after the first sync. Tests start through home, or through its
 * two-argument form when they first change the site's data. They move by tapping rows or buttons,
 * then read the frame through Screens.frame, list rows through rows, and started intents through
 * the shadow activity. Activities that a screen starts are never launched by Robolectric itself.
 * They are rebuilt from the recorded intent, as open does for PostActivity. Stored state such as
 * recent views, bookmarks, zoom and night mode is read back after each step.
 */
package org.obvinia.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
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
import org.obvinia.core.models.LastViewState;
import org.obvinia.services.models.NotificationData;
import org.obvinia.services.models.PostItem;
import org.obvinia.ui.activity.LanguageActivity;
import org.obvinia.ui.activity.MainActivity;
import org.obvinia.ui.activity.PostActivity;
import org.obvinia.ui.fragments.CategoryFragment;
import org.obvinia.ui.fragments.HomeFragment;
import org.obvinia.ui.fragments.SearchFragment;
import org.obvinia.ui.fragments.SearchOutcomeFragment;
import org.obvinia.ui.fragments.SettingFragment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ss.com.bannerslider.Slider;

/**
 * The main screens as a user works them (launcher, home, category, post), on the stand-in site's
 * sample data (stubs/site/data/site.json) as the app's first start stores it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    /** The app after its first sync, opened on home in the given language. */
    static MainActivity home(int languageId) throws Exception {
        // Starts both the app and the site. The two-argument form is for tests that change the
        // site's data before the sync.
        Mahdi app = TestApp.start();
        TestSite.start();
        return home(app, languageId);
    }

    static MainActivity home(Mahdi app, int languageId) throws Exception {
        // The first sync runs before MainActivity is built, so the home screen reads data that is
        // already stored.
        TestSite.firstStart(app);
        new G(app).SetLanguageId(languageId);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The texts of a list's rows, once it shows the expected number of rows. */
    static List<String> rows(RecyclerView list, int count) throws Exception {
        // getChildCount counts laid-out children, so this fits lists whose rows all fit on screen.
        // A count of 0 waits until the list is empty.
        TestSite.await(count + " rows", () -> list.getChildCount() == count);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count; i++)
            texts.add(firstText(list.getLayoutManager().findViewByPosition(i)));
        return texts;
    }

    static String firstText(View view) {
        // Depth-first: the first TextView in child order wins, so a row's title must be its first
        // text view. A view tree with no TextView gives null.
        if (view instanceof TextView)
            return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null)
                    return text;
            }
        return null;
    }

    static void tap(RecyclerView list, int position) {
        list.getLayoutManager().findViewByPosition(position).performClick();
        // Idling runs the work the click posted, such as a fragment replace, before the test looks
        // at the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the post as the other screens do (MainActivity.showActivityPost) and waits for its body. */
    static PostActivity open(MainActivity main, int postId, Integer categoryId) throws Exception {
        // The PostItem carries only the id. A null categoryId lets PostActivity walk the post's
        // own category.
        main.showActivityPost(new PostItem(postId, null, null, 1), null, categoryId);
        // startActivity is only recorded, so the intent is taken from the shadow activity and
        // built into a PostActivity by hand.
        PostActivity post = Robolectric.buildActivity(PostActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        WebView body = post.findViewById(R.id.web_view_post_body);
        TestSite.await("post " + postId, () -> shadowOf(body).getLastLoadDataWithBaseURL() != null);
        return post;
    }

    static List<Integer> recentViews(G g) {
        List<Integer> ids = new ArrayList<>();
        // Ids keep the stored order, front first, which is the order the recent-view test checks.
        for (LastViewState state : g.GetActivityState().getLastViewState())
            ids.add(state.Id);
        return ids;
    }

    @Test
    public void launcherLanguageButtonOpensMainInThatLanguageOnHome() throws Exception {
        Mahdi app = TestApp.start();
        // The launcher intent resolves to LanguageActivity, so choosing a language comes before
        // the main screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LanguageActivity.class.getName(), launch.getComponent().getClassName());

        LanguageActivity languages = Robolectric.buildActivity(LanguageActivity.class, launch).setup().get();
        // Language buttons are found by their tag. Tag "2" must store language 2, start
        // MainActivity and finish LanguageActivity.
        languages.getWindow().getDecorView().findViewWithTag("2").performClick();
        Intent next = shadowOf(languages).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(languages.isFinishing());
        assertEquals(2, new G(app).GetLanguageId());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        assertEquals(R.id.navigation_home, navigation.getSelectedItemId());
        // The home item's title is checked in language 2's own text, so the menu follows the
        // stored language.
        assertEquals("خانه", navigation.getMenu().findItem(R.id.navigation_home).getTitle().toString());
        assertTrue(Screens.frame(main) instanceof HomeFragment);
    }

    @Test
    public void homeShowsRootCategoriesWithImagesAndSlider_searchGoesBySize() throws Exception {
        MainActivity main = home(1);
        RecyclerView categories = main.findViewById(R.id.categories_list);
        // The three root categories come in stored order.
        assertEquals(asList("Books", "Media", "Links"), rows(categories, 3));
        // The card's image is the file the sync downloaded, shown through Picasso.
        ImageView image = (ImageView) ((ViewGroup) ((ViewGroup) categories.getChildAt(0)).getChildAt(0)).getChildAt(0);
        assertTrue(new File((String) image.getTag()).getPath(), new File((String) image.getTag()).isFile());
        // The drawable arrives asynchronously, so it is polled for, as is the slider's first slide
        // below.
        TestSite.await("category image", () -> image.getDrawable() != null);
        Slider slider = main.findViewById(R.id.banner_slider);
        TestSite.await("slide", () -> ((ImageView) slider.getChildAt(0)).getDrawable() != null);

        TextView box = main.findViewById(R.id.categories_search_box);
        // "boo" opens SearchOutcomeFragment with the query as an argument, while "bo" below opens
        // SearchFragment. The query's length picks the screen.
        box.setText("boo");
        main.findViewById(R.id.categories_search_btn).performClick();
        Fragment outcome = Screens.frame(main);
        assertTrue(outcome instanceof SearchOutcomeFragment);
        assertEquals("boo", outcome.getArguments().getString("search_query"));

        main.onBackPressed();
        assertTrue(Screens.frame(main) instanceof HomeFragment);
        ((TextView) main.findViewById(R.id.categories_search_box)).setText("bo");
        main.findViewById(R.id.categories_search_btn).performClick();
        assertTrue(Screens.frame(main) instanceof SearchFragment);
    }

    @Test
    public void categoryShowsHeaderSubCategoriesPosts_backWalksUpThenAsksOnHome() throws Exception {
        Mahdi app = TestApp.start();
        TestSite.start();
        // Fables is added under Stories (ParentId 2) before the first sync, so a third level
        // exists below Books.
        TestSite.change("Category", "Add", "{\"Name\":\"Fables\",\"Index\":1,\"Flags\":1,\"LanguageId\":1,\"ParentId\":2}");
        MainActivity main = home(app, 1);
        tap(main.findViewById(R.id.categories_list), 0);
        assertTrue(Screens.frame(main) instanceof CategoryFragment);
        View page = Screens.frame(main).getView();
        TestSite.await("header", () -> "Books".equals(((TextView) page.findViewById(R.id.cilb_text_view)).getText().toString()));
        TestSite.await("header image", () -> ((ImageView) page.findViewById(R.id.image_view)).getDrawable() != null);
        RecyclerView breadcrumb = page.findViewById(R.id.categories_navigation_item);
        RecyclerView subCategories = page.findViewById(R.id.categories_list_button);
        RecyclerView posts = page.findViewById(R.id.post_list);
        assertEquals(asList("Stories", "Empty shelf"), rows(subCategories, 2));
        assertEquals(asList("Welcome", "A short story", "Handbook"), rows(posts, 3));
        // At the top level the breadcrumb is empty, because Books itself shows in the header.
        assertEquals(0, breadcrumb.getChildCount());

        tap(subCategories, 0);
        // Tapping Stories refills the same lists in place. The posts shrink to Stories' single
        // post, and the breadcrumb gains Stories.
        assertEquals(asList("A short story"), rows(posts, 1));
        assertEquals(asList("Stories"), rows(breadcrumb, 1));
        tap(posts, 0);
        // A post opens under the sub-category shown, so its neighbours are those of Stories.
        assertEquals(2, shadowOf(main).getNextStartedActivity().getExtras().getInt("category_id"));
        // Row 0 is now Fables, Stories' only child. It has no posts, so the post list empties.
        tap(subCategories, 0);
        assertEquals(asList("Stories", "Fables"), rows(breadcrumb, 2));
        assertEquals(0, rows(posts, 0).size());

        // Inside CategoryFragment, Back pops one breadcrumb level instead of leaving. From Fables
        // it returns to Stories, whose child Fables shows again.
        main.onBackPressed();
        assertEquals(asList("Stories"), rows(breadcrumb, 1));
        assertEquals(asList("Fables"), rows(subCategories, 1));
        assertEquals(asList("A short story"), rows(posts, 1));
        // The second Back returns to Books' own lists with an empty breadcrumb, still in the same
        // CategoryFragment.
        main.onBackPressed();
        assertEquals(0, rows(breadcrumb, 0).size());
        assertEquals(asList("Welcome", "A short story", "Handbook"), rows(posts, 3));
        assertTrue(Screens.frame(main) instanceof CategoryFragment);

        // The third Back leaves for HomeFragment. A fourth, on home, shows the exit dialog and
        // does not finish yet.
        main.onBackPressed();
        assertTrue(Screens.frame(main) instanceof HomeFragment);
        main.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals(main.getString(R.string.exit_message), ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        assertFalse(main.isFinishing());
        // The positive button finishes the activity. Idling runs the click's handler first.
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void nestedCategoryOpenedAsANotificationDoes_backWalksUpAndLeavesIt() throws Exception {
        Mahdi app = TestApp.start();
        TestSite.start();
        TestSite.change("Category", "Add", "{\"Name\":\"Fables\",\"Index\":1,\"Flags\":1,\"LanguageId\":1,\"ParentId\":2}");
        TestSite.firstStart(app);
        new G(app).SetLanguageId(1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        NotificationData stories = new NotificationData();
        stories.Id = 2;
        stories.Title = "Stories";
        // The pending intent for category 2 reaches the running activity through newIntent, the
        // same path a notification tap takes.
        CommonHelper.CreatePendingIntentByNotificationData(app, stories, "Category").send();
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        View page = Screens.frame(main).getView();
        RecyclerView breadcrumb = page.findViewById(R.id.categories_navigation_item);
        RecyclerView subCategories = page.findViewById(R.id.categories_list_button);
        // Opened directly on Stories, the frame lists only Stories' child Fables.
        assertEquals(asList("Fables"), rows(subCategories, 1));

        tap(subCategories, 0);
        assertEquals(asList("Stories", "Fables"), rows(breadcrumb, 2));
        main.onBackPressed();
        assertEquals(asList("Stories"), rows(breadcrumb, 1));
        // One level left: Back goes to the root above it and empties the breadcrumb.
        main.onBackPressed();
        assertEquals(0, rows(breadcrumb, 0).size());
        // The root above Stories is Books, whose two children show again.
        assertEquals(asList("Stories", "Empty shelf"), rows(subCategories, 2));
        // With the breadcrumb already empty, Back leaves the category for home.
        main.onBackPressed();
        assertTrue(Screens.frame(main) instanceof HomeFragment);
    }

    @Test
    public void postReadsZoomsSwitchesNightWalksNeighboursBookmarksHighlightsAndIsRemembered() throws Exception {
        MainActivity main = home(1);
        tap(main.findViewById(R.id.categories_list), 0);
        RecyclerView posts = Screens.frame(main).getView().findViewById(R.id.post_list);
        // Row 1 of Books' posts is post 2.
        assertEquals("A short story", rows(posts, 3).get(1));
        tap(posts, 1);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), open.getComponent().getClassName());

        PostActivity post = Robolectric.buildActivity(PostActivity.class, open).setup().get();
        G g = new G(post);
        WebView body = post.findViewById(R.id.web_view_post_body);
        TestSite.await("body", () -> shadowOf(body).getLastLoadDataWithBaseURL() != null);
        String page = shadowOf(body).getLastLoadDataWithBaseURL().data;
        // The page must hold the post text and the string "#ffffff". The night page later checks
        // "#121212" in the same way.
        assertTrue(page, page.contains("Once upon a time a reader found a book.") && page.contains("#ffffff"));
        assertEquals("A short story", firstText(post.findViewById(R.id.activity_post_item_header)));
        // Opening post 2 puts it at the front of the recent views.
        assertEquals(2, g.GetActivityState().getLastViewState().get(0).Id);

        TextView zoom = post.findViewById(R.id.post_text_zoom);
        assertEquals("100%", zoom.getText().toString());
        post.findViewById(R.id.post_text_zoom_in).performClick();
        // Each zoom step is 10 percent, and the WebView's text zoom follows the label. Eight steps
        // out from 110 would reach 30, but the value stops at 40 and is stored. The restarted
        // night page shows that stored 40 again.
        assertEquals("110%", zoom.getText().toString());
        assertEquals(110, body.getSettings().getTextZoom());
        for (int i = 0; i < 8; i++)
            post.findViewById(R.id.post_text_zoom_out).performClick();
        assertEquals("40%", zoom.getText().toString());
        assertEquals(40, g.GetPostTextZoom());

        ((TextView) post.findViewById(R.id.activity_post_search_box)).setText("reader");
        // The search wraps each match in a mark tag with class bg-primary and reloads the page.
        // The idle lets that reload run.
        post.findViewById(R.id.activity_post_search_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("<mark class='bg-primary'>reader</mark>"));

        View bookmark = post.findViewById(R.id.fab);
        // The bookmark button toggles: the first click stores a bookmark for post 2 and the second
        // removes it.
        bookmark.performClick();
        assertNotNull(g.GetActivityState().getBookMark(2));
        bookmark.performClick();
        assertNull(g.GetActivityState().getBookMark(2));

        View previous = post.findViewById(R.id.fab_previous_post);
        View next = post.findViewById(R.id.fab_next_post);
        // The neighbours load after the post, so both tags are awaited before the clicks.
        TestSite.await("neighbours", () -> previous.getTag() != null && next.getTag() != null);
        next.performClick();
        // In Books' order (Welcome, A short story, Handbook), post 2's next is 5 and its previous
        // is 1.
        assertEquals(5, shadowOf(post).getNextStartedActivity().getExtras().getInt("post_id"));
        previous.performClick();
        assertEquals(1, shadowOf(post).getNextStartedActivity().getExtras().getInt("post_id"));

        // The night switch stores night mode and starts PostActivity again on post 2. The rebuilt
        // page carries the night string and keeps the stored zoom.
        post.findViewById(R.id.night_switch).performClick();
        assertTrue(g.IsNightMode());
        Intent night = shadowOf(post).getNextStartedActivity();
        assertEquals(2, night.getExtras().getInt("post_id"));
        PostActivity again = Robolectric.buildActivity(PostActivity.class, night).setup().get();
        WebView nightBody = again.findViewById(R.id.web_view_post_body);
        TestSite.await("night body", () -> shadowOf(nightBody).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(nightBody).getLastLoadDataWithBaseURL().data.contains("#121212"));
        assertEquals("40%", ((TextView) again.findViewById(R.id.post_text_zoom)).getText().toString());
        assertEquals(40, nightBody.getSettings().getTextZoom());

        // Before its post has loaded, the switch changes the setting alone
        PostActivity unloaded = Robolectric.buildActivity(PostActivity.class, open.putExtra("post_id", 99)).setup().get();
        unloaded.findViewById(R.id.night_switch).performClick();
        assertFalse(g.IsNightMode());
        assertNull(shadowOf(unloaded).getNextStartedActivity());
    }

    @Test
    public void tabs_homeTabReturnsToTheOpenCategory_backOnAnotherTabAsksToLeave() throws Exception {
        MainActivity main = home(1);
        tap(main.findViewById(R.id.categories_list), 0);
        assertTrue(Screens.frame(main) instanceof CategoryFragment);
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // On the settings tab, Back shows the leave dialog at once instead of returning to home.
        navigation.setSelectedItemId(R.id.navigation_settings);
        assertTrue(Screens.frame(main) instanceof SettingFragment);
        main.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Screens.frame(main) instanceof SettingFragment);
        ShadowDialog.getLatestDialog().dismiss();

        // The home tab brings back the Books CategoryFragment that was open, not a new
        // HomeFragment.
        navigation.setSelectedItemId(R.id.navigation_home);
        Fragment category = Screens.frame(main);
        assertTrue(category instanceof CategoryFragment);
        TestSite.await("header", () -> "Books".equals(firstText(category.getView().findViewById(R.id.cilb_text_view))));
    }

    @Test
    public void recentViews_revisitMovesToTheFront_bookmarkedPostLeavesThemAlone() throws Exception {
        MainActivity main = home(1);
        G g = new G(main);
        // Each post is finished before the next opens. Opening 2, 3 and then 2 again moves 2 back
        // to the front, giving 2, 3.
        open(main, 2, 1).finish();
        open(main, 3, 3).finish();
        PostActivity again = open(main, 2, 1);
        assertEquals(asList(2, 3), recentViews(g));
        // With 2 bookmarked, opening 3 moves it to the front, giving 3, 2. Opening 2 again leaves
        // that order alone, and the bookmark stays.
        again.findViewById(R.id.fab).performClick();
        again.finish();
        open(main, 3, 3).finish();
        open(main, 2, 1);
        assertEquals(asList(3, 2), recentViews(g));
        assertNotNull(g.GetActivityState().getBookMark(2));
    }

    @Test
    public void postOpenedWithoutCategory_walksItsOwnCategory_rtlLanguageGetsTheRtlTemplate() throws Exception {
        MainActivity main = home(1);
        // With no category given, post 4 walks its own category. Post 3 comes before it and none
        // after, so the next button is GONE.
        PostActivity video = open(main, 4, null);
        View previous = video.findViewById(R.id.fab_previous_post);
        TestSite.await("previous", () -> previous.getTag() != null);
        assertEquals(3, ((PostItem) previous.getTag()).Id);
        assertEquals(View.GONE, video.findViewById(R.id.fab_next_post).getVisibility());

        // After the switch to language 2, post 10 gets the RTL template with text in that language
        // and has no previous post.
        new G(main).SetLanguageId(2);
        PostActivity story = open(main, 10, null);
        // open already waited for this post's body, so the last load is read directly.
        String page = shadowOf((WebView) story.findViewById(R.id.web_view_post_body)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("<html dir=\"rtl\">") && page.contains("کتابی"));
        assertEquals(View.GONE, story.findViewById(R.id.fab_previous_post).getVisibility());
    }
}
