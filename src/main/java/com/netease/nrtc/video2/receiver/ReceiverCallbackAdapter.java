/*
 * Bridges the jitter buffer's timestamp callback to the receiver's listener, forwarding the last
 * render time as is and ignoring it when no listener is set.
 */
package com.netease.nrtc.video2.receiver;

import com.netease.nrtc.video2.JitterBuffer;

final class ReceiverCallbackAdapter implements JitterBuffer.Callback {
    private VideoReceiver receiver;

    ReceiverCallbackAdapter(VideoReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void onTimestamp(long lastRenderTime) {
        if (receiver.callback != null) {
            receiver.callback.onTimestamp(lastRenderTime);
        }
    }
}
