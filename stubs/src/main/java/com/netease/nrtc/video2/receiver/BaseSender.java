// Stand-in for NRTC's video sender base (local capture, encode and send).
package com.netease.nrtc.video2.receiver;

public abstract class BaseSender {
    public abstract void setRunning(boolean running);

    public abstract void setVideoEnabled(boolean enabled);

    public abstract void setScaleMode(int scaleMode);

    public abstract void setRotation(int rotation);

    public abstract void setViewRotation(int rotation);

    public abstract void setEncoderMode(int encoderMode);

    public abstract void setActiveUser(long uid);

    public abstract void setPreviewEnabled(boolean enabled);

    public abstract void pause();

    public abstract void resume();
}
