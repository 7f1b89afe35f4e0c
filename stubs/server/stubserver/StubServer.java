/*
 * StubServer: a small stand-in for the app's API server (APIs.server), which can't be had here.
 *
 * It answers every api.php query that the app's screens call, from the made-up sample data in
 * stubs/server/data.json: it really filters by lang_id, id, cat_id, agent_id and center_id, and
 * pages lists by count and page. Image paths under /static/uploads/, /en/static/uploads/
 * and /fr/static/uploads/ answer with a small generated solid-colour PNG.
 *
 * Start:  java -cp <gson.jar>:<classes> stubserver.StubServer [port] [data.json]
 *         (port 0 or none = any free port; prints the base URL, e.g. http://127.0.0.1:41234)
 * In code: StubServer s = StubServer.start(0); ... s.getBaseUrl() ... s.stop();
 * Data file: the [data.json] argument, else stubs/server/data.json of the working directory.
 * Binds 127.0.0.1 only.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class StubServer {

    /** Page size of the lists whose links send no count (news and videos). */
    static final int DEFAULT_PAGE_SIZE = 10;
    private static final int MAX_PAGE_SIZE = 100;
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern IMAGE = Pattern.compile(
            "/(?:en/|fr/)?static/uploads/[A-Za-z0-9_-]+/[A-Za-z0-9_.-]+\\.(?:jpe?g|png|gif|webp)");

    private final HttpServer http;
    private final ExecutorService pool;
    /** Sections of the data file, already in the shape the API sends (image lists expanded). */
    private final Map<String, List<JsonObject>> data = new HashMap<>();

    /** Small checked error carrying the HTTP status to answer with. */
    private static final class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private StubServer(int port, Reader dataReader) throws IOException {
        load(JsonParser.parseReader(dataReader).getAsJsonObject());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on the given port (0 = any free port) with stubs/server/data.json of the working directory. */
    public static StubServer start(int port) throws IOException {
        return start(port, Paths.get("stubs/server/data.json"));
    }

    public static StubServer start(int port, Path dataFile) throws IOException {
        try (Reader r = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            return new StubServer(port, r);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Base URL with no trailing slash, to stand in for APIs.server. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer server = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(server.getBaseUrl());
    }

    // ------------------------------------------------------------------ data

    private void load(JsonObject root) {
        for (String key : new String[]{"sliders", "categories", "gallery"}) data.put(key, objects(root, key));
        List<JsonObject> products = objects(root, "products");
        for (JsonObject p : products) expandImages(p, "idProduct", "image");
        data.put("products", products);
        List<JsonObject> news = objects(root, "news");
        for (JsonObject n : news) expandImages(n, "idPost", "image");
        data.put("news", news);
        data.put("videos", objects(root, "videos"));
        for (String key : new String[]{"agents", "selling_centers"}) {
            List<JsonObject> cities = objects(root, key);
            for (JsonObject city : cities)
                for (JsonElement region : city.getAsJsonArray("regions"))
                    for (JsonElement provider : region.getAsJsonObject().getAsJsonArray("providers")) {
                        JsonObject prov = provider.getAsJsonObject();
                        prov.addProperty("idRegion", str(region.getAsJsonObject(), "id"));
                        expandImages(prov, key.equals("agents") ? "idAgent" : "idProvider", "filename");
                    }
            data.put(key, cities);
        }
    }

    private static List<JsonObject> objects(JsonObject root, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (root.has(key)) for (JsonElement e : root.getAsJsonArray(key)) list.add(e.getAsJsonObject());
        return list;
    }

    /** Turns "images": ["a.jpg", ...] into [{"id", parentKey: parent id, nameKey: "a.jpg"}, ...]. */
    private static void expandImages(JsonObject parent, String parentKey, String nameKey) {
        String parentId = str(parent, "id");
        JsonArray out = new JsonArray();
        JsonArray names = parent.has("images") ? parent.getAsJsonArray("images") : new JsonArray();
        for (int i = 0; i < names.size(); i++) {
            JsonObject img = new JsonObject();
            img.addProperty("id", String.valueOf(Long.parseLong(parentId) * 10 + i + 1));
            img.addProperty(parentKey, parentId);
            img.addProperty(nameKey, names.get(i).getAsString());
            out.add(img);
        }
        parent.add("images", out);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private List<JsonObject> where(String section, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : data.get(section)) if (test.test(o)) out.add(o);
        return out;
    }

    private static Predicate<JsonObject> eq(String key, String value) {
        return o -> value.equals(str(o, key));
    }

    private static final Predicate<JsonObject> VISIBLE = o -> "1".equals(str(o, "visible"));

    /** Newest first by the "date" field (seconds), then by id, like the app's own lists. */
    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        list.sort(Comparator.comparingLong((JsonObject o) -> Long.parseLong(str(o, "date")))
                .thenComparingLong(o -> Long.parseLong(str(o, "id"))).reversed());
        return list;
    }

    // ------------------------------------------------------------------ api.php

    private JsonElement api(Map<String, String> q) throws ApiError {
        String query = required(q, "query");
        switch (query) {
            case "get_sliders":
                return array(data.get("sliders"));
            case "get_products":
                if (q.containsKey("get_cats"))
                    return array(where("categories", eq("langid", required(q, "lang_id"))));
                if (q.containsKey("get_last_products"))
                    return page(newestFirst(where("products", eq("langid", required(q, "lang_id")).and(VISIBLE))),
                            q, DEFAULT_PAGE_SIZE, "products");
                if (q.containsKey("get_related_products"))
                    return page(newestFirst(where("products", eq("langid", required(q, "lang_id"))
                            .and(eq("cat_id", required(q, "cat_id"))).and(VISIBLE))), q, DEFAULT_PAGE_SIZE, "products");
                if (q.containsKey("get_product"))
                    return one(where("products", eq("langid", required(q, "lang_id"))
                            .and(eq("id", required(q, "id"))).and(VISIBLE)));
                break;
            case "get_news":
                if (q.containsKey("id")) return one(where("news", eq("id", q.get("id"))));
                return page(newestFirst(where("news", eq("langid", required(q, "lang_id")))), q, DEFAULT_PAGE_SIZE, "contents");
            case "get_videos_android":
                return page(newestFirst(where("videos", eq("langid", required(q, "lang_id")).and(VISIBLE))),
                        q, DEFAULT_PAGE_SIZE, "videos");
            case "get_gallery":
                return page(new ArrayList<>(data.get("gallery")), q, DEFAULT_PAGE_SIZE, "gallery");
            case "get_all_agents":
                return array(where("agents", eq("langid", required(q, "lang_id"))));
            case "get_all_sel_cen":
                return array(where("selling_centers", eq("langid", required(q, "lang_id"))));
            case "get_branches":
                return branches(q, "agents", "get_agent", "agent_id");
            case "get_selling_centers":
                return branches(q, "selling_centers", "get_selling_center", "center_id");
            default:
                break;
        }
        throw new ApiError(404, "unknown query");
    }

    /** One agent or selling center, found among the providers of the language's cities. */
    private JsonElement branches(Map<String, String> q, String section, String oneFlag, String idParam)
            throws ApiError {
        if (q.containsKey(oneFlag)) {
            String lang = required(q, "lang_id");
            String id = required(q, idParam);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject city : where(section, eq("langid", lang)))
                for (JsonElement region : city.getAsJsonArray("regions"))
                    for (JsonElement p : region.getAsJsonObject().getAsJsonArray("providers"))
                        if (id.equals(str(p.getAsJsonObject(), "id"))) found.add(p.getAsJsonObject());
            return one(found);
        }
        throw new ApiError(404, "unknown query");
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    private static JsonObject one(List<JsonObject> found) throws ApiError {
        if (found.isEmpty()) throw new ApiError(404, "not found");
        return found.get(0);
    }

    /**
     * One page of a list: {"pages": ceil(total / count), "count": items on this page, name: [...]}.
     * page is 1-based; a page past the end has count 0 and an empty array.
     */
    static JsonObject page(List<JsonObject> all, Map<String, String> q, int defaultCount, String name) throws ApiError {
        int count = intParam(q, "count", defaultCount);
        int page = intParam(q, "page", 1);
        if (count < 1 || count > MAX_PAGE_SIZE || page < 1) throw new ApiError(400, "bad count or page");
        int from = (int) Math.min((long) (page - 1) * count, all.size());
        int to = Math.min(from + count, all.size());
        JsonObject o = new JsonObject();
        o.addProperty("pages", (all.size() + count - 1) / count);
        o.addProperty("count", to - from);
        o.add(name, array(all.subList(from, to)));
        return o;
    }

    private static int intParam(Map<String, String> q, String key, int fallback) throws ApiError {
        String v = q.get(key);
        if (v == null || v.isEmpty()) return fallback;
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new ApiError(400, "bad " + key);
        }
    }

    private static String required(Map<String, String> q, String key) throws ApiError {
        String v = q.get(key);
        if (v == null || v.isEmpty()) throw new ApiError(400, "missing " + key);
        return v;
    }

    /** "query=get_products&get_cats&lang_id=1" -> {query=get_products, get_cats="", lang_id=1}. */
    static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            q.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            if (!"GET".equals(method) && !"HEAD".equals(method)) {
                sendError(ex, 405, "method not allowed");
            } else if ("/api.php".equals(path)) {
                try {
                    send(ex, 200, "application/json; charset=utf-8",
                            GSON.toJson(api(parseQuery(ex.getRequestURI().getRawQuery()))).getBytes(StandardCharsets.UTF_8));
                } catch (ApiError e) {
                    sendError(ex, e.status, e.getMessage());
                }
            } else if (IMAGE.matcher(path).matches()) {
                send(ex, 200, "image/png", png(path));
            } else {
                sendError(ex, 404, "not found");
            }
        } catch (RuntimeException e) {
            sendError(ex, 500, "server error");
        } finally {
            ex.close();
        }
    }

    private static void sendError(HttpExchange ex, int status, String message) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 64x64 square of one colour, chosen from the file name so each image looks different. */
    static byte[] png(String name) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
