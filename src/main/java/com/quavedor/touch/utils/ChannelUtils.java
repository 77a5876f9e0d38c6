package com.quavedor.touch.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;

/**
 * Channel name from the manifest meta-data, the current network channel and the process name.
 */
public class ChannelUtils {

    /** Type of the connected network (ConnectivityManager.TYPE_*), or "null" when there is none. */
    public static String getChannel(Activity activity) {
        NetworkInfo info = NetworkUtil.activeNetwork(activity);
        // Returns the four-letter string "null", not a Java null; on Wi-Fi the result is "1"
        // (TYPE_WIFI).
        return info != null && info.isConnected() ? String.valueOf(info.getType()) : "null";
    }

    /** The String meta-data value of the application, "" when absent. */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString gives null for a non-String value, so numeric meta-data comes back
            // as "".
            if (info.metaData != null && info.metaData.getString(key) != null) {
                return info.metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getMetaValue(Context context, String key) {
        return getMetaData(context, key);
    }

    public static String getProcessName(Context context) {
        // context is not used; the name comes from DeviceInfo.
        return DeviceInfo.getProcessName();
    }
}
