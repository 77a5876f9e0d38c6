package cn.jpush.android;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.report.PushUtils;

// Stand-in for the JPush SDK's start-up gate: the SDK runs when the app declares its JPUSH_APPKEY.
public final class ConnectivityChecker {
    public static boolean workerEnabled = false;
    public static boolean serviceRunning = false;
    public static String packageName;
    public static int status = 0;

    public static boolean initialize(Context context) {
        packageName = context.getPackageName();
        status = TextUtils.isEmpty(PushUtils.getAppKey(context)) ? -1 : 1;
        return status == 1;
    }

    public static boolean isEnabled(Context context) {
        return status == 1 || initialize(context);
    }
}
