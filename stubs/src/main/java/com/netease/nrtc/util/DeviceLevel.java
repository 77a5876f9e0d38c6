// Stand-in for NRTC's device performance level: the number of CPU cores, capped at 10.
package com.netease.nrtc.util;

public final class DeviceLevel {
    public static int getLevel() {
        return Math.min(10, Runtime.getRuntime().availableProcessors());
    }
}
