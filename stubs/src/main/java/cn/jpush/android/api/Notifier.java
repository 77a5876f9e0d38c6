package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;

import cn.jpush.android.helpers.NotificationQueue;

// Stand-in for the JPush SDK's notification canceller: cancels the push notifications it showed.
public final class Notifier {
    public static void clearOldest(Context context, int count) {
        for (int i = 0; i < count && NotificationQueue.size() > 0; i++) {
            cancel(context, NotificationQueue.poll());
        }
    }

    public static void cancel(Context context, int id) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }

    public static void clearAll(Context context) {
        while (NotificationQueue.size() > 0) {
            cancel(context, NotificationQueue.poll());
        }
    }

    // only this app's own notifications are held here
    public static void onPackageRemoved(Context context, String packageName) {
        if (context.getPackageName().equals(packageName)) {
            clearAll(context);
        }
    }
}
