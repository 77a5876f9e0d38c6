package com.quavedor.touch.utils;

/**
 * The device id sent with every request: the Android ID.
 */
public class DeviceUtils {

    public static String getDeviceId() {
        // Read from DeviceInfo on each call; nothing is cached here.
        return DeviceInfo.getAndroidId();
    }
}
