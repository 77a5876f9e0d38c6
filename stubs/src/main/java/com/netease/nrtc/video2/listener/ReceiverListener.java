// Stand-in for NRTC's receiver event listener (VideoEventListener extends it).
package com.netease.nrtc.video2.listener;

public interface ReceiverListener {
    void onTimestamp(long lastRenderTime);

    void onEvent(long arg1, boolean arg2, String arg3);

    void onRefreshNeeded(long uid);

    void onVideoSizeChanged(long uid, int width, int height, int rotate);

    void onStatus(long uid, int status);

    void onFirstFrame(long uid);
}
