/*
 * Stand-in for the app's own backend servers, which can't be had here: a small HTTP server on
 * this machine (plain JDK com.sun.net.httpserver) with in-memory state seeded from data.json.
 * Each area's routes live in a class of this package with a static register(StubServer) method,
 * listed in AREAS. Start alone: see README.
 */
package com.jaldenex.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StubServer {

    /** The route classes of each area; one that is not there yet is passed over. */
    private static final String[] AREAS = {
            "com.jaldenex.server.AccountRoutes",
            "com.jaldenex.server.Market1Routes",
            "com.jaldenex.server.Market2Routes",
            "com.jaldenex.server.Market3Routes",
            "com.jaldenex.server.MineRoutes",
            "com.jaldenex.server.EstateRoutes",
            "com.jaldenex.server.FaceRoutes",
            "com.jaldenex.server.IntegralRoutes",
            "com.jaldenex.server.RepairRoutes",
    };

    /** Answers one request: the object returned is sent as JSON, a String as it is, a byte[] as image/jpeg. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** One request: its path and its parameters from the query, a form body or a JSON body. */
    public static class Req {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final byte[] body;

        Req(String method, String path, byte[] body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }

        public String get(String name) {
            return params.get(name);
        }

        public String get(String name, String fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public int getInt(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (RuntimeException e) {
                return fallback;
            }
        }
    }

    public static final Gson GSON = new Gson();

    /** The state all routes share, seeded from data.json. */
    public final JsonObject state;
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer server;

    public StubServer() {
        InputStream in = StubServer.class.getResourceAsStream("/data.json");
        if (in == null) {
            throw new IllegalStateException("data.json is not on the class path");
        }
        state = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (String area : AREAS) {
            try {
                Class.forName(area).getMethod("register", StubServer.class).invoke(null, this);
            } catch (ClassNotFoundException e) {
                // that area has no routes yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(area, e);
            }
        }
    }

    /** Path without the leading slash, e.g. "market/goods/list". */
    public void route(String path, Handler handler) {
        routes.put("/" + path, handler);
    }

    /** The handler of a path, for a test that replaces it for a while. */
    public Handler handler(String path) {
        return routes.get("/" + path);
    }

    /** The seed section of one area in data.json. */
    public JsonObject section(String name) {
        return state.getAsJsonObject(name);
    }

    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        Req req = new Req(exchange.getRequestMethod(), path, body);
        parseForm(exchange.getRequestURI().getRawQuery(), req.params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{") && (type == null || type.contains("json"))) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                req.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } else if (type == null || type.contains("form")) {
            parseForm(text, req.params);
        }
        int code = 200;
        String reply;
        Handler handler = routes.get(path);
        if (handler == null && path.startsWith("/images/")) {
            send(exchange, 200, "image/png", placeholderImage(path));
            return;
        }
        if (handler == null) {
            code = 404;
            reply = "{\"status\":\"false\",\"message\":\"not found\"}";
            System.err.println("StubServer: no route for " + req.method + " " + path);
        } else {
            try {
                Object result;
                synchronized (this) {
                    result = handler.handle(req);
                }
                if (result instanceof byte[]) {
                    send(exchange, 200, "image/jpeg", (byte[]) result);
                    return;
                }
                reply = result instanceof String ? (String) result : GSON.toJson(result);
            } catch (Exception e) {
                code = 500;
                reply = "{\"status\":\"false\",\"message\":\"" + e + "\"}";
                e.printStackTrace();
            }
        }
        send(exchange, code, reply.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8",
                reply.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] out) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** The stand-in has no image files: every image path gets a square of its own colour. */
    private static byte[] placeholderImage(String path) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = java.awt.Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    // ---- replies and helpers the routes share

    /** {"status":"true","message":"成功","data":data}, the envelope every reply uses. */
    public static JsonObject ok(Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "true");
        reply.addProperty("message", "成功");
        reply.add("data", GSON.toJsonTree(data));
        return reply;
    }

    public static JsonObject fail(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "false");
        reply.addProperty("message", message);
        return reply;
    }

    /** Page number page (1-based) of size items. */
    public static JsonArray pageOf(JsonArray items, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < items.size() && out.size() < size; i++) {
            out.add(items.get(i));
        }
        return out;
    }

    /**
     * The app's id-anchored paging: ptarget "first" gives the first pnum items, "refresh" the
     * items before the one with id pidt (newer ones), "load" the pnum items after it.
     */
    public static JsonArray pidtPage(JsonArray items, String idField, Req req) {
        String target = req.get("ptarget", "first");
        String pidt = req.get("pidt", "-1");
        int pnum = req.getInt("pnum", 20);
        int anchor = -1;
        for (int i = 0; i < items.size(); i++) {
            if (pidt.equals(items.get(i).getAsJsonObject().get(idField).getAsString())) {
                anchor = i;
            }
        }
        JsonArray out = new JsonArray();
        if ("refresh".equals(target)) {
            for (int i = 0; i < Math.max(anchor, 0); i++) {
                out.add(items.get(i));
            }
        } else {
            int from = "load".equals(target) ? anchor + 1 : 0;
            if ("load".equals(target) && anchor < 0) {
                return out;
            }
            for (int i = from; i < items.size() && out.size() < pnum; i++) {
                out.add(items.get(i));
            }
        }
        return out;
    }

    /** The first object of array whose field equals value, or null. */
    public static JsonObject find(JsonArray array, String field, String value) {
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && value != null && value.equals(o.get(field).getAsString())) {
                return o;
            }
        }
        return null;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = new StubServer();
        System.out.println("StubServer on " + "http://127.0.0.1:" + s.start(port) + "/");
    }
}
