// Stand-in for Yixia's string helper used by RecordingSession.
package com.yixia.base.util;

public final class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
