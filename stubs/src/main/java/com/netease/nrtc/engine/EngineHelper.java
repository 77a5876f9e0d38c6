// Stand-in for NRTC's engine helpers used by the video receiver: latch wait, scaling type, codec flags, rotation.
package com.netease.nrtc.engine;

import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public final class EngineHelper {
    public static final AtomicBoolean forceHardwareDecoder = new AtomicBoolean(false);
    private static volatile boolean hardwareCodec = true;

    public static void await(CountDownLatch latch) {
        boolean interrupted = false;
        while (true) {
            try {
                latch.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted)
            Thread.currentThread().interrupt();
    }

    // Scale modes and the renderer's scaling types share their values.
    public static int toScalingType(int scaleMode) {
        return scaleMode;
    }

    // Only the hardware decoder (mode 4) can fall back to software.
    public static boolean isFallbackAllowed(int codecMode) {
        return codecMode == 4;
    }

    public static int getDisplayRotation(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    public static void setHardwareCodec(boolean enabled) {
        hardwareCodec = enabled;
    }

    public static boolean isHardwareCodec() {
        return hardwareCodec;
    }
}
