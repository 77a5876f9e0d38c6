// Stand-in for NRTC's receiver control interface, implemented by VideoReceiver.
package com.netease.nrtc.video2.control;

import com.netease.nrtc.video2.render2.SurfaceViewRender;

public interface ReceiverControl {
    void setProtocolVersion(int version);

    void receiveFrame(int timestamp, byte[] payload, int payloadLen);

    void notifyEvent(long arg1, boolean arg2, String arg3);

    void setReceiving(boolean enabled);

    boolean isReceiving();

    boolean attachSurface(SurfaceViewRender view, boolean mirror, int scaleType);

    void refreshCodec();

    void setFormat(int format);

    void setRendering(boolean enabled);

    void dispose();

    void setDeviceOrientation(int orientation);

    void setAutoRotate(boolean autoRotate);

    void notifyStatus(int status);

    boolean scheduleCodecRefresh();

    boolean isCodecFallbackAllowed();
}
