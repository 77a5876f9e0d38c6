/*
 * Receives capture events: a start notice, each captured frame with its format, rotation, mirror
 * flag and timestamp, and enabled-state changes.
 */
package com.netease.nrtc.video2.capture;

import java.nio.ByteBuffer;

public interface FrameCallback
{
    void onStart();

    void onFrame(ByteBuffer buffer, int length, CaptureFormat format, int rotation, boolean mirror, long timeStamp);

    void onEnabled(boolean enabled);
}
