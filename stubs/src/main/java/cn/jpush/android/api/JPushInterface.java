package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import cn.jpush.android.JPushConfig;
import cn.jpush.android.report.PushUtils;
import cn.jpush.android.report.ReportLogger;
import cn.jpush.android.service.PushService;

// Stand-in for the JPush public API the app calls (setDebugMode, init, e = getRegistrationID).
public class JPushInterface {
    public static void setDebugMode(boolean debug) {
        ReportLogger.debugMode = debug;
    }

    // registers (a device-derived id), receives from JPushServer and starts the in-tree PushService, as the SDK does
    public static void init(Context context) {
        JPushServer.context = context.getApplicationContext();
        e(context);
        context.startService(new Intent(context, PushService.class));
    }

    // the registration id: kept once saved, else derived from ANDROID_ID (stable per device)
    public static String e(Context context) {
        String id = JPushConfig.getRegistrationId(context);
        if (TextUtils.isEmpty(id)) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // Unlike the SDK, whose registration id the JPush server assigns, this one is made on
            // the device without a network call.
            id = PushUtils.hashText(context.getPackageName() + androidId);
            JPushConfig.saveRegistrationId(context, id);
        }
        return id;
    }
}
