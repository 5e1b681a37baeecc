package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the ad SDK's ad server (ApiConfig's two hosts), on this machine. It answers each
 * endpoint from adserver/ads.json beside it: {"<endpoint>": {"<codeId>" or "*": data}}, data being
 * a platform config (Get*) or an own-ad list (Req*), wrapped as {"code":0,"msg":"ok","data":...};
 * a codeId it lacks gets {"code":301}. "${host}" in the data stands for this server, which serves
 * the files under adserver/files/ at /files/<name>. Every request it receives is kept (a file
 * fetch with an empty body), so a run can read back the stats, rewards and uploads; the report
 * endpoints answer {"code":0}.
 */
public class AdServer implements HttpHandler {
    public static final String BASE_URL_PROPERTY = "taodou.base.url";
    public static final String JH_BASE_URL_PROPERTY = "taodou.jh.base.url";
    private static final Set<String> REPORTS = new HashSet<>(Arrays.asList("StatAd", "threeReport", "deviceData",
            "UploadErrorData", "UploadLoadFileTime", "UploadLocationMsg", "UploadSensorMsg"));
    private static AdServer shared;

    private final int port;
    private final JSONObject data;
    /** "endpoint\nbody" of each request, kept in the JVM's properties so that every class loader sees it. */
    private final List<String> log;

    private AdServer(int port, boolean serve) throws Exception {
        HttpServer server = serve ? HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0) : null;
        this.port = server != null ? server.getAddress().getPort() : port;
        @SuppressWarnings("unchecked")
        List<String> log = (List<String>) System.getProperties().computeIfAbsent("adserver.received." + this.port,
                key -> Collections.synchronizedList(new ArrayList<String>()));
        this.log = log;
        String text = new String(read(AdServer.class.getResourceAsStream("ads.json")), StandardCharsets.UTF_8);
        data = new JSONObject(text.replace("${host}", host()));
        if (server != null) {
            server.createContext("/", this);
            server.start();
        }
    }

    /** Starts a server on the port (0: any free one). */
    public static AdServer start(int port) throws Exception {
        return new AdServer(port, true);
    }

    /**
     * The server the SDK is pointed at: on the port of the taodou.base.url property when that is
     * set (the tests' build sets it), else on a free port that it then points the SDK at. Started
     * once; where it already runs (started from another class loader), this reads its reports.
     */
    public static synchronized AdServer shared() throws Exception {
        if (shared == null) {
            String base = System.getProperty(BASE_URL_PROPERTY);
            if (base == null) {
                shared = start(0).pointSdkHere();
            } else {
                int port = new URL(base).getPort();
                try {
                    shared = start(port);
                } catch (BindException e) {
                    shared = new AdServer(port, false);
                }
            }
        }
        return shared;
    }

    public String host() {
        return "http://127.0.0.1:" + port;
    }

    public String baseUrl() {
        return host() + "/1_0_0";
    }

    public String jhBaseUrl() {
        return host() + "/jhsdk_1_0_0";
    }

    /** Points the SDK at this server; must run before the SDK's ApiConfig loads. */
    public AdServer pointSdkHere() {
        System.setProperty(BASE_URL_PROPERTY, baseUrl());
        System.setProperty(JH_BASE_URL_PROPERTY, jhBaseUrl());
        return this;
    }

    /** The bodies received at an endpoint (its last path part, such as "StatAd"), oldest first. */
    public List<JSONObject> received(String endpoint) {
        List<JSONObject> list = new ArrayList<>();
        for (String entry : log.toArray(new String[0])) {
            int split = entry.indexOf('\n');
            if (entry.substring(0, split).equals(endpoint)) {
                String body = entry.substring(split + 1);
                try {
                    list.add(body.isEmpty() ? new JSONObject() : new JSONObject(body));
                } catch (Exception e) {
                    list.add(new JSONObject());
                }
            }
        }
        return list;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        try {
            String text = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8);
            log.add(name + "\n" + text);
            if (path.startsWith("/files/")) {
                InputStream in = AdServer.class.getResourceAsStream("files/" + name);
                send(exchange, in == null ? 404 : 200, in == null ? new byte[0] : read(in));
                return;
            }
            JSONObject body = text.isEmpty() ? new JSONObject() : new JSONObject(text);
            JSONObject answer = new JSONObject().put("code", 0).put("msg", "ok");
            JSONObject byCode = data.optJSONObject(name);
            if (byCode != null) {
                String codeId = body.optString("codeId");
                Object value = byCode.has(codeId) ? byCode.get(codeId) : byCode.opt("*");
                if (value == null) {
                    answer.put("code", 301).put("msg", "no ad for " + codeId);
                } else {
                    answer.put("data", value);
                }
            } else if (!REPORTS.contains(name)) {
                send(exchange, 404, "{}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        boolean head = exchange.getRequestMethod().equals("HEAD");
        if (head) {
            // A HEAD answer tells the length of the body that it leaves out.
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
        }
        exchange.sendResponseHeaders(status, head || bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        if (!head) {
            out.write(bytes);
        }
        out.close();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** Runs the server for a manual run: java adserver.AdServer [port]. */
    public static void main(String[] args) throws Exception {
        AdServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Ad server stand-in at " + server.host() + "; run the app with -D" + BASE_URL_PROPERTY + "="
                + server.baseUrl() + " -D" + JH_BASE_URL_PROPERTY + "=" + server.jhBaseUrl());
    }
}
