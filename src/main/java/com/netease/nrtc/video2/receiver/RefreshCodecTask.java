/*
 * Posted by scheduleCodecRefresh so the native decoder refresh runs on the worker thread.
 */
package com.netease.nrtc.video2.receiver;

final class RefreshCodecTask implements Runnable {
    private VideoReceiver receiver;

    RefreshCodecTask(VideoReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        receiver.videoNative.refreshDecoder();
    }
}
