/*
 * Stand-in for the product's backend, which can't be had: one small HTTP server on this machine,
 * its state in memory and its data in replacement/server-data.json. Each part registers its
 * routes in one class of this package (register(ReplacementServer)); start() runs it in-process
 * and points the app's setting (system property myonline.server) at it; main() runs it alone.
 */
package replacement.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class ReplacementServer {
    /** The setting that points the app, the classroom and the pen at this server. */
    public static final String SETTING = "myonline.server";

    /** One route: answers a request; throwing ends it with status 500. */
    public interface Route {
        void handle(Request request) throws Exception;
    }

    /** A request with its query, its body and the ways to answer it. */
    public static final class Request {
        public final HttpExchange exchange;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final byte[] body;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            this.path = exchange.getRequestURI().getPath();
            String q = exchange.getRequestURI().getRawQuery();
            if (q != null) {
                for (String pair : q.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                                URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
            body = readAll(exchange.getRequestBody());
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as a JSON object ({} when empty); form bodies (a=1&b=2) are read too. */
        public JsonObject json() {
            String text = text().trim();
            if (text.startsWith("{")) {
                return JsonParser.parseString(text).getAsJsonObject();
            }
            JsonObject form = new JsonObject();
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    try {
                        form.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                                URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    } catch (IOException ignored) {
                        // UTF-8 is always there
                    }
                }
            }
            return form;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public void send(int status, String contentType, byte[] data) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        }

        public void sendJson(Object value) throws IOException {
            String text = value instanceof JsonElement ? value.toString() : GSON.toJson(value);
            send(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static final Gson GSON = new Gson();
    private static ReplacementServer running;

    private final HttpServer http;
    private final Map<String, Route> routes = new LinkedHashMap<>();

    private ReplacementServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::dispatch);
        // each part of the backend adds its routes here
        FirmwareApi.register(this);
        AppApi.register(this);
        ClassroomApi.register(this);
    }

    /** Adds a route for a path, or for every path under it when it ends in '/'. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public String url() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange);
            Route route = routes.get(request.path);
            if (route == null) {
                for (Map.Entry<String, Route> e : routes.entrySet()) {
                    if (e.getKey().endsWith("/") && request.path.startsWith(e.getKey())) {
                        route = e.getValue();
                    }
                }
            }
            if (route == null) {
                log("404 " + request.path);
                request.send(404, "text/plain", ("no route " + request.path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            route.handle(request);
        } catch (Exception e) {
            log("500 " + exchange.getRequestURI() + ": " + e);
            byte[] msg = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, msg.length);
            exchange.getResponseBody().write(msg);
        } finally {
            exchange.close();
        }
    }

    /** Starts the server in this process once (on a free port); points the setting at it on each call. */
    public static synchronized String start() throws IOException {
        if (running == null) {
            running = new ReplacementServer(0);
            running.http.start();
        }
        System.setProperty(SETTING, running.url()); // each class loader (test sandbox) runs its own
        return running.url();
    }

    public static synchronized ReplacementServer get() throws IOException {
        start();
        return running;
    }

    /** The server's data file, read from the class path. */
    public static JsonObject data() {
        InputStream in = ReplacementServer.class.getResourceAsStream("/replacement/server-data.json");
        if (in == null) {
            throw new IllegalStateException("replacement/server-data.json is missing");
        }
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public static void log(String line) {
        System.out.println("[server] " + line);
    }

    static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    /** Runs the server alone: the port is the first argument (default 8790). */
    public static void main(String[] args) throws IOException {
        ReplacementServer server = new ReplacementServer(args.length > 0 ? Integer.parseInt(args[0]) : 8790);
        server.http.start();
        log("listening on " + server.url());
    }
}
