package backend;

import com.netease.nimlib.sdk.NimServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stands in for the app's HTTP backend (Constants.SEVER_URL): a loopback HTTP server holding its
 * state in memory (State). Reads the client's signed form (POST, multipart or the apiGet URL form),
 * checks appId and sign, answers {"code","message","data"}, serves the files it hands out URLs for,
 * and delivers the server's pushes through the NIM stand-in.
 */
public class BackendServer {
    static final String APP_ID = "YOUR_APP_ID";
    static final String ACCESS_KEY = "YOUR_ACCESS_KEY";
    private static HttpServer server;
    private static ExecutorService pool;
    private static State state;

    /** Starts on loopback (port touch.port, else a free one), points touch.server at it, returns the port. */
    public static synchronized int start() {
        if (server != null) return server.getAddress().getPort();
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger("touch.port", 0)), 0);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        int port = server.getAddress().getPort();
        String base = "http://127.0.0.1:" + port + "/";
        state = new State(base);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", BackendServer::handle);
        server.start();
        System.setProperty("touch.server", base);
        return port;
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        pool.shutdownNow();
        server = null;
    }

    /** The running server's state, for tests and runs that play the other user. */
    public static State state() {
        return state;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ("/" + ex.getRequestURI().getRawPath()).replaceAll("/+", "/");
        try {
            if (path.startsWith("/files/") || path.startsWith("/page/")) {
                byte[] b = state.file(path);
                reply(ex, b == null ? 404 : 200, type(path), b == null ? "not found".getBytes() : b);
                return;
            }
            Map<String, String> f = new HashMap<>();
            Map<String, byte[]> parts = new HashMap<>();
            if (ex.getRequestURI().getRawQuery() != null) form(ex.getRequestURI().getRawQuery(), f);
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/")) multipart(body, ct, f, parts);
            else form(new String(body, StandardCharsets.UTF_8), f);
            int g = path.indexOf("/appId/");
            if (g >= 0) { // Constants.apiGet form: /action/appId/X/ts/X/sign/X/params/X/...
                String[] s = path.substring(g + 1).split("/", -1);
                for (int i = 0; i + 1 < s.length; i += 2) f.put(s[i], URLDecoder.decode(s[i + 1], "UTF-8"));
                path = path.substring(0, g);
            }
            String params = f.get("params");
            String out;
            if (!APP_ID.equals(f.get("appId")) || params == null
                    || !md5(APP_ID + ACCESS_KEY + f.get("ts") + md5(params)).equals(f.get("sign"))) {
                out = State.envelope(0, "bad sign", null);
            } else {
                out = state.request(path, params, parts.get("avatar"), parts.containsKey("avatar") ? f.get("avatar.filename") : null);
            }
            reply(ex, 200, "application/json; charset=utf-8", out.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        deliver();
    }

    /** Sends the pushes queued by State through the NIM stand-in. */
    static void deliver() {
        for (String[] n : state.drain()) {
            try {
                NimServer.customNotification(n[0], n[1], n[2]);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    private static void form(String s, Map<String, String> f) throws IOException {
        for (String kv : s.split("&")) {
            int e = kv.indexOf('=');
            if (e > 0) f.put(URLDecoder.decode(kv.substring(0, e), "UTF-8"), URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)content-disposition:[^\\r\\n]*?[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    /** Text parts go to f, file parts to parts (their file name to f as name.filename). */
    private static void multipart(byte[] b, String ct, Map<String, String> f, Map<String, byte[]> parts) {
        String bd = "--" + ct.substring(ct.indexOf("boundary=") + 9).replaceAll("[\";].*$|\"", "");
        byte[] sep = ("\r\n" + bd).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, bd.getBytes(StandardCharsets.ISO_8859_1), 0);
        if (pos < 0) return;
        pos += bd.length();
        while (pos + 1 < b.length && b[pos] != '-') {
            pos += 2;
            int he = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            int end = indexOf(b, sep, he + 4);
            if (he < 0 || end < 0) break;
            String head = new String(b, pos, he - pos, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(b, he + 4, end);
            Matcher n = NAME.matcher(head), fn = FILENAME.matcher(head);
            if (n.find()) {
                if (fn.find()) {
                    parts.put(n.group(1), content);
                    f.put(n.group(1) + ".filename", fn.group(1));
                } else {
                    f.put(n.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = end + sep.length;
        }
    }

    private static int indexOf(byte[] b, byte[] p, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (b[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** As the client's Md5Utils.md5: lower-case hex of the platform-charset bytes. */
    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes())) sb.append(String.format("%02x", x & 255));
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String type(String p) {
        String[][] t = {{".png", "image/png"}, {".webp", "image/webp"}, {".mp3", "audio/mpeg"}, {".apk", "application/vnd.android.package-archive"},
                {".mp4", "video/mp4"}, {".jpg", "image/jpeg"}, {".txt", "text/plain"}};
        for (String[] x : t) if (p.endsWith(x[0])) return x[1];
        return p.startsWith("/page/") ? "text/html; charset=utf-8" : "application/octet-stream";
    }

    // Small real files for the URLs the state hands out.

    static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            chunk(o, "IHDR", new byte[]{0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
            chunk(o, "IDAT", raw.toByteArray());
            chunk(o, "IEND", new byte[0]);
            return o.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream o, String type, byte[] d) throws IOException {
        CRC32 c = new CRC32();
        c.update(type.getBytes(StandardCharsets.ISO_8859_1));
        c.update(d);
        o.write(be(d.length));
        o.write(type.getBytes(StandardCharsets.ISO_8859_1));
        o.write(d);
        o.write(be((int) c.getValue()));
    }

    private static byte[] be(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    /** Lossless WebP of one colour: five one-symbol prefix codes, so the pixels take no bits. */
    static byte[] webp(int w, int h, int rgb) {
        long[] acc = new long[2]; // bits, count
        ByteArrayOutputStream d = new ByteArrayOutputStream();
        int[][] fields = {{0x2f, 8}, {w - 1, 14}, {h - 1, 14}, {0, 1}, {0, 3}, {0, 1}, {0, 1}, {0, 1}};
        for (int[] x : fields) put(d, acc, x[0], x[1]);
        for (int s : new int[]{(rgb >> 8) & 255, (rgb >> 16) & 255, rgb & 255, 255, 0}) {
            put(d, acc, 1, 1);
            put(d, acc, 0, 1);
            if (s < 2) {
                put(d, acc, 0, 1);
                put(d, acc, s, 1);
            } else {
                put(d, acc, 1, 1);
                put(d, acc, s, 8);
            }
        }
        if (acc[1] > 0) d.write((int) acc[0]);
        if (d.size() % 2 == 1) d.write(0);
        byte[] v = d.toByteArray();
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.writeBytes("RIFF".getBytes(StandardCharsets.ISO_8859_1));
        o.writeBytes(le(12 + v.length));
        o.writeBytes("WEBPVP8L".getBytes(StandardCharsets.ISO_8859_1));
        o.writeBytes(le(v.length));
        o.writeBytes(v);
        return o.toByteArray();
    }

    private static void put(ByteArrayOutputStream d, long[] acc, int v, int n) {
        acc[0] |= ((long) v & ((1L << n) - 1)) << acc[1];
        acc[1] += n;
        while (acc[1] >= 8) {
            d.write((int) (acc[0] & 255));
            acc[0] >>>= 8;
            acc[1] -= 8;
        }
    }

    private static byte[] le(int v) {
        return new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
    }

    /** Silent MPEG-1 layer III, 128 kbit/s mono: frame headers with zeroed side info and data. */
    static byte[] mp3(int frames) {
        byte[] b = new byte[417 * frames];
        for (int i = 0; i < frames; i++) {
            b[i * 417] = (byte) 0xFF;
            b[i * 417 + 1] = (byte) 0xFB;
            b[i * 417 + 2] = (byte) 0x90;
            b[i * 417 + 3] = (byte) 0xC4;
        }
        return b;
    }

    /** A zip archive named like the app's package, for the update download. */
    static byte[] apk(int versionCode) {
        try {
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(o)) {
                z.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
                z.write(("Manifest-Version: 1.0\nVersion-Code: " + versionCode + "\n").getBytes(StandardCharsets.UTF_8));
                z.closeEntry();
            }
            return o.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    static String html(String title, List<String> lines) {
        StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(esc(title)).append("</title></head><body><h3>")
                .append(esc(title)).append("</h3>");
        for (String l : lines) sb.append("<p>").append(esc(l)).append("</p>");
        return sb.append("</body></html>").toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
