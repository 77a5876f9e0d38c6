// Stand-in for the Yixia VCamera SDK entry point: video cache path, debug switch, initialisation.
package com.yixia.a;

import android.content.Context;

import java.io.File;

public class h {
    private static String cachePath;
    public static volatile boolean debug;

    public static void a(String path) {
        cachePath = path;
    }

    public static String c() {
        return cachePath;
    }

    public static void a(boolean debugMode) {
        debug = debugMode;
    }

    public static void a(Context context) {
        if (cachePath != null)
            new File(cachePath).mkdirs();
    }
}
