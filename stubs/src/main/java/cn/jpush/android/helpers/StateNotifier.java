package cn.jpush.android.helpers;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.c_2;
import cn.jpush.android.service.ConnectionState;

// Stand-in for the JPush SDK's connection-state notifier: tells the app (CONNECTION broadcast).
public final class StateNotifier {
    private static short sequence = 0;

    public static void notifyState(Context context, ConnectionState state) {
        Intent intent = new Intent(c_2.a);
        intent.putExtra(c_2.k_3, state == ConnectionState.CONNECTED);
        intent.addCategory(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static synchronized short nextSequence() {
        return ++sequence;
    }

    // pausing is a push-server command; never paused here
    public static boolean isPaused() {
        return false;
    }
}
