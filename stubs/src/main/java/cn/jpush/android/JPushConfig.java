package cn.jpush.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import cn.jpush.android.report.PushUtils;

// Stand-in for the JPush SDK's settings and login state, kept in SharedPreferences. Values that
// the push server would hand out (uid, secret, hosts, report switches) stay unset without one.
public final class JPushConfig {
    private static SharedPreferences sp;

    private static SharedPreferences prefs(Context context) {
        if (sp == null) {
            sp = context.getApplicationContext().getSharedPreferences("jpush_config", Context.MODE_PRIVATE);
        }
        return sp;
    }

    private static String str(String key) {
        return sp == null ? null : sp.getString(key, null);
    }

    private static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.commit();
    }

    public static String getIdentity() {
        return String.valueOf(getUid());
    }

    // reports are signed with the login uid; 0 until a push login
    public static long getSequenceId() {
        return getUid();
    }

    public static String getSecret() {
        return str("secret");
    }

    public static String getReportUrl() {
        return str("report_url");
    }

    public static String getRecordTag() {
        return str("record_tag");
    }

    // the switches below are set by the push server; off without one
    public static boolean isReportEnabled() {
        return false;
    }

    public static boolean isDeviceInfoEnabled() {
        return false;
    }

    public static boolean isCookieEnabled() {
        return false;
    }

    public static boolean isStatusReportEnabled(Context context) {
        return false;
    }

    public static boolean isMessageIdReportEnabled() {
        return false;
    }

    public static boolean isReportCacheEnabled(Context context) {
        return false;
    }

    public static long getReportTime() {
        return System.currentTimeMillis();
    }

    public static String getServerHost(Context context, int index) {
        return prefs(context).getString("server_host_" + index, null);
    }

    public static String getSecretKey(Context context) {
        return prefs(context).getString("secret_key", "");
    }

    public static String getDeviceIdentity(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getNetworkIdentity(Context context) {
        return PushUtils.getNetworkType(context);
    }

    public static void saveRegistrationId(Context context, String id) {
        put(context, "registration_id", id);
    }

    public static String getRegistrationId(Context context) {
        return prefs(context).getString("registration_id", null);
    }

    public static boolean hasRegistered(Context context) {
        return !TextUtils.isEmpty(getRegistrationId(context));
    }

    public static int getRegisterState(Context context) {
        return hasRegistered(context) ? 1 : 0;
    }

    public static void setRegistrationSaved(Context context, boolean saved) {
        put(context, "registration_saved", saved);
    }

    // AES with the first 16 characters of the secret key; throws when there is no key
    public static String encrypt(String content) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(str("secret_key").substring(0, 16).getBytes("UTF-8"), "AES"));
        return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public static String getPushVersion() {
        return "1.0";
    }

    public static void clearState() {
        if (sp != null) {
            sp.edit().remove("uid").remove("sid").remove("secret").commit();
        }
    }

    public static long getUid() {
        return sp == null ? 0L : sp.getLong("uid", 0L);
    }

    public static int getSid() {
        return sp == null ? 0 : sp.getInt("sid", 0);
    }

    public static long getTimestamp() {
        return System.currentTimeMillis() / 1000;
    }

    public static int getHeartbeatInterval() {
        return sp == null ? 300 : sp.getInt("heartbeat_interval", 300);
    }

    // package that saved the registration (see saveRegistration)
    public static String getStoredRegId() {
        return str("reg_owner");
    }

    public static void clearRegId() {
        if (sp != null) {
            sp.edit().remove("reg_owner").remove("registration_id").commit();
        }
    }

    public static void saveRegistration(Context context, String appKey, String regId) {
        put(context, "app_key", appKey);
        put(context, "registration_id", regId);
        put(context, "reg_owner", context.getPackageName());
    }

    public static void setPushState(Context context, int state) {
        put(context, "push_state", state);
    }

    public static int getPushState(Context context) {
        return prefs(context).getInt("push_state", 0);
    }

    public static void setMaxNotificationCount(Context context, int count) {
        put(context, "max_notification_count", count);
    }

    public static int getMaxNotificationCount(Context context) {
        return prefs(context).getInt("max_notification_count", 5);
    }

    public static void setTags(Context context, String tags) {
        put(context, "tags", tags);
    }

    public static void setAlias(Context context, String alias) {
        put(context, "alias", alias);
    }

    public static void setConnectedFlag(Context context, boolean connected) {
        put(context, "connected", connected);
    }
}
