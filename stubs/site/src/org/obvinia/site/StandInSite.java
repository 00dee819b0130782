/*
 * Stand-in of the site the app takes its content from (own code, for runs and tests; not part of
 * the app). It listens on 127.0.0.1 and serves, computed from the sample data in stubs/site/data:
 * the REST API under /api/, the archive /cpupdate/Archive.zip, the SignalR hub /hub (negotiate,
 * then the JSON hub protocol over a WebSocket) and the files that posts link to (with Range).
 * POST /admin/change adds, edits or deletes a category, post or link, appends it to the activity
 * log and pushes it to the hub's clients; POST /admin/reset restores the sample data; GET
 * /admin/hub tells how many hub clients are connected. "{site}" in the data stands for this
 * server's address. Start: see the README, section "Stand-in site".
 */
package org.obvinia.site;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.websocket.api.WebSocketAdapter;
import org.eclipse.jetty.websocket.servlet.WebSocketServlet;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class StandInSite extends HttpServlet {
    // Ends each record of the SignalR JSON protocol
    private static final String RS = "\u001e";
    private static final Pattern ITEM = Pattern.compile("/api/sqlite/(category|post)/(\\d+)");
    private static final Pattern UPDATES = Pattern.compile("/api/allupdatebyactivitylogs/(-?\\d+)");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final File dataDir;
    private final Server server;
    private final String address;
    private final Set<HubSocket> hubClients = ConcurrentHashMap.newKeySet();
    private final Set<String> connectionIds = ConcurrentHashMap.newKeySet();
    private final ScheduledExecutorService pinger = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "stand-in-hub-ping");
        thread.setDaemon(true);
        return thread;
    });

    // The content, by id, the category-post links and the activity log since the last reset
    private JsonArray languages;
    private final TreeMap<Integer, JsonObject> categories = new TreeMap<>();
    private final TreeMap<Integer, JsonObject> posts = new TreeMap<>();
    private final List<JsonObject> links = new ArrayList<>();
    private final List<JsonObject> log = new ArrayList<>();
    private int lastActivityLogId;
    private long lastEditedOn;

    /**
     * Loads the data in dataDir and starts listening on 127.0.0.1:port (0 picks a free port).
     */
    public StandInSite(File dataDir, int port) throws Exception {
        this.dataDir = dataDir;
        reset();
        server = new Server(new InetSocketAddress("127.0.0.1", port));
        ServletContextHandler context = new ServletContextHandler();
        context.setContextPath("/");
        ServletHolder files = new ServletHolder(DefaultServlet.class);
        files.setInitParameter("resourceBase", new File(dataDir, "files").getAbsolutePath());
        files.setInitParameter("dirAllowed", "false");
        files.setInitParameter("useFileMappedBuffer", "false");
        context.addServlet(files, "/");
        ServletHolder site = new ServletHolder(this);
        for (String path : new String[]{"/api/*", "/admin/*", "/cpupdate/*", "/rss/*", "/pages/*"})
            context.addServlet(site, path);
        context.addServlet(new ServletHolder(new Hub()), "/hub/*");
        server.setHandler(context);
        server.start();
        address = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
        // Like a SignalR server, ping the clients well within their 30 s server timeout
        pinger.scheduleAtFixedRate(() -> hubClients.forEach(c -> c.send("{\"type\":6}")), 10, 10, TimeUnit.SECONDS);
    }

    public String getAddress() {
        return address;
    }

    public void stop() throws Exception {
        pinger.shutdownNow();
        server.stop();
    }

    /**
     * Restores the sample data and empties the activity log.
     */
    public synchronized void reset() throws IOException {
        JsonObject data;
        try (InputStreamReader reader = new InputStreamReader(Files.newInputStream(new File(dataDir, "site.json").toPath()), StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, JsonObject.class);
        }
        languages = data.getAsJsonArray("Languages");
        categories.clear();
        posts.clear();
        links.clear();
        log.clear();
        for (JsonElement item : data.getAsJsonArray("Categories"))
            categories.put(item.getAsJsonObject().get("Id").getAsInt(), item.getAsJsonObject());
        for (JsonElement item : data.getAsJsonArray("Posts"))
            posts.put(item.getAsJsonObject().get("Id").getAsInt(), item.getAsJsonObject());
        for (JsonElement item : data.getAsJsonArray("CategoryPosts"))
            links.add(item.getAsJsonObject());
        lastActivityLogId = data.get("LastActivityLogId").getAsInt();
    }

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        String path = req.getRequestURI();
        Matcher item = ITEM.matcher(path), updates = UPDATES.matcher(path);
        synchronized (this) {
            if (path.equals("/api/langs")) {
                sendJson(resp, languages);
            } else if (item.matches()) {
                JsonObject found = (item.group(1).equals("category") ? categories : posts).get(Integer.parseInt(item.group(2)));
                if (found == null) resp.sendError(404);
                else sendJson(resp, found);
            } else if (updates.matches()) {
                // The entries after the given id, oldest first
                int after = Integer.parseInt(updates.group(1));
                JsonArray entries = new JsonArray();
                for (JsonObject entry : log)
                    if (entry.get("ActivityLogId").getAsInt() > after) entries.add(entry);
                sendJson(resp, entries);
            } else if (path.equals("/api/activitylog/lastid")) {
                sendJson(resp, lastActivityLogId);
            } else if (path.equals("/cpupdate/Archive.zip")) {
                send(resp, "application/zip", archive());
            } else if (path.equals("/admin/hub")) {
                sendJson(resp, hubClients.size());
            } else {
                // Text files of the data, with "{site}" completed
                File file = new File(new File(dataDir, "files"), path);
                if (path.contains("..") || !file.isFile()) resp.sendError(404);
                else send(resp, (path.endsWith(".xml") ? "application/rss+xml" : "text/html") + "; charset=utf-8",
                        new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("{site}", address).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    @Override
    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        String path = req.getRequestURI();
        String body = new String(readAll(req), StandardCharsets.UTF_8);
        JsonObject entry = null;
        synchronized (this) {
            if (path.equals("/api/categoriesdata") || path.equals("/api/postsdata")) {
                // The body is a JSON string holding the id list, e.g. "[3, 7]"; the answer is the
                // gzip of the JSON array of those items, which the app unzips itself.
                TreeMap<Integer, JsonObject> items = path.equals("/api/postsdata") ? posts : categories;
                JsonArray found = new JsonArray();
                for (int id : gson.fromJson(gson.fromJson(body, String.class), int[].class))
                    if (items.containsKey(id)) found.add(items.get(id));
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
                    gzip.write(json(found).getBytes(StandardCharsets.UTF_8));
                }
                send(resp, "application/octet-stream", bytes.toByteArray());
            } else if (path.equals("/admin/change")) {
                entry = change(gson.fromJson(body, JsonObject.class));
                if (entry == null) resp.sendError(400);
                else sendJson(resp, entry);
            } else if (path.equals("/admin/reset")) {
                reset();
                sendJson(resp, lastActivityLogId);
            } else {
                resp.sendError(404);
            }
        }
        if (entry != null) {
            String message = "{\"type\":1,\"target\":\"DataChanged\",\"arguments\":[" + json(entry) + "]}";
            hubClients.forEach(c -> c.send(message));
        }
    }

    /**
     * Applies {"Type":"Category"|"Post"|"CategoryPost", "State":"Add"|"Edit"|"Delete", "Item":{...}}
     * and returns the new activity log entry, or null for a change that cannot be applied. Item
     * holds the fields to set (Id is chosen for a new item without one), {"Id":n} for a delete, or
     * {"CategoryId","PostId","Index"} for a link. Each write stamps EditedOn later than any before.
     */
    private JsonObject change(JsonObject change) {
        String type = change.get("Type").getAsString(), state = change.get("State").getAsString();
        JsonObject item = change.getAsJsonObject("Item");
        String data;
        if (type.equals("CategoryPost")) {
            int categoryId = item.get("CategoryId").getAsInt(), postId = item.get("PostId").getAsInt();
            links.removeIf(l -> l.get("CategoryId").getAsInt() == categoryId && l.get("PostId").getAsInt() == postId);
            if (!state.equals("Delete"))
                links.add(item);
            data = categoryId + "-" + postId + "-" + (item.has("Index") ? item.get("Index").getAsInt() : 0);
        } else if (type.equals("Category") || type.equals("Post")) {
            TreeMap<Integer, JsonObject> items = type.equals("Category") ? categories : posts;
            int id = item.has("Id") ? item.get("Id").getAsInt() : items.isEmpty() ? 1 : items.lastKey() + 1;
            if (state.equals("Delete")) {
                if (!delete(items, id)) return null;
            } else {
                JsonObject stored = items.get(id);
                if (stored == null && state.equals("Edit")) return null;
                if (stored == null) {
                    stored = new JsonObject();
                    stored.addProperty("CreatedOn", System.currentTimeMillis());
                }
                for (Map.Entry<String, JsonElement> field : item.entrySet())
                    stored.add(field.getKey(), field.getValue());
                stored.addProperty("Id", id);
                lastEditedOn = Math.max(System.currentTimeMillis(), lastEditedOn + 1);
                stored.addProperty("EditedOn", lastEditedOn);
                items.put(id, stored);
            }
            data = String.valueOf(id);
        } else {
            return null;
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("ActivityLogId", ++lastActivityLogId);
        entry.addProperty("Type", type);
        entry.addProperty("State", state);
        entry.addProperty("Data", data);
        log.add(entry);
        return entry;
    }

    // Removes the item with its links and, for a category, its sub-categories
    private boolean delete(TreeMap<Integer, JsonObject> items, int id) {
        if (items.remove(id) == null) return false;
        String key = items == categories ? "CategoryId" : "PostId";
        links.removeIf(l -> l.get(key).getAsInt() == id);
        if (items == categories)
            for (JsonObject child : new ArrayList<>(categories.values()))
                if (child.has("ParentId") && !child.get("ParentId").isJsonNull() && child.get("ParentId").getAsInt() == id)
                    delete(categories, child.get("Id").getAsInt());
        return true;
    }

    /**
     * Archive.zip holds Archive.txt: the current log id and one entry per link, plus one for each
     * category without posts (PostId 0) and each post without a category (CategoryId 0).
     */
    private byte[] archive() throws IOException {
        JsonArray entries = new JsonArray();
        Set<Integer> linkedCategories = new HashSet<>(), linkedPosts = new HashSet<>();
        for (JsonObject link : links) {
            int categoryId = link.get("CategoryId").getAsInt(), postId = link.get("PostId").getAsInt();
            if (!categories.containsKey(categoryId) || !posts.containsKey(postId)) continue;
            entries.add(entry(categoryId, postId, link.get("Index").getAsInt()));
            linkedCategories.add(categoryId);
            linkedPosts.add(postId);
        }
        for (int categoryId : categories.keySet())
            if (!linkedCategories.contains(categoryId)) entries.add(entry(categoryId, 0, 0));
        for (int postId : posts.keySet())
            if (!linkedPosts.contains(postId)) entries.add(entry(0, postId, 0));
        JsonObject archive = new JsonObject();
        // Made from the data as it stands, so requests between changes get the same bytes, like a stored file
        archive.addProperty("CreatedDateTime", lastEditedOn);
        archive.addProperty("LastActivityLogId", lastActivityLogId);
        archive.add("CategoryPostEditedTimes", entries);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("Archive.txt"));
            zip.write(json(archive).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private JsonObject entry(int categoryId, int postId, int index) {
        JsonObject entry = new JsonObject();
        entry.addProperty("CategoryId", categoryId);
        entry.addProperty("PostId", postId);
        entry.addProperty("CategoryEditedTime", categoryId == 0 ? 0 : editedOn(categories.get(categoryId)));
        entry.addProperty("PostEditedTime", postId == 0 ? 0 : editedOn(posts.get(postId)));
        entry.addProperty("Index", index);
        return entry;
    }

    private static long editedOn(JsonObject item) {
        JsonElement edited = item.get("EditedOn");
        return edited == null || edited.isJsonNull() ? item.get("CreatedOn").getAsLong() : edited.getAsLong();
    }

    private String json(Object value) {
        return gson.toJson(value).replace("{site}", address);
    }

    private void sendJson(HttpServletResponse resp, Object value) throws IOException {
        send(resp, "application/json; charset=utf-8", json(value).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpServletResponse resp, String contentType, byte[] body) throws IOException {
        resp.setContentType(contentType);
        resp.setContentLength(body.length);
        resp.getOutputStream().write(body);
    }

    private static byte[] readAll(HttpServletRequest req) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = req.getInputStream().read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        return bytes.toByteArray();
    }

    /**
     * The hub: POST /hub/negotiate gives a connection id and the WebSockets transport; the
     * WebSocket /hub?id=... then speaks the JSON hub protocol.
     */
    private class Hub extends WebSocketServlet {
        @Override
        public void configure(WebSocketServletFactory factory) {
            factory.setCreator((req, resp) -> connectionIds.remove(req.getHttpServletRequest().getParameter("id")) ? new HubSocket() : null);
        }

        @Override
        protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
            if (!"/negotiate".equals(req.getPathInfo())) {
                resp.sendError(404);
                return;
            }
            String connectionId = UUID.randomUUID().toString();
            connectionIds.add(connectionId);
            send(resp, "application/json", ("{\"connectionId\":\"" + connectionId + "\",\"availableTransports\":"
                    + "[{\"transport\":\"WebSockets\",\"transferFormats\":[\"Text\",\"Binary\"]}]}").getBytes(StandardCharsets.UTF_8));
        }
    }

    private class HubSocket extends WebSocketAdapter {
        private boolean handshakeDone;

        @Override
        public void onWebSocketText(String message) {
            for (String record : message.split(RS)) {
                if (record.isEmpty()) continue;
                JsonObject m = gson.fromJson(record, JsonObject.class);
                if (!handshakeDone) {
                    // {"protocol":"json","version":1} is answered with {}; pushes follow
                    handshakeDone = true;
                    if (m.has("protocol") && m.get("protocol").getAsString().equals("json")) {
                        send("{}");
                        hubClients.add(this);
                    } else {
                        send("{\"error\":\"Only the json protocol is served.\"}");
                        getSession().close();
                    }
                } else if (m.has("type") && m.get("type").getAsInt() == 7) {
                    getSession().close();
                }
            }
        }

        @Override
        public void onWebSocketClose(int statusCode, String reason) {
            hubClients.remove(this);
            super.onWebSocketClose(statusCode, reason);
        }

        @Override
        public void onWebSocketError(Throwable cause) {
            hubClients.remove(this);
        }

        synchronized void send(String record) {
            try {
                if (isConnected()) getRemote().sendString(record + RS);
            } catch (IOException e) {
                hubClients.remove(this);
            }
        }
    }

    /**
     * Starts the stand-in: args[0] is the port (free one if absent); the data folder is the
     * system property obvinia.site.data, else stubs/site/data.
     */
    public static void main(String[] args) throws Exception {
        StandInSite site = new StandInSite(new File(System.getProperty("obvinia.site.data", "stubs/site/data")),
                args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in site at " + site.getAddress() + "; point the app at it with -Dobvinia.site=" + site.getAddress());
        site.server.join();
    }
}
