// Stand-in for the app's backend server, which can't be had: a small HTTP server that keeps its
// data in memory, loaded at start from data.json beside it (its pictures, one-colour placeholders,
// in pictures/), and does the work of each endpoint the app calls. Requests come as GET or POST
// (multipart) to
// /ttlq/<name>/<base64 of the param JSON>[/<userId>/<token>/<millis>]; replies are JSON with ret,
// msg and data in the shape of the app's response beans.
package backend;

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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BackendServer {
    /** The port; server_url in the app's settings.xml points at it. */
    public static final int PORT = Integer.getInteger("backend.port", 8089);
    static final String OK = "00000";
    static final String SUCCESS = "成功";

    private static BackendServer instance;

    final JsonObject db;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** Endpoints that also answer a caller with no signed-in user (token "null"), e.g. before registering. */
    final Set<String> open = new HashSet<>();
    /** Endpoints whose next call is answered with an HTTP error status and no JSON (a test's own call). */
    private static final Map<String, Integer> failNext = new HashMap<>();
    private HttpServer server;
    private Path uploads;
    private int uploadCount;

    interface Endpoint {
        JsonObject handle(Request request) throws Exception;
    }

    /** One call: its endpoint name, its param JSON, the signed-in user and any uploaded parts. */
    static class Request {
        String name;
        JsonObject param;
        String userId;
        Map<String, Multipart.Part> parts = new HashMap<>();

        String get(String key) {
            JsonElement e = param.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }
    }

    BackendServer() {
        try (InputStream in = BackendServer.class.getResourceAsStream("/data.json")) {
            db = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("data.json", e);
        }
        datesFromDays(db);
        AccountEndpoints.register(this);
        HomeEndpoints.register(this);
        ClassroomEndpoints.register(this);
        StudentEndpoints.register(this);
        PublicClassEndpoints.register(this);
        IncomeEndpoints.register(this);
    }

    /** A row with "day": N in data.json gets "date" N days from today (yyyy-MM-dd). */
    private static void datesFromDays(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                datesFromDays(item);
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("day")) {
                o.addProperty("date", LocalDate.now().plusDays(o.get("day").getAsInt()).toString());
            }
            for (Map.Entry<String, JsonElement> child : o.entrySet()) {
                datesFromDays(child.getValue());
            }
        }
    }

    void add(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    /** Starts the server in this process once, and returns it (tests and the start command). */
    public static synchronized BackendServer startInProcess() throws IOException {
        if (instance == null) {
            BackendServer backend = new BackendServer();
            backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            backend.server.createContext("/ttlq/", backend::serve);
            backend.server.createContext("/files/", backend::serveFile);
            backend.server.createContext("/pictures/", backend::serveFile);
            backend.server.start();
            instance = backend;
        }
        return instance;
    }

    /** The last SMS code made for a mobile number, as the SMS would have carried it. */
    public static String lastSmsCode(String mobile) {
        return AccountEndpoints.lastCode(mobile);
    }

    /** Test hook: the next call to the endpoint gets this HTTP status and no body. */
    public static void failNext(String name, int status) {
        synchronized (failNext) {
            failNext.put(name, status);
        }
    }

    public static void main(String[] args) throws IOException {
        startInProcess();
        System.out.println("backend stand-in listening on http://127.0.0.1:" + PORT + "/");
    }

    private void serve(HttpExchange exchange) throws IOException {
        Integer status;
        synchronized (failNext) {
            status = failNext.remove(exchange.getRequestURI().getRawPath().substring("/ttlq/".length()).split("/")[0]);
        }
        if (status != null) {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        JsonObject reply;
        try {
            reply = dispatch(exchange);
        } catch (Exception e) {
            e.printStackTrace();
            reply = fail("服务器错误");
        }
        byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Keeps an uploaded file and returns the URL that serves it. */
    String saveUpload(Multipart.Part part) throws IOException {
        if (uploads == null) {
            uploads = Files.createTempDirectory("backend-uploads");
        }
        String name = (++uploadCount) + "-" + (part.filename == null ? "file" : part.filename.replaceAll("[^A-Za-z0-9._-]", "_"));
        Files.write(uploads.resolve(name), part.bytes);
        return "http://127.0.0.1:" + PORT + "/files/" + name;
    }

    /** An upload under /files/, or a seeded picture of data.json, kept beside it in pictures/. */
    private void serveFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        if (path.startsWith("/pictures/")) {
            try (InputStream in = BackendServer.class.getResourceAsStream(path)) {
                body = in == null ? null : readAll(in);
            }
        } else {
            Path file = uploads == null ? null : uploads.resolve(path.substring("/files/".length()).replace("/", ""));
            body = file != null && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JsonObject dispatch(HttpExchange exchange) throws Exception {
        String[] seg = exchange.getRequestURI().getRawPath().substring("/ttlq/".length()).split("/", -1);
        Request request = new Request();
        request.name = seg[0];
        String json = seg.length > 1 && !seg[1].isEmpty()
                ? new String(Base64.getUrlDecoder().decode(seg[1]), StandardCharsets.UTF_8) : "{}";
        try {
            request.param = new JsonParser().parse(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return fail("参数非json格式");
        }
        if (seg.length >= 5 && !(open.contains(request.name) && "null".equals(seg[3]))) {
            JsonObject user = find(teachers(), "id", seg[2]);
            if (user == null || !seg[3].equals(str(user, "token"))) {
                JsonObject expired = fail("登录已过期,请重新登录");
                expired.addProperty("ret", "10003");
                return expired;
            }
            request.userId = seg[2];
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            request.parts = Multipart.parse(type, readAll(exchange.getRequestBody()));
        }
        Endpoint endpoint = endpoints.get(request.name);
        if (endpoint == null) {
            return fail("没有这个接口: " + request.name);
        }
        return endpoint.handle(request);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- helpers shared by the endpoint classes ----

    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("ret", OK);
        o.addProperty("msg", SUCCESS);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("ret", "10001");
        o.addProperty("msg", msg);
        return o;
    }

    static JsonArray list(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    JsonArray teachers() {
        return db.getAsJsonArray("teachers");
    }

    JsonArray table(String name) {
        return db.getAsJsonArray(name);
    }

    /** A copy of a table, for tests to check what the backend stored. */
    public static JsonArray copyOfTable(String name) {
        synchronized (instance) {
            return instance.table(name).deepCopy();
        }
    }

    static JsonObject find(JsonArray rows, String key, String value) {
        for (JsonElement e : rows) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The rows of a table whose key equals value. */
    List<JsonObject> rows(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** One more than the largest numeric id of the rows. */
    static String newId(JsonArray rows) {
        long max = 0;
        for (JsonElement e : rows) {
            String id = str(e.getAsJsonObject(), "id");
            max = id != null && id.matches("\\d+") ? Math.max(max, Long.parseLong(id)) : max;
        }
        return String.valueOf(max + 1);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
