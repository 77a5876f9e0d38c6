package cn.jpush.android.data;

import android.app.PendingIntent;

// Stand-in for the JPush SDK's notification data, built and shown by NotificationBuilder.
public class NotificationEntity {
    public int notificationId;
    public String title;
    public String content;
    public String messageId;
    public boolean isLocal;
    public PendingIntent contentIntent; // sent when the notification is tapped; null: none
}
