// Stands in for NIM's status-bar notification settings (-1 LED values mean the default lights).
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {
    public Class<? extends Activity> notificationEntrance;
    public boolean downTimeToggle;
    public boolean ring = true;
    public boolean vibrate = true;
    public boolean hideContent;
    public boolean titleOnlyShowAppName;
    public int notificationSmallIconId;
    public int ledARGB = -1;
    public int ledOnMs = -1;
    public int ledOffMs = -1;
    public String notificationSound;
}
