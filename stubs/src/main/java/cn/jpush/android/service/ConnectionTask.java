package cn.jpush.android.service;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

// Plain stand-in for the JPush SDK's push connection (socket, login, read loop). There is no
// push server here: the connection never opens, so connectionId stays 0.
final class ConnectionTask implements Runnable {
    static final AtomicBoolean closing = new AtomicBoolean(false);
    static final AtomicLong connectionId = new AtomicLong(0L);

    ConnectionTask(Context context, Handler handler, boolean retry) {
    }

    @Override
    public void run() {
        closing.set(false);
    }

    void close() {
        closing.set(true);
        connectionId.set(0L);
    }
}
