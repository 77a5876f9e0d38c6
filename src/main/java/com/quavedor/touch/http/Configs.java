/*
 * Names of stored values and request keys that are read when requests and signed addresses are
 * built.
 */
package com.quavedor.touch.http;

public class Configs {
    public static final String KEY_USER_ID = "uid";
    public static final String KEY_AUTH_TOKEN = "token";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_UMENG_CHANNEL = "UMENG_CHANNEL";
}
