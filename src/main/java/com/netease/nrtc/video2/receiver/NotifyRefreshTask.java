/*
 * Asks the listener, on the worker thread, to refresh this receiver's session; does nothing when
 * no listener is set.
 */
package com.netease.nrtc.video2.receiver;

final class NotifyRefreshTask implements Runnable {
    private VideoReceiver receiver;

    NotifyRefreshTask(VideoReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        if (receiver.callback != null) {
            receiver.callback.onRefreshNeeded(receiver.getSessionId());
        }
    }
}
