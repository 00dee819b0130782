/*
 * Each test except the last starts an app and the local site from TestSite, runs one sync path,
 * then checks the database row by row through the DAOs inside onDisk. TestSite.firstStart fills an
 * empty database. TestSite.change records a site change and returns a number that is passed to
 * awaitSync as the point to wait for. TestSite.await polls a condition. The last test checks UnZip
 * on a cut archive and InsertOrUpdateLanguage on an existing id.
 */
package org.obvinia.services;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.obvinia.TestApp.category;
import static org.obvinia.TestApp.onDisk;
import static org.obvinia.TestApp.post;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.obvinia.G;
import org.obvinia.Mahdi;
import org.obvinia.TestApp;
import org.obvinia.TestSite;
import org.obvinia.core.AppDatabase;
import org.obvinia.core.CommonHelper;
import org.obvinia.core.models.CategoryPost;
import org.obvinia.core.models.Language;
import org.obvinia.core.models.Post;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * The sync jobs against the stand-in site, through DataRepository and HubService as the app joins
 * them: first start, next start, live push (the settings tab's "update totally" is the full sync of
 * the first start, checked on a filled database), and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncJobsTest {

    /**
     * Returns the ids from and to inclusive in sorted order, so range(1, 8) holds 8 ids.
     */
    private static Set<Integer> range(int from, int to) {
        Set<Integer> ids = new TreeSet<>();
        for (int id = from; id <= to; id++) ids.add(id);
        return ids;
    }

    @Test
    public void firstStart_fillsTheEmptyDatabaseFromTheSite() throws Exception {
        Mahdi app = TestApp.start();
        // site holds the address TestSite.start returns, which is the base of the feed URL
        // expected in post 6's body.
        String site = TestSite.start();
        AppDatabase db = app.getDatabase();

        TestSite.firstStart(app);

        // After the first start the site's data gives categories 1 to 8, posts 1 to 11 and 12
        // links.
        assertEquals(range(1, 8), new TreeSet<>(onDisk(() -> db.categoryDao().GetAllId())));
        assertEquals(range(1, 11), new TreeSet<>(onDisk(() -> db.postDao().GetAllId())));
        assertEquals(12, (int) onDisk(() -> db.categoryPostDao().GetAll().size()));
        assertEquals("fa", onDisk(() -> db.languageDao().Get(2)).UniqueSeoCode);
        assertEquals(Integer.valueOf(6), onDisk(() -> db.categoryDao().Get(7)).ParentId);
        Post rss = onDisk(() -> db.postDao().Get(6));
        assertEquals(3, rss.Flags);
        // The first URL in post 6's body is expected to be the site address followed by
        // /rss/feed.xml.
        assertEquals(site + "/rss/feed.xml", CommonHelper.getFirstUrl(rss.Body));
        // The images in category descriptions are downloaded beside the data
        assertTrue(new File(app.getFilesDir(), "images/books.png").length() > 0);
    }

    @Test
    public void nextStart_appliesTheChangesMadeOnTheSiteSinceTheLastStart() throws Exception {
        Mahdi app = TestApp.start();
        TestSite.start();
        AppDatabase db = app.getDatabase();
        TestSite.firstStart(app);
        // The app stops; the site changes
        TestSite.forgetApp();
        TestSite.awaitHubClients(0);
        TestSite.change("Post", "Edit", "{\"Id\":2,\"Title\":\"A longer story\"}");
        TestSite.change("Post", "Add", "{\"Id\":12,\"Title\":\"Another lesson\",\"Body\":\"<p>More.</p>\",\"Index\":3,\"Flags\":1,\"LanguageId\":1}");
        TestSite.change("CategoryPost", "Add", "{\"CategoryId\":3,\"PostId\":12,\"Index\":3}");
        TestSite.change("CategoryPost", "Delete", "{\"CategoryId\":1,\"PostId\":5}");
        TestSite.change("Post", "Delete", "{\"Id\":11}");
        // The number change returns for the last change is what awaitSync waits for, so every
        // earlier change is applied by then.
        int last = TestSite.change("Category", "Delete", "{\"Id\":4}");

        app.getRepository().StartingUpdateData();
        TestSite.awaitSync(new G(app), last);

        assertEquals("A longer story", onDisk(() -> db.postDao().Get(2)).Title);
        assertEquals("Another lesson", onDisk(() -> db.postDao().Get(12)).Title);
        assertEquals(3, onDisk(() -> db.categoryPostDao().Get(3, 12)).Index);
        assertNull(onDisk(() -> db.categoryPostDao().Get(1, 5)));
        assertNull(onDisk(() -> db.postDao().Get(11)));
        assertNull(onDisk(() -> db.categoryDao().Get(4)));
        // Link (4, 6) was never deleted on its own; it is expected to go with category 4.
        assertNull(onDisk(() -> db.categoryPostDao().Get(4, 6)));
    }

    @Test
    public void changeWhileRunning_arrivesByPushAndIsNotifiedInTheCurrentLanguageOnly() throws Exception {
        Mahdi app = TestApp.start();
        TestSite.start();
        AppDatabase db = app.getDatabase();
        new G(app).SetLanguageId(1);
        TestSite.firstStart(app);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);
        // cancelAll clears notifications left by the first start, so the count below starts at
        // zero.
        manager.cancelAll();

        // A Persian post changes while the app is in English: applied, not notified. The link
        // pushed after it is applied once the post's push has been handled.
        TestSite.change("Post", "Edit", "{\"Id\":10,\"Title\":\"داستان بلند\"}");
        TestSite.change("CategoryPost", "Add", "{\"CategoryId\":7,\"PostId\":9,\"Index\":2}");
        TestSite.await("the pushed link", () -> onDisk(() -> db.categoryPostDao().Get(7, 9)) != null);
        assertEquals("داستان بلند", onDisk(() -> db.postDao().Get(10)).Title);
        // Post 10 is not in the selected language 1, so its edit is applied without any
        // notification.
        assertEquals(0, notifications.size());

        // An English RSS post changes: applied and notified, the tap opening that post
        TestSite.change("Post", "Edit", "{\"Id\":6,\"Title\":\"World news\"}");
        // The count reaching 1 shows that the push for post 6 was handled.
        TestSite.await("the notification", () -> notifications.size() == 1);
        assertEquals("World news", onDisk(() -> db.postDao().Get(6)).Title);
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals(Mahdi.CHANNEL_ID, notification.getChannelId());
        assertNotNull(manager.getNotificationChannel(Mahdi.CHANNEL_ID));
        // The content intent carries post 6's id under "ShowPost", the title prefixed with
        // "Changed: " and the post's Flags of 3.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(6, intent.getExtras().getInt("ShowPost"));
        assertEquals("Changed: World news", intent.getExtras().getString("Title"));
        assertEquals(3, intent.getExtras().getInt("Flags"));
    }

    @Test
    public void updateTotally_fetchesOnlyStaleItems_resyncsLinks_andDeletesWhatTheSiteNoLongerLists() throws Exception {
        Mahdi app = TestApp.start();
        TestSite.start();
        AppDatabase db = app.getDatabase();
        Post newer = post(1, 1, 1, "Kept", "<p>Newer here.</p>");
        // EditedOn of Long.MAX_VALUE means no edit time from the site can be later, so post 1 must
        // be kept as it is.
        newer.EditedOn = Long.MAX_VALUE;
        onDisk(() -> {
            for (Language language : G.GetLanguages())
                db.languageDao().Insert(language);
            // The local rows include category 1 and post 2 with older text, post 3 with link (1,
            // 3), link (1, 2) at index 9, and category 99 and post 99 with their link.
            db.categoryDao().InsertRange(asList(category(1, 1, null, 1, 1, "Old books", null), category(99, 1, null, 9, 1, "Gone", null)));
            db.postDao().InsertRange(asList(newer, post(2, 1, 1, "Old", "<p>Old.</p>"), post(3, 1, 1, "Audio lesson", ""), post(99, 1, 1, "Gone", "")));
            db.categoryPostDao().InsertRange(asList(new CategoryPost(1, 2, 9), new CategoryPost(1, 3, 1), new CategoryPost(99, 99, 1)));
            return null;
        });

        app.getRepository().CheckAndUpdateDataTotallyV2();
        TestSite.awaitSync(new G(app), 10);

        // Stale by edit time: older local rows are fetched again, a newer one is kept
        assertEquals("Books", onDisk(() -> db.categoryDao().Get(1)).Name);
        assertEquals("A short story", onDisk(() -> db.postDao().Get(2)).Title);
        assertEquals("Kept", onDisk(() -> db.postDao().Get(1)).Title);
        // Links: the index is re-synced, a link the site lacks goes, the site's links come
        assertEquals(2, onDisk(() -> db.categoryPostDao().Get(1, 2)).Index);
        assertNull(onDisk(() -> db.categoryPostDao().Get(1, 3)));
        assertNotNull(onDisk(() -> db.categoryPostDao().Get(3, 3)));
        // Rows the archive no longer lists are deleted; the site's post-less category stays
        assertNull(onDisk(() -> db.categoryDao().Get(99)));
        assertNull(onDisk(() -> db.postDao().Get(99)));
        assertNotNull(onDisk(() -> db.categoryDao().Get(5)));
    }

    @Test
    public void syncSteps_reportABrokenArchive_andUpdateALanguageWithoutAFlag() throws Exception {
        Mahdi app = TestApp.start();
        // The zip holds one entry of 100000 zero bytes. Only the first half of its bytes is
        // written to disk, so UnZip must throw IOException, and reaching fail means it did not.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("Archive.txt"));
            zip.write(new byte[100000]);
        }
        File archive = new File(app.getFilesDir(), "Archive.zip");
        Files.write(archive.toPath(), Arrays.copyOf(bytes.toByteArray(), bytes.size() / 2));
        try {
            CommonHelper.UnZip(archive.getPath(), archive.getParent());
            fail("a cut archive unzipped without an error");
        } catch (IOException expected) {
        }

        DataRepository repository = app.getRepository();
        // Language id 4 is written twice, first with the last argument false and then true.
        // Reading Rtl as true shows the second call updated the existing row.
        Language updated = onDisk(() -> {
            repository.InsertOrUpdateLanguage(new Language(4, "Kurdi", "ku-IQ", "ku", null, false));
            repository.InsertOrUpdateLanguage(new Language(4, "Kurdi", "ku-IQ", "ku", null, true));
            return app.getDatabase().languageDao().Get(4);
        });
        assertTrue(updated.Rtl);
    }
}
