/*
 * Serves JSON answers over HTTP on loopback, with data read from a JSON seed file and kept in
 * memory by a Backend that start and reset build and that answers each request. Clients reach a
 * raw-socket relay on the requested port, which percent-escapes the request target, replaces any
 * Connection header with Connection: close, and forwards the bytes to a JDK HttpServer on a
 * second, system-chosen loopback port. Each request is parsed into a Req (query, form fields,
 * multipart parts, JSON input and auth), added to a shared log, and answered by Backend; a
 * RuntimeException becomes a 500 envelope. start must run before port, url or stop is called.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's backend server (the base URL's server1/ and server2/), its geo-location
 * service (geo/) and the app-version check (v2/app/version), on this machine. Data is seeded from
 * stubs/server/data.json and kept in memory; the endpoints themselves are in {@link Backend}.
 * Routing is on the path's ending, so any prefix before it is accepted.
 */
public class BackendServer {

    /** One received request, as parsed. */
    public static class Req {
        public String endpoint, method, path, contentType, auth;
        public final Map<String, String> query = new LinkedHashMap<>();
        /** Form fields and multipart text parts. */
        public final Map<String, String> form = new LinkedHashMap<>();
        /** The "input" field (from query, form or multipart) parsed as JSON, else the JSON body. */
        public JsonElement input;
        /** The request body parsed as JSON, when it is JSON. */
        public JsonElement json;
        public final List<FilePart> files = new ArrayList<>();
    }

    /** A multipart file part. */
    public static class FilePart {
        public String name, filename, contentType;
        public long size;
    }

    private final int requestedPort;
    private final String dataFile;
    private volatile Backend backend;
    private final List<Req> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer http;
    private ServerSocket front;
    private ExecutorService pool;

    public BackendServer(int port) {
        this(port, System.getProperty("backend.data", "stubs/server/data.json"));
    }

    public BackendServer(int port, String dataFile) {
        requestedPort = port;
        this.dataFile = dataFile;
        reset();
    }

    /** Back to the seed data, with an empty request log. */
    public void reset() {
        try {
            Backend seeded = new Backend(JsonParser.parseString(
                    new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject());
            if (front != null)
                seeded.baseUrl = url();
            backend = seeded;
            requests.clear();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        server.start();
        System.out.println(server.url());
    }

    /**
     * The JDK server refuses request lines whose target is not a valid URI, but the app sends raw
     * JSON in URLs. So clients connect to a small relay that percent-escapes the target, asks for
     * Connection: close, and passes the bytes on to the JDK server on another loopback port.
     */
    public void start() {
        try {
            pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stub");
                t.setDaemon(true);
                return t;
            });
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            http.createContext("/", this::handle);
            http.setExecutor(pool);
            http.start();
            front = new ServerSocket(requestedPort, 50, InetAddress.getLoopbackAddress());
            backend.baseUrl = url();
            pool.execute(this::accept);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
        }
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return front.getLocalPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public List<Req> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Runs the action while the server holds back its answers, as a slow network would. */
    public void whileHeld(Runnable action) {
        synchronized (backend) {
            action.run();
        }
    }

    /** The live in-memory data (users, consignments, geo_points, ...), for tests to read. */
    public JsonObject data() {
        return backend.data;
    }

    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket s = front.accept();
                pool.execute(() -> relay(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void relay(Socket client) {
        try (Socket c = client; Socket b = new Socket(InetAddress.getLoopbackAddress(), http.getAddress().getPort())) {
            InputStream in = new BufferedInputStream(c.getInputStream());
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int ch, last = 0;
            while ((ch = in.read()) != -1) {
                head.write(ch);
                last = (last << 8) | ch;
                if (last == 0x0d0a0d0a) break;
            }
            String h = head.toString("ISO-8859-1");
            int eol = h.indexOf("\r\n");
            if (eol < 0) return;
            String line = h.substring(0, eol);
            int a = line.indexOf(' '), z = line.lastIndexOf(' ');
            if (a < 0 || z <= a) return;
            StringBuilder out = new StringBuilder(line.substring(0, a + 1))
                    .append(escapeTarget(line.substring(a + 1, z))).append(line.substring(z)).append("\r\n");
            for (String header : h.substring(eol + 2).split("\r\n")) {
                if (!header.isEmpty() && !header.toLowerCase().startsWith("connection:")) out.append(header).append("\r\n");
            }
            out.append("Connection: close\r\n\r\n");
            OutputStream bo = b.getOutputStream();
            bo.write(out.toString().getBytes(StandardCharsets.ISO_8859_1));
            bo.flush();
            pool.execute(() -> {
                try {
                    in.transferTo(bo);
                } catch (IOException ignored) {
                }
            });
            b.getInputStream().transferTo(c.getOutputStream());
        } catch (IOException ignored) {
        }
    }

    /** Percent-escapes the characters a URI may not hold; a '%' not starting an escape too. */
    static String escapeTarget(String t) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < t.length(); i++) {
            char c = t.charAt(i);
            boolean ok = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || "-._~!$&'()*+,;=:@/?".indexOf(c) >= 0
                    || (c == '%' && i + 2 < t.length() && hex(t.charAt(i + 1)) >= 0 && hex(t.charAt(i + 2)) >= 0);
            if (ok) sb.append(c);
            else sb.append('%').append(String.format("%02X", (int) c & 0xff));
        }
        return sb.toString();
    }

    private static int hex(char c) {
        return Character.digit(c, 16);
    }

    /** Percent-decodes as UTF-8; '+' becomes a space only when plusIsSpace (form bodies). */
    static String decode(String s, boolean plusIsSpace) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && hex(s.charAt(i + 1)) >= 0 && hex(s.charAt(i + 2)) >= 0) {
                bytes.write(hex(s.charAt(i + 1)) * 16 + hex(s.charAt(i + 2)));
                i += 2;
            } else if (c == '+' && plusIsSpace) {
                bytes.write(' ');
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                bytes.write(b, 0, b.length);
            }
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void fields(String raw, boolean plusIsSpace, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) into.put(decode(pair, plusIsSpace), "");
            else into.put(decode(pair.substring(0, eq), plusIsSpace), decode(pair.substring(eq + 1), plusIsSpace));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int status;
        JsonObject body;
        try {
            Req r = parse(ex);
            requests.add(r);
            Backend.Answer a = backend.answer(r);
            status = a.status;
            body = a.body;
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = Backend.envelope(false, "server error: " + e, null);
        }
        byte[] bytes = Backend.GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getRawPath();
        r.endpoint = endpoint(decode(r.path, false));
        fields(ex.getRequestURI().getRawQuery(), false, r.query);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        r.contentType = type == null ? "" : type;
        byte[] body = ex.getRequestBody().readAllBytes();
        String lower = r.contentType.toLowerCase();
        if (lower.startsWith("multipart/")) {
            multipart(body, r);
        } else if (lower.startsWith("application/x-www-form-urlencoded")) {
            fields(new String(body, StandardCharsets.UTF_8), true, r.form);
        } else if (body.length > 0) {
            r.json = json(new String(body, StandardCharsets.UTF_8));
        }
        r.auth = ex.getRequestHeaders().getFirst("auth");
        if (r.auth == null) r.auth = r.form.get("auth");
        String input = r.form.containsKey("input") ? r.form.get("input") : r.query.get("input");
        r.input = input != null ? json(input) : r.json;
        return r;
    }

    /**
     * The endpoint a path names: repeated and trailing slashes do not count; the geo service and
     * the version check are named by their endings; a bare prefix (server1, server2, geo or
     * nothing) is the base-URL probe "".
     */
    static String endpoint(String path) {
        String p = path.replaceAll("/+", "/").replaceAll("^/|/$", "");
        if (p.endsWith("api/geo-point/add-status")) return "geo/add-status";
        if (p.endsWith("api/geo-point/add")) return "geo/add";
        if (p.endsWith("v2/app/version")) return "version";
        String last = p.substring(p.lastIndexOf('/') + 1);
        return last.matches("server1|server2|geo") ? "" : last;
    }

    private static JsonElement json(String s) {
        try {
            JsonElement e = JsonParser.parseString(s);
            return e.isJsonNull() ? new JsonPrimitive(s) : e;
        } catch (RuntimeException e) {
            return new JsonPrimitive(s);
        }
    }

    private static void multipart(byte[] body, Req r) {
        int bi = r.contentType.indexOf("boundary=");
        if (bi < 0) return;
        String boundary = r.contentType.substring(bi + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int end = next - 2;  // the CRLF before the next delimiter
            String name = param(headers, "name"), filename = param(headers, "filename");
            if (filename == null) {
                r.form.put(name, new String(body, headEnd + 4, Math.max(0, end - headEnd - 4), StandardCharsets.UTF_8));
            } else {
                FilePart f = new FilePart();
                f.name = name;
                f.filename = filename;
                f.size = Math.max(0, end - headEnd - 4);
                for (String h : headers.split("\r\n")) {
                    if (h.toLowerCase().startsWith("content-type:")) f.contentType = h.substring(13).trim();
                }
                r.files.add(f);
            }
            pos = next;
        }
    }

    private static String param(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
