/*
 * Carries an event's three values onto the worker thread and hands them to the receiver's listener
 * unchanged; with no listener set, the event is dropped.
 */
package com.netease.nrtc.video2.receiver;

final class NotifyEventTask implements Runnable {
    private long arg1;
    private boolean arg2;
    private String arg3;
    private VideoReceiver receiver;

    NotifyEventTask(VideoReceiver receiver, long arg1, boolean arg2, String arg3) {
        this.receiver = receiver;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void run() {
        if (receiver.callback != null) {
            receiver.callback.onEvent(arg1, arg2, arg3);
        }
    }
}
