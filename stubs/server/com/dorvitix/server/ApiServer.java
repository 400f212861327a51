/*
 * Stand-in for the Dorvitix API server (not available here): a small loopback-only HTTP server
 * answering the menu-translator app (dictionary version/package/report, related restaurants,
 * city locate, city topics, feedback, cover images, restaurant/topic pages) from the JSON files in
 * its data directory (system property dorvitix.server.data, default "stubs/server/data" relative
 * to the working directory). API requests carry s (JSON of the parameters) and
 * sign = sha1(s + "YOUR_SIGN_SALT"), checked as the real server does.
 */
package com.dorvitix.server;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import javax.imageio.ImageIO;
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.math.BigDecimal;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.List;
import java.util.concurrent.*;
import java.util.function.Function;
import java.util.regex.*;

public class ApiServer {
    private static final String SALT = "YOUR_SIGN_SALT", TEXT = "text/plain; charset=utf-8";
    private static final String[] RES_FIELDS = {"id", "uuid", "name", "name_cn", "category", "subcategory_id", "lon", "lat",
            "meal_num", "menu_num", "style_tags", "cover", "currency_id", "currency", "score", "price_avg", "comment_num"};
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern IMG = Pattern.compile("/uploads/image(_ugc)?/\\d+/(\\d+)(_120|_400)?\\.jpg");
    private static final Pattern PAGE = Pattern.compile("/(restaurant|topic)/([^/]+)");

    private final HttpServer http;
    private final ExecutorService pool;
    private final Path dataDir;
    private final JsonArray cities, restaurants, topics;
    private final String packageVersion;
    private final List<Map<String, String>> reports = new CopyOnWriteArrayList<>(), feedbacks = new CopyOnWriteArrayList<>();

    /** A request parameter problem: answered with code -3. */
    @SuppressWarnings("serial")
    private static class BadParam extends RuntimeException { BadParam(String m) { super(m); } }

    private ApiServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        dataDir = Paths.get(System.getProperty("dorvitix.server.data", "stubs/server/data")).toAbsolutePath().normalize();
        cities = read("cities.json").getAsJsonArray();
        restaurants = read("restaurants.json").getAsJsonArray();
        topics = read("topics.json").getAsJsonArray();
        packageVersion = read("dict.json").getAsJsonObject().get("version").getAsString();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "api-server"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    private JsonElement read(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(dataDir.resolve(name)), StandardCharsets.UTF_8));
    }

    public static ApiServer start(int port) {
        try { return new ApiServer(port); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public int getPort() { return http.getAddress().getPort(); }
    public String base() { return "http://127.0.0.1:" + getPort(); }
    public void stop() { http.stop(0); pool.shutdownNow(); }
    public List<Map<String, String>> reports() { return Collections.unmodifiableList(new ArrayList<>(reports)); }
    public List<Map<String, String>> feedbacks() { return Collections.unmodifiableList(new ArrayList<>(feedbacks)); }
    public String packageVersion() { return packageVersion; }

    public static void main(String[] args) throws InterruptedException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.base());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), m = ex.getRequestMethod();
            boolean get = m.equals("GET"), post = m.equals("POST");
            Matcher mm;
            if (get && path.equals("/data/name_dict/version")) api(ex, this::dictVersion);
            else if (get && path.equals("/restaurants/dish_relate")) api(ex, this::dishRelate);
            else if (get && path.equals("/city/locate")) api(ex, this::cityLocate);
            else if (get && path.equals("/topic/city_specials")) api(ex, this::citySpecials);
            else if (post && path.equals("/data/name_dict/report")) api(ex, p -> keep(reports, p, 2, "id", "content"));
            else if (post && path.equals("/feedback")) api(ex, p -> keep(feedbacks, p, 1, "content", "platform", "service", "version"));
            else if (get && path.startsWith("/data/namedict/")) namedict(ex, path.substring(15));
            else if (get && (mm = IMG.matcher(path)).matches()) image(ex, mm.group(2), mm.group(3));
            else if (get && (mm = PAGE.matcher(path)).matches()) page(ex, mm.group(1).equals("topic"), mm.group(2));
            else notFound(ex);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, TEXT, "internal error".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Checks sign, unpacks s and answers {"code","message","data"}; an endpoint may return its own code object. */
    private void api(HttpExchange ex, Function<Map<String, String>, JsonElement> endpoint) throws IOException {
        Map<String, String> form = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), form);
        if (ex.getRequestMethod().equals("POST")) parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), form);
        String s = form.getOrDefault("s", "");
        JsonElement out;
        try {
            if (!sha1(s + SALT).equalsIgnoreCase(form.getOrDefault("sign", ""))) out = status("-1", "sign error");
            else {
                Map<String, String> p = new HashMap<>();
                if (!s.trim().isEmpty()) {
                    JsonElement je;
                    try { je = JsonParser.parseString(s); } catch (JsonParseException e) { je = null; }
                    if (je == null || !je.isJsonObject()) throw new BadParam("s is not a JSON object");
                    for (Map.Entry<String, JsonElement> e : je.getAsJsonObject().entrySet()) {
                        JsonElement v = e.getValue();
                        String str = v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
                        if (!str.isEmpty()) p.put(e.getKey(), str);
                    }
                }
                out = endpoint.apply(p);
                if (!(out instanceof JsonObject && ((JsonObject) out).has("code"))) {
                    JsonObject o = status("0", ""); o.add("data", out); out = o;
                }
            }
        } catch (BadParam e) {
            out = status("-3", e.getMessage());
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject status(String code, String message) { return obj("code", code, "message", message); }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    private JsonElement dictVersion(Map<String, String> p) {
        if (new BigDecimal(packageVersion).compareTo(number(p, "version")) <= 0) return status("1", "no newer dictionary");
        return obj("version", packageVersion);
    }

    private JsonElement dishRelate(Map<String, String> p) {
        String dish = need(p, "dish_name").trim();
        int page = intParam(p, "p", 1), ps = intParam(p, "ps", 10);
        Double la = dbl(p.get("lat")), lo = dbl(p.get("lon"));
        boolean here = la != null && lo != null;
        double lat = here ? la : 0, lon = here ? lo : 0;
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : restaurants) {
            JsonObject r = e.getAsJsonObject(), o = new JsonObject();
            boolean serves = false;
            for (JsonElement d : r.getAsJsonArray("dishes")) serves |= d.getAsString().equalsIgnoreCase(dish);
            if (!serves) continue;
            for (String k : RES_FIELDS) o.add(k, r.get(k));
            double km = here ? km(lat, lon, r.get("lat").getAsDouble(), r.get("lon").getAsDouble()) : 0;
            o.addProperty("distance", here ? String.format(Locale.ROOT, "%.1f", km) : "0");
            o.addProperty("share_url", base() + "/restaurant/" + str(r, "id"));
            o.addProperty("_km", km);
            hits.add(o);
        }
        hits.sort(Comparator.comparingDouble(o -> o.get("_km").getAsDouble()));
        JsonArray list = new JsonArray();
        for (JsonObject o : slice(hits, page, ps)) { o.remove("_km"); list.add(o); }
        JsonObject d = new JsonObject();
        d.add("list", list); d.add("pager", obj("p", "" + page, "ps", "" + ps, "total", "" + hits.size()));
        return d;
    }

    private JsonElement cityLocate(Map<String, String> p) {
        double lat = number(p, "lat").doubleValue(), lon = number(p, "lon").doubleValue();
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : cities) all.add(e.getAsJsonObject());
        all.sort(Comparator.comparingDouble(c -> km(lat, lon, c.get("lat").getAsDouble(), c.get("lon").getAsDouble())));
        JsonArray out = new JsonArray();
        for (JsonObject c : slice(all, 1, intParam(p, "limit", 1))) {
            out.add(obj("id", str(c, "id"), "name", str(c, "name")));
        }
        return out;
    }

    private JsonElement citySpecials(Map<String, String> p) {
        String city = need(p, "city_id");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : topics) if (str(e.getAsJsonObject(), "city_id").equals(city)) mine.add(e.getAsJsonObject());
        JsonArray list = new JsonArray();
        for (JsonObject t : slice(mine, intParam(p, "p", 1), intParam(p, "ps", 10))) {
            list.add(obj("id", str(t, "id"), "name", str(t, "name"), "cover", str(t, "cover"),
                    "portal_url", base() + "/topic/" + str(t, "id"), "slogan", str(t, "slogan")));
        }
        JsonObject d = new JsonObject(); d.add("list", list);
        return d;
    }

    /** Stores the first {@code required} keys (which must be present) plus any of the other keys. */
    private static JsonElement keep(List<Map<String, String>> store, Map<String, String> p, int required, String... keys) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < keys.length; i++) {
            if (i < required) need(p, keys[i]);
            if (p.containsKey(keys[i])) m.put(keys[i], p.get(keys[i]));
        }
        if (store.size() < 1000) store.add(Collections.unmodifiableMap(m));
        return new JsonObject();
    }

    private void namedict(HttpExchange ex, String name) throws IOException {
        Path dir = dataDir.resolve("namedict"), f = dir.resolve(name).normalize();
        if (name.isEmpty() || !f.startsWith(dir) || !Files.isRegularFile(f)) notFound(ex);
        else send(ex, 200, "application/octet-stream", Files.readAllBytes(f));
    }

    private void image(HttpExchange ex, String cover, String size) throws IOException {
        if (find(restaurants, "cover", cover) == null && find(topics, "cover", cover) == null) { notFound(ex); return; }
        int w = "_120".equals(size) ? 120 : "_400".equals(size) ? 400 : 640, h = w == 120 ? 120 : w * 3 / 4;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Color c = Color.getHSBColor((Integer.parseInt(cover) % 97) / 97f, 0.55f, 0.8f);
        g.setColor(c); g.fillRect(0, 0, w, h);
        g.setColor(c.brighter().brighter()); g.fillOval(w / 6, h / 6, w * 2 / 3, h * 2 / 3);
        g.dispose();
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", bo);
        send(ex, 200, "image/jpeg", bo.toByteArray());
    }

    private void page(HttpExchange ex, boolean topic, String id) throws IOException {
        JsonObject o = find(topic ? topics : restaurants, "id", id);
        if (o == null) { notFound(ex); return; }
        String cover = str(o, "cover"), name = esc(str(o, "name"));
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(name)
                .append("</title></head><body><h1>").append(name).append("</h1><img src=\"/uploads/image/")
                .append(Integer.parseInt(cover) / 10000 + 1).append('/').append(cover).append("_400.jpg\" alt=\"\">");
        if (topic) {
            b.append("<p>").append(esc(str(o, "slogan"))).append("</p><ul>");
            for (JsonElement rid : o.getAsJsonArray("restaurants")) {
                JsonObject r = find(restaurants, "id", rid.getAsString());
                if (r != null) b.append("<li><a href=\"/restaurant/").append(esc(str(r, "id"))).append("\">")
                        .append(esc(str(r, "name_cn") + " " + str(r, "name"))).append("</a></li>");
            }
        } else {
            b.append("<h2>").append(esc(str(o, "name_cn"))).append("</h2><p>").append(esc("评分 " + str(o, "score")
                    + " · " + str(o, "comment_num") + " 人推荐 · " + str(o, "address"))).append("</p><ul>");
            for (JsonElement d : o.getAsJsonArray("dishes")) b.append("<li>").append(esc(d.getAsString())).append("</li>");
        }
        send(ex, 200, "text/html; charset=utf-8", b.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static <T> List<T> slice(List<T> all, int p, int ps) {
        long from = Math.min((long) (p - 1) * ps, all.size());
        return all.subList((int) from, (int) Math.min(from + ps, all.size()));
    }

    private static JsonObject find(JsonArray arr, String key, String value) {
        for (JsonElement e : arr) if (value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static void notFound(HttpExchange ex) throws IOException { send(ex, 404, TEXT, "not found".getBytes(StandardCharsets.UTF_8)); }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw != null) for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            try {
                if (!pair.isEmpty()) into.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            } catch (IllegalArgumentException ignored) { }
        }
    }

    private static String need(Map<String, String> p, String k) {
        String v = p.get(k);
        if (v == null || v.trim().isEmpty()) throw new BadParam("missing parameter: " + k);
        return v.trim();
    }

    private static BigDecimal number(Map<String, String> p, String k) {
        try { return new BigDecimal(need(p, k)); } catch (NumberFormatException e) { throw new BadParam("bad parameter: " + k); }
    }

    private static Double dbl(String v) {
        try { return v == null ? null : Double.valueOf(v.trim()); } catch (NumberFormatException e) { return null; }
    }

    private static int intParam(Map<String, String> p, String k, int def) {
        if (!p.containsKey(k)) return def;
        int n = number(p, k).intValue();
        if (n < 1) throw new BadParam("bad parameter: " + k);
        return n;
    }

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String sha1(String s) {
        try { return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))); }
        catch (Exception e) { throw new IllegalStateException(e); }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
