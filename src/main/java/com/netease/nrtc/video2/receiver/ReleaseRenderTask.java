/*
 * Tears down rendering on the worker thread for stopWorker, which waits on the latch before
 * quitting the thread.
 */
package com.netease.nrtc.video2.receiver;

import java.util.concurrent.CountDownLatch;

final class ReleaseRenderTask implements Runnable {
    private CountDownLatch latch;
    private VideoReceiver receiver;

    ReleaseRenderTask(VideoReceiver receiver, CountDownLatch latch) {
        this.receiver = receiver;
        this.latch = latch;
    }

    @Override
    public final void run() {
        // The render pointer is cleared before the native receiver and renderer are released; the
        // owner is reset, and the next SetupRenderTask sets it again.
        receiver.videoNative.setRenderPtr(0);
        receiver.videoNative.release();
        if (receiver.renderer != null) {
            receiver.renderer.release();
            receiver.renderer = null;
        }
        receiver.threadChecker.owner = null;
        latch.countDown();
    }
}
