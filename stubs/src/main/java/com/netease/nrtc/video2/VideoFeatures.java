// Stand-in for NRTC's video feature switches: no optional feature (forced HW codec, shared EGL) is on here.
package com.netease.nrtc.video2;

public final class VideoFeatures {
    public static boolean isEnabled(long feature) {
        return false;
    }
}
