package com.quavedor.touch.utils;

/**
 * The installed version name, sent with every request.
 */
public class PackageUtils {

    public static String getVersionName() {
        // Read through DeviceInfo on every call.
        return DeviceInfo.getAppVersionName();
    }
}
