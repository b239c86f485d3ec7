/*
 * A small working replacement of the app's web service, for local runs and tests.
 * Core: command line, the HTTPS (443) and HTTP (80) servers on 127.0.0.1, routing on the last
 * path segment whatever the host and prefix, lenient reading of query strings and of the form
 * field "value", replies, plain pages for browser/WebView URLs and the /_stub/ test endpoints.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    static final Map<String, BiFunction<Store, Req, Object>> ROUTES = new HashMap<>();
    private static final Object LOCK = new Object();
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private static Path dataDir;
    private static Store store;

    record Raw(int status, String type, byte[] body) {
        static Raw text(int status, String type, String body) {
            return new Raw(status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> opts = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            opts.put(args[i], args[i + 1]);
        }
        dataDir = Path.of(opts.getOrDefault("--data", "stubs/server/data"));
        store = Store.load(dataDir);
        CatalogHandlers.register(ROUTES);
        MemberHandlers.register(ROUTES);

        String host = opts.getOrDefault("--host", "127.0.0.1");
        HttpServer http = HttpServer.create(new InetSocketAddress(host, Integer.parseInt(opts.getOrDefault("--http-port", "80"))), 50);
        HttpsServer https = null;
        String keystore = opts.get("--keystore");
        if (keystore != null) {
            char[] pass = opts.getOrDefault("--storepass", "changeit").toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keystore)) {
                ks.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            https = HttpsServer.create(new InetSocketAddress(host, Integer.parseInt(opts.getOrDefault("--https-port", "443"))), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        }
        for (HttpServer server : https == null ? List.of(http) : List.of(http, https)) {
            server.createContext("/", StubServer::handle);
            server.setExecutor(Executors.newFixedThreadPool(8));
            server.start();
        }
        System.out.println("stub server up: http" + (https != null ? " + https" : "") + " on " + host + ", data " + dataDir);

        String exitWith = opts.get("--exit-with");
        if (exitWith != null) {
            ProcessHandle.of(Long.parseLong(exitWith)).ifPresentOrElse(
                    p -> p.onExit().thenRun(() -> {
                        System.out.println("process " + exitWith + " ended, stopping");
                        System.exit(0);
                    }),
                    () -> System.exit(0));
        }
    }

    private static void handle(HttpExchange ex) {
        Raw out;
        String path = ex.getRequestURI().getRawPath();
        try {
            Req r = Req.read(ex);
            synchronized (LOCK) {
                out = toRaw(dispatch(r));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            out = json(500, Map.of("data_Msg", msg("500", "Server error: " + t, 0)));
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + path + " -> " + out.status());
        try (ex) {
            ex.getResponseHeaders().set("Content-Type", out.type());
            ex.sendResponseHeaders(out.status(), out.body().length == 0 ? -1 : out.body().length);
            ex.getResponseBody().write(out.body());
        } catch (Exception e) {
            System.out.println("send failed: " + e);
        }
    }

    private static Object dispatch(Req r) throws Exception {
        String lower = r.path.toLowerCase(Locale.ROOT);
        if (lower.startsWith("/_stub/")) {
            if (r.name.equals("reset")) {
                store = Store.load(dataDir);
                return Map.of("reset", "ok");
            }
            if (r.name.equals("state")) {
                return new Raw(200, "application/json; charset=utf-8", store.stateJson().getBytes(StandardCharsets.UTF_8));
            }
        }
        BiFunction<Store, Req, Object> route = ROUTES.get(r.name.toLowerCase(Locale.ROOT));
        if (route != null) {
            return route.apply(store, r);
        }
        if (lower.equals("/login/forgotpassword") && !r.q("UserName").isEmpty()) {
            return MemberHandlers.forgotPassword(r.q("UserName"));
        }
        if (lower.startsWith("/asp/")) {
            return json(404, Map.of("data_Msg", msg("404", "Unknown service " + r.name + ".", 0)));
        }
        if (lower.matches(".*\\.(png|jpe?g|gif|ico)$")) {
            return new Raw(200, "image/png", PNG);
        }
        if (lower.endsWith(".css")) {
            return Raw.text(200, "text/css", "body{font-family:sans-serif;color:#333}img{max-width:100%}");
        }
        if (lower.matches(".*\\.(mp4|pdf|docx?)$")) {
            return Raw.text(404, "text/plain", "No media here.");
        }
        if (lower.matches("/preview/resume/?")) {
            return MemberHandlers.previewResume(store, r);
        }
        if (lower.equals("/specialspromo.htm")) {
            return CatalogHandlers.specialsPage(store);
        }
        if (lower.equals("/login/forgotpassword")) {
            return page("Forgot password", "<form method=\"get\"><p>Enter the e-mail you registered with.</p>"
                    + "<input name=\"UserName\" type=\"email\"> <button>Send</button></form>");
        }
        return page(r.host + r.path, "<p>This page stands in for " + esc(r.host + r.path) + ".</p>");
    }

    static Raw page(String title, String body) {
        return Raw.text(200, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title)
                + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>");
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Raw toRaw(Object o) {
        return o instanceof Raw raw ? raw : json(200, o);
    }

    static Raw json(int status, Object o) {
        return new Raw(status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    static Map<String, Object> msg(String code, String en, int count) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Count", String.valueOf(count));
        m.put("StatusCode", code);
        m.put("EN", en);
        m.put("CH", "");
        return m;
    }

    /** A reply holding one list under its key and the status block. */
    static Map<String, Object> reply(String key, Object list, String code, String en, int count) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (key != null) {
            m.put(key, list);
        }
        m.put("data_Msg", msg(code, en, count));
        return m;
    }

    /** One request: last path segment, query parameters (names lower-cased) and the "value" payload. */
    static final class Req {
        String host, path, name;
        final Map<String, String> query = new LinkedHashMap<>();
        Map<String, Object> body = new LinkedHashMap<>();

        static Req read(HttpExchange ex) throws Exception {
            Req r = new Req();
            String host = ex.getRequestHeaders().getFirst("Host");
            r.host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            r.path = decode(ex.getRequestURI().getRawPath(), true);
            String[] parts = r.path.split("/");
            r.name = "";
            for (int i = parts.length - 1; i >= 0 && r.name.isEmpty(); i--) {
                r.name = parts[i].trim();
            }
            r.query.putAll(parseForm(ex.getRequestURI().getRawQuery(), true));
            byte[] raw = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
            String payload = payload(raw, type);
            if (payload == null) {
                payload = r.query.get("value");
            }
            if (payload != null && Lenient.parse(payload) instanceof Map<?, ?> m) {
                for (Map.Entry<?, ?> e : m.entrySet()) {
                    r.body.put(String.valueOf(e.getKey()), e.getValue());
                }
            }
            return r;
        }

        String q(String key) {
            return query.getOrDefault(key.toLowerCase(Locale.ROOT), "").trim();
        }

        Object raw(String key) {
            if (body.containsKey(key)) {
                return body.get(key);
            }
            for (Map.Entry<String, Object> e : body.entrySet()) {
                if (e.getKey().equalsIgnoreCase(key)) {
                    return e.getValue();
                }
            }
            return null;
        }

        /** Payload text: absent, null and the text "null" read as "". */
        String p(String key) {
            Object v = raw(key);
            String s = v == null ? "" : v instanceof String str ? str : GSON.toJson(v);
            return s.trim().equals("null") ? "" : s.trim();
        }
    }

    private static String payload(byte[] raw, String type) {
        if (raw.length == 0) {
            return null;
        }
        if (type.contains("multipart/")) {
            String boundary = type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
            String all = new String(raw, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split > 0 && part.substring(0, split).toLowerCase(Locale.ROOT).matches("(?s).*name=\"?value\"?.*")) {
                    String v = part.substring(split + 4).replaceFirst("\r\n$", "");
                    return new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                }
            }
            return null;
        }
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{") || text.startsWith("[")) {
            return text;
        }
        if (text.regionMatches(true, 0, "value=", 0, 6)) {
            return decode(text.substring(6), false);
        }
        return parseForm(text, false).get("value");
    }

    /** Splits a=b&c=d leniently: empty segments skipped, names lower-cased, last one wins. */
    static Map<String, String> parseForm(String raw, boolean latin1) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null) {
            return m;
        }
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String key = decode(eq < 0 ? part : part.substring(0, eq), latin1).trim().toLowerCase(Locale.ROOT);
            if (!key.isEmpty()) {
                m.put(key, eq < 0 ? "" : decode(part.substring(eq + 1), latin1));
            }
        }
        return m;
    }

    /**
     * Percent-decoding that never fails: %XX becomes a byte, a stray '%' stays. A query (latin1)
     * came from a request line read byte by byte, so its chars below 256 are bytes, and '+' stays
     * '+' (the app leaves a typed '+' raw); in a form body '+' is a space. The bytes are read as
     * UTF-8, or as ISO-8859-1 when they are not valid UTF-8.
     */
    static String decode(String s, boolean latin1) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && isHex(s, i + 1) && isHex(s, i + 2)) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c == '+' && !latin1) {
                out.write(' ');
            } else if (latin1 && c < 256) {
                out.write(c);
            } else {
                out.writeBytes(String.valueOf(c).getBytes(StandardCharsets.UTF_8));
            }
        }
        byte[] b = out.toByteArray();
        try {
            return StandardCharsets.UTF_8.newDecoder().decode(java.nio.ByteBuffer.wrap(b)).toString();
        } catch (java.nio.charset.CharacterCodingException e) {
            return new String(b, StandardCharsets.ISO_8859_1);
        }
    }

    private static boolean isHex(String s, int i) {
        return i < s.length() && Character.digit(s.charAt(i), 16) >= 0;
    }

    /**
     * JSON as the app writes it by hand: single or double quotes, \' escapes, bare words and
     * empty values. Scalars come back as strings (bare null as null), so ids compare as text.
     */
    static final class Lenient {
        private static final Object NONE = new Object();
        private final String s;
        private int i;

        private Lenient(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Object v = text == null ? null : new Lenient(text.trim()).value(false);
            return v == NONE ? "" : v;
        }

        /** The next value, or NONE when a delimiter comes first; in a key, bare words also end at ':'. */
        private Object value(boolean key) {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
            if (i >= s.length()) {
                return NONE;
            }
            char c = s.charAt(i);
            if (c == '{' || c == '[') {
                return container(c == '{');
            }
            if (c == '"' || c == '\'') {
                return string(c);
            }
            int start = i;
            while (i < s.length() && (key ? ",:}]" : ",}]").indexOf(s.charAt(i)) < 0) {
                i++;
            }
            String t = s.substring(start, i).trim();
            return t.isEmpty() ? NONE : t.equals("null") ? null : t;
        }

        private Object container(boolean object) {
            Map<String, Object> map = new LinkedHashMap<>();
            List<Object> list = new ArrayList<>();
            i++;
            while (i < s.length()) {
                Object v = value(object);
                if (v == NONE) {
                    if (i < s.length() && s.charAt(i++) == (object ? '}' : ']')) {
                        break;
                    }
                } else if (!object) {
                    list.add(v);
                } else {
                    while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                        i++;
                    }
                    Object field = NONE;
                    if (i < s.length() && s.charAt(i) == ':') {
                        i++;
                        field = value(false);
                    }
                    map.put(String.valueOf(v), field == NONE ? "" : field);
                }
            }
            return object ? map : list;
        }

        private String string(char quote) {
            StringBuilder b = new StringBuilder();
            for (i++; i < s.length() && s.charAt(i) != quote; i++) {
                char c = s.charAt(i);
                if (c != '\\' || i + 1 >= s.length()) {
                    b.append(c);
                    continue;
                }
                char e = s.charAt(++i);
                int at = "ntrbf".indexOf(e);
                if (at >= 0) {
                    b.append("\n\t\r\b\f".charAt(at));
                } else if (e == 'u' && i + 5 <= s.length() && s.substring(i + 1, i + 5).matches("[0-9a-fA-F]{4}")) {
                    b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                    i += 4;
                } else {
                    b.append(e);
                }
            }
            i++;
            return b.toString();
        }
    }
}
