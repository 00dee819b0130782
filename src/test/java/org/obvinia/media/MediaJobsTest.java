package org.obvinia.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.google.android.exoplayer2.ui.PlayerControlView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.obvinia.G;
import org.obvinia.Mahdi;
import org.obvinia.R;
import org.obvinia.TestApp;
import org.obvinia.TestSite;
import org.obvinia.core.models.Post;
import org.obvinia.services.DownloadServiceForWebViewCollection;
import org.obvinia.services.ExoPlayerService;
import org.obvinia.services.models.PostItem;
import org.obvinia.ui.activity.MainActivity;
import org.obvinia.ui.activity.PostActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * One test a media job (J12 to J17), run as a user runs it against the stand-in site: a post is
 * opened the way the post lists open it (MainActivity.showActivityPost), and a button in its page
 * is tapped by calling the page's bridge "Android" with the argument the page holds.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {

    private Mahdi app;
    private String site;

    /** The app after its first start against the stand-in site, in English, with no player or in-page download left. */
    private void start() throws Exception {
        app = TestApp.start();
        forget(ExoPlayerService.class, "sInstance");
        forget(DownloadServiceForWebViewCollection.class, "sInstance");
        site = TestSite.start();
        TestSite.firstStart(app);
        new G(app).SetLanguageId(1);
    }

    /** Opens the stored post as its list does; returns the intent of the screen started for it. */
    private Intent open(Activity from, int postId) throws Exception {
        Post post = TestApp.onDisk(() -> app.getRepository().GetPost(postId));
        MainActivity.showActivityPost(from, new PostItem(post.Id, post.Title, post.EditedOn, post.Flags), null, null);
        Intent[] started = new Intent[1];
        TestSite.await("a screen for post " + postId, () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Starts PostActivity with the intent and waits until its page is shown. */
    private PostActivity post(Intent intent) throws Exception {
        PostActivity activity = Robolectric.buildActivity(PostActivity.class, intent).setup().get();
        TestSite.await("the post's page", () -> shadowOf(body(activity)).getLastLoadDataWithBaseURL() != null);
        return activity;
    }

    private static WebView body(Activity activity) {
        return activity.findViewById(R.id.web_view_post_body);
    }

    /** The argument that the page's button passes to Android.name(...). */
    private static String argument(WebView page, String name) {
        Matcher m = Pattern.compile("Android\\." + name + "\\((?:&quot;|\"|')([^&\"')]+)").matcher(shadowOf(page).getLastLoadDataWithBaseURL().data);
        assertTrue("a button calling Android." + name, m.find());
        return m.group(1);
    }

    /** The page's bridge, called as the page's script calls it. */
    private static void tap(WebView page, String name, String argument) throws Exception {
        Object bridge = shadowOf(page).getJavascriptInterface("Android");
        Method method = bridge.getClass().getMethod(name, String.class);
        method.invoke(bridge, argument);
    }

    private Notification notification(int id) {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        for (Notification n : shadowOf(manager).getAllNotifications())
            if (Mahdi.CHANNEL_ID.equals(n.getChannelId()))
                return n;
        return null;
    }

    @Test
    public void j12_audioButtonPlaysInTheAudioBarWithNotification_MainShowsItsBar_CloseReleases() throws Exception {
        start();
        System.out.println("STARTED " + System.currentTimeMillis());
        Thread me = Thread.currentThread();
        new Thread(() -> { for (int k = 0; k < 4; k++) { try { Thread.sleep(4000); } catch (Exception e) {} System.out.println("STACK"); for (StackTraceElement el : me.getStackTrace()) System.out.println("  " + el); } }).start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("MAIN " + System.currentTimeMillis());
        Intent i = open(main, 3);
        System.out.println("OPEN " + System.currentTimeMillis());
        PostActivity activity = post(i);
        System.out.println("POST " + System.currentTimeMillis());
        WebView page = body(activity);
        PlayerControlView bar = activity.findViewById(R.id.exo_mp3_player_view);

        tap(page, "ShowAudioPlayerInPostActivity", argument(page, "ShowAudioPlayerInPostActivity"));
        ExoPlayerService service = ExoPlayerService.getInstance(app);
        TestSite.await("the audio bar playing", () -> bar.getPlayer() != null && service.isAudio());
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(service.getPlayer(), bar.getPlayer());
        assertEquals(site + "/media/lesson.mp3", service.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
        TestSite.await("the media notification", () -> notification(1) != null);

        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        PlayerControlView mainBar = later.findViewById(R.id.main_activity_audio_player);
        assertEquals(View.VISIBLE, mainBar.getVisibility());
        assertEquals(service.getPlayer(), mainBar.getPlayer());

        System.out.println("LATER " + System.currentTimeMillis());
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) System.out.println("N " + n + " " + n.extras);
        activity.findViewById(R.id.imageView_exo_mp3_player_close).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) System.out.println("N " + n + " " + n.extras);
        assertEquals(View.GONE, bar.getVisibility());
        assertNull(service.getPlayer());
        TestSite.await("the notification gone", () -> notification(1) == null);
    }

    private static void forget(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
