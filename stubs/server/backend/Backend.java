/*
 * Stand-in for the app's backend (REST API, GraphQL gateway, S3-style file store and web pages), which
 * can't be had here. One small HTTP server on 127.0.0.1:18080, the address that the app's string
 * resources name; state lives in memory (Store), seeded from seed.json. Compiled with the tests and
 * started by them and by the README's start command; never part of the app.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public final class Backend {
    public static final int PORT = 18080;
    static final Gson GSON = new GsonBuilder().serializeNulls()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    /** Routes that answer without a signed-in user. */
    private static final Set<String> OPEN = Set.of("login", "emailStatus", "forgetPassword", "register",
            "assets/anon", "validCode", "verifyEmail", "appVersion");

    private static Backend instance;

    public final Store store = new Store();
    final Rest rest = new Rest(this);
    final Graphql graphql = new Graphql(this);
    final S3 s3 = new S3();
    private final HttpServer server;

    /** Switches that only tests set: the maintenance answer and the minimum app version header. */
    public volatile boolean maintenance;
    public volatile String minAppVersion;

    private Backend() throws IOException {
        // Each area of the app adds its REST routes here: rest.areas.add(new SomeAreaRoutes(this));
        rest.areas.add(new HomeRoutes(this));
        rest.areas.add(new TalraRens.ShortcutUploads(this));
        rest.areas.add(new Uploads(this));
        rest.areas.add(new Conversations(this));
        rest.areas.add(new AiAssist(this));
        rest.areas.add(new ShareRequests(this));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server once per JVM and returns it with its state seeded afresh. */
    public static synchronized Backend start() {
        try {
            if (instance == null) instance = new Backend();
        } catch (IOException e) {
            throw new IllegalStateException("the backend stand-in could not bind 127.0.0.1:" + PORT, e);
        }
        instance.reset();
        return instance;
    }

    public synchronized void reset() {
        store.load();
        s3.clear();
        Galleries.storeFiles(this);
        maintenance = false;
        minAppVersion = null;
    }

    /** One request as the handlers see it. */
    static final class Call {
        final String method;
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final byte[] body;
        final HttpExchange exchange;
        Map<String, Object> user;

        Call(HttpExchange exchange, String path, byte[] body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = path;
            this.body = body;
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(decode(key), decode(value));
                }
            }
        }

        @SuppressWarnings("unchecked")
        Map<String, Object> json() {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.isEmpty() || !text.startsWith("{")) return new LinkedHashMap<>(); // multipart and form bodies: read by their route
            Object parsed = GSON.fromJson(text, Object.class);
            return parsed instanceof Map ? (Map<String, Object>) parsed : new LinkedHashMap<>();
        }
    }

    /** An answer: status, content type, body and extra headers. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(Object value) {
            return json(200, value);
        }

        static Reply json(int status, Object value) {
            return new Reply(status, "application/json", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(int status, String type, String text) {
            return new Reply(status, type, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Test support (only tests read it): the requests being answered now, and when the last answer went out. */
    public static final java.util.concurrent.atomic.AtomicInteger answering = new java.util.concurrent.atomic.AtomicInteger();
    public static volatile long lastAnswer;

    private void handle(HttpExchange exchange) throws IOException {
        answering.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            lastAnswer = System.currentTimeMillis();
            answering.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath();
            Call call = new Call(exchange, path, readAll(exchange.getRequestBody()));
            reply = route(call);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(500, Map.of("errorCode", 500, "errorMessage", String.valueOf(e)));
            reply.headers.put("x-request-id", "stand-in-" + System.nanoTime());
        }
        if (minAppVersion != null) reply.headers.put("Greenfly-Min-App-Version", minAppVersion);
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        reply.headers.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
        boolean noBody = "HEAD".equals(exchange.getRequestMethod()) || reply.status == 204;
        exchange.sendResponseHeaders(reply.status, noBody ? -1 : reply.body.length);
        if (!noBody) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
        exchange.close();
    }

    private Reply route(Call call) throws Exception {
        String path = call.path;
        if (path.startsWith("/s3/")) return s3.handle(call, path.substring(4));
        if (path.startsWith("/files/")) return s3.serve(path.substring(7));
        if (path.startsWith("/web")) return Web.page(this, call, path);
        if (!path.startsWith("/api/")) return Reply.text(404, "text/plain", "not found");
        String route = path.substring(5);
        if (maintenance) return Reply.json(503, Map.of("maintenanceMode", true));
        if (!OPEN.contains(route)) {
            call.user = authenticate(call);
            if (call.user == null) {
                Reply challenge = Reply.json(401, Map.of("errorCode", 401, "errorMessage", "Unauthorized"));
                challenge.headers.put("WWW-Authenticate", "Basic realm=\"app\"");
                return challenge;
            }
        }
        if (route.isEmpty() || route.equals("graphql")) return graphql.handle(call);
        return rest.handle(call, route);
    }

    /** Basic e-mail:token credentials, or the JSESSIONID cookie of a login. */
    Map<String, Object> authenticate(Call call) {
        String auth = call.exchange.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Basic ")) {
            String decoded = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
            int colon = decoded.indexOf(':');
            if (colon > 0) {
                Map<String, Object> user = store.userByEmail(decoded.substring(0, colon));
                if (user != null && decoded.substring(colon + 1).equals(user.get("token"))) return user;
            }
        }
        List<String> cookies = call.exchange.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String part : header.split(";")) {
                    String cookie = part.trim();
                    if (cookie.startsWith("JSESSIONID=")) {
                        Map<String, Object> user = store.sessionUser(cookie.substring(11));
                        if (user != null) return user;
                    }
                }
            }
        }
        return null;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** The base URL of the stand-in, for links it hands out (file URLs, web pages). */
    static String base() {
        return "http://127.0.0.1:" + PORT;
    }

    /** The README's start command runs the stand-in alone with this. */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("backend stand-in on " + base());
        Thread.currentThread().join();
    }
}
