// Stand-in for the app's backend server (not available): a small HTTP server on 127.0.0.1 that answers the app's
// API calls from in-memory state seeded by stubs/server/seed.json. Envelope {"code","msg","data"}, code 0 = success.
package stub.server;

import com.google.gson.*;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    interface H { Object h(Req r) throws Exception; }

    static final class Route {
        final String methods; final Pattern re; final boolean auth; final H h;
        Route(String methods, String pattern, boolean auth, H h) {
            this.methods = "|" + methods + "|"; this.re = Pattern.compile(pattern.replace("**", "(.+)").replaceAll("\\{\\w+}", "([^/]+)")); this.auth = auth; this.h = h;
        }
    }

    static final class ApiError extends RuntimeException {
        final int code;
        ApiError(int code, String msg) { super(msg); this.code = code; }
    }

    /** A reply written as is, outside the envelope. */
    static final class Raw {
        final int status; final String type; final byte[] body;
        Raw(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
        Raw(int status, JsonElement json) { this(status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8)); }
    }

    static final class Part {
        final String filename, type; final byte[] data;
        Part(String filename, String type, byte[] data) { this.filename = filename; this.type = type; this.data = data; }
    }

    static final class Req {
        String method, path; String[] vars; Headers headers; byte[] body = new byte[0];
        final JsonObject p = new JsonObject();
        final Map<String, Part> parts = new HashMap<>();
        JsonArray arr = new JsonArray();
        JsonObject user;

        String s(String k) {
            String v = Store.s(p, k);
            return v.equals("null") ? "" : v.trim();
        }

        String need(String k, String msg) {
            String v = s(k);
            if (v.isEmpty()) throw err(msg);
            return v;
        }

        int n(String k, int def) {
            try { return s(k).isEmpty() ? def : (int) Double.parseDouble(s(k)); } catch (NumberFormatException e) { return def; }
        }

        /** A JSON array, or query values given repeated, as k[] or as "a,b" / "[a, b]". */
        List<String> list(String k) {
            List<String> out = new ArrayList<>();
            if (!(p.get(k) instanceof JsonArray)) {
                for (String v : s(k).replaceAll("[\\[\\]\\s]", "").split(",")) if (!v.isEmpty()) out.add(v);
            } else for (JsonElement x : p.getAsJsonArray(k)) if (!x.isJsonNull()) out.add(x.getAsString());
            return out;
        }
    }

    static ApiError err(String msg) { return new ApiError(500, msg); }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    final Store st;

    private BackendServer(int port) throws IOException {
        st = new Store(Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json")));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        new Api(this).register();
        http.start();
    }

    public static BackendServer start(int port) {
        try { return new BackendServer(port); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public int port() { return http.getAddress().getPort(); }

    /** The cashier payments and the consult videos saved so far, as JSON. */
    public String payments() { return GSON.toJson(st.payments); }

    public String consults() { return GSON.toJson(st.consults); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { http.stop(0); }

    /** The SMS code last sent to mobile and not used yet, or null. */
    public String smsCode(String mobile) { String[] c = st.sms.get(mobile); return c == null ? null : c[0]; }

    /** How often the banner with this id was reported clicked. */
    public int bannerClicks(String id) { return st.clicks.getOrDefault(id, 0); }
    /** The feedback received so far, as JSON. */
    public String feedback() { return GSON.toJson(st.feedback); }

    private volatile String heldPath;
    private final java.util.concurrent.Semaphore gate = new java.util.concurrent.Semaphore(0);

    /** Holds back the answer to path (and, the server being single-threaded, those after it) until release(): a slow network. */
    public void hold(String path) { gate.drainPermits(); heldPath = path; }

    public void release() { heldPath = null; gate.release(); }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in listening on " + s.baseUrl());
    }

    void route(String methods, String pattern, boolean auth, H h) { routes.add(new Route(methods, pattern, auth, h)); }

    private void serve(HttpExchange ex) throws IOException {
        Req r = new Req();
        int status = 200;
        Object out;
        try {
            read(ex, r);
            if (r.path.equals(heldPath)) gate.acquireUninterruptibly();
            Route rt = match(r);
            if (rt == null) { status = 404; throw new ApiError(404, "接口不存在: " + r.method + " /" + r.path); }
            if (rt.auth) {
                String uid = st.tokens.get(Optional.ofNullable(r.headers.getFirst("token")).orElse(""));
                r.user = uid == null ? null : Store.find(st.users, "id", uid);
                if (r.user == null) throw new ApiError(100005002, "登录已过期,请重新登录");
            }
            out = rt.h.h(r);
            if (!(out instanceof Raw)) out = o("code", 0, "msg", "success", "data", out);
        } catch (ApiError e) {
            out = o("code", e.code, "msg", e.getMessage(), "data", null);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = o("code", 500, "msg", "服务器错误: " + e, "data", null);
        }
        Raw raw = out instanceof Raw ? (Raw) out : new Raw(status, (JsonElement) out);
        System.out.println(r.method + " /" + r.path + " -> " + (out instanceof JsonObject ? Store.s((JsonObject) out, "code") : raw.status));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        if (raw.body.length > 0) ex.getResponseBody().write(raw.body);
        ex.close();
    }

    private Route match(Req r) {
        for (Route rt : routes) {
            Matcher m = rt.re.matcher(r.path);
            if (!rt.methods.contains("|" + r.method + "|") || !m.matches()) continue;
            r.vars = new String[m.groupCount()];
            for (int i = 0; i < r.vars.length; i++) r.vars[i] = m.group(i + 1);
            return rt;
        }
        return null;
    }

    private static void read(HttpExchange ex, Req r) throws IOException {
        r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        r.path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
        r.headers = ex.getRequestHeaders();
        r.body = ex.getRequestBody().readAllBytes();
        form(ex.getRequestURI().getRawQuery(), r);
        String ct = Optional.ofNullable(r.headers.getFirst("Content-Type")).orElse("").toLowerCase(Locale.ROOT);
        String text = new String(r.body, StandardCharsets.UTF_8).trim();
        if (ct.startsWith("multipart/")) multipart(r, ex.getRequestHeaders().getFirst("Content-Type"));
        else if (ct.contains("urlencoded")) form(text, r);
        else if (text.startsWith("{") || text.startsWith("[")) {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonArray()) r.arr = e.getAsJsonArray();
            else for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) r.p.add(m.getKey(), m.getValue());
        }
    }

    private static void form(String raw, Req r) {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            String[] p = kv.split("=", 2);
            String k = URLDecoder.decode(p[0], StandardCharsets.UTF_8).replace("[]", ""), v = p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "";
            JsonElement old = r.p.get(k);
            if (old == null) r.p.addProperty(k, v);
            else {
                JsonArray a = old.isJsonArray() ? old.getAsJsonArray() : new JsonArray();
                if (a != old) { a.add(old); r.p.add(k, a); }
                a.add(v);
            }
        }
    }

    private static void multipart(Req r, String contentType) {
        String sep = "--" + contentType.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"), body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote(sep))) {
            int he = part.indexOf("\r\n\r\n");
            if (he < 0 || !part.startsWith("\r\n")) continue;
            String head = new String(part.substring(0, he).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String name = head.replaceAll("(?is).*\\bname=\"([^\"]*)\".*", "$1");
            String file = head.matches("(?is).*filename=\".*") ? head.replaceAll("(?is).*filename=\"([^\"]*)\".*", "$1") : null;
            String type = head.matches("(?is).*content-type:.*") ? head.replaceAll("(?is).*content-type:\\s*([^\\r\\n]+).*", "$1").trim() : "";
            byte[] data = part.substring(he + 4, Math.max(he + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            r.parts.put(name, new Part(file, type, data));
            if (file == null) r.p.addProperty(name, new String(data, StandardCharsets.UTF_8));
        }
    }
}
