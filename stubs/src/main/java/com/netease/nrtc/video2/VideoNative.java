// Plain stand-in for NRTC's native (JNI) decoder/renderer: accepts every call, decodes and draws nothing.
package com.netease.nrtc.video2;

import com.netease.nrtc.video2.gl.EglBase;

public class VideoNative {
    public long nativeHandle;

    public void setReceiveEnabled(boolean enabled) {
    }

    public void setCallback(NativeReceiverCallback callback) {
    }

    public void setVideoHwAcceleration(long handle, EglBase.Context eglContext) {
    }

    public void setRenderPtr(long ptr) {
    }

    public void release() {
    }

    // 0: codec registered.
    public int registerReceiveCodec(long handle, int mode, int width, int height) {
        return 0;
    }

    // 0: frame accepted.
    public int onRemoteFrameRending2(long handle, byte[] data, int len, boolean keyFrame, int width, int height, int rotate) {
        return 0;
    }

    public void refreshDecoder() {
    }
}
