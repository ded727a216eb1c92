// Stand-in for the app's server (the real one can't be had here): answers the app's
// {prefix}/steelphone?requestId=... calls (and {prefix}/steelphonefile multipart uploads) and the
// other version's v4 calls ({prefix}/v4/{path}.htm?..., see V4Api) from data.json and what clients
// wrote since it started, and serves what the replies point at: the
// picture captcha ({prefix}/image?captchaSn=), generated pictures ({prefix}/img/...), uploads
// ({prefix}/upload/...) and article pages ({prefix}/article/...). Paid membership is billing and
// stays out: every user answers unpaid, and payment requests answer that payment is unavailable.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public final class SteelServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final byte[] AES_KEY = "SteelPhoneAesKey".getBytes(StandardCharsets.US_ASCII);

    private final Store store;
    private final Map<String, Req.Handler> handlers = new HashMap<>();
    private final Map<String, Req.Handler> v4 = new HashMap<>();
    private HttpLoop http;

    private SteelServer(Store store) {
        this.store = store;
        AccountApi.register(handlers);
        ContentApi.register(handlers);
        MarketApi.register(handlers);
        TradeApi.register(handlers);
        V4Api.register(v4, handlers);
    }

    /** Starts a server on 127.0.0.1 (port 0: a free port) with the data of -Dsteelphone.data. */
    public static SteelServer start(int port) {
        String path = System.getProperty("steelphone.data", "stubs/server/data.json");
        try (Reader in = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            SteelServer server = new SteelServer(new Store(new JsonParser().parse(in).getAsJsonObject()));
            server.http = new HttpLoop(port, server::serve);
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.port();
    }

    /** The value for Config.DOMAIN (system property steelphone.domain). */
    public String url() {
        return "http://127.0.0.1:" + port() + "/v3";
    }

    /** The v4 API's base URL for the other version's Retrofit calls (system property steelphone.api). */
    public String apiUrl() {
        return "http://127.0.0.1:" + port() + "/v4/";
    }

    /** The check code last "texted" to a cellphone by getCheckcode, or null. */
    public String lastCheckCode(String cellphone) {
        synchronized (store.root) {
            return store.checkCodes.get(cellphone);
        }
    }

    /** The text of the last "SMS" sent to a cellphone (a check code or a new password), or null. */
    public String lastSms(String cellphone) {
        synchronized (store.root) {
            return store.smsOut.get(cellphone);
        }
    }

    /** The code drawn on the picture captcha served for captchaSn, or null. */
    public String captchaCode(String captchaSn) {
        synchronized (store.root) {
            return store.captchas.get(captchaSn);
        }
    }

    /** The live user objects (test code may change them; lock on data() while the server runs). */
    public List<JsonObject> users() {
        return Store.objs(store.list("users"));
    }

    /** The whole live data tree. */
    public JsonObject data() {
        return store.root;
    }

    public static void main(String[] args) throws InterruptedException {
        SteelServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("Steel stand-in server at " + server.url() + " (v4 API at " + server.apiUrl() + ")");
        server.http.acceptor.join();
    }

    // ---- HTTP ----

    private void serve(HttpLoop.Exchange ex) throws IOException {
        String path = ex.path;
        String prefix = path.substring(0, Math.max(0, path.lastIndexOf('/')));
        String host = ex.headers.get("host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + prefix;
        Map<String, String> q = parseQuery(ex.rawQuery);
        int v4At = path.indexOf("/v4/");
        if (v4At >= 0 && path.endsWith(".htm")) {
            String v4Base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + path.substring(0, v4At + 3);
            String route = path.substring(v4At + 4, path.length() - 4);
            Map<String, Store.Upload> files = new LinkedHashMap<>();
            readBody(ex, q, files);
            String reply;
            synchronized (store.root) {
                Req.Handler h = v4.get(route);
                reply = h == null ? null : GSON.toJson(fill(new JsonObject(), h, new Req(store, route, v4Base, V4Api.params(store, q), files)))
                        .replace("{server}", v4Base);
            }
            if (reply == null) send(ex, 404, "text/plain", ("no such v4 call: " + route).getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "application/json;charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("/steelphone") || path.endsWith("/steelphonefile")) {
            Map<String, Store.Upload> files = new LinkedHashMap<>();
            readBody(ex, q, files);
            String reply;
            synchronized (store.root) {
                reply = answer(base, q, files).replace("{server}", base);
            }
            send(ex, 200, "application/json;charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("/image")) {
            String sn = q.getOrDefault("captchaSn", "");
            String code;
            synchronized (store.root) {
                code = store.randomDigits(4);
                store.captchas.put(sn, code);
            }
            send(ex, 200, "image/png", captcha(code));
        } else if (path.contains("/img/")) {
            send(ex, 200, "image/png", picture(q));
        } else if (path.contains("/upload/")) {
            Store.Upload u;
            synchronized (store.root) {
                u = store.uploads.get(path.substring(path.lastIndexOf('/') + 1));
            }
            if (u == null) send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, u.contentType, u.data);
        } else if (path.contains("/article/")) {
            String html;
            synchronized (store.root) {
                html = ContentApi.page(store, path.substring(path.lastIndexOf('/') + 1));
            }
            if (html == null) send(ex, 404, "text/plain", "no such page".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "text/html;charset=UTF-8", html.replace("{server}", base).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private String answer(String base, Map<String, String> q, Map<String, Store.Upload> files) {
        String requestId = q.getOrDefault("requestId", "");
        JsonObject reply = new JsonObject();
        reply.addProperty("requestId", requestId);
        Req.Handler h = handlers.get(requestId);
        return GSON.toJson(fill(reply, h != null ? h : r -> {
            throw new Req.Fail("未知的请求：" + requestId);
        }, new Req(store, requestId, base, q, files)));
    }

    /** Adds result "true", an empty errorstr and the handler's fields; or result "false" and the failure's errorstr. */
    private static JsonObject fill(JsonObject reply, Req.Handler h, Req r) {
        try {
            JsonObject fields = h.handle(r);
            reply.addProperty("result", "true");
            reply.addProperty("errorstr", "");
            Store.merge(reply, fields);
        } catch (Req.Fail f) {
            reply.addProperty("result", "false");
            reply.addProperty("errorstr", f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply.addProperty("result", "false");
            reply.addProperty("errorstr", "服务器内部错误：" + e);
        }
        return reply;
    }

    /**
     * Query parameters, first value of a name kept. The raw query may hold percent escapes or raw
     * UTF-8 bytes (seen here as ISO-8859-1 chars); both are read back as UTF-8.
     */
    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        String text = new String(raw.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            q.putIfAbsent(k, v);
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | IOException e) {
            return s;
        }
    }

    /** Adds url-encoded form fields and multipart fields/files of a POST body. */
    private static void readBody(HttpLoop.Exchange ex, Map<String, String> q, Map<String, Store.Upload> files) {
        byte[] body = ex.body;
        if (body.length == 0) return;
        String type = ex.headers.get("content-type");
        if (type == null) return;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            for (Map.Entry<String, String> e : parseQuery(new String(body, StandardCharsets.ISO_8859_1)).entrySet()) {
                q.putIfAbsent(e.getKey(), e.getValue());
            }
            return;
        }
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!type.startsWith("multipart/") || !m.find()) return;
        byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2 >= headEnd + 4 ? next - 2 : next;   // drop the CRLF before the boundary
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, dataEnd);
            String name = header(head, "name"), filename = header(head, "filename");
            if (filename == null) {
                q.putIfAbsent(name, new String(data, StandardCharsets.UTF_8));
            } else {
                Store.Upload u = new Store.Upload();
                u.field = name;
                u.filename = filename;
                Matcher ct = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
                u.contentType = ct.find() ? ct.group(1).trim() : "application/octet-stream";
                u.data = data;
                files.put(files.containsKey(name) ? name + "#" + files.size() : name, u);   // several files may share a part name
            }
            pos = next;
        }
    }

    private static String header(String head, String attr) {
        Matcher m = Pattern.compile("[; ]" + attr + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int k = from; k <= data.length - pat.length; k++) {
            for (int j = 0; j < pat.length; j++) if (data[k + j] != pat[j]) continue outer;
            return k;
        }
        return -1;
    }

    private static void send(HttpLoop.Exchange ex, int status, String type, byte[] body) {
        ex.send(status, type, body);
    }

    // ---- images ----

    /** A picture captcha: the code in dark digits over light noise. */
    private byte[] captcha(String code) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage im = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0xEEF2F7));
        g.fillRect(0, 0, 120, 48);
        g.setStroke(new BasicStroke(1.5f));
        for (int k = 0; k < 6; k++) {
            g.setColor(new Color(150 + store.random.nextInt(80), 150 + store.random.nextInt(80), 150 + store.random.nextInt(80)));
            g.drawLine(store.random.nextInt(120), store.random.nextInt(48), store.random.nextInt(120), store.random.nextInt(48));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 30));
        for (int k = 0; k < code.length(); k++) {
            g.setColor(new Color(30 + store.random.nextInt(60), 40 + store.random.nextInt(60), 90 + store.random.nextInt(80)));
            g.drawString(code.substring(k, k + 1), 12 + k * 26, 36 + store.random.nextInt(6) - 3);
        }
        g.dispose();
        return png(im);
    }

    /** A plain picture for banners, ads, icons and avatars: a coloured field with ASCII text. */
    private static byte[] picture(Map<String, String> q) throws IOException {
        System.setProperty("java.awt.headless", "true");
        int w = Math.min(2000, Math.max(16, parseInt(q.get("w"), 120)));
        int h = Math.min(2000, Math.max(16, parseInt(q.get("h"), 120)));
        Color bg;
        try {
            bg = new Color(Integer.parseInt(q.getOrDefault("bg", "3b6fb6"), 16));
        } catch (NumberFormatException e) {
            bg = new Color(0x3b6fb6);
        }
        BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setPaint(new java.awt.GradientPaint(0, 0, bg.brighter(), w, h, bg.darker()));
        g.fillRect(0, 0, w, h);
        String text = q.getOrDefault("text", "");
        if (!text.isEmpty()) {
            int size = Math.max(10, Math.min(h / 3, (int) (w * 1.6 / Math.max(4, text.length()))));
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, size));
            FontMetrics fm = g.getFontMetrics();
            g.setColor(Color.WHITE);
            g.drawString(text, (w - fm.stringWidth(text)) / 2, (h - fm.getHeight()) / 2 + fm.getAscent());
        }
        g.dispose();
        return png(im);
    }

    private static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static byte[] png(BufferedImage im) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(im, "png", out);
        return out.toByteArray();
    }

    // ---- the app's AES (utils.security.AESUtils): AES/ECB/PKCS5Padding, Base64 URL-safe ----

    static String encrypt(String plain) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY, "AES"));
            return Base64.getUrlEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The plain text, or null when the value is not one the app's key made. */
    static String decrypt(String encoded) {
        try {
            String t = encoded.trim().replace('+', '-').replace('/', '_').replace("\n", "").replace("\r", "");
            while (t.length() % 4 != 0) t += "=";
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY, "AES"));
            return new String(c.doFinal(Base64.getUrlDecoder().decode(t)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
