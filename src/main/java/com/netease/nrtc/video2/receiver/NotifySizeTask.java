/*
 * Delivers a new video width, height and rotation to the listener on the worker thread, tagged
 * with the session id read when the task runs; skipped without a listener.
 */
package com.netease.nrtc.video2.receiver;

final class NotifySizeTask implements Runnable {
    private VideoReceiver receiver;
    private int width;
    private int height;
    private int rotate;

    NotifySizeTask(VideoReceiver receiver, int width, int height, int rotate) {
        this.receiver = receiver;
        this.width = width;
        this.height = height;
        this.rotate = rotate;
    }

    @Override
    public final void run() {
        if (receiver.callback != null) {
            receiver.callback.onVideoSizeChanged(receiver.getSessionId(), width, height, rotate);
        }
    }
}
