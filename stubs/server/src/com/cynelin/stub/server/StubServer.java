// Stand-in for the app's server: the HTTP front (JDK HttpServer), the Qiniu upload form and the kept files.
package com.cynelin.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.cynelin.stub.server.Store.obj;
import static com.cynelin.stub.server.Store.s;

/**
 * Listens only on the loopback address and reads each request body in full before taking the
 * store's lock. Requests are therefore handled one at a time, and reset and lastVerifyCode see the
 * same state the requests do. A path under files/ returns stored or shipped bytes, and a multipart
 * post to the root goes to the upload form. The "update" path returns the stored update record,
 * with a leading-slash url made absolute from the Host header. Every other path has its JSON, form
 * or multipart parameters parsed and passed to the Api together with the Authorization header,
 * file parts and base URL. Any RuntimeException becomes a 500 carrying the exception's text.
 */
public class StubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    final Store store;
    final Api api;

    public StubServer(String dataFile) {
        store = new Store(dataFile);
        api = new Api(store);
    }

    public int start(int port) {
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void reset() {
        synchronized (store) {
            store.load();
        }
    }

    public String lastVerifyCode(String mobile) {
        synchronized (store) {
            return store.issued.get(mobile);
        }
    }

    public static void main(String[] args) {
        StubServer s = new StubServer(args.length > 0 ? args[0] : "stubs/server/data.json");
        int port = s.start(args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("stub server on http://localhost:" + port + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            byte[] body = read(ex.getRequestBody());
            synchronized (store) {
                if (path.startsWith("files/")) {
                    file(ex, path.substring("files/".length()));
                } else if (path.isEmpty() && type.startsWith("multipart/")) {
                    qiniu(ex, type, body);
                } else {
                    Map<String, byte[]> files = new HashMap<>();
                    JsonObject q = params(type, body, files);
                    JsonObject answer;
                    if (path.equals("update")) {
                        JsonElement res = store.db.get("update").deepCopy();
                        if (res.isJsonObject() && s(res.getAsJsonObject(), "url").startsWith("/"))
                            res.getAsJsonObject().addProperty("url", base + s(res.getAsJsonObject(), "url").substring(1));
                        answer = obj("code", 200, "message", "", "res", res);
                    } else {
                        answer = api.call(path, q, ex.getRequestHeaders().getFirst("Authorization"), files, base);
                    }
                    send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer), null);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e), null);
        } finally {
            ex.close();
        }
    }

    /** The request's parameters: a JSON object, a form, multipart text parts, or nothing. */
    private static JsonObject params(String type, byte[] body, Map<String, byte[]> files) {
        JsonObject q = new JsonObject();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.startsWith("multipart/")) {
            Map<String, String> names = new HashMap<>();
            for (Map.Entry<String, byte[]> e : multipart(type, body, names).entrySet()) {
                if (names.containsKey(e.getKey())) files.put(e.getKey(), e.getValue());
                else q.addProperty(e.getKey(), new String(e.getValue(), StandardCharsets.UTF_8));
            }
        } else if (text.startsWith("{")) {
            q = JsonParser.parseString(text).getAsJsonObject();
        } else {
            for (Map.Entry<String, String> e : form(text).entrySet()) q.addProperty(e.getKey(), e.getValue());
        }
        return q;
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw.isEmpty()) return m;
        try {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) m.put(URLDecoder.decode(pair, "UTF-8"), "");
                else m.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return m;
    }

    /** Parts of a multipart/form-data body by name; file names of file parts go into names. */
    static Map<String, byte[]> multipart(String type, byte[] body, Map<String, String> names) {
        Map<String, byte[]> parts = new HashMap<>();
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!bm.find()) return parts;
        byte[] all = new byte[body.length + 2];
        all[0] = '\r';
        all[1] = '\n';
        System.arraycopy(body, 0, all, 2, body.length);
        byte[] delim = ("\r\n--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(all, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= all.length || (all[start] == '-' && all[start + 1] == '-')) break;
            int headEnd = indexOf(all, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headEnd < 0 ? -1 : indexOf(all, delim, headEnd + 4);
            if (next < 0) break;
            String head = new String(all, start, headEnd - start, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                parts.put(name.group(1), Arrays.copyOfRange(all, headEnd + 4, next));
                if (file.find()) names.put(name.group(1), file.group(1));
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int k = from; k <= a.length - b.length; k++) {
            for (int j = 0; j < b.length; j++) if (a[k + j] != b[j]) continue outer;
            return k;
        }
        return -1;
    }

    /** The Qiniu form upload: parts file, key, token, crc32; answers as Qiniu does. */
    private void qiniu(HttpExchange ex, String type, byte[] body) throws IOException {
        Map<String, String> names = new HashMap<>();
        Map<String, byte[]> parts = multipart(type, body, names);
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
        String reqId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        if (!token.equals(s(store.config(), "qiNiuUploadToken"))) {
            send(ex, 401, "application/json", GSON.toJson(obj("error", "bad token")), reqId);
            return;
        }
        String key = new String(parts.get("key"), StandardCharsets.UTF_8);
        store.files.put(key, parts.get("file"));
        // Only the key is answered, and the crc32 part is never checked. Qiniu's own form upload
        // also returns the file's hash, and when crc32 is sent it checks the content against it.
        send(ex, 200, "application/json", GSON.toJson(obj("key", key)), reqId);
    }

    /** An uploaded file by its key, else a shipped one from files/ beside the data file. */
    private void file(HttpExchange ex, String key) throws IOException {
        byte[] data = store.files.get(key);
        Path dir = Paths.get(store.dataFile).toAbsolutePath().getParent().resolve("files");
        Path p = dir.resolve(key).normalize();
        if (data == null && p.startsWith(dir) && Files.isRegularFile(p)) data = Files.readAllBytes(p);
        if (data == null) {
            send(ex, 404, "text/plain", "not found", null);
            return;
        }
        String k = key.toLowerCase();
        String type = k.endsWith(".png") ? "image/png" : k.endsWith(".jpg") || k.endsWith(".jpeg") ? "image/jpeg"
                : "application/octet-stream";
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static void send(HttpExchange ex, int status, String type, String text, String reqId) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        if (reqId != null) ex.getResponseHeaders().set("X-Reqid", reqId);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int r; (r = in.read(buf)) > 0; ) out.write(buf, 0, r);
        return out.toByteArray();
    }
}
