// Stands in for NIM's notification compat helper: Builder turns the fields set on it into an android Notification.
package com.netease.nimlib.notification.compat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public final class Notifications {

    public static final class Builder {
        private static final int MAX_LENGTH = 5 * 1024;
        private final Context context;
        public CharSequence title;
        public CharSequence text;
        public PendingIntent contentIntent;
        public Bitmap largeIcon;
        public Notification notification = new Notification();

        public Builder(Context context) {
            this.context = context;
        }

        public static CharSequence limitLength(CharSequence cs) {
            return cs != null && cs.length() > MAX_LENGTH ? cs.subSequence(0, MAX_LENGTH) : cs;
        }

        public Notification build() {
            Notification n = new Notification.Builder(context)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setContentIntent(contentIntent)
                    .setLargeIcon(largeIcon)
                    .setSmallIcon(notification.icon)
                    .setTicker(notification.tickerText)
                    .setWhen(notification.when)
                    .build();
            n.flags = notification.flags;
            n.defaults = notification.defaults;
            n.sound = notification.sound;
            n.audioStreamType = notification.audioStreamType;
            n.ledARGB = notification.ledARGB;
            n.ledOnMS = notification.ledOnMS;
            n.ledOffMS = notification.ledOffMS;
            return n;
        }
    }
}
