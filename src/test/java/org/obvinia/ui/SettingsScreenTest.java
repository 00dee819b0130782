/*
 * Robolectric tests of the settings tab in MainActivity. openSettings reaches the tab through the
 * bottom navigation. One test toggles the switches and checks both G's stored values and the
 * window flags. It then deletes a post locally, runs "update totally" against the local test site,
 * and picks Persian in the language dialog. After that it expects MainActivity to finish and to
 * start again in the new language. A second test points the obvinia.site property at an
 * unreachable address and restores it in a finally block.
 */
package org.obvinia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.obvinia.G;
import org.obvinia.Mahdi;
import org.obvinia.R;
import org.obvinia.TestApp;
import org.obvinia.TestSite;
import org.obvinia.core.AppDatabase;
import org.obvinia.ui.activity.MainActivity;
import org.obvinia.ui.fragments.SettingFragment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings tab's switches, language dialog and "update totally" button. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    static void openSettings(MainActivity main) {
        // Clicking home first makes the settings click a real change of tab, so a second call
        // shows the tab again for the switch assertions to read.
        main.findViewById(R.id.navigation_home).performClick();
        main.findViewById(R.id.navigation_settings).performClick();
        assertTrue(Screens.frame(main) instanceof SettingFragment);
    }

    static boolean hasFlag(MainActivity main, int flag) {
        // A flag is present when its bit survives the mask; for example, FLAG_FULLSCREEN after the
        // full screen switch is turned on.
        return (main.getWindow().getAttributes().flags & flag) != 0;
    }

    @Test
    public void switchesAreKeptAndApplied_updateTotallyResyncs_andTheLanguageDialogRestartsInTheChosenLanguage() throws Exception {
        Mahdi app = TestApp.start();
        TestSite.start();
        // This same G is read later to check the stored switch values and the chosen language id.
        G g = new G(app);
        g.SetLanguageId(1);
        TestSite.firstStart(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openSettings(main);

        // The switches: kept in G, applied to the window, shown again when the tab reopens
        main.findViewById(R.id.full_screen_switch).performClick();
        main.findViewById(R.id.view_screen_on_switch).performClick();
        assertTrue(g.IsFullScreen() && g.IsViewScreenOn());
        assertTrue(hasFlag(main, WindowManager.LayoutParams.FLAG_FULLSCREEN));
        assertTrue(hasFlag(main, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
        openSettings(main);
        assertTrue(((Switch) main.findViewById(R.id.full_screen_switch)).isChecked());
        assertTrue(((Switch) main.findViewById(R.id.view_screen_on_switch)).isChecked());
        main.findViewById(R.id.full_screen_switch).performClick();
        assertFalse(g.IsFullScreen());
        assertFalse(hasFlag(main, WindowManager.LayoutParams.FLAG_FULLSCREEN));
        // Turning full screen off does more than clear FLAG_FULLSCREEN; it also sets
        // FLAG_FORCE_NOT_FULLSCREEN.
        assertTrue(hasFlag(main, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN));

        // Update totally: a post lost here comes back from the site; the button is off meanwhile
        AppDatabase db = app.getDatabase();
        // Post 2 is removed only from the local database, so finding it again later shows that the
        // full update fetched it back from the site.
        TestApp.onDisk(() -> {
            db.postDao().DeleteById(2);
            return null;
        });
        Button update = main.findViewById(R.id.button_update_totally);
        update.performClick();
        // While the update runs, the button is disabled and reads R.string.updating; once it is
        // enabled again, it reads R.string.update.
        assertFalse(update.isEnabled());
        assertEquals(main.getString(R.string.updating), update.getText().toString());
        TestSite.await("the button back", update::isEnabled);
        assertEquals(main.getString(R.string.update), update.getText().toString());
        assertNotNull(TestApp.onDisk(() -> db.postDao().Get(2)));

        // The language dialog: Persian, then OK restarts MainActivity in Persian, full screen kept
        main.findViewById(R.id.full_screen_switch).performClick();
        main.findViewById(R.id.button_select_language).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 is the second language in the list, which the assertion below shows is
        // language id 2.
        dialog.getListView().performItemClick(null, 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, g.GetLanguageId());
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The new activity is built from the restart intent, so it comes up with the chosen
        // language; its home tab label is checked in Persian.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        BottomNavigationView navigation = again.findViewById(R.id.navigation);
        assertEquals("خانه", navigation.getMenu().findItem(R.id.navigation_home).getTitle().toString());
        assertTrue(hasFlag(again, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
        assertTrue(hasFlag(again, WindowManager.LayoutParams.FLAG_FULLSCREEN));
    }

    @Test
    public void updateTotally_withTheSiteOutOfReach_saysSoAndGivesTheButtonBack() throws Exception {
        Mahdi app = TestApp.start();
        new G(app).SetLanguageId(1);
        // The old value is saved so the finally block can restore or clear it; otherwise later
        // tests in the same JVM would keep the unreachable address.
        String site = System.getProperty("obvinia.site");
        // Port 1 on the loopback address refuses the connection, and TestSite is not started here.
        System.setProperty("obvinia.site", "http://127.0.0.1:1");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            openSettings(main);
            Button update = main.findViewById(R.id.button_update_totally);
            update.performClick();
            assertFalse(update.isEnabled());
            TestSite.await("the button back", update::isEnabled);
            // A failed update re-enables the button and shows the need_vpn_to_connect_to_site
            // toast.
            assertEquals(main.getString(R.string.need_vpn_to_connect_to_site), ShadowToast.getTextOfLatestToast());
        } finally {
            if (site == null)
                System.clearProperty("obvinia.site");
            else
                System.setProperty("obvinia.site", site);
        }
    }
}
