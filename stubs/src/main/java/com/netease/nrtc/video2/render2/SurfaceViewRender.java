// Plain stand-in for NRTC's video render view: a SurfaceView that keeps which stream it shows; it draws nothing.
package com.netease.nrtc.video2.render2;

import android.content.Context;
import android.view.SurfaceView;

import com.netease.nrtc.video2.gl.EglBase;

import java.util.concurrent.atomic.AtomicLong;

public class SurfaceViewRender extends SurfaceView {
    private static final long NONE = Long.MIN_VALUE;
    private final AtomicLong attachedId = new AtomicLong(NONE);

    public SurfaceViewRender(Context context) {
        super(context);
    }

    public boolean attached() {
        return attachedId.get() != NONE;
    }

    public long attachedId() {
        return attachedId.get();
    }

    public boolean tryAttachId(long id) {
        return attachedId.compareAndSet(NONE, id);
    }

    public void init(EglBase.Context eglContext, RenderCallback callback) {
    }

    public void setMirror(boolean mirror) {
    }

    public void setScalingType(int scalingType) {
    }

    public void release() {
        attachedId.set(NONE);
    }
}
