// Stand-in for the Yixia VCamera device helpers: screen width, touch-focus support, /sdcard-ext/ storage.
package com.yixia.a.b;

import android.content.Context;
import android.os.Build;

import java.io.File;

public class a_2 {
    public static int d(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    // Also a width: callers split it into columns.
    public static int e(Context context) {
        return d(context);
    }

    // Focus areas (Camera.Area) need Android 4.0.
    public static boolean e() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    // Devices whose external storage is mounted at /sdcard-ext/.
    public static boolean m() {
        return new File("/sdcard-ext/").isDirectory();
    }
}
