/*
 * Robolectric tests that run the app's media features end to end against a local HTTP site started
 * by TestSite. Each test first calls start, which sets the shared app and site fields and clears
 * the player and download singletons. It then opens a post the way the post lists do and invokes
 * the page's "Android" JavaScript bridge with the argument found in the page's HTML or its last
 * evaluated script. Assertions then read views, the ExoPlayerService player, notifications,
 * started intents and files on disk. SlowPdf is a small HTTP server whose answers the test
 * controls, so a download can be seen failing, running, paused and done.
 */
package org.obvinia.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.obvinia.G;
import org.obvinia.Mahdi;
import org.obvinia.R;
import org.obvinia.TestApp;
import org.obvinia.TestSite;
import org.obvinia.core.CommonHelper;
import org.obvinia.core.models.Post;
import org.obvinia.core.rss.FeedItem;
import org.obvinia.core.rss.FeedsAdapter;
import org.obvinia.services.DownloadServiceForWebViewCollection;
import org.obvinia.services.ExoPlayerService;
import org.obvinia.services.models.PostItem;
import org.obvinia.ui.activity.MainActivity;
import org.obvinia.ui.activity.PlayerActivity;
import org.obvinia.ui.activity.PostActivity;
import org.obvinia.ui.activity.RssFeedActivity;
import org.obvinia.ui.activity.WebViewActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * One test a media job, run as a user runs it against the stand-in site: a post is
 * opened as the post lists open it (MainActivity.showActivityPost), and a button in its page is
 * tapped by calling the page's bridge "Android" with the argument that the page holds. Then the
 * faults the playing of downloaded media rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {

    /**
     * Set by start and read by every helper, so start must run before any other helper in a test.
     */
    private Mahdi app;
    /**
     * Base URL of the local site; tests prefix it to the relative paths the pages hold, e.g. site
     * + "/media/clip.mp4".
     */
    private String site;

    /** The app after its first start against the stand-in site (changed by the given post edits first), in English. */
    private void start(JsonObject... postEdits) throws Exception {
        app = TestApp.start();
        // Clears the static instance so that the next getInstance(app) builds a service for this
        // test's app, not one kept from an earlier test.
        forget(ExoPlayerService.class, "sInstance");
        forget(DownloadServiceForWebViewCollection.class, "sInstance");
        site = TestSite.start();
        // Edits are applied before firstStart, so the first sync already carries the changed post
        // bodies.
        for (JsonObject edit : postEdits)
            TestSite.change("Post", "Edit", edit.toString());
        TestSite.firstStart(app);
        new G(app).SetLanguageId(1);
    }

    /**
     * Builds {"Id": id, "Body": body}, which start and the link test pass as a string to
     * TestSite.change("Post", "Edit", ...).
     */
    private static JsonObject postEdit(int id, String body) {
        JsonObject edit = new JsonObject();
        edit.addProperty("Id", id);
        edit.addProperty("Body", body);
        return edit;
    }

    private MainActivity main() {
        // setup() runs create, start and resume; each call builds a new MainActivity.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the stored post as its list does; returns the intent of the screen started for it. */
    private Intent open(Activity from, int postId) throws Exception {
        // Reads the stored post so the PostItem carries the Id, Title, EditedOn and Flags that
        // showActivityPost chooses the screen from.
        Post post = TestApp.onDisk(() -> app.getRepository().GetPost(postId));
        MainActivity.showActivityPost(from, new PostItem(post.Id, post.Title, post.EditedOn, post.Flags), null, null);
        return started();
    }

    private Intent started() throws Exception {
        // A one-element array lets the lambda store the intent, because locals captured by a
        // lambda must be effectively final.
        Intent[] intent = new Intent[1];
        // getNextStartedActivity removes the intent from the shadow's queue, so each call to
        // started consumes exactly one started screen.
        TestSite.await("a started screen", () -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** Starts PostActivity with the intent and waits until its page is shown. */
    private PostActivity post(Intent intent) throws Exception {
        // Fails early when the post opened another screen; posts 6, 7 and 8 open RssFeedActivity,
        // a view intent, WebViewActivity or a URL-loaded page instead.
        assertEquals(PostActivity.class.getName(), intent.getComponent().getClassName());
        PostActivity activity = Robolectric.buildActivity(PostActivity.class, intent).setup().get();
        // Waits for a loadDataWithBaseURL call; a page loaded by URL never satisfies this, which
        // is why the web-link test builds PostActivity itself.
        TestSite.await("the post's page", () -> shadowOf(page(activity)).getLastLoadDataWithBaseURL() != null);
        return activity;
    }

    private static WebView page(Activity activity) {
        return activity.findViewById(R.id.web_view_post_body);
    }

    /** The page as loaded, or the script last run in it. */
    private static String html(WebView page) {
        return shadowOf(page).getLastLoadDataWithBaseURL().data;
    }

    private static String script(WebView page) {
        // Only the last evaluated script is kept, so tests read it right after the action whose
        // effect they check.
        return shadowOf(page).getLastEvaluatedJavascript();
    }

    /** The argument that a button in the html passes to Android.name(...). */
    private static String argument(String html, String name) {
        // Matches Android.name( followed by an opening quote in one of four forms (\", &quot;, "
        // or '), then the shortest text up to a closing quote and ). For
        // onclick="Android.ShowPlayer('/media/clip.mp4')" this gives /media/clip.mp4. The opening
        // and closing forms need not match.
        Matcher m = Pattern.compile("Android\\." + name + "\\((?:\\\\\"|&quot;|\"|')(.+?)(?:\\\\\"|&quot;|\"|')\\)").matcher(html);
        assertTrue("a button calling Android." + name, m.find());
        return m.group(1);
    }

    /** Calls the page's bridge as the page's script does (on a thread of its own, as the JavaBridge thread). */
    private static void tap(WebView page, String name, String argument) throws Exception {
        // The object registered under "Android"; it is null when the page has no bridge, as the
        // last test checks.
        Object bridge = shadowOf(page).getJavascriptInterface("Android");
        // Carries an exception out of the worker thread so that it can be rethrown on the test
        // thread.
        Exception[] failure = new Exception[1];
        Thread thread = new Thread(() -> {
            try {
                // Finds the public method name(String) by reflection; an exception thrown inside
                // it arrives wrapped in InvocationTargetException.
                bridge.getClass().getMethod(name, String.class).invoke(bridge, argument);
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        thread.start();
        // Waits at most 20 s; if the thread is still running after that, the test goes on without
        // a failure.
        thread.join(20000);
        if (failure[0] != null)
            throw failure[0];
        // Runs whatever the bridge method posted to the main thread, so callers can check the
        // result right away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper with its clock moving, so that delayed posts and layout passes run. */
    private static void settle() {
        // Advances the main looper's clock by 600 ms and runs every task that falls due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private Notification mediaNotification() {
        // Returns the first notification that is both on Mahdi.CHANNEL_ID and of the transport
        // category. It returns null when there is none, which the tests use to wait for its
        // removal.
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications())
            if (Mahdi.CHANNEL_ID.equals(n.getChannelId()) && Notification.CATEGORY_TRANSPORT.equals(n.category))
                return n;
        return null;
    }

    /** Installs another app with an activity that views the scheme or the type. */
    private void installViewer(String name, String scheme, String type) throws Exception {
        ComponentName viewer = new ComponentName("org.example." + name, "org.example." + name + ".ViewActivity");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // Implicit intents started by an activity resolve only to activities whose filter has
        // CATEGORY_DEFAULT.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // A null part is left out of the filter. The pdf viewer matches by type alone and the
        // browser by the http scheme alone.
        if (scheme != null)
            filter.addDataScheme(scheme);
        if (type != null)
            filter.addDataType(type);
        packages.addIntentFilterForActivity(viewer, filter);
    }

    private static void forget(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        // A null target in Field.set works only for static fields, such as the two sInstance
        // fields.
        field.set(null, null);
    }

    @Test
    public void audioButtonPlaysInThePostsAudioBar_withNotification_mainShowsItsBar_closeReleases() throws Exception {
        start();
        // The controller is kept so the main screen can be paused and resumed after audio starts.
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        PostActivity activity = post(open(mainController.get(), 3));
        PlayerControlView bar = activity.findViewById(R.id.exo_mp3_player_view);
        PlayerControlView mainBar = mainController.get().findViewById(R.id.main_activity_audio_player);
        assertEquals(View.GONE, mainBar.getVisibility());

        // The argument comes from the loaded HTML, as the page's own button would pass it.
        tap(page(activity), "ShowAudioPlayerInPostActivity", argument(html(page(activity)), "ShowAudioPlayerInPostActivity"));
        ExoPlayerService service = ExoPlayerService.getInstance(app);
        TestSite.await("the audio bar playing", () -> bar.getPlayer() != null && service.isAudio());
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The bookmark button stands above the bar, not on it.
        shadowOf(Looper.getMainLooper()).idle();
        View bookmark = activity.findViewById(R.id.fab);
        // The fab's bottom is relative to its parent, so adding the parent's top gives its bottom
        // in the same frame as the bar's top.
        assertTrue(bookmark.getBottom() + ((View) bookmark.getParent()).getTop() <= bar.getTop());
        assertEquals(service.getPlayer(), bar.getPlayer());
        // The page passes a site-relative path; the player gets it resolved against the site's
        // base URL.
        assertEquals(site + "/media/lesson.mp3", service.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
        TestSite.await("the media notification", () -> mediaNotification() != null);
        assertEquals("Audio lesson", mediaNotification().extras.getString(Notification.EXTRA_TITLE));

        // The main bar is checked only after a resume, which is when the main screen shows the
        // audio bar and attaches the shared player.
        mainController.pause().resume();
        assertEquals(View.VISIBLE, mainBar.getVisibility());
        assertEquals(service.getPlayer(), mainBar.getPlayer());

        // Closing the bar must hide it, release the service's player, clear the audio flag and
        // remove the notification.
        activity.findViewById(R.id.imageView_exo_mp3_player_close).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        assertNull(service.getPlayer());
        assertFalse(service.isAudio());
        TestSite.await("the notification gone", () -> mediaNotification() == null);
    }

    @Test
    public void playButtonOpensPlayerActivityWithTheSource_andThePlayerGetsIt() throws Exception {
        start();
        PostActivity activity = post(open(main(), 4));

        tap(page(activity), "ShowPlayer", argument(html(page(activity)), "ShowPlayer"));
        Intent intent = started();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The extra carries the path exactly as the page holds it; the player resolves it against
        // the site.
        assertEquals("/media/clip.mp4", intent.getStringExtra("SOURCE"));

        ActivityController<PlayerActivity> screen = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        PlayerView view = screen.get().findViewById(R.id.exo_player_view);
        ExoPlayerService service = ExoPlayerService.getInstance(app);
        // Waits for a player with a loaded item, since the view gets its player after setup
        // returns.
        TestSite.await("the player with its source", () -> view.getPlayer() != null && view.getPlayer().getCurrentMediaItem() != null);
        assertEquals(service.getPlayer(), view.getPlayer());
        assertEquals(site + "/media/clip.mp4", view.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
        assertFalse(service.isAudio());

        // Leaving the screen resets the player; coming back plays the source again.
        screen.pause().resume();
        assertNotNull(view.getPlayer());
        assertEquals(service.getPlayer(), view.getPlayer());
        assertEquals(site + "/media/clip.mp4", view.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
    }

    /**
     * A PDF server whose first answer fails and whose second sends half the file and then waits
     * until the test lets it go on, so that a download can be seen failing, running and paused.
     */
    private static class SlowPdf {
        /**
         * The full file; every answer after the first announces this length.
         */
        final byte[] bytes;
        /**
         * Counts answers from 1. The PDF test expects 3: the 503, the half answer that is paused,
         * and the one after resume.
         */
        final AtomicInteger requests = new AtomicInteger();
        /**
         * Holds the second answer in the middle of the file until the test counts it down.
         */
        final CountDownLatch goOn = new CountDownLatch(1);
        final HttpServer server;

        SlowPdf(byte[] bytes) throws IOException {
            this.bytes = bytes;
            // Port 0 lets the system choose a free port; a backlog of 0 uses the system default.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            // A cached pool keeps the third request from waiting behind the second handler, which
            // is blocked on the latch.
            server.setExecutor(Executors.newCachedThreadPool());
            server.createContext("/", exchange -> {
                int request = requests.incrementAndGet();
                if (request == 1) {
                    // A 503 with length -1 sends no body, so the download fails on the first
                    // press.
                    exchange.sendResponseHeaders(503, -1);
                } else {
                    // The full length is announced even when only half is sent before the pause.
                    exchange.sendResponseHeaders(200, bytes.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        // Only the second request splits the file. For 1000 bytes it writes 500,
                        // waits, then writes the remaining 500; the third request writes 0 and
                        // then all 1000.
                        int half = request == 2 ? bytes.length / 2 : 0;
                        out.write(bytes, 0, half);
                        out.flush();
                        if (half > 0)
                            goOn.await(30, TimeUnit.SECONDS);
                        out.write(bytes, half, bytes.length - half);
                    } catch (IOException | InterruptedException ignored) {
                    }
                }
                exchange.close();
            });
            server.start();
        }

        String url() {
            // The handler at "/" answers any path. The path gives the downloaded file its name,
            // which the test finds through ChangeUrlToPath and checks in the view intent.
            return "http://127.0.0.1:" + server.getAddress().getPort() + "/docs/copy.pdf";
        }
    }

    private static View row(RecyclerView list, String title) {
        // Settles first so the list has laid out its rows. Only rows attached as children are
        // searched, so an item that is not laid out reads as missing.
        settle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Matches the title text exactly.
            if (title.equals(((TextView) row.findViewById(R.id.title_text_view)).getText().toString()))
                return row;
        }
        return null;
    }

    private static String status(View row) {
        // Joins the status text and the button text, e.g. "Failed/Retry" or "Completed/View PDF".
        return ((TextView) row.findViewById(R.id.status_text_view)).getText() + "/" + ((TextView) row.findViewById(R.id.action_button)).getText();
    }

    /** Taps the row's button; a resume asks for storage first, which the user grants. */
    private void press(PostActivity activity, View row) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest before = shadow.getLastRequestedPermission();
        row.findViewById(R.id.action_button).performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // Comparing request objects before and after the click makes sure only a request made by
        // this click is answered.
        if (request != null && request != before) {
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
            // Grants the request by calling the activity's callback directly with
            // PERMISSION_GRANTED.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        }
    }

    @Test
    public void pdfLinksInTheDownloadList_startRetryPauseResumeOpenRemove_andInPageDownloads() throws Exception {
        // The slow server sends the bytes of a real PDF from the site's files, so the finished
        // copy can be compared byte for byte.
        SlowPdf slow = new SlowPdf(Files.readAllBytes(new File("stubs/site/data/files/docs/handbook.pdf").toPath()));
        try {
            // Post 5 gets one site-relative link and one absolute link to the slow server.
            start(postEdit(5, "<p>The handbook as a PDF file.</p><a href=\"/docs/handbook.pdf\">Handbook (PDF)</a>"
                    + "<a href=\"" + slow.url() + "\">Copy (PDF)</a>"));
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Without an activity for application/pdf, the view intent of a finished PDF would
            // resolve to nothing.
            installViewer("pdf", null, "application/pdf");
            MainActivity main = main();
            PostActivity activity = post(open(main, 5));
            // PDF links are left out of the page; they show up as rows of the download list
            // instead.
            assertFalse(html(page(activity)).contains(".pdf"));
            RecyclerView list = activity.findViewById(R.id.download_recycler);
            TestSite.await("both PDF rows", () -> row(list, "Handbook (PDF)") != null && row(list, "Copy (PDF)") != null);
            assertEquals("Not started/Download PDF", status(row(list, "Copy (PDF)")));

            // A site-relative link downloads from the site.
            press(activity, row(list, "Handbook (PDF)"));
            TestSite.await("the site-relative PDF", () -> status(row(list, "Handbook (PDF)")).equals("Completed/View PDF"));

            // The first press reaches the 503 answer.
            press(activity, row(list, "Copy (PDF)"));
            TestSite.await("a failed download", () -> status(row(list, "Copy (PDF)")).equals("Failed/Retry"));
            // The retry gets the second answer, which stops after half the file.
            press(activity, row(list, "Copy (PDF)"));
            File file = new File(new G(app).GetStorageAppPathWithContentFolder(), CommonHelper.ChangeUrlToPath(slow.url()));
            TestSite.await("half the file", () -> file.length() == slow.bytes.length / 2);
            // Only the button text is checked here, since the status text of a running download is
            // not fixed.
            TestSite.await("a running download", () -> status(row(list, "Copy (PDF)")).endsWith("/Pause"));
            press(activity, row(list, "Copy (PDF)"));
            TestSite.await("a paused download", () -> status(row(list, "Copy (PDF)")).equals("Paused/Resume"));
            // Lets the held second answer finish, then resumes the download.
            slow.goOn.countDown();
            press(activity, row(list, "Copy (PDF)"));
            TestSite.await("a finished download", () -> status(row(list, "Copy (PDF)")).equals("Completed/View PDF"));
            assertArrayEquals(slow.bytes, Files.readAllBytes(file.toPath()));
            // Three requests: the 503, the paused half answer, and the one made by the resume.
            assertEquals(3, slow.requests.get());

            // A press on a completed row opens the file instead of downloading it.
            press(activity, row(list, "Copy (PDF)"));
            Intent view = started();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("content", view.getData().getScheme());
            assertEquals("org.obvinia.fileprovider", view.getData().getAuthority());
            assertTrue(view.getData().getPath().endsWith("/docs/copy.pdf"));

            // A long click removes the row; the downloaded file stays on disk.
            row(list, "Copy (PDF)").performLongClick();
            TestSite.await("the row removed", () -> row(list, "Copy (PDF)") == null);
            assertTrue(file.exists());

            // The image of post 1 downloads into the page by itself, behind a progress bar.
            PostActivity imagePost = post(open(main, 1));
            // The page first holds a progress bar where the image will go.
            assertTrue(html(page(imagePost)).contains("progress-bar"));
            File image = new File(new G(app).GetStorageAppPathWithContentFolder(), "images/welcome.png");
            TestSite.await("the image on disk and in the page", () -> {
                settle();
                String js = script(page(imagePost));
                // Done when the last script inserts an img pointing at the local file's path.
                return js != null && js.contains("<img src='" + image.getPath() + "'");
            });
            assertEquals(new File("stubs/site/data/files/images/welcome.png").length(), image.length());

            // The audio of post 3: its download button starts a download in the page, its stop button cancels it.
            List<Runnable> held = new ArrayList<>();
            // Queues AsyncTask work instead of running it, so the download stays pending while the
            // stop button is tapped.
            ShadowPausedAsyncTask.overrideExecutor(held::add);
            PostActivity audioPost = post(open(main, 3));
            WebView page = page(audioPost);
            tap(page, "DownloadFile", argument(html(page), "DownloadFile"));
            // The tap queued exactly one task.
            assertEquals(1, held.size());
            assertTrue(script(page).contains("progress-bar"));
            // The stop button exists only in the script that replaced the download button, so its
            // argument is read from there.
            tap(page, "StopDownload", argument(script(page), "StopDownload"));
            assertTrue(script(page).contains("Android.DownloadFile"));
            // Runs the held task after the cancel; no file may remain for it.
            held.get(0).run();
            settle();
            assertFalse(new File(new G(app).GetStorageAppPathWithContentFolder(), "media/lesson.mp3").exists());

            // A PDF on external storage opens through the FileProvider too.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            File external = new File(new G(app).GetStorageAppPathWithContentFolder(), "copy.pdf");
            Files.write(external.toPath(), slow.bytes);
            new G(activity).ShowPdf(external);
            // A content scheme shows the file went through the FileProvider.
            assertEquals("content", started().getData().getScheme());
        } finally {
            // Releases the latch so a handler still blocked on it ends, then stops the server
            // without delay.
            slow.goOn.countDown();
            slow.server.stop(0);
        }
    }

    @Test
    public void failedDownloadsInThePageAreNotShownAsDone() throws Exception {
        // Post 3 is changed to link an mp3 the site does not have.
        start(postEdit(3, "<a href=\"/media/missing.mp3\">Lost (mp3)</a>"));
        PostActivity activity = post(open(main(), 3));
        WebView page = page(activity);
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        tap(page, "DownloadFile", argument(html(page), "DownloadFile"));
        // Runs the last queued task, the download just started, on the test thread.
        held.get(held.size() - 1).run();
        shadowOf(Looper.getMainLooper()).idle();
        // After the failed download the page shows the download button again.
        assertTrue(script(page).contains("Android.DownloadFile"));

        new G(activity).DownloadFileInWebView(page, "<img src='/images/lost.png'>", "/images/lost.png", "lost");
        held.get(held.size() - 1).run();
        shadowOf(Looper.getMainLooper()).idle();
        // The failed image download must not swap the image into the page.
        assertFalse(script(page).contains("replaceWith"));
    }

    @Test
    public void downloadedMediaPlaysFromItsFile_andAnotherTapReplacesThePlayer() throws Exception {
        start();
        MainActivity main = main();
        File storage = new G(app).GetStorageAppPathWithContentFolder();
        PostActivity audioPost = post(open(main, 3));
        WebView page = page(audioPost);
        tap(page, "DownloadFile", argument(html(page), "DownloadFile"));
        File audio = new File(storage, "media/lesson.mp3");
        // The headphones icon in the script marks the audio as downloaded.
        TestSite.await("the audio downloaded", () -> script(page).contains("glyphicon-headphones"));
        assertEquals(new File("stubs/site/data/files/media/lesson.mp3").length(), audio.length());

        ExoPlayerService service = ExoPlayerService.getInstance(app);
        // The play button now lives in the script that replaced the page content, so its argument
        // is read from there.
        tap(page, "ShowAudioPlayerInPostActivity", argument(script(page), "ShowAudioPlayerInPostActivity"));
        TestSite.await("the audio bar playing", () -> service.getPlayer() != null && service.getPlayer().getCurrentMediaItem() != null);
        // A downloaded file plays from its local path, not from the site URL.
        assertEquals(audio.getPath(), service.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
        Player first = service.getPlayer();
        tap(page, "ShowAudioPlayerInPostActivity", argument(script(page), "ShowAudioPlayerInPostActivity"));
        // A second tap must give the service a new player object.
        TestSite.await("the next player", () -> service.getPlayer() != first && service.getPlayer().getCurrentMediaItem() != null);
        // The replaced player is left idle.
        assertEquals(Player.STATE_IDLE, first.getPlaybackState());

        PostActivity videoPost = post(open(main, 4));
        WebView videoPage = page(videoPost);
        tap(videoPage, "DownloadFile", argument(html(videoPage), "DownloadFile"));
        TestSite.await("the video downloaded", () -> script(videoPage).contains("glyphicon-play-circle"));
        tap(videoPage, "ShowPlayer", argument(script(videoPage), "ShowPlayer"));
        Intent intent = started();
        File video = new File(storage, "media/clip.mp4");
        // SOURCE holds the local file path rather than the relative path the site uses.
        assertEquals(video.getPath(), intent.getStringExtra("SOURCE"));
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        PlayerView view = player.findViewById(R.id.exo_player_view);
        TestSite.await("the player with the file", () -> view.getPlayer() != null && view.getPlayer().getCurrentMediaItem() != null);
        assertEquals(video.getPath(), view.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
    }

    @Test
    public void rssPostListsTheFeedsItems() throws Exception {
        start();
        // Post 6 opens RssFeedActivity, not PostActivity.
        Intent intent = open(main(), 6);
        assertEquals(RssFeedActivity.class.getName(), intent.getComponent().getClassName());

        RssFeedActivity feed = Robolectric.buildActivity(RssFeedActivity.class, intent).setup().get();
        RecyclerView list = feed.findViewById(R.id.rss_recycler_view);
        // Settles inside the wait so each new layout pass can attach the loaded rows.
        TestSite.await("the feed's items", () -> {
            settle();
            return list.getChildCount() == 2;
        });
        View first = list.getChildAt(0);
        assertEquals("Library opens a reading room", ((TextView) first.findViewById(R.id.title_text)).getText().toString());
        assertEquals("Mon, 04 Mar 2024 09:00:00 GMT", ((TextView) first.findViewById(R.id.date_text)).getText().toString());
        assertTrue(shadowOf((WebView) first.findViewById(R.id.description_text)).getLastLoadDataWithBaseURL().data
                .contains("<p>A new reading room is open every day.</p>"));
        assertEquals("Audio lessons added", ((TextView) list.getChildAt(1).findViewById(R.id.title_text)).getText().toString());

        // A row bound again to an item without a description shows that item alone
        FeedsAdapter adapter = new FeedsAdapter(feed, new ArrayList<>(Arrays.asList(
                new FeedItem("Old", "<p>Old text</p>", "Mon"), new FeedItem("New", "", "Tue"))));
        FeedsAdapter.MyViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 0);
        // Binds the same holder twice so the second bind must replace what the first one left.
        adapter.onBindViewHolder(row, 1);
        assertEquals("New", ((TextView) row.itemView.findViewById(R.id.title_text)).getText().toString());
        assertEquals("Tue", ((TextView) row.itemView.findViewById(R.id.date_text)).getText().toString());
        // An empty description loads about:blank, so the old item's text does not stay.
        assertEquals("about:blank", shadowOf((WebView) row.itemView.findViewById(R.id.description_text)).getLastLoadedUrl());
    }

    @Test
    public void linkPostOpensItsLinkInAnotherApp_aDriveLinkWithoutGoogleAccountInWebViewActivity() throws Exception {
        start();
        // Gives http URLs an activity to resolve to, so the link post's ACTION_VIEW intent can be
        // started.
        installViewer("browser", "http", null);
        MainActivity main = main();
        Intent intent = open(main, 7);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The post's link is relative and is resolved against the site.
        assertEquals(site + "/pages/about.html", intent.getDataString());

        String drive = "https://drive.google.com/file/d/1/view";
        // Changes post 7's body to a Drive link on the site and waits for TestSite.awaitSync
        // before the post is opened again.
        TestSite.awaitSync(new G(app), TestSite.change("Post", "Edit", postEdit(7, "<a href=\"" + drive + "\">Drive</a>").toString()));
        // With GET_ACCOUNTS granted, the Drive link opens in WebViewActivity.
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        intent = open(main, 7);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(drive, shadowOf((WebView) web.findViewById(R.id.webView_in_webViewActivity)).getLastLoadedUrl());
    }

    @Test
    public void webLinkViewPostShowsItsFirstUrlInThePostsWebView() throws Exception {
        start();
        Intent intent = open(main(), 8);
        assertEquals(PostActivity.class.getName(), intent.getComponent().getClassName());
        // Built directly rather than through post(), because this page is loaded by URL and not by
        // data.
        PostActivity activity = Robolectric.buildActivity(PostActivity.class, intent).setup().get();
        TestSite.await("the page loaded", () -> shadowOf(page(activity)).getLastLoadedUrl() != null);
        assertEquals(site + "/pages/about.html", shadowOf(page(activity)).getLastLoadedUrl());
        // A page loaded by URL gets no "Android" bridge.
        assertNull(shadowOf(page(activity)).getJavascriptInterface("Android"));
    }
}
