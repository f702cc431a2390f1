// Stand-in for the app's JSON backend: a small in-memory HTTP server for tests and local runs.
// It answers the paths the app calls, with data seeded from seed.json beside this class.
package com.selvatro.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    private static final String SEED_FILE = "stubs/com/selvatro/backend/seed.json";
    private static final String[] PROFILE_FIELDS = {"title", "mobile", "qq", "weixin", "user_ind",
            "tag", "city", "video_url", "user_desc"};
    private static final String[] USER_FIELDS = {"id", "pwd", "title", "utype", "city", "mobile", "qq",
            "weixin", "user_ind", "tag", "video_url", "user_desc", "icon_url", "first_photo"};

    private final HttpServer server;
    private final ExecutorService executor;
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final JSONObject index;
    private final JSONObject videos;
    private final List<String> feedbacks = new ArrayList<>();

    private BackendServer(HttpServer server, ExecutorService executor, JSONObject seed) throws JSONException {
        this.server = server;
        this.executor = executor;
        JSONArray list = seed.getJSONArray("users");
        for (int i = 0; i < list.length(); i++) {
            addUser(list.getJSONObject(i));
        }
        index = seed.optJSONObject("index") != null ? seed.getJSONObject("index") : new JSONObject();
        videos = seed.optJSONObject("videos") != null ? seed.getJSONObject("videos") : new JSONObject();
    }

    public static BackendServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        BackendServer backend;
        try {
            backend = new BackendServer(http, pool, new JSONObject(loadSeed()));
        } catch (JSONException e) {
            throw new IOException("bad seed.json: " + e.getMessage(), e);
        }
        http.createContext("/", backend::handle);
        http.setExecutor(pool);
        http.start();
        return backend;
    }

    private static String loadSeed() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Path file = Paths.get(SEED_FILE);
        if (!Files.exists(file)) throw new IOException("seed.json not found on class path nor at " + file.toAbsolutePath());
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public String videoUrl() {
        return baseUrl() + "video/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The feedback texts received through FeedBack, in order. */
    public synchronized List<String> feedbacks() {
        return Collections.unmodifiableList(new ArrayList<>(feedbacks));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer b = start(port);
        System.out.println("Backend stand-in base URL:  " + b.baseUrl());
        System.out.println("Backend stand-in video URL: " + b.videoUrl());
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            path = path.startsWith("/") ? path.substring(1) : path;
            Map<String, String> q = parseForm(ex.getRequestURI().getRawQuery());
            if (path.startsWith("pic/")) {
                sendPng(ex, path.substring(4));
                return;
            }
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                q.putAll(parseForm(body));
            }
            String reply;
            synchronized (this) {
                reply = answer(path, q);
            }
            if (reply == null) {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                reply = plainSlashes(reply).replace("{base}", baseUrl());
                send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            try {
                send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // headers already sent
            }
        } finally {
            ex.close();
        }
    }

    private String answer(String path, Map<String, String> q) throws JSONException {
        switch (path) {
            case "Login": return login(q);
            case "Regeister": return register(q);
            case "GetMyselfInfo": return myselfInfo(q);
            case "GetOtherUserInfo": return otherUserInfo(q);
            case "GetIndexInfo": return indexInfo(q);
            case "UpdatePwd": {
                JSONObject u = users.get(p(q, "uid"));
                if (u == null || !u.getString("pwd").equals(p(q, "old_pwd"))) return result(false);
                u.put("pwd", p(q, "new_pwd"));
                return result(true);
            }
            case "ResetPwd": {
                JSONObject u = users.get(p(q, "uid"));
                if (u == null) return result(false);
                u.put("pwd", p(q, "pwd"));
                return result(true);
            }
            case "CheckIsFav": return result(isFav(p(q, "my_id"), p(q, "fav_user_id")));
            case "SetUserFav": {
                JSONObject me = users.get(p(q, "my_id"));
                String other = p(q, "fav_user_id");
                if (me == null || !users.containsKey(other)) return result(false);
                if (!isFav(me.getString("id"), other)) me.getJSONArray("favs").put(other);
                return result(true);
            }
            case "CancelFav": return result(cancelFav(p(q, "my_id"), p(q, "fav_user_id")));
            case "GetActionDate": {
                JSONArray list = new JSONArray();
                JSONObject u = users.get(p(q, "uid"));
                if (u != null) {
                    list.put(new JSONObject().put("id", u.getString("id")).put("action_date", dates(u)));
                }
                return listOf(list);
            }
            case "GetUserPhotos": {
                JSONObject u = users.get(p(q, "uid"));
                return listOf(u == null ? new JSONArray() : u.getJSONArray("photos"));
            }
            case "FeedBack": {
                String content = p(q, "feed_content");
                if (content.trim().isEmpty()) return result(false);
                feedbacks.add(content);
                return result(true);
            }
            case "GetUserList": {
                JSONArray list = new JSONArray();
                for (JSONObject u : users.values()) {
                    if (u.getString("utype").equals(p(q, "utype")) && sameCity(u.getString("city"), p(q, "city"))) {
                        list.put(brief(u));
                    }
                }
                return listOf(list);
            }
            case "GetFavList": {
                JSONArray list = new JSONArray();
                JSONObject u = users.get(p(q, "uid"));
                if (u != null) {
                    JSONArray favs = u.getJSONArray("favs");
                    for (int i = 0; i < favs.length(); i++) {
                        JSONObject f = users.get(favs.getString(i));
                        if (f != null) list.put(brief(f));
                    }
                }
                return listOf(list);
            }
            case "UpdateUserInfo": {
                JSONObject u = users.get(p(q, "uid"));
                if (u == null) return result(false);
                for (String f : PROFILE_FIELDS) {
                    if (q.containsKey(f)) u.put(f, "city".equals(f) ? stripShi(q.get(f)) : q.get(f));
                }
                return result(true);
            }
            case "video":
            case "video/": {
                String vid = p(q, "video_id");
                if (vid.isEmpty() || !videos.has(vid)) {
                    return new JSONObject().put("error", new JSONObject()
                            .put("code", 120010223).put("description", "video not found")).toString();
                }
                return new JSONObject().put("id", vid).put("title", videos.getString(vid))
                        .put("thumbnail", "{base}pic/thumb").toString();
            }
            default: return null;
        }
    }

    // ---------------------------------------------------------------- handlers

    private String login(Map<String, String> q) throws JSONException {
        JSONObject u = users.get(p(q, "uname"));
        if (u == null || !u.getString("pwd").equals(p(q, "pwd"))) return result(false);
        JSONObject o = pick(u, "id", "title", "utype", "city").put("uname", u.getString("id"));
        return listOf(new JSONArray().put(o));
    }

    private String register(Map<String, String> q) throws JSONException {
        String id = p(q, "uname");
        String pwd = p(q, "pwd");
        if (id.isEmpty() || pwd.isEmpty() || users.containsKey(id)) return result(false);
        addUser(new JSONObject().put("id", id).put("pwd", pwd).put("utype", p(q, "utype"))
                .put("city", stripShi(p(q, "city"))));
        return result(true);
    }

    /** Stores a user, with "" for each field and an empty list for each list it lacks. */
    private void addUser(JSONObject u) throws JSONException {
        for (String f : USER_FIELDS) {
            u.put(f, u.optString(f, ""));
        }
        for (String f : new String[]{"photos", "action_dates", "favs"}) {
            if (u.optJSONArray(f) == null) u.put(f, new JSONArray());
        }
        users.put(u.getString("id"), u);
    }

    private String myselfInfo(Map<String, String> q) throws JSONException {
        JSONObject u = users.get(p(q, "uid"));
        if (u == null) return result(false);
        return listOf(new JSONArray().put(pick(u, "id", "title", "mobile", "qq", "weixin", "user_ind", "tag",
                "city", "video_url", "user_desc", "first_photo")));
    }

    private String otherUserInfo(Map<String, String> q) throws JSONException {
        JSONObject u = users.get(p(q, "uid"));
        if (u == null) return result(false);
        JSONObject o = pick(u, "id", "icon_url", "title", "mobile", "qq", "weixin", "user_ind", "tag", "city",
                "video_url", "user_desc", "first_photo");
        o.put("is_fav", String.valueOf(isFav(p(q, "my_id"), u.getString("id"))));
        o.put("action_date", dates(u));
        return listOf(new JSONArray().put(o));
    }

    private String indexInfo(Map<String, String> q) throws JSONException {
        String city = p(q, "city").isEmpty() ? p(q, "province") : p(q, "city");
        Iterator<String> keys = index.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            if (sameCity(k, city)) return new JSONObject().put("result", index.getJSONArray(k)).toString();
        }
        String name = stripShi(city);
        String[] pics = {"city", "city2", "ad1", "ad2", "ad3", "ad4", "ad5"};
        String[] params = {"http://www.example.com/city", "", "", "http://www.example.com/ad", "", "", ""};
        JSONArray list = new JSONArray();
        for (int i = 0; i < pics.length; i++) {
            list.put(new JSONObject().put("id", String.valueOf(100 + i)).put("url", "{base}pic/" + pics[i] + ".png")
                    .put("param", params[i]).put("city", name));
        }
        return new JSONObject().put("result", list).toString();
    }

    // ---------------------------------------------------------------- helpers

    private boolean isFav(String myId, String otherId) throws JSONException {
        JSONObject me = users.get(myId);
        if (me == null) return false;
        JSONArray favs = me.getJSONArray("favs");
        for (int i = 0; i < favs.length(); i++) {
            if (favs.getString(i).equals(otherId)) return true;
        }
        return false;
    }

    private boolean cancelFav(String myId, String otherId) throws JSONException {
        JSONObject me = users.get(myId);
        if (me == null) return false;
        JSONArray favs = me.getJSONArray("favs");
        JSONArray kept = new JSONArray();
        boolean found = false;
        for (int i = 0; i < favs.length(); i++) {
            if (favs.getString(i).equals(otherId)) found = true; else kept.put(favs.getString(i));
        }
        me.put("favs", kept);
        return found;
    }

    private static String dates(JSONObject u) throws JSONException {
        JSONArray d = u.getJSONArray("action_dates");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < d.length(); i++) {
            if (i > 0) sb.append(',');
            sb.append(d.getString(i));
        }
        return sb.toString();
    }

    private static JSONObject brief(JSONObject u) throws JSONException {
        return pick(u, "id", "title", "icon_url", "tag", "user_ind");
    }

    private static JSONObject pick(JSONObject u, String... fields) throws JSONException {
        JSONObject o = new JSONObject();
        for (String f : fields) o.put(f, u.optString(f, ""));
        return o;
    }

    private static String result(boolean ok) {
        return ok ? "{\"result\":\"true\"}" : "{\"result\":\"false\"}";
    }

    private static String listOf(JSONArray list) throws JSONException {
        return new JSONObject().put("list", list).toString();
    }

    /** Undoes org.json's "\/" escaping so URLs read plainly; other escapes are kept. */
    private static String plainSlashes(String json) {
        StringBuilder sb = new StringBuilder(json.length());
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (c == '\\' && i + 1 < json.length()) {
                char n = json.charAt(++i);
                if (n != '/') sb.append(c);
                sb.append(n);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String p(Map<String, String> q, String key) {
        String v = q.get(key);
        return v == null ? "" : v;
    }

    private static String stripShi(String city) {
        String c = city.trim();
        return c.endsWith("市") ? c.substring(0, c.length() - 1) : c;
    }

    private static boolean sameCity(String a, String b) {
        return stripShi(a).equals(stripShi(b));
    }

    /** Parses a=1&b=2 (also a=1&&b=2); values are percent-encoded UTF-8. */
    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) return map;
        for (String piece : raw.split("&")) {
            if (piece.isEmpty()) continue;
            int eq = piece.indexOf('=');
            String k = eq < 0 ? piece : piece.substring(0, eq);
            String v = eq < 0 ? "" : piece.substring(eq + 1);
            map.put(decode(k), decode(v));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void sendPng(HttpExchange ex, String name) throws IOException {
        int h = name.hashCode();
        Color color = new Color(64 + ((h >>> 16) & 0x7F), 64 + ((h >>> 8) & 0x7F), 64 + (h & 0x7F));
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, color.getRGB());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
