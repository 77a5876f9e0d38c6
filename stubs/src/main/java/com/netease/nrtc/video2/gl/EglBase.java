// Plain stand-in for NRTC's EGL wrapper: hands out a context token that shared instances pass on; no GL here.
package com.netease.nrtc.video2.gl;

public class EglBase {
    public static class Context {
    }

    private final Context context;

    private EglBase(Context context) {
        this.context = context;
    }

    public static EglBase create() {
        return new EglBase(new Context());
    }

    public static EglBase create(Context sharedContext) {
        return new EglBase(sharedContext);
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
    }
}
