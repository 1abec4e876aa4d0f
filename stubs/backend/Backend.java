package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (its server cannot be had): an HTTP server on this machine that
 * answers the routes of lib/live/api in the BaseResult envelope {code, msg, data}, code 200 being
 * success. Every reply is computed from the request and the data the server keeps (Store), whose
 * server-side configuration comes from a data file (stubs/backend/config.json).
 */
public class Backend {

    public static final int OK = 200;

    /** A route's answer to a request; throw ApiError to answer with another code. */
    public interface Route {
        Object handle(Request request);
    }

    /** A failure answered in the envelope with the given code and message. */
    public static class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: form fields (or the JSON body) and the session's user. */
    public static class Request {
        public final Map<String, String> form;
        public final JsonObject json;
        public final String path;
        final String sessionId;
        final Store store;

        Request(String path, Map<String, String> form, JsonObject json, String sessionId, Store store) {
            this.path = path;
            this.form = form;
            this.json = json;
            this.sessionId = sessionId;
            this.store = store;
        }

        /** A form field or JSON body member; null when absent. */
        public String param(String name) {
            if (form.containsKey(name)) {
                return form.get(name);
            }
            return json != null && json.has(name) && !json.get(name).isJsonNull()
                    ? (json.get(name).isJsonPrimitive() ? json.get(name).getAsString() : json.get(name).toString())
                    : null;
        }

        /** A field that must be present and non-empty. */
        public String required(String name) {
            String value = param(name);
            if (value == null || value.isEmpty()) {
                throw new ApiError(400, "缺少参数 " + name);
            }
            return value;
        }

        public int intParam(String name, int fallback) {
            String value = param(name);
            try {
                return value == null ? fallback : Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The logged-in user of this session; answers 401 without one. */
        public Map<String, Object> user() {
            Map<String, Object> user = store.userOfSession(sessionId);
            if (user == null) {
                throw new ApiError(401, "请先登录");
            }
            return user;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Map<String, Route> routes = new HashMap<>();
    public final Store store;
    private HttpServer server;

    public Backend(Store store) {
        this.store = store;
        AccountRoutes.register(this);
        HostRoutes.register(this);
        CallRoutes.register(this);
        ProfileRoutes.register(this);
        WalletRoutes.register(this);
        MemberRoutes.register(this);
        LiveRoutes.register(this);
        SettingRoutes.register(this);
        VersionRoutes.register(this);
    }

    public void route(String path, Route route) {
        routes.put(path.toLowerCase(), route);
    }

    /** Starts on 127.0.0.1 at port (0 = any free port). */
    public Backend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        store.imageHeader = url() + ProfileRoutes.imageSp(store);
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The base URL the app's ApiClient is pointed at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        byte[] body = readAll(exchange.getRequestBody());
        Object reply;
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        Route route = routes.get(path.toLowerCase());
        if ("PUT".equals(exchange.getRequestMethod())) {
            // an upload through the app's OSS SDK
            exchange.getResponseHeaders().set("ETag", ProfileRoutes.putObject(store, path, body));
            out = new byte[0];
        } else if (route == null) {
            out = store.file(path);
            if (out == null) {
                status = 404;
                out = GSON.toJson(envelope(404, "no route " + path, null)).getBytes(StandardCharsets.UTF_8);
            } else {
                type = path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
            }
        } else {
            String text = new String(body, StandardCharsets.UTF_8);
            JsonObject json = null;
            Map<String, String> form = new HashMap<>();
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.contains("json") && !text.isEmpty()) {
                json = new JsonParser().parse(text).getAsJsonObject();
            } else {
                form = parseForm(text);
            }
            Request request = new Request(path, form, json,
                    exchange.getRequestHeaders().getFirst("sessionid"), store);
            try {
                synchronized (store) {
                    reply = envelope(OK, "成功", route.handle(request));
                }
            } catch (ApiError e) {
                reply = envelope(e.code, e.getMessage(), null);
            }
            out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> result = new HashMap<>();
        result.put("code", code);
        result.put("msg", msg);
        result.put("data", data);
        return result;
    }

    private static Map<String, String> parseForm(String text) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            form.put(key, value);
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }

    /** Runs the backend on its own: java ... backend.Backend [port] */
    public static void main(String[] args) throws IOException {
        Backend backend = new Backend(Store.load()).start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend at " + backend.url());
    }
}
