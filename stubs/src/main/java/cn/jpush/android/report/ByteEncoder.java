package cn.jpush.android.report;

import android.util.Base64;

// Stand-in for the JPush SDK's byte encoder: Base64 with android.util.Base64 flags.
public final class ByteEncoder {
    public static String encode(byte[] data, int flags) {
        return Base64.encodeToString(data, flags);
    }
}
