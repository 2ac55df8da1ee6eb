/*
 * Stand-in for the Logta app's HTTPS backend (https://api.example/ and https://beta.example/), which
 * can't be had here. Written from the app's callers (utils/HttpAppRequest and the reply parsers), not
 * from the real server. It answers POST <name>.json (multipart forms with an unquoted boundary such as
 * ===1712345678901===, repeated fields such as attribute[]; nearset_store.json is URL-encoded) with
 * JSON objects {success, description, data}, and GET of any *.png path with a placeholder picture.
 * State lives in memory (State), seeded from stubs/backend/seed.json.
 *
 * Start: BackendServer.startOnce() (once per JVM, also across Robolectric sandbox class loaders) on
 * 127.0.0.1:443, or -Dbackend.port=N for manual runs. TLS key = the PKCS12 file named by
 * javax.net.ssl.trustStore / trustStorePassword (the same file is the JVM's trust store); api.example
 * and beta.example reach 127.0.0.1 through the hosts file (-Djdk.net.hosts.file).
 */
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import javax.management.*;
import javax.net.ssl.*;
import java.io.*;
import java.lang.management.ManagementFactory;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class BackendServer {
    /** Reply codes, as in the app's utils.APIErrorCodes. 0 = any other failure (with description). */
    public static final int SUCCESS = 1, EXPIRE_TOKEN = 2, REGISTER_OTHER_DEVICE = 3, USER_NOT_FOUND = 4, FAIL = 0;
    private static final String MBEAN = "backend:type=BackendServer";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static State state;
    private static final Map<String, Api> routes = new HashMap<>();

    interface Api { JsonObject call(Req r); }

    /** The test hook, registered JVM-wide as an MBean so that every class loader reaches the one running server. */
    public interface Ops { String op(String name, String[] args); }

    /** A failed request: {success: code, description}. */
    @SuppressWarnings("serial")
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String description) { super(description, null, false, false); this.code = code; }
    }

    private BackendServer() {}

    public static void main(String[] args) throws InterruptedException {
        startOnce();
        System.out.println("backend stand-in listening on 127.0.0.1:" + port());
        Thread.currentThread().join();
    }

    /**
     * Starts the server once per JVM. Under Robolectric each sandbox class loader has its own copy of
     * this class, so the running instance registers itself in the platform MBean server; later calls
     * from any loader find it there and do nothing more.
     */
    public static synchronized void startOnce() {
        MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
        synchronized (mbs) {
            try {
                if (mbs.isRegistered(new ObjectName(MBEAN))) return;
                state = new State(State.loadSeed());
                AccountApi.register(routes);
                StoreApi.register(routes);
                PurchaseApi.register(routes);
                HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port()), 64);
                s.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                s.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; }));
                s.createContext("/", BackendServer::exchange);
                Thread starter = new Thread(s::start); // the dispatcher thread inherits daemon status
                starter.setDaemon(true);
                starter.start();
                starter.join();
                Ops ops = (op, a) -> { synchronized (state) { return state.op(op, a); } };
                mbs.registerMBean(new StandardMBean(ops, Ops.class), new ObjectName(MBEAN));
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in failed to start: " + e, e);
            }
        }
    }

    /** The in-memory store, when this class loader started the server (else null: use op()). */
    public static State state() { return state; }

    /**
     * Test hook that works from any class loader: runs a State operation by name (see State.op), e.g.
     * op("smsCode", "966500000001"), op("activationCode", "a@acme.example"),
     * op("setMembership", phone, packageId, days), op("ageTokens", phone, seconds), op("ageRedemptions", phone, seconds),
     * op("setTokenLifetime", seconds), op("completeCash", phone), op("user", phone), op("brokenReviews"), op("inbox", phone),
     * op("setting", key, jsonValue), op("campaign", id, "on"|"off").
     */
    public static String op(String name, String... args) {
        startOnce();
        try {
            return (String) ManagementFactory.getPlatformMBeanServer().invoke(new ObjectName(MBEAN), "op", new Object[]{name, args},
                    new String[]{String.class.getName(), String[].class.getName()});
        } catch (MBeanException e) {
            throw new IllegalArgumentException(e.getCause());
        } catch (JMException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String smsCode(String phone) { return op("smsCode", phone); }

    static int port() { return Integer.getInteger("backend.port", 443); }

    private static SSLContext sslContext() throws Exception {
        String file = System.getProperty("javax.net.ssl.trustStore");
        char[] pass = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
        if (file == null) throw new IllegalStateException("javax.net.ssl.trustStore is not set");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) { ks.load(in, pass); }
        KeyManagerFactory kmf;
        SSLContext ctx;
        try { // the JDK's own provider, even when Robolectric has put Conscrypt first
            kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            ctx = SSLContext.getInstance("TLS", "SunJSSE");
        } catch (Exception e) {
            kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            ctx = SSLContext.getInstance("TLS");
        }
        kmf.init(ks, pass);
        ctx.init(kmf.getKeyManagers(), null, null);
        // The JDK's TLS classes read their EC groups once, at the first engine: do that without the
        // Conscrypt provider that Robolectric puts first, whose EC parameters can't read them.
        java.security.Provider[] providers = java.security.Security.getProviders();
        int conscrypt = Arrays.asList(providers).indexOf(java.security.Security.getProvider("Conscrypt"));
        if (conscrypt >= 0) java.security.Security.removeProvider("Conscrypt");
        try {
            ctx.createSSLEngine();
        } finally {
            if (conscrypt >= 0) java.security.Security.insertProviderAt(providers[conscrypt], conscrypt + 1);
        }
        return ctx;
    }

    // ------------------------------------------------------------------ HTTP

    private static void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = Optional.ofNullable(ex.getRequestHeaders().getFirst("Host")).orElse("api.example");
            String base = "https://" + host + "/";
            if ("GET".equals(ex.getRequestMethod()) || "HEAD".equals(ex.getRequestMethod())) {
                if (path.endsWith(".png")) send(ex, 200, "image/png", png(path));
                else if (path.contains("/reviews/") || path.contains("/pages/"))
                    send(ex, 200, "text/html; charset=utf-8", ("<html><body><h3>Logta</h3><p>" + path + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
                else if (path.equals("/")) send(ex, 200, "text/plain", "Logta backend stand-in".getBytes(StandardCharsets.UTF_8));
                else send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            String name = path.substring(path.lastIndexOf('/') + 1);
            Api api = name.endsWith(".json") ? routes.get(name.substring(0, name.length() - 5)) : null;
            if (!"POST".equals(ex.getRequestMethod()) || api == null) { send(ex, 404, "text/plain", new byte[0]); return; }
            byte[] body = ex.getRequestBody().readAllBytes();
            Req r = new Req(state, parse(ex.getRequestHeaders().getFirst("Content-Type"), body), base);
            JsonObject reply;
            synchronized (state) {
                try { reply = api.call(r); }
                catch (Fail f) { reply = new JsonObject(); reply.addProperty("success", f.code); reply.addProperty("description", f.getMessage()); }
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject err = new JsonObject();
            err.addProperty("success", FAIL);
            err.addProperty("description", "Server error: " + e);
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(err).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    /** Form fields of a multipart or URL-encoded body; a repeated name keeps every value in order. */
    static Map<String, List<String>> parse(String contentType, byte[] body) {
        Map<String, List<String>> p = new LinkedHashMap<>();
        String ct = contentType == null ? "" : contentType;
        if (ct.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            int at = ct.toLowerCase(Locale.ROOT).indexOf("boundary=");
            if (at < 0) return p;
            String b = ct.substring(at + 9).trim();
            if (b.startsWith("\"")) b = b.substring(1, b.indexOf('"', 1));
            else if (b.indexOf(';') >= 0) b = b.substring(0, b.indexOf(';')).trim();
            String text = new String(body, StandardCharsets.ISO_8859_1); // byte-for-byte
            String delim = "--" + b;
            int pos = text.indexOf(delim);
            while (pos >= 0) {
                int start = pos + delim.length();
                if (text.startsWith("--", start)) break; // closing delimiter
                int next = text.indexOf(delim, start);
                if (next < 0) break;
                String part = text.substring(start, next);
                part = part.startsWith("\r\n") ? part.substring(2) : part.startsWith("\n") ? part.substring(1) : part;
                int sep = part.indexOf("\r\n\r\n"), skip = 4;
                if (sep < 0) { sep = part.indexOf("\n\n"); skip = 2; }
                if (sep >= 0) {
                    String headers = part.substring(0, sep);
                    String value = part.substring(sep + skip);
                    if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                    else if (value.endsWith("\n")) value = value.substring(0, value.length() - 1);
                    int n = headers.indexOf("name=\"");
                    if (n >= 0) {
                        String key = headers.substring(n + 6, headers.indexOf('"', n + 6));
                        p.computeIfAbsent(key, k -> new ArrayList<>())
                                .add(new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                    }
                }
                pos = next;
            }
        } else {
            for (String kv : new String(body, StandardCharsets.UTF_8).split("&")) {
                if (kv.isEmpty()) continue;
                int eq = kv.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8);
                String v = eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8);
                p.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }
        return p;
    }

    /** A small solid-colour PNG (colour taken from the path), built by hand. */
    static byte[] png(String path) {
        int w = 64, h = 64, c = path.hashCode();
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) { raw[i++] = (byte) (80 + ((c >> 16) & 0x7f)); raw[i++] = (byte) (80 + ((c >> 8) & 0x7f)); raw[i++] = (byte) (80 + (c & 0x7f)); }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int32(out, data.length);
        out.writeBytes(t);
        out.writeBytes(data);
        int32(out, crc.getValue());
    }

    private static void int32(ByteArrayOutputStream out, long v) {
        out.writeBytes(new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v});
    }

    // ------------------------------------------------------------------ JSON helpers

    static JsonObject ok() { return o("success", SUCCESS); }

    static JsonObject ok(Object data) { return o("success", SUCCESS, "data", data); }

    static Fail fail(String description) { return new Fail(FAIL, description); }

    /** {k1: v1, k2: v2, ...}; values may be String, Number, Boolean, JsonElement, Collection or null (→ ""). */
    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], el(kv[i + 1]));
        return j;
    }

    static JsonElement el(Object v) {
        if (v == null) return new JsonPrimitive("");
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) { JsonArray a = new JsonArray(); for (Object x : (Collection<?>) v) a.add(el(x)); return a; }
        return new JsonPrimitive(String.valueOf(v));
    }

    /** One request: its fields, its language and the base URL it came in on. */
    static final class Req {
        final State st;
        final Map<String, List<String>> p;
        final String base;

        Req(State st, Map<String, List<String>> p, String base) { this.st = st; this.p = p; this.base = base; }

        String s(String k) { List<String> v = p.get(k); return v == null || v.isEmpty() ? "" : v.get(0).trim(); }

        boolean has(String k) { return !s(k).isEmpty(); }

        boolean flag(String k) { return "1".equals(s(k)); }

        List<String> list(String k) { return p.getOrDefault(k, List.of()); }

        int i(String k, int def) { try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return def; } }

        double d(String k, double def) { try { return Double.parseDouble(s(k)); } catch (NumberFormatException e) { return def; } }

        String need(String k, String what) { if (!has(k)) throw fail(what); return s(k); }

        String lang() { return "en".equalsIgnoreCase(s("lang")) ? "en" : "ar"; }

        boolean en() { return lang().equals("en"); }

        /** English or Arabic text. */
        String tr(String en, String ar) { return en() ? en : ar; }

        /** A seed text: {en, ar} object, or plain text. */
        String t(JsonElement e) {
            if (e == null || e.isJsonNull()) return "";
            if (e.isJsonObject()) { JsonElement v = e.getAsJsonObject().get(lang()); return v == null ? "" : v.getAsString(); }
            return e.getAsString();
        }

        String img(String name) { return base + "img/" + name + ".png"; }

        /** The signed-in user; an absent token counts as unknown. */
        State.User user() { return st.auth(s("token"), en()); }

        /** The user when a token was sent, else null (guest). */
        State.User optUser() { return has("token") ? user() : null; }
    }
}
