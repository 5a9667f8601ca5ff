/*
 * Stand-in for the app's own server, which can't be had: a small HTTP server (the JDK's
 * com.sun.net.httpserver) with its data in memory (Store). It answers the app's actions
 * ("...Action!x.action", "...Api!x.action") by the action's name, whatever path comes before it,
 * with the JSON that the app's beans read, computed from what was stored. Each area of the app
 * registers its actions in its own *Actions class. Uploaded files are kept under a temporary folder
 * and served back from /files/.
 *
 * Run on its own: java -cp <classes:gson> standin.server.StandInServer [port]
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class StandInServer {

    /** One server action: reads the request, changes the store, returns the reply's fields. */
    public interface Action {
        Map<String, Object> handle(Request req) throws Exception;
    }

    public static final String APP_PATH = "/uu_show/app/";

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Action> actions = new HashMap<>();
    private final AtomicInteger inFlight = new AtomicInteger();
    public final Store store = new Store();
    public final File fileDir;
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    public StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(executor);
        fileDir = Files.createTempDirectory("standin-files").toFile();
        http.createContext("/", this::serve);
        SystemActions.register(this);
        UserActions.register(this);
        PeopleActions.register(this);
        VideoActions.register(this);
        PublishActions.register(this);
        MessageActions.register(this);
        ContestActions.register(this);
        ActivityActions.register(this);
        NewsActions.register(this);
        PatAnswerActions.register(this);
    }

    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer(port);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The base that the app's Global.getCommonUrl() gives in its local mode. */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + APP_PATH;
    }

    /** Where a stored file is served from. */
    public String fileUrl(String name) {
        return "http://127.0.0.1:" + getPort() + "/files/" + name;
    }

    public void register(String action, Action a) {
        actions.put(action, a);
    }

    /** The action registered under this name, or null (an area may wrap one registered before). */
    public Action action(String name) {
        return actions.get(name);
    }

    /** Whether no request is being answered right now. */
    public boolean idle() {
        return inFlight.get() == 0;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        inFlight.incrementAndGet();
        try {
            if (path.startsWith("/files/")) {
                File f = new File(fileDir, path.substring("/files/".length()));
                if (!f.isFile() || !f.getCanonicalPath().startsWith(fileDir.getCanonicalPath())) {
                    reply(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                } else {
                    reply(ex, 200, guessType(f.getName()), Files.readAllBytes(f.toPath()));
                }
                return;
            }
            String name = path.substring(path.lastIndexOf('/') + 1);
            Action a = actions.get(name);
            if (a == null) {
                log("unknown action " + name);
                reply(ex, 404, "application/json", json(error("unknown action " + name)));
                return;
            }
            Request req = Request.parse(ex, this);
            log(name + " " + req.params);
            Map<String, Object> out;
            synchronized (store) {
                out = a.handle(req);
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("status", 1);
            body.put("msg", "ok");
            if (out != null) body.putAll(out);
            if (body.get("raw") instanceof String) {
                reply(ex, 200, "text/html; charset=utf-8", ((String) body.get("raw")).getBytes(StandardCharsets.UTF_8));
            } else {
                reply(ex, 200, "application/json; charset=utf-8", json(body));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, "application/json", json(error(String.valueOf(e))));
        } finally {
            inFlight.decrementAndGet();
        }
    }

    /** A refusal the app shows: status 0 with the server's message. */
    public static Map<String, Object> fail(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 0);
        m.put("msg", msg);
        return m;
    }

    private static Map<String, Object> error(String msg) {
        Map<String, Object> m = fail(msg);
        m.put("status", -1);
        return m;
    }

    private byte[] json(Object o) {
        return gson.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static String guessType(String n) {
        n = n.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    public static void log(String s) {
        System.out.println("[stand-in server] " + s);
    }

    /** A request's form fields (query, url-encoded or multipart body) and its uploaded files. */
    public static class Request {
        public final Map<String, String> params = new LinkedHashMap<>();
        /** Form field name to the stored file's name under fileDir. */
        public final Map<String, String> files = new LinkedHashMap<>();
        public StandInServer server;

        public String s(String k) {
            return params.get(k);
        }

        public String s(String k, String def) {
            String v = params.get(k);
            return v == null ? def : v;
        }

        public int i(String k) {
            return i(k, 0);
        }

        public int i(String k, int def) {
            String v = params.get(k);
            if (v == null || v.trim().isEmpty()) return def;
            try {
                return (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The served address of the uploaded file in form field k, or null. */
        public String fileUrl(String k) {
            String n = files.get(k);
            return n == null ? null : server.fileUrl(n);
        }

        static Request parse(HttpExchange ex, StandInServer server) throws IOException {
            Request r = new Request();
            r.server = server;
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) decodeForm(q, r.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim().replace("\"", "");
                parseMultipart(body, boundary, r, server.fileDir);
            } else if (body.length > 0) {
                decodeForm(new String(body, StandardCharsets.UTF_8), r.params);
            }
            return r;
        }

        private static void decodeForm(String s, Map<String, String> out) {
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    out.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                    out.put(k, v);
                }
            }
        }

        private static void parseMultipart(byte[] body, String boundary, Request r, File dir) throws IOException {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headerEnd < 0) break;
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                int next = indexOf(body, delim, headerEnd + 4);
                if (next < 0) break;
                int end = next - 2; // CRLF before the delimiter
                byte[] data = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(end, headerEnd + 4));
                String name = attr(headers, "name");
                String filename = attr(headers, "filename");
                if (name != null) {
                    if (filename != null) {
                        String ext = filename.contains(".") ? filename.substring(filename.lastIndexOf('.')) : "";
                        String stored = System.nanoTime() + ext.replaceAll("[^A-Za-z0-9.]", "");
                        Files.write(new File(dir, stored).toPath(), data);
                        String key = name;
                        for (int n = 1; r.files.containsKey(key); n++) key = name + "#" + n;
                        r.files.put(key, stored);
                    } else {
                        r.params.put(name, new String(data, StandardCharsets.UTF_8));
                    }
                }
                pos = next;
            }
        }

        private static String attr(String headers, String a) {
            int i = headers.indexOf(a + "=\"");
            if (i < 0) return null;
            int s = i + a.length() + 2;
            return headers.substring(s, headers.indexOf('"', s));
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

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) bo.write(buf, 0, n);
            return bo.toByteArray();
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer s = start(port);
        log("listening; point the app's local setting (key_environment-ip) at " + s.baseUrl());
    }
}
