/*
 * Runs on the worker thread when attachSurface changes the surface. Under surfaceLock it drops the
 * current renderer and, if a surface is set, builds a new renderer from it. It then counts down
 * the latch the caller is waiting on.
 */
package com.netease.nrtc.video2.receiver;

import com.netease.nrtc.video2.render2.VideoRenderer;

import java.util.concurrent.CountDownLatch;

final class AttachSurfaceTask implements Runnable {
    private VideoReceiver receiver;
    private CountDownLatch latch;

    AttachSurfaceTask(VideoReceiver receiver, CountDownLatch latch) {
        this.receiver = receiver;
        this.latch = latch;
    }

    @Override
    public final void run() {
        synchronized (receiver.surfaceLock) {
            // Zeroed first so native rendering is not left pointing at the renderer released next.
            receiver.videoNative.setRenderPtr(0);
            if (receiver.renderer != null) {
                receiver.renderer.release();
                receiver.renderer = null;
            }
            if (receiver.surfaceView != null) {
                receiver.renderer = new VideoRenderer(receiver.surfaceView);
                receiver.videoNative.setRenderPtr(receiver.renderer.nativePtr);
            }
        }
        latch.countDown();
    }
}
