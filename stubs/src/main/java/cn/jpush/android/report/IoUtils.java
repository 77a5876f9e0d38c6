package cn.jpush.android.report;

import java.io.Closeable;
import java.io.IOException;

// Stand-in for the JPush SDK's quiet close.
public final class IoUtils {
    public static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }
}
