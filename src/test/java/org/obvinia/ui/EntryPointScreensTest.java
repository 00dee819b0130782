/*
 * Opens single screens inside a MainActivity and reads back what they show. setUp starts the app
 * and TestSite, runs the first sync, selects language 1, builds the activity and drains pending
 * work. tearDown takes the controller down again. The tests call entry points such as showPost,
 * showPlayer, showTab and show, or swap fragments into main_frame through open. They then check
 * the frame's flattened text from texts, the WebView's last loaded data, the player state or the
 * intents the activity started. Each TestSite.await waits for a condition that becomes true only
 * after asynchronous loading.
 */
package org.obvinia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import org.obvinia.G;
import org.obvinia.Mahdi;
import org.obvinia.R;
import org.obvinia.TestApp;
import org.obvinia.TestSite;
import org.obvinia.core.models.Category;
import org.obvinia.services.models.PostItem;
import org.obvinia.ui.activity.MainActivity;
import org.obvinia.ui.activity.PostActivity;
import org.obvinia.ui.fragments.AboutFragment;
import org.obvinia.ui.fragments.GridFragment;
import org.obvinia.ui.fragments.HomeMetroFragment;
import org.obvinia.ui.fragments.ProfileFragment;
import org.obvinia.ui.fragments.ReasonsFragment;
import org.obvinia.ui.views.HomeView;
import org.obvinia.ui.views.Mp3Player;

/**
 * The screens only their own entry points open, each opened in a running MainActivity (English)
 * after the app's first sync from the stand-in site, and read back from what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryPointScreensTest {
    /**
     * Fresh per test from setUp, together with the controller and activity fields below.
     */
    private Mahdi app;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        app = TestApp.start();
        TestSite.start();
        TestSite.firstStart(app);
        new G(app).SetLanguageId(1);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Drained after setup so that home screen work queued during setup is run before a test
        // starts.
        TestApp.drain();
    }

    @After
    public void tearDown() {
        // Taken through pause, stop and destroy in that order, so each test's activity ends its
        // lifecycle before the next test builds a new one.
        controller.pause().stop().destroy();
    }

    /** Every text the view shows, in order, joined by "|". */
    private static String texts(View view) {
        // A TextView ends the recursion with its text plus a bar, so even an empty one adds a bare
        // "|". Other leaf views add nothing. For example, TextViews showing Books and Stories give
        // "Books|Stories|", so a check such as "Stories|" needs a text that ends there.
        if (view instanceof TextView)
            return ((TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                all.append(texts(((ViewGroup) view).getChildAt(i)));
        return all.toString();
    }

    private String frame() {
        // main_frame is looked up anew on each call, so the text follows whatever fragment the
        // frame currently holds.
        return texts(activity.findViewById(R.id.main_frame));
    }

    private void await(String what, String expected) throws Exception {
        // The condition rereads the whole frame on each poll, so the expected text may come from
        // any view inside main_frame.
        TestSite.await(what, () -> frame().contains(expected));
    }

    /** Taps the post row of this title in the list and returns the post and category ids PostActivity gets. */
    private String tapPost(int listId, String title) {
        // The click only records PostActivity's intent on the shadow activity. The returned
        // "post/category" pair, such as "2/2", lets one assertEquals check both extras.
        Screens.row(activity.findViewById(listId), title).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), started.getComponent().getClassName());
        return started.getExtras().getInt("post_id") + "/" + started.getExtras().getInt("category_id");
    }

    private View open(Fragment fragment) throws Exception {
        // commitNow runs the replace synchronously, so after the drain the fragment's view exists
        // and can be returned.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, fragment).commitNow();
        TestApp.drain();
        return fragment.getView();
    }

    @Test
    public void showPostShowsTitleAndBody() throws Exception {
        // Post 2 is shown inside MainActivity's own frame. Its title appears as a TextView, and
        // its body goes to the WebView through loadDataWithBaseURL.
        activity.showPost(new PostItem(2, "A short story", null, 1), null);
        await("post title", "A short story|");
        WebView body = activity.findViewById(R.id.web_view_post_body);
        TestSite.await("post body", () -> shadowOf(body).getLastLoadDataWithBaseURL() != null);
        String page = shadowOf(body).getLastLoadDataWithBaseURL().data;
        // The page must be a full HTML document with a head and with the post's paragraph
        // inserted. The message argument prints the whole page when the check fails.
        assertTrue(page, page.contains("</head>") && page.contains("<p>Once upon a time a reader found a book.</p>"));
        // Showing the post also stores a last-view entry for post 2.
        assertNotNull(new G(app).GetActivityState().getLastViewState(2));
    }

    @Test
    public void showPlayerPlaysTheLocalFile() throws Exception {
        File file = new File(app.getFilesDir(), "lesson.mp3");
        // The MP3 is copied from the repository's stub data into the app's files directory,
        // because showPlayer is given an absolute path.
        Files.copy(new File("stubs/site/data/files/media/lesson.mp3").toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        activity.showPlayer(file.getAbsolutePath());
        TestApp.drain();
        PlayerView view = activity.findViewById(R.id.exo_player);
        Player player = view.getPlayer();
        assertNotNull(player);
        // ExoPlayer schedules its work by the clock, which Robolectric moves only when told.
        TestSite.await("player ready", () -> {
            // Each poll moves the main looper's clock 20 ms and fails at once on any player error
            // instead of waiting out the timeout. The check ">= STATE_READY" also accepts
            // STATE_ENDED, for a file that has already played out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            assertNull(player.getPlayerError());
            return player.getPlaybackState() >= Player.STATE_READY;
        });
        // A duration over 1500 ms shows the file was parsed, not only opened.
        assertTrue(player.getDuration() > 1500);

        // A pause and a resume go on from where it was.
        player.seekTo(1000);
        // The pause and resume run the activity's lifecycle callbacks. A position of at least 1000
        // ms afterwards shows the player did not restart from 0.
        controller.pause().resume();
        assertTrue(view.getPlayer().getCurrentPosition() >= 1000);

        // A file of another format opens an empty player.
        activity.showPlayer(new File(app.getFilesDir(), "lesson.wav").getAbsolutePath());
        TestApp.drain();
        assertNull(((PlayerView) activity.findViewById(R.id.exo_player)).getPlayer().getCurrentMediaItem());
    }

    @Test
    public void showTabShowsSubCategoriesAndPostsOfTheFirstTab() throws Exception {
        Category books = new Category();
        books.Id = 1;
        books.Name = "Books";
        activity.showTab(books);
        // Another tab chosen as soon as the tabs show, before the first one's category has loaded,
        // shows its own category
        TabLayout tabs = null;
        // Runs the main looper one task at a time, sleeping 10 ms whenever it is idle so
        // background work can post. It stops after at most 3000 rounds, or as soon as the tab
        // layout exists with at least two tabs. Stepping task by task is what lets tab 1 be
        // selected before the first tab's category has loaded.
        for (int i = 0; i < 3000 && (tabs == null || tabs.getTabCount() < 2); i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle())
                Thread.sleep(10);
            else
                shadowOf(Looper.getMainLooper()).runOneTask();
            tabs = activity.findViewById(R.id.category_tab_layout);
        }
        tabs.getTabAt(1).select();
        // The header is read from whatever fragment the frame holds after tab 1 is selected. It
        // must end as Empty shelf even if the first tab's load finishes later.
        TextView header = Screens.frame(activity).getView().findViewById(R.id.name);
        TestSite.await("the second tab's category", () -> "Empty shelf".equals(header.getText().toString()));
        // Switching back to tab 0 must then load that tab's posts in turn.
        tabs.getTabAt(0).select();
        await("posts of the first tab", "A short story|");
        assertEquals(2, tabs.getTabCount());
        assertEquals("Stories", tabs.getTabAt(0).getText());
        assertEquals("Empty shelf", tabs.getTabAt(1).getText());
        // Post 2 opened from the first tab carries category 2, the Stories tab, not Books with id
        // 1.
        assertEquals("2/2", tapPost(R.id.post_list, "A short story"));
    }

    @Test
    public void showCategoryOnHomeListsSubCategoriesAndPosts() throws Exception {
        Category books = new Category();
        books.Id = 1;
        books.Name = "Books";
        activity.show(books);
        await("posts of Books", "Handbook|");
        String shown = frame();
        // Books lists its sub-categories Stories and Empty shelf and its posts Welcome, A short
        // story and Handbook. Media, another root category, must not appear.
        assertTrue(shown, shown.contains("Stories|") && shown.contains("Empty shelf|") && shown.contains("Welcome|")
                && shown.contains("A short story|") && !shown.contains("Media|"));
        // Handbook is post 5 and opens under Books, whose id is 1.
        assertEquals("5/1", tapPost(R.id.posts_list, "Handbook"));
    }

    @Test
    public void homeMetroShowsRootCategoryTiles() throws Exception {
        open(new HomeMetroFragment());
        ViewGroup grid = activity.findViewById(R.id.metro_grid_layout);
        // Three tiles are expected, one for each root category.
        TestSite.await("tiles", () -> grid.getChildCount() == 3);
        // substring(0, 6) is exactly "Books|", so the first tile's first text is Books whatever
        // follows it.
        assertEquals("Books|", texts(grid.getChildAt(0)).substring(0, 6));
        String shown = texts(grid);
        assertTrue(shown, shown.contains("Media|") && shown.contains("Links|"));
        // The two columns fit the screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(grid.getChildAt(1).getRight() <= grid.getWidth());
    }

    @Test
    public void staticScreensShowTheirLayouts() throws Exception {
        // GridFragment shows no text, so the root view's tag, which data binding sets to the
        // layout name, identifies what was inflated.
        assertEquals("layout/fragment_grid_0", open(new GridFragment()).getTag());
        assertEquals(activity.getString(R.string.profile) + "|", texts(open(new ProfileFragment())));
        assertEquals(activity.getString(R.string.reasons) + "|", texts(open(new ReasonsFragment())));
        AboutFragment about = new AboutFragment();
        // AboutFragment goes through getFragmentManager rather than the support manager that open
        // uses, so it is added and committed here by hand.
        activity.getFragmentManager().beginTransaction().add(R.id.main_frame, about).commitNow();
        assertEquals(activity.getString(R.string.about) + "|", texts(about.getView()));
        assertTrue(about.getView().isShown());
    }

    @Test
    public void homeViewAndMp3PlayerShowTheirContent() {
        // Built straight from the activity context without any fragment. Its whole text is the app
        // name.
        assertEquals(activity.getString(R.string.app_name) + "|", texts(new HomeView(activity)));
        Mp3Player mp3 = new Mp3Player(activity);
        mp3.setTitle("Audio lesson");
        assertEquals("Audio lesson", ((TextView) mp3.findViewById(R.id.mp3_player_title)).getText().toString());
        assertNotNull(mp3.findViewById(R.id.mp3_player_play));
        // Declared in a layout, it reads its attributes.
        mp3 = new Mp3Player(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.title, "Lesson").build());
        assertEquals("Lesson", mp3.getTitle());
    }
}
