package cn.jpush.android.data;

import android.content.Context;

// Stand-in for the JPush SDK's per-app-key registration records (SharedPreferences).
public final class RegistrationCache {
    public static String get(Context context, String appKey) {
        return context.getSharedPreferences("jpush_registrations", Context.MODE_PRIVATE).getString(appKey, null);
    }
}
