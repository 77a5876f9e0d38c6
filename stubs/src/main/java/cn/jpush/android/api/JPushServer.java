// The push server's side of the JPush stand-in: a notification that the app's backend sends to a
// registration id reaches this phone through here, shown and broadcast as the SDK does.
package cn.jpush.android.api;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.JPushConfig;
import cn.jpush.android.data.NotificationEntity;
import cn.jpush.android.helpers.NotificationBuilder;

public final class JPushServer {
    static volatile Context context;
    private static int seq;

    /**
     * When registrationId is this phone's: a notification in the status bar whose tap broadcasts
     * NOTIFICATION_OPENED, and the NOTIFICATION_RECEIVED broadcast, both with extras as EXTRA_EXTRA.
     */
    public static void notification(final String registrationId, final String alert, final String extras) {
        final Context app = context;
        if (app == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!registrationId.equals(JPushConfig.getRegistrationId(app))) {
                    return;
                }
                int id = ++seq;
                String title = app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
                NotificationEntity entity = NotificationBuilder.build(app, title, alert, String.valueOf(id), null);
                entity.contentIntent = PendingIntent.getBroadcast(app, id, broadcast(app, c_2.g, id, extras), PendingIntent.FLAG_IMMUTABLE);
                NotificationBuilder.show(app, entity);
                app.sendBroadcast(broadcast(app, c_2.f, id, extras));
            }
        });
    }

    private static Intent broadcast(Context app, String action, int id, String extras) {
        return new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra(c_2.x, id).putExtra(c_2.w_2, extras);
    }
}
