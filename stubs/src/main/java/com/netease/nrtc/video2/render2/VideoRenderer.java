// Plain stand-in for NRTC's native renderer binding of a render view: a non-zero handle, nothing drawn.
package com.netease.nrtc.video2.render2;

public class VideoRenderer {
    public final long nativePtr;

    public VideoRenderer(SurfaceViewRender view) {
        nativePtr = System.identityHashCode(view) | 1L;
    }

    public void release() {
    }
}
