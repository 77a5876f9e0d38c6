package cn.jpush.android;

import android.content.res.Resources;
import android.util.DisplayMetrics;

// Stand-in for the JPush SDK's global values: screen metrics, the client id and the report switch.
public final class PushGlobals {
    public static String getScreenDip() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return (int) (dm.widthPixels / dm.density) + "*" + (int) (dm.heightPixels / dm.density);
    }

    public static String getScreenDpi() {
        return String.valueOf(Resources.getSystem().getDisplayMetrics().densityDpi);
    }

    // server-side switch; off without a push server
    public static boolean isReportEnabled() {
        return false;
    }

    public static String getClientId() {
        return String.valueOf(JPushConfig.getUid());
    }
}
