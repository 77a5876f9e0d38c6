// Plain stand-in for NRTC's video sender: no camera, encoder or network here, so every call is accepted and does nothing.
package com.netease.nrtc.video2.receiver;

import android.content.Context;

import com.netease.nrtc.engine.EngineConfig;
import com.netease.nrtc.video2.engine.VideoEventListener;
import com.netease.nrtc.video2.gl.EglBase;

public class VideoSender extends BaseSender {
    public VideoSender(Context context, EglBase.Context eglContext, EngineConfig config, VideoEventListener listener) {
    }

    @Override
    public void setRunning(boolean running) {
    }

    @Override
    public void setVideoEnabled(boolean enabled) {
    }

    @Override
    public void setScaleMode(int scaleMode) {
    }

    @Override
    public void setRotation(int rotation) {
    }

    @Override
    public void setViewRotation(int rotation) {
    }

    @Override
    public void setEncoderMode(int encoderMode) {
    }

    @Override
    public void setActiveUser(long uid) {
    }

    @Override
    public void setPreviewEnabled(boolean enabled) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }
}
