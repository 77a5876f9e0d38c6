// Stand-in for NRTC's capture settings: no override of the capture format flags.
package com.netease.nrtc.video2;

public final class VideoSettings {
    public static boolean hasFeature(long feature) {
        return false;
    }

    public static int getFlags() {
        return 17;
    }
}
