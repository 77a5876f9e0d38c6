/*
 * Prepares a freshly started worker thread; receiveFrame posts this task at the front of the
 * queue, so it runs before the render loop. It claims the thread for the thread checker and turns
 * on native receiving with a callback bound to this receiver. It can also create an EGL context,
 * and it binds or clears the renderer for the current surface.
 */
package com.netease.nrtc.video2.receiver;

import com.netease.nrtc.trace.OrcTrace;
import com.netease.nrtc.video2.NativeReceiverCallback;
import com.netease.nrtc.video2.VideoFeatures;
import com.netease.nrtc.video2.gl.EglBase;
import com.netease.nrtc.video2.render2.VideoRenderer;

import java.util.concurrent.CountDownLatch;

final class SetupRenderTask implements Runnable {
    private CountDownLatch latch;
    private VideoReceiver receiver;

    SetupRenderTask(VideoReceiver receiver, CountDownLatch latch) {
        this.receiver = receiver;
        this.latch = latch;
    }

    @Override
    public final void run() {
        // RenderLoop and registerCodec call checkThread; the owner is set here, before either of
        // them runs on this thread.
        receiver.threadChecker.owner = Thread.currentThread();
        receiver.videoNative.setReceiveEnabled(true);
        receiver.videoNative.setCallback(new NativeReceiverCallback(receiver.context, receiver.getSessionId(), receiver));
        // With feature flag 256L on, any EglBase left from an earlier setup is released and
        // replaced, and the new context goes to the native side.
        if (VideoFeatures.isEnabled(256L)) {
            if (receiver.eglBase != null) {
                OrcTrace.error(receiver.TAG, "Egl context already set.");
                receiver.eglBase.release();
            }
            receiver.eglBase = EglBase.create(receiver.eglContext);
            receiver.videoNative.setVideoHwAcceleration(receiver.videoNative.nativeHandle, receiver.eglBase.getEglBaseContext());
        }
        synchronized (receiver.surfaceLock) {
            if (receiver.surfaceView != null) {
                receiver.renderer = new VideoRenderer(receiver.surfaceView);
                receiver.videoNative.setRenderPtr(receiver.renderer.nativePtr);
            } else {
                receiver.videoNative.setRenderPtr(0);
                if (receiver.renderer != null) {
                    receiver.renderer.release();
                    receiver.renderer = null;
                }
            }
        }
        latch.countDown();
    }
}
