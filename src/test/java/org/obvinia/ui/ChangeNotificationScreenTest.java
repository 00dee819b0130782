/*
 * Pushes a category or post change through TestSite, waits for the notification it raises, fires
 * that notification's pending intent, and checks where MainActivity goes. A category replaces the
 * main frame with a CategoryFragment, while a post starts PostActivity or RssFeedActivity. tap
 * joins the two halves: it delivers the tapped intent by hand to a controller that is already
 * running. awaitStarted then polls for the activity the post change starts afterwards. The second
 * test sends a pending intent before any MainActivity exists and builds the activity from it.
 */
package org.obvinia.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.obvinia.G;
import org.obvinia.Mahdi;
import org.obvinia.TestApp;
import org.obvinia.TestSite;
import org.obvinia.core.CommonHelper;
import org.obvinia.services.models.NotificationData;
import org.obvinia.ui.activity.MainActivity;
import org.obvinia.ui.activity.PostActivity;
import org.obvinia.ui.activity.RssFeedActivity;
import org.obvinia.ui.fragments.CategoryFragment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A live push, the screen side: tapping the notification of a pushed change brings MainActivity to the item. */
@RunWith(RobolectricTestRunner.class)
public class ChangeNotificationScreenTest {

    /** Waits for the notification of this change, taps it and hands its intent to the running MainActivity. */
    static void tap(Mahdi app, ActivityController<MainActivity> main, String key, int id) throws Exception {
        // The lookup is repeated on each poll because the notification list changes as pushes
        // arrive.
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TestSite.await("the notification of " + key + " " + id, () -> {
            // Only the first active notification is examined. It counts only if its saved intent
            // carries key with this id, read with a default of 0. A notification left over from
            // the previous change in the same test therefore keeps the wait going.
            Notification latest = manager.getActiveNotifications().length == 0 ? null
                    : manager.getActiveNotifications()[0].getNotification();
            return latest != null && latest.contentIntent != null
                    && shadowOf(latest.contentIntent).getSavedIntent().getIntExtra(key, 0) == id;
        });
        // Sending the content intent only records the started activity on the shadow application.
        // It is read back next and delivered through main.newIntent, as a tap on a running app
        // would deliver it.
        manager.getActiveNotifications()[0].getNotification().contentIntent.send();
        Intent tapped = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tapped.getComponent().getClassName());
        main.newIntent(tapped);
    }

    static Intent awaitStarted(Mahdi app) throws Exception {
        // A one-slot array lets the lambda keep what it polled, since a lambda cannot assign a
        // local variable. Each poll consumes one started intent from the shadow application.
        Intent[] started = new Intent[1];
        TestSite.await("a started activity", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void tappingAChangeNotification_opensTheCategoryOrPostByItsKind() throws Exception {
        Mahdi app = TestApp.start();
        TestSite.start();
        new G(app).SetLanguageId(1);
        TestSite.firstStart(app);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();

        TestSite.change("Category", "Edit", "{\"Id\":2,\"Name\":\"Tales\"}");
        // The extra key must be ShowCatgory exactly as written, because the wait compares extras
        // by that key.
        tap(app, main, "ShowCatgory", 2);
        CategoryFragment category = (CategoryFragment) Screens.frame(main.get());
        assertEquals(2, category.getArguments().getInt("category_id"));

        TestSite.change("Post", "Edit", "{\"Id\":2,\"Title\":\"A longer story\"}");
        tap(app, main, "ShowPost", 2);
        Intent post = awaitStarted(app);
        assertEquals(PostActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(2, post.getExtras().getInt("post_id"));

        // The change kind is the same as for post 2, but id 6 ends in RssFeedActivity. That
        // activity gets the id under POST_ID in capitals, not post_id.
        TestSite.change("Post", "Edit", "{\"Id\":6,\"Title\":\"World news\"}");
        tap(app, main, "ShowPost", 6);
        Intent feed = awaitStarted(app);
        assertEquals(RssFeedActivity.class.getName(), feed.getComponent().getClassName());
        assertEquals(6, feed.getExtras().getInt("POST_ID"));
    }

    @Test
    public void tappingAChangeNotification_whileNoMainActivityRuns_opensTheItemOnStart() throws Exception {
        Mahdi app = TestApp.start();
        new G(app).SetLanguageId(1);
        NotificationData data = new NotificationData();
        data.Id = 2;
        data.Title = "Stories";
        // No TestSite start, sync or push is involved here. The pending intent is built straight
        // from NotificationData with kind Category.
        CommonHelper.CreatePendingIntentByNotificationData(app, data, "Category").send();
        Intent tapped = shadowOf(app).getNextStartedActivity();

        // The tapped intent becomes the launch intent, so category 2 must open on MainActivity's
        // first start rather than through newIntent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tapped).setup().get();
        CategoryFragment category = (CategoryFragment) Screens.frame(main);
        assertEquals(2, category.getArguments().getInt("category_id"));
    }
}
