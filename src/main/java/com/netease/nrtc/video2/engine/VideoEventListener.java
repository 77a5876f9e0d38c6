/*
 * Engine callbacks for start, frames, errors, state, mute, quality, size changes, stop, disconnect
 * and release. Most of them carry the uid of the affected stream; `onMute` and `onRelease` do not,
 * and `onFrame` returns an `int` result.
 */
package com.netease.nrtc.video2.engine;

import com.netease.nrtc.sdk.common.NRtcVideoFrame;
import com.netease.nrtc.video2.listener.ReceiverListener;

public interface VideoEventListener extends ReceiverListener
{
    void onStart(long uid);
    int onFrame(NRtcVideoFrame frame);
    void onError(long uid, int error, String message);
    void onState(long uid, boolean decoderOnly, String usage);
    void onMute(boolean mute);
    void onQuality(long uid, int quality);
    void onSizeChanged(long uid, int width, int height, int rotation);
    void onStop(long uid);
    void onDisconnect(long uid);
    void onRelease();
}
