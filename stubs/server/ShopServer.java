// Small working replacement for the shop's servers (API, H5 pages, images), which cannot be had here.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * An HTTP server on a loopback port. The JVM's proxy setting sends every request of the app here,
 * whatever host or address its URL names, so the request line carries the absolute URL. API paths
 * are answered by the routes that {@link ShopRoutes} registers over the in-memory {@link Shop};
 * an unknown path answers 404. Other hosts, and the API host's web/ pages (the register agreement),
 * get a plain H5 page, and image paths a placeholder PNG.
 */
public class ShopServer {

    /** One request as the app sent it. */
    public static class Request {
        public String method, host, path, rawQuery, body = "";
        /** The body as sent, for a binary upload. */
        public byte[] bytes = new byte[0];
        /** The query string's parameters, each percent-decoded when encoded. */
        public final Map<String, String> params = new LinkedHashMap<>();

        /** The JSON object in the {@code query} parameter, or an empty one. */
        public JsonObject query() {
            String q = params.get("query");
            if (q == null || !q.trim().startsWith("{")) return new JsonObject();
            JsonElement e = JsonParser.parseString(q);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        /** A value from the JSON query, else from the plain parameters, else null. */
        public String get(String name) {
            JsonObject q = query();
            if (q.has(name) && !q.get(name).isJsonNull()) {
                JsonElement e = q.get(name);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return params.get(name);
        }
    }

    public interface Route {
        /** Returns the answer: a String as it is, anything else as Gson's JSON. */
        Object handle(Request request) throws Exception;
    }

    private static ShopServer running;

    public final Shop shop;
    private final Map<String, Route> routes = new HashMap<>();
    private final ServerSocket socket;

    private ShopServer(Shop shop) throws IOException {
        this.shop = shop;
        this.socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        ShopRoutes.register(this, shop);
    }

    /**
     * Starts the server once per JVM, on a fresh copy of the seed data, and points the JVM's HTTP
     * proxy at it. Later calls return the running server.
     */
    public static synchronized ShopServer start() throws IOException {
        if (running == null) {
            running = new ShopServer(Shop.fromSeed());
            Thread t = new Thread(running::acceptLoop, "shop-server");
            t.setDaemon(true);
            t.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(running.socket.getLocalPort()));
        return running;
    }

    /** Registers a route for an API path such as "shop/index/index" (no leading slash), or for "host/path". */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public int port() {
        return socket.getLocalPort();
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                final Socket s = socket.accept();
                Thread t = new Thread(() -> serve(s), "shop-server-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (Socket c = s) {
            InputStream in = c.getInputStream();
            String line = readLine(in);
            if (line == null || line.isEmpty()) return;
            String[] parts = line.split(" ");
            // The target may hold raw JSON with spaces: it runs from the method to the version.
            String target = line.substring(parts[0].length() + 1, line.lastIndexOf(' '));
            int length = 0;
            String host = "";
            for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                int colon = h.indexOf(':');
                if (colon < 0) continue;
                String name = h.substring(0, colon).trim().toLowerCase();
                String value = h.substring(colon + 1).trim();
                if (name.equals("content-length")) length = Integer.parseInt(value);
                if (name.equals("host")) host = value;
            }
            byte[] body = new byte[length];
            for (int n = 0; n < length; ) {
                int r = in.read(body, n, length - n);
                if (r < 0) break;
                n += r;
            }
            Request req = parse(parts[0], target, host);
            req.body = new String(body, StandardCharsets.UTF_8);
            req.bytes = body;
            if (req.body.length() > 0 && req.params.isEmpty()) parseParams(req.body, req.params);
            answer(c.getOutputStream(), req);
        } catch (Exception e) {
            // A broken connection ends only that request.
        }
    }

    static Request parse(String method, String target, String hostHeader) {
        Request r = new Request();
        r.method = method;
        String rest = target;
        r.host = hostHeader;
        int scheme = rest.indexOf("://");
        if (scheme > 0 && scheme < 8) {
            rest = rest.substring(scheme + 3);
            int slash = rest.indexOf('/');
            r.host = slash < 0 ? rest : rest.substring(0, slash);
            rest = slash < 0 ? "/" : rest.substring(slash);
        }
        int q = rest.indexOf('?');
        r.path = (q < 0 ? rest : rest.substring(0, q)).replaceAll("^/+", "");
        r.rawQuery = q < 0 ? "" : rest.substring(q + 1);
        if (r.host.contains(":")) r.host = r.host.substring(0, r.host.indexOf(':'));
        parseParams(r.rawQuery, r.params);
        return r;
    }

    /**
     * Splits a query string. A value that opens a JSON object (raw or percent-encoded) runs to its
     * closing brace, so the "&" and "=" inside it stay in the value.
     */
    static void parseParams(String query, Map<String, String> out) {
        int i = 0;
        while (i < query.length()) {
            int eq = query.indexOf('=', i);
            int amp = query.indexOf('&', i);
            if (eq < 0 || (amp >= 0 && amp < eq)) {
                int end = amp < 0 ? query.length() : amp;
                if (end > i) out.put(decode(query.substring(i, end)), "");
                i = end + 1;
                continue;
            }
            String key = decode(query.substring(i, eq));
            int start = eq + 1, end;
            String raw = query.substring(start);
            if (raw.startsWith("{") || raw.toUpperCase().startsWith("%7B")) {
                String decoded = raw.startsWith("{") ? raw : decode(raw);
                int close = closingBrace(decoded);
                String value = close < 0 ? decoded : decoded.substring(0, close + 1);
                out.put(key, value);
                if (!raw.startsWith("{")) break;
                end = close < 0 ? query.length() : start + close + 1;
            } else {
                end = amp < 0 ? query.length() : amp;
                out.put(key, decode(query.substring(start, end)));
            }
            i = end + 1;
        }
    }

    private static int closingBrace(String s) {
        int depth = 0;
        boolean inString = false;
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (inString) {
                if (ch == '\\') i++;
                else if (ch == '"') inString = false;
            } else if (ch == '"') inString = true;
            else if (ch == '{') depth++;
            else if (ch == '}' && --depth == 0) return i;
        }
        return -1;
    }

    private static String decode(String s) {
        if (s.indexOf('%') < 0 && s.indexOf('+') < 0) return s;
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private void answer(OutputStream out, Request req) throws IOException {
        String lower = req.path.toLowerCase();
        if (lower.matches(".*\\.(png|jpg|jpeg|gif|webp)$")) {
            byte[] uploaded = shop.uploads.get(req.path);
            write(out, 200, "image/png", uploaded != null ? uploaded : placeholderPng(req.path));
            return;
        }
        // A route may be bound to one host ("host/path"), e.g. an outside service's upload host.
        Route route = routes.containsKey(req.host + "/" + req.path) ? routes.get(req.host + "/" + req.path) : routes.get(req.path);
        if (route != null) {
            Object result;
            try {
                synchronized (shop) {
                    result = route.handle(req);
                }
            } catch (Exception e) {
                write(out, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String text = result instanceof String ? (String) result : new Gson().toJson(result);
            write(out, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        } else if ((!req.host.startsWith("api.") || lower.startsWith("web/")) && !lower.endsWith(".php")) {
            String page = "<html><head><meta charset=\"utf-8\"><title>" + req.path + "</title></head><body><h1>"
                    + req.host + "/" + req.path + "</h1></body></html>";
            write(out, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        } else {
            write(out, 404, "text/plain", ("no route " + req.path).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void write(OutputStream out, int code, String type, byte[] body) throws IOException {
        String head = "HTTP/1.1 " + code + (code == 200 ? " OK" : " Error") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int ch;
        while ((ch = in.read()) >= 0 && ch != '\n') {
            if (ch != '\r') b.write(ch);
        }
        return ch < 0 && b.size() == 0 ? null : new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    /** A 16x16 PNG of one colour picked from the path, so different images look different. */
    static byte[] placeholderPng(String path) throws IOException {
        int h = path.hashCode();
        byte[] raw = new byte[16 * (1 + 16 * 3)];
        for (int y = 0; y < 16; y++) {
            int row = y * (1 + 16 * 3);
            for (int x = 0; x < 16; x++) {
                raw[row + 1 + x * 3] = (byte) (80 + (h & 0x7f));
                raw[row + 2 + x * 3] = (byte) (80 + ((h >> 8) & 0x7f));
                raw[row + 3 + x * 3] = (byte) (80 + ((h >> 16) & 0x7f));
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] buf = new byte[4096];
        int n = d.deflate(buf);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
        byte[] idat = new byte[n];
        System.arraycopy(buf, 0, idat, 0, n);
        chunk(png, "IDAT", idat);
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long v = crc.getValue();
        out.write(new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v});
    }
}
