/*
 * Passes a status value to the listener on the worker thread, together with the current session
 * id; dropped when no listener is set.
 */
package com.netease.nrtc.video2.receiver;

final class NotifyStatusTask implements Runnable {
    private VideoReceiver receiver;
    private int arg1;

    NotifyStatusTask(VideoReceiver receiver, int arg1) {
        this.receiver = receiver;
        this.arg1 = arg1;
    }

    @Override
    public final void run() {
        if (receiver.callback != null) {
            receiver.callback.onStatus(receiver.getSessionId(), arg1);
        }
    }
}
