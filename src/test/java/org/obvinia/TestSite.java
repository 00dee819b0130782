package org.obvinia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.microsoft.signalr.HubConnection;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.obvinia.api.RetrofitRequest;
import org.obvinia.services.HubService;
import org.obvinia.site.StandInSite;

/**
 * Shared test helper for the stand-in site (stubs/site; stubs/site/data/site.json holds its data).
 * {@link #start()} starts it once per test JVM on a free port, points the app at it (system
 * property obvinia.site), restores its sample data and drops the app's web API and hub
 * connection so that they connect to it anew. {@link #firstStart} fills the app's empty database
 * from it as the app's first start does; {@link #change} changes its content while it runs.
 */
public final class TestSite {
    private TestSite() {
    }

    /** Returns the site's address, e.g. http://127.0.0.1:41234. Call after TestApp.start(). */
    public static String start() throws Exception {
        if (System.getProperty("obvinia.site") == null)
            System.setProperty("obvinia.site", new StandInSite(new File("stubs/site/data"), 0).getAddress());
        forgetApp();
        request("POST", "/admin/reset", "");
        awaitHubClients(0);
        return System.getProperty("obvinia.site");
    }

    /**
     * The app's first start (DataRepository.StartingUpdateData with no stored log id): waits until
     * the full sync has stored the site's activity log id and the app's hub has connected.
     */
    public static void firstStart(Mahdi app) throws Exception {
        G g = new G(app);
        app.getRepository().StartingUpdateData();
        awaitSync(g, Integer.parseInt(request("GET", "/api/activitylog/lastid", null)));
    }

    /** Waits until the app has stored this activity log id, its disk work is done and its hub is connected. */
    public static void awaitSync(G g, int lastActivityLogId) throws Exception {
        await("activity log id " + lastActivityLogId, () -> g.GetLastActivityLogId() == lastActivityLogId);
        TestApp.drain();
        awaitHubClients(1);
    }

    /**
     * POST /admin/change {"Type":type,"State":state,"Item":item}, e.g. ("Post", "Edit",
     * "{\"Id\":2,\"Title\":\"New title\"}"); returns the activity log id of the change.
     */
    public static int change(String type, String state, String item) throws IOException {
        String entry = request("POST", "/admin/change", "{\"Type\":\"" + type + "\",\"State\":\"" + state + "\",\"Item\":" + item + "}");
        return new Gson().fromJson(entry, JsonObject.class).get("ActivityLogId").getAsInt();
    }

    /** Waits until the site's hub has this many connected clients. */
    public static void awaitHubClients(int count) throws Exception {
        await(count + " hub clients", () -> Integer.parseInt(request("GET", "/admin/hub", null)) == count);
    }

    /** Closes the app's hub connection for good (its reconnect timer then stops) and forgets it and the web API. */
    public static void forgetApp() throws Exception {
        Field instance = HubService.class.getDeclaredField("sInstance");
        Field connection = HubService.class.getDeclaredField("hubConnection");
        instance.setAccessible(true);
        connection.setAccessible(true);
        HubService hub = (HubService) instance.get(null);
        if (hub != null) {
            HubConnection hubConnection = (HubConnection) connection.get(hub);
            connection.set(hub, null);
            try {
                hubConnection.stop().blockingAwait();
            } catch (RuntimeException ignored) {
            }
        }
        instance.set(null, null);
        Field api = RetrofitRequest.class.getDeclaredField("sInstance");
        api.setAccessible(true);
        api.set(null, null);
    }

    /**
     * Polls the condition for up to 30 s, running the main looper and moving the paused clock on
     * with the time waited: else messages delayed on other loopers (Picasso's batch) never come due.
     */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("Timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static String request(String method, String path, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("obvinia.site") + path).openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        if (connection.getResponseCode() != 200)
            throw new IOException(method + " " + path + ": " + connection.getResponseCode());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
