package org.obvinia.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.obvinia.G;
import org.obvinia.Mahdi;
import org.obvinia.R;
import org.obvinia.TestApp;
import org.obvinia.TestSite;
import org.obvinia.core.models.ActivityState;
import org.obvinia.core.models.BookMark;
import org.obvinia.core.models.LastViewState;
import org.obvinia.ui.activity.MainActivity;
import org.obvinia.ui.activity.PostActivity;
import org.obvinia.ui.fragments.ActivityStateFragment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The activity state tab with the recent views and bookmarks that reading posts leaves in G. */
@RunWith(RobolectricTestRunner.class)
public class ActivityStateScreenTest {

    /** Opens the activity state tab from the bottom navigation and returns its list. */
    static RecyclerView openTab(MainActivity main) throws Exception {
        main.findViewById(R.id.navigation_home).performClick();
        main.findViewById(R.id.navigation_activity_view_state).performClick();
        assertTrue(Screens.frame(main) instanceof ActivityStateFragment);
        TestApp.drain();
        return main.findViewById(R.id.activity_view_state_list);
    }

    static void selectTab(MainActivity main, int position) {
        ((TabLayout) main.findViewById(R.id.activity_tab_layout)).getTabAt(position).select();
    }

    @Test
    public void recentViewsAndBookmarks_showInTheirTabs_openTheirPost_andStayRemoved() throws Exception {
        Mahdi app = TestApp.start();
        TestSite.start();
        G g = new G(app);
        g.SetLanguageId(1);
        TestSite.firstStart(app);
        g.SaveActivityState(new ActivityState(
                new ArrayList<>(asList(new LastViewState(3, "Audio lesson", 0, 1), new LastViewState(2, "A short story", 0, 1))),
                new ArrayList<>(asList(new BookMark(5, "Handbook", 0, 1)))));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Recent views, with the root category and the start of the body filled in from the data
        RecyclerView list = openTab(main);
        assertEquals(2, Screens.rows(list).size());
        String row = Screens.rows(list).get(0);
        assertTrue(row, row.startsWith("Audio lesson|") && row.contains("Media") && row.contains("Listen to the lesson"));

        // Bookmarks: the entry opens its post in its root category
        selectTab(main, 1);
        assertEquals(1, Screens.rows(list).size());
        Screens.row(list, "Handbook").performClick();
        Intent post = shadowOf(main).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(5, post.getExtras().getInt("post_id"));
        assertEquals(1, post.getExtras().getInt("category_id"));

        // Remove a bookmark and a recent view; they stay away when the tab is opened again
        Screens.row(list, "Handbook").findViewById(R.id.imageButton).performClick();
        assertEquals(0, Screens.rows(list).size());
        selectTab(main, 0);
        Screens.row(list, "Audio lesson").findViewById(R.id.imageButton).performClick();
        assertEquals(1, Screens.rows(list).size());
        list = openTab(main);
        assertEquals(1, Screens.rows(list).size());
        assertTrue(Screens.rows(list).get(0).startsWith("A short story|"));
        selectTab(main, 1);
        assertEquals(0, Screens.rows(list).size());

        // A recent view removed while the tab's lookups still run stays removed
        CountDownLatch lookups = new CountDownLatch(1);
        app.getAppExecutors().diskIO().execute(() -> {
            try {
                lookups.await();
            } catch (InterruptedException ignored) {
            }
        });
        main.findViewById(R.id.navigation_home).performClick();
        main.findViewById(R.id.navigation_activity_view_state).performClick();
        Screens.frame(main);
        Screens.row(list = main.findViewById(R.id.activity_view_state_list), "A short story").findViewById(R.id.imageButton).performClick();
        lookups.countDown();
        assertEquals(0, Screens.rows(openTab(main)).size());
    }
}
