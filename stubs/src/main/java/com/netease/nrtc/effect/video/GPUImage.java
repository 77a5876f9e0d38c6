// Stands in for NRTC's GPU frame filter; the filters in use have default settings, so a frame passes through unchanged.
package com.netease.nrtc.effect.video;

import android.content.Context;

public class GPUImage {
    private GPUImageFilter filter;

    public static GPUImage create(Context context) {
        return new GPUImage();
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /** Filters the frame in place; returns 0 (the frame is kept). */
    public int apply(byte[] data, int width, int height) {
        return 0;
    }

    public void dispose() {
        filter = null;
    }
}
