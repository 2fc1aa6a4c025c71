/*
 * Stand-in for the app's backend server, which can't be had. It serves the app's API
 * (app.php?c=...&a=..., DES-encoded values and answers), the storage upload host the Qiniu SDK
 * posts images to, and the stored images, from the data file data.json and in-memory state.
 * It runs in-process on 127.0.0.1; it needs android.util.Base64, so it runs under Robolectric.
 */
package backend;

import com.evtemex.werewolf.util.DesUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StandInBackend {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");

    private final HttpServer server;
    private final ExecutorService executor;
    private final Community community;

    private StandInBackend(HttpServer server) throws IOException {
        this.server = server;
        this.community = new Community(url(), readData());
        this.executor = Executors.newCachedThreadPool();
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts on an ephemeral port. */
    public static StandInBackend start() {
        try {
            return new StandInBackend(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    /** The API base, e.g. "http://127.0.0.1:PORT/" (what the werewolf.api setting takes). */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The upload host for the Qiniu SDK, "127.0.0.1:PORT" (what the werewolf.upload setting takes). */
    public String uploadHost() {
        return "127.0.0.1:" + port();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The captcha last sent to this phone, or null. */
    public String captchaFor(String phone) {
        return community.captchaFor(phone);
    }

    /** The feedback texts sent so far. */
    public List<String> feedback() {
        return community.feedback();
    }

    /** The bytes stored under this upload key, or null. */
    public byte[] uploaded(String key) {
        return community.file(key);
    }

    /** A stored field of the user with this id (e.g. the push channel it sent), or null. */
    public String userField(String id, String field) {
        return community.userField(id, field);
    }

    private static String readData() throws IOException {
        InputStream in = StandInBackend.class.getResourceAsStream("data.json");
        if (in == null) {
            throw new IOException("backend/data.json is not on the class path");
        }
        try {
            return new String(readAll(in), UTF8);
        } finally {
            in.close();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            byte[] body = readAll(ex.getRequestBody());
            if (path.equals("/app.php")) {
                api(ex, body);
            } else if (path.equals("/") && method.equals("POST")) {
                upload(ex, body);
            } else if (path.startsWith("/files/") && method.equals("GET")) {
                byte[] data = community.file(path.substring("/files/".length()));
                if (data == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "no such file".getBytes(UTF8), null);
                } else {
                    String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(data));
                    send(ex, 200, type != null ? type : "application/octet-stream", data, null);
                }
            } else if (path.startsWith("/img/") && method.equals("GET")) {
                send(ex, 200, "image/png", picture(path.substring("/img/".length())), null);
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(UTF8), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(UTF8), null);
        } finally {
            ex.close();
        }
    }

    // The API: c and a name the call; every other value is DES-encoded, and so is the answer.
    private void api(HttpExchange ex, byte[] body) throws IOException {
        Map<String, String> raw = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), raw);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, UTF8), raw);
        }
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, String> e : raw.entrySet()) {
            if (e.getKey().equals("c") || e.getKey().equals("a")) {
                params.put(e.getKey(), e.getValue().trim().toLowerCase(Locale.ROOT));
            } else {
                params.put(e.getKey(), DesUtils.decryptWithDefaultKey(e.getValue()));
            }
        }
        JsonObject answer = new JsonObject();
        try {
            JsonElement data = community.call(params.get("c") + "." + params.get("a"), params);
            answer.addProperty("status", 200);
            answer.addProperty("info", "成功");
            answer.add("data", data);
        } catch (Community.Fail f) {
            answer.addProperty("status", f.status);
            answer.addProperty("info", f.getMessage());
        }
        String encoded = DesUtils.encryptWithDefaultKey(answer.toString());
        send(ex, 200, "text/html; charset=utf-8", encoded.getBytes(UTF8), null);
    }

    // The storage upload: a multipart form with token, key, crc32 and file; answers {hash, key}.
    private void upload(HttpExchange ex, byte[] body) throws IOException {
        Map<String, String> fields = new HashMap<>();
        byte[] file = parseMultipart(ex.getRequestHeaders().getFirst("Content-Type"), body, fields);
        JsonObject answer;
        int status = 200;
        try {
            answer = community.upload(fields.get("token"), fields.get("key"), fields.get("crc32"), file);
        } catch (Community.Fail f) {
            status = f.status;
            answer = new JsonObject();
            answer.addProperty("error", f.getMessage());
        }
        String reqId = UUID.randomUUID().toString().replace("-", "");
        send(ex, status, "application/json", answer.toString().getBytes(UTF8), reqId);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body, String reqId) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (reqId != null) {
            ex.getResponseHeaders().set("X-Reqid", reqId);
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    // Text parts go into fields; the part named "file" is returned.
    private static byte[] parseMultipart(String type, byte[] body, Map<String, String> fields) {
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String boundary = "--" + type.substring(at + "boundary=".length()).replace("\"", "").trim();
        String text = new String(body, LATIN1);
        byte[] file = null;
        int start = text.indexOf(boundary);
        while (start >= 0) {
            int partStart = start + boundary.length();
            if (text.startsWith("--", partStart)) {
                break;
            }
            int next = text.indexOf(boundary, partStart);
            if (next < 0) {
                break;
            }
            int headEnd = text.indexOf("\r\n\r\n", partStart);
            String head = text.substring(partStart, headEnd);
            String content = text.substring(headEnd + 4, next - 2);
            String name = attribute(head, "name");
            if ("file".equals(name)) {
                file = content.getBytes(LATIN1);
            } else if (name != null) {
                fields.put(name, new String(content.getBytes(LATIN1), UTF8));
            }
            start = next;
        }
        return file;
    }

    private static String attribute(String head, String name) {
        int at = head.indexOf(" " + name + "=\"");
        if (at < 0) {
            at = head.indexOf(";" + name + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int from = at + name.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    // The pictures the data file names (img/NAME.png): a plain tile, its colour taken from the name.
    private static byte[] picture(String name) throws IOException {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.35f, 0.9f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
