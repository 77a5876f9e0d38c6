// Stand-in for Umeng analytics: page and session events are not reported anywhere, only logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void onPageStart(String page) {
        Log.v("MobclickAgent", "pageStart " + page);
    }

    public static void onPageEnd(String page) {
        Log.v("MobclickAgent", "pageEnd " + page);
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
