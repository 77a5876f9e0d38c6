/*
 * Unlike a deployed backend, it listens only on the loopback address, so only this machine reaches
 * it. start() makes a new State with no users, so nothing survives the JVM or a stop() followed by
 * start().
 */
package backend;

import cn.jpush.android.api.JPushServer;
import com.netease.nimlib.sdk.NimServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Stands in for the app's HTTP backend (Constants.SEVER_URL): a loopback HTTP server holding its
 * state in memory (State). Reads the client's signed form (POST, multipart or the apiGet URL form),
 * checks appId and sign, answers {"code","message","data"}, serves the files it hands out URLs for,
 * and delivers the server's pushes through the NIM and JPush stand-ins.
 */
public class BackendServer {
    static final String APP_ID = "YOUR_APP_ID";
    static final String ACCESS_KEY = "YOUR_ACCESS_KEY";
    private static final java.nio.charset.Charset L1 = StandardCharsets.ISO_8859_1;
    private static ServerSocket server;
    private static ExecutorService pool;
    private static State state;

    /** Starts on loopback (port touch.port, else a free one), points touch.server at it, returns the port. */
    public static synchronized int start() {
        if (server != null) return server.getLocalPort();
        try {
            server = new ServerSocket(Integer.getInteger("touch.port", 0), 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        final ServerSocket ss = server;
        String base = "http://127.0.0.1:" + ss.getLocalPort() + "/";
        state = new State(base);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        pool.execute(() -> {
            while (!ss.isClosed()) {
                try {
                    Socket c = ss.accept();
                    pool.execute(() -> serve(c));
                } catch (Exception e) {
                    // closed by stop()
                }
            }
        });
        System.setProperty("touch.server", base);
        return ss.getLocalPort();
    }

    public static synchronized void stop() {
        if (server == null) return;
        try {
            server.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
        server = null;
    }

    /** The running server's state, for tests and runs that play the other user. */
    public static State state() {
        return state;
    }

    /**
     * One HTTP/1.1 exchange per connection. The JDK's com.sun.net.httpserver refuses request
     * targets starting with "//", which is what the client sends (SEVER_URL ends with '/', actions
     * start with one), hence this small reader.
     */
    private static void serve(Socket c) {
        try (Socket s = c) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String[] line = readLine(in).split(" ");
            if (line.length < 2) return;
            Map<String, String> h = new HashMap<>();
            for (String l; !(l = readLine(in)).isEmpty(); ) {
                int k = l.indexOf(':');
                if (k > 0) h.put(l.substring(0, k).trim().toLowerCase(), l.substring(k + 1).trim());
            }
            if ("100-continue".equalsIgnoreCase(h.get("expect"))) out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(L1));
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if ("chunked".equalsIgnoreCase(h.get("transfer-encoding"))) {
                for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) body.write(in.readNBytes(n));
            } else if (h.containsKey("content-length")) {
                body.write(in.readNBytes(Integer.parseInt(h.get("content-length"))));
            }
            String target = line[1];
            int q = target.indexOf('?');
            byte[][] r = handle(q < 0 ? target : target.substring(0, q), q < 0 ? null : target.substring(q + 1), h.get("content-type"), body.toByteArray());
            deliver(); // pushes reach NIM before the answer does
            out.write(("HTTP/1.1 " + new String(r[0], L1) + "\r\nContent-Type: " + new String(r[1], L1)
                    + "\r\nContent-Length: " + r[2].length + "\r\nConnection: close\r\n\r\n").getBytes(L1));
            if (!"HEAD".equals(line[0])) out.write(r[2]);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int ch; (ch = in.read()) != '\n'; ) {
            if (ch < 0) break;
            if (ch != '\r') b.write(ch);
        }
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Returns status line, content type and body. */
    private static byte[][] handle(String rawPath, String query, String ct, byte[] body) throws IOException {
        int g = rawPath.indexOf("/appId/"); // Constants.apiGet form: /action/appId/X/ts/X/sign/X/params/X/...
        String path = ("/" + (g < 0 ? rawPath : rawPath.substring(0, g))).replaceAll("/+", "/");
        if (path.startsWith("/files/") || path.startsWith("/page/")) {
            byte[] b = state.file(path);
            return b == null ? reply("404 Not Found", "text/plain", "not found".getBytes()) : reply("200 OK", type(path), b);
        }
        Map<String, String> f = new HashMap<>();
        Map<String, byte[]> parts = new HashMap<>();
        if (query != null) form(query, f);
        if (ct != null && ct.startsWith("multipart/")) multipart(body, ct, f, parts);
        else form(new String(body, StandardCharsets.UTF_8), f);
        if (g >= 0) {
            String[] s = rawPath.substring(g + 1).split("/", -1);
            for (int i = 0; i + 1 < s.length; i += 2) f.put(s[i], URLDecoder.decode(s[i + 1], "UTF-8"));
        }
        String params = f.get("params");
        String out;
        if (!APP_ID.equals(f.get("appId")) || params == null
                || !md5(APP_ID + ACCESS_KEY + f.get("ts") + md5(params)).equals(f.get("sign"))) {
            out = State.envelope(0, "bad sign", null);
        } else {
            out = state.request(path, params, parts.get("avatar"), f.get("avatar.filename"));
        }
        return reply("200 OK", "application/json; charset=utf-8", out.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[][] reply(String status, String type, byte[] b) {
        return new byte[][]{status.getBytes(L1), type.getBytes(L1), b};
    }

    /** Sends the pushes queued by State through the NIM stand-in. */
    static void deliver() {
        for (String[] n : state.drain()) {
            try {
                if ("jpush".equals(n[0])) JPushServer.notification(n[1], n[2], n[3]); // queued by State.jpush
                else if ("hangup".equals(n[0])) NimServer.hangUp(n[1]);
                else NimServer.customNotification(n[0], n[1], n[2]);
            } catch (Throwable t) {
                t.printStackTrace();
            }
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
        byte[] sep = ("\r\n" + bd).getBytes(L1);
        int pos = indexOf(b, bd.getBytes(L1), 0);
        if (pos < 0) return;
        pos += bd.length();
        while (pos + 1 < b.length && b[pos] != '-') {
            pos += 2;
            int he = indexOf(b, "\r\n\r\n".getBytes(L1), pos);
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
        String[][] t = {{".png", "image/png"}, {".webp", "image/webp"}, {".mp3", "audio/mpeg"}, {".apk", "application/vnd.android.package-archive"}};
        for (String[] x : t) if (p.endsWith(x[0])) return x[1];
        return p.startsWith("/page/") ? "text/html; charset=utf-8" : "application/octet-stream";
    }

    // Small real files for the URLs the state hands out.

    static byte[] png(int w, int h, int rgb) throws IOException {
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
    }

    private static void chunk(ByteArrayOutputStream o, String type, byte[] d) throws IOException {
        CRC32 c = new CRC32();
        c.update(type.getBytes(L1));
        c.update(d);
        o.write(be(d.length));
        o.write(type.getBytes(L1));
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
        o.writeBytes("RIFF".getBytes(L1));
        o.writeBytes(le(12 + v.length));
        o.writeBytes("WEBPVP8L".getBytes(L1));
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
    static byte[] apk(int versionCode) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(o)) {
            z.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            z.write(("Manifest-Version: 1.0\nVersion-Code: " + versionCode + "\n").getBytes(StandardCharsets.UTF_8));
        }
        return o.toByteArray();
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
