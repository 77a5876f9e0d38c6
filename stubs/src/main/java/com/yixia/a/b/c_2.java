// Stand-in for the Yixia VCamera log: error lines go to android.util.Log while debug mode (h.a(boolean)) is on.
package com.yixia.a.b;

import android.util.Log;

import com.yixia.a.h;

public class c_2 {
    public static void c(String tag, String msg, Throwable tr) {
        if (h.debug)
            Log.e(tag, msg, tr);
    }
}
