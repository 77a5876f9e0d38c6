// Stands in for NIM's screen on/off receiver: screen off marks the app inactive, screen on or unlock tells the notifier.
package com.netease.nimlib.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.nimlib.ActiveSessionState;

public final class ScreenStateReceiver extends BroadcastReceiver {
    private final StatusBarNotifier notifier;

    public ScreenStateReceiver(StatusBarNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            ActiveSessionState.setActive(false);
        } else {
            StatusBarNotifier.onActiveStateChanged(notifier);
        }
    }
}
