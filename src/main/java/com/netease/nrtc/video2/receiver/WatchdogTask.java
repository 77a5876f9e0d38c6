/*
 * Runs on the worker thread every 30 s, first 30 s after the worker starts. If no payload has
 * arrived for more than 60 s, it stops the worker and is not rescheduled; otherwise it reposts
 * itself while a handler exists.
 */
package com.netease.nrtc.video2.receiver;

import android.os.SystemClock;

import com.netease.nrtc.trace.OrcTrace;

final class WatchdogTask implements Runnable {
    private VideoReceiver receiver;

    WatchdogTask(VideoReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        if (SystemClock.elapsedRealtime() - receiver.lastActiveTime.get() > 60 * 1000) {
            OrcTrace.info(receiver.TAG, receiver.getSessionId(), "worker died!");
            receiver.stopWorker();
        } else {
            synchronized (receiver.workerLock) {
                if (receiver.workerHandler != null) {
                    receiver.workerHandler.postDelayed(this, 30 * 1000);
                }
            }
        }
    }
}
