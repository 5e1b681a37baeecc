/* Stand-in for the app's book server and for its statistics and ads report hosts (the real ones can't be had):
 * a small HTTP server on this machine serving the books and chapters of server/books.json and the ad configuration of server/adconfig.json.
 * Routes are the routes map below: add a line there (path -> answer from the query) and data to books.json.
 * A payload the app reads through EasySubscriber goes through encoded(); chapter text is encoded with the chapter key.
 * Any other path under /report/ is a report: it is kept in reports(), in the order received.
 * Run alone: java server.BookServer [port]. */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BookServer {
    /** The key EasySubscriber decodes payloads with. */
    public static final String PAYLOAD_KEY = "ZKYm5vSUhvcG9IbXNZTG1pb2";
    /** The key chapter text is decoded with (StorageConfig.cipherKey). */
    public static final String CHAPTER_KEY = "aopljsdflkansdfh";
    static final int PAGE_SIZE = 10;

    private final JsonArray books;
    /** The rankings of server/bangdans.json: id, name, and the book ids of the male and female tabs in order. */
    private final JsonArray bangdans;
    private final Map<String, Function<Map<String, String>, Object>> routes = new LinkedHashMap<>();
    private final List<String> reports = Collections.synchronizedList(new ArrayList<>());
    private HttpServer http;

    public BookServer() {
        books = JsonParser.parseReader(new InputStreamReader(BookServer.class.getResourceAsStream("/server/books.json"), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("books");
        routes.put("/player/books", q -> encoded(page(q, 1)));
        routes.put("/book/detail", q -> encoded(detail(q)));
        routes.put("/book/chapter", this::chapter);
        bangdans = JsonParser.parseReader(new InputStreamReader(BookServer.class.getResourceAsStream("/server/bangdans.json"), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("list");
        routes.put("/bangdans", q -> rankings());
        routes.put("/bangdan/books", this::rankingBooks);
        JsonObject adConfig = JsonParser.parseReader(new InputStreamReader(BookServer.class.getResourceAsStream("/server/adconfig.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        routes.put("/ad/config", q -> adConfig);
        routes.put("/book/audio", this::audio);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("book server at " + new BookServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0).url());
    }

    public BookServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public List<String> reports() {
        return new ArrayList<>(reports);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        Function<Map<String, String>, Object> route = routes.get(path);
        Object answer = null;
        int status = 200;
        if (route != null) {
            answer = route.apply(query);
        } else if (path.startsWith("/report/")) {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            reports.add(path + "?" + ex.getRequestURI().getRawQuery() + (body.isEmpty() ? "" : " " + body));
            answer = status(0, "ok");
        }
        if (answer == null) {
            answer = status(404, "not found: " + path);
            status = 404;
        }
        byte[] out = answer instanceof byte[] ? (byte[]) answer : new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "audio/wav" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    /** Page pn (from 1) of the books with is_player == player, PAGE_SIZE a page, without chapter text. */
    JsonObject page(Map<String, String> q, int player) {
        int pn = Integer.parseInt(q.getOrDefault("pn", "1"));
        JsonArray result = new JsonArray();
        int seen = 0;
        for (JsonElement e : books) {
            JsonObject book = e.getAsJsonObject();
            if (book.get("is_player").getAsInt() != player) continue;
            if (seen++ / PAGE_SIZE == pn - 1) result.add(listed(book));
        }
        JsonObject resp = status(0, "ok");
        resp.add("result", result);
        return resp;
    }

    JsonObject detail(Map<String, String> q) {
        JsonObject book = book(q);
        if (book == null) return null;
        JsonObject resp = status(0, "ok");
        resp.add("result", listed(book));
        return resp;
    }

    /** The chapter at index (from 0) of book_id, its text encoded with CHAPTER_KEY. */
    JsonObject chapter(Map<String, String> q) {
        JsonObject book = book(q);
        if (book == null) return null;
        JsonArray chapters = book.getAsJsonArray("chapters");
        int index = Integer.parseInt(q.getOrDefault("index", "0"));
        if (index < 0 || index >= chapters.size()) return null;
        JsonObject chapter = chapters.get(index).getAsJsonObject().deepCopy();
        chapter.addProperty("content", encode(chapter.get("content").getAsString(), CHAPTER_KEY));
        return chapter;
    }

    /** The rankings' ids and names. */
    JsonObject rankings() {
        JsonArray list = new JsonArray();
        for (JsonElement e : bangdans) {
            JsonObject ranking = e.getAsJsonObject().deepCopy();
            ranking.remove("male");
            ranking.remove("female");
            list.add(ranking);
        }
        JsonObject resp = status(0, "ok");
        resp.add("list", list);
        return resp;
    }

    /** Page pn (from 1) of the books of ranking id for tab 1 (male) or 2 (female), PAGE_SIZE a page. */
    JsonObject rankingBooks(Map<String, String> q) {
        for (JsonElement e : bangdans) {
            JsonObject ranking = e.getAsJsonObject();
            if (!ranking.get("id").getAsString().equals(q.get("id"))) continue;
            JsonArray ids = ranking.getAsJsonArray("2".equals(q.get("tab")) ? "female" : "male");
            int pn = Integer.parseInt(q.getOrDefault("pn", "1"));
            JsonArray result = new JsonArray();
            for (int i = (pn - 1) * PAGE_SIZE; i < Math.min(ids.size(), pn * PAGE_SIZE); i++) {
                result.add(listed(book(Map.of("book_id", ids.get(i).getAsString()))));
            }
            JsonObject resp = status(0, "ok");
            resp.add("result", result);
            return resp;
        }
        return null;
    }

    /** The audio of the chapter at index (from 0) of an audio book: the placeholder recording server/chapter.wav. */
    byte[] audio(Map<String, String> q) {
        JsonObject book = book(q);
        int index = Integer.parseInt(q.getOrDefault("index", "0"));
        if (book == null || book.get("is_player").getAsInt() != 1 || index < 0 || index >= book.getAsJsonArray("chapters").size()) return null;
        try (InputStream in = BookServer.class.getResourceAsStream("/server/chapter.wav")) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    JsonObject book(Map<String, String> q) {
        for (JsonElement e : books) {
            if (e.getAsJsonObject().get("book_id").getAsString().equals(q.get("book_id"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** A book as lists and details show it: its chapters without their text, and chapter_count. */
    static JsonObject listed(JsonObject book) {
        JsonObject copy = book.deepCopy();
        JsonArray chapters = copy.getAsJsonArray("chapters");
        for (JsonElement c : chapters) c.getAsJsonObject().remove("content");
        copy.addProperty("chapter_count", chapters.size());
        copy.addProperty("chapter_new_name", chapters.get(chapters.size() - 1).getAsJsonObject().get("chapter_name").getAsString());
        return copy;
    }

    static JsonObject status(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    /** A BaseBean whose data is the JSON of payload, encoded as ChapterContentUtil.decode reads it. */
    public static JsonObject encoded(Object payload) {
        if (payload == null) return null;
        JsonObject o = status(0, "ok");
        o.addProperty("data", encode(new Gson().toJson(payload), PAYLOAD_KEY));
        return o;
    }

    /** Base64 of AES/ECB/PKCS5Padding with the UTF-8 bytes of key. */
    public static String encode(String text, String key) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }
}
