package cn.jpush.android.report;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;

import cn.jpush.android.JPushConfig;
import cn.jpush.android.api.c_2;
import cn.jpush.android.service.PushReceiver;
import cn.jpush.android.service.PushService;

// Stand-in for the JPush SDK's device/network utilities: network state, hashes (MD5),
// telephony ids, wake lock, battery, component checks, screen size.
public final class PushUtils {
    private static PowerManager.WakeLock wakeLock;

    public static String readHardwareInfo() {
        return Build.HARDWARE;
    }

    public static String getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static double getScreenDiagonalInches(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.sqrt(Math.pow(dm.widthPixels / dm.xdpi, 2) + Math.pow(dm.heightPixels / dm.ydpi, 2));
    }

    // the app key declared in the manifest (meta-data JPUSH_APPKEY)
    public static String getAppKey(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return ai.metaData == null ? null : ai.metaData.getString("JPUSH_APPKEY");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String hashText(String text) {
        return md5(text.getBytes());
    }

    public static String hashTextUtf8(String text) {
        try {
            return md5(text.getBytes("UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }

    public static String hashBytes(byte[] data) {
        return md5(data);
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isAvailable();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null ? "" : info.getTypeName();
    }

    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String orDefault(String value, String def) {
        return TextUtils.isEmpty(value) ? def : value;
    }

    public static String getDeviceId2(Context context, String def) {
        try {
            return orDefault(telephony(context).getDeviceId(), def);
        } catch (Exception e) {
            return def;
        }
    }

    public static String getSimSerialNumber2(Context context, String def) {
        try {
            return orDefault(telephony(context).getSimSerialNumber(), def);
        } catch (Exception e) {
            return def;
        }
    }

    public static String getSubscriberId2(Context context, String def) {
        try {
            return orDefault(telephony(context).getSubscriberId(), def);
        } catch (Exception e) {
            return def;
        }
    }

    // battery percentage, -1 when unknown
    public static int getBatteryLevel(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
    }

    // PushService and PushReceiver are declared in the manifest
    public static boolean checkPushComponents(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getServiceInfo(new ComponentName(context, PushService.class), 0);
            pm.getReceiverInfo(new ComponentName(context, PushReceiver.class), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // tells the app its registration id, when there is one
    public static void refreshRegistrationState(Context context) {
        String id = JPushConfig.getRegistrationId(context);
        if (!TextUtils.isEmpty(id)) {
            Intent intent = new Intent(c_2.b);
            intent.putExtra(c_2.l_3, id);
            intent.addCategory(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    // this stand-in registers no receiver at run time
    public static void unregisterPushReceiver(Context context) {
    }

    public static synchronized void acquireWakeLock(Context context) {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "JPush:push");
        }
        wakeLock.acquire(10000);
    }

    public static synchronized void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    public static boolean isValidPackage(Context context, String appKey, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean canShowNotification(Context context) {
        return ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
    }

    public static boolean hasReceiver(Context context, String action, boolean withCategory) {
        Intent intent = new Intent(action);
        if (withCategory) {
            intent.addCategory(context.getPackageName());
        }
        return !context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty();
    }

    public static void onReceiverMissing(Context context) {
        Log.w("JPush", "no receiver in " + context.getPackageName() + " for push messages");
    }

    public static void setNetworkConnected(Context context, boolean connected) {
        JPushConfig.setConnectedFlag(context, connected);
    }
}
