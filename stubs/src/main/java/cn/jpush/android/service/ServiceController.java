package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

// Stand-in for the JPush SDK's service controller: (re)starts PushService unless push is stopped.
final class ServiceController {
    static void scheduleRestart(final Context context, int delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh(context);
            }
        }, delayMs);
    }

    static void onPackageChanged(Context context, String packageName) {
        Log.d("JPush", "package changed: " + packageName);
    }

    static void refresh(Context context) {
        if (!isPushStopped(context)) {
            context.startService(new Intent(context, PushService.class));
        }
    }

    static boolean isPushStopped(Context context) {
        return ServiceState.isStopped(context);
    }

    static void onNetworkConnected(Context context) {
        refresh(context);
    }

    static void onNetworkDisconnected(Context context) {
        Log.d("JPush", "network down");
    }
}
