// Stand-in for NRTC's trace log: writes to android.util.Log.
package com.netease.nrtc.trace;

import android.util.Log;

public final class OrcTrace {
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, long id, String msg) {
        Log.i(tag, "[" + id + "] " + msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, long id, String msg) {
        Log.e(tag, "[" + id + "] " + msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, long id, String msg) {
        Log.d(tag, "[" + id + "] " + msg);
    }
}
