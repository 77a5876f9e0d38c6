// Stand-in for NRTC's receiver base: maps the engine's per-stream calls onto the receiver's controls.
package com.netease.nrtc.video2.receiver;

public abstract class BaseReceiver {
    public abstract void setReceiving(boolean enabled);

    public abstract void setRendering(boolean enabled);

    public abstract void setDeviceOrientation(int orientation);

    public abstract void dispose();

    public void setVideoEnabled(boolean enabled) {
        setRendering(enabled);
    }

    // Scale mode and mirror reach the render view through attachSurface.
    public void setScaleMode(int scaleMode) {
    }

    public void setMirror(boolean mirror) {
    }

    public void setRotation(int rotation) {
        setDeviceOrientation(rotation);
    }

    public void setViewRotation(int rotation) {
    }

    public void release() {
        dispose();
    }

    // The engine calls this when it resumes; a receiver keeps running across a pause.
    public void resume() {
    }
}
