package cn.jpush.android.service;

import android.content.Context;

import cn.jpush.android.JPushConfig;

// Stand-in for the JPush SDK's service state: push stopped by the app (push state 1), started flag.
final class ServiceState {
    static boolean started = false;

    static boolean isStopped(Context context) {
        return JPushConfig.getPushState(context) == 1;
    }

    static void setStarted(Context context, boolean value) {
        started = value;
    }
}
