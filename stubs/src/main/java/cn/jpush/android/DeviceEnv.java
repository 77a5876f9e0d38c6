package cn.jpush.android;

import android.os.Build;

// Stand-in for the JPush SDK's device facts (no IMEI is read here).
public final class DeviceEnv {
    public static String imei = "";
    public static String os = Build.DISPLAY;
}
