package cn.jpush.android.helpers;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import cn.jpush.android.data.NotificationEntity;

// Stand-in for the JPush SDK's notification builder: shows a local push notification.
public final class NotificationBuilder {
    public static NotificationEntity build(Context context, String title, String content, String notifyId, String msgId) {
        NotificationEntity entity = new NotificationEntity();
        entity.title = title;
        entity.content = content;
        entity.messageId = msgId;
        try {
            entity.notificationId = Integer.parseInt(notifyId);
        } catch (NumberFormatException e) {
            entity.notificationId = msgId == null ? title.hashCode() : msgId.hashCode();
        }
        return entity;
    }

    public static void show(Context context, NotificationEntity entity) {
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(entity.title)
                .setContentText(entity.content)
                .setAutoCancel(true)
                .setContentIntent(entity.contentIntent)
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(entity.notificationId, notification);
        NotificationQueue.add(entity.notificationId);
    }
}
