/*
 * The capture lifecycle: `initialize` with a texture helper, context, frame callback and surface;
 * then start, change format and stop capture; finally `dispose`, which may block and be
 * interrupted.
 */
package com.netease.nrtc.video2.capture;

import android.content.Context;
import android.view.SurfaceView;

import com.netease.nrtc.video2.gl.SurfaceTextureHelper;

public interface VideoCapturer
{
    void initialize(SurfaceTextureHelper helper, Context context, FrameCallback listener, SurfaceView surface);

    void startCapture(int width, int height, int framerate);

    void changeFormat(int width, int height, int framerate);

    void stopCapture();

    void dispose() throws InterruptedException;
}
