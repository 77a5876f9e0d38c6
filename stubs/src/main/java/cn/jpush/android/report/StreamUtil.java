package cn.jpush.android.report;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

// Stand-in for the JPush SDK's stream reader (reads a stream to its end).
public final class StreamUtil {
    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static byte[] readAll(InputStream in) throws IOException {
        return readBytes(in);
    }
}
