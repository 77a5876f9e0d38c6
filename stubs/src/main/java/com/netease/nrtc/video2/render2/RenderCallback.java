// Stand-in for NRTC's renderer-to-receiver callback, implemented by VideoReceiver.
package com.netease.nrtc.video2.render2;

public interface RenderCallback {
    void onVideoSizeChanged(int width, int height, int rotate);

    void onRefreshNeeded();
}
