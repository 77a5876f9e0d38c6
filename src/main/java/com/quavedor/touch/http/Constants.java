/*
 * Builds signed API requests: apiGet packs every field into the URL path through a format string,
 * while apiPost puts the same fields into form parameters after the base address. Each takes one
 * timestamp for both ts and the signature. The base address comes from the touch.server system
 * property and falls back to a fixed default.
 */
package com.quavedor.touch.http;

import android.text.TextUtils;

import com.quavedor.touch.utils.Md5Utils;
import com.quavedor.touch.utils.PackageUtils;
import com.quavedor.touch.utils.PreferenceUtils;
import com.quavedor.touch.utils.DeviceUtils;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Constants {
    public static final String APP_ID = "YOUR_APP_ID";
    private static final String ACCESS_KEY = "YOUR_ACCESS_KEY";
    public static final String SEVER_URL = System.getProperty("touch.server", "http://app.backend.example/");
    /**
     * The eleven slots are filled in this order: api, appId, ts, sign, params, token, app_version,
     * platform, app_channel, user_id, device_id; apiGet's arguments must keep that order.
     */
    private static final String API_FORMAT_GET = SEVER_URL + "%s/appId/%s/ts/%s/sign/%s/params/%s/token/%s/app_version/%s/platform/%s/app_channel/%s/user_id/%s/device_id/%s";
    private static final String API_FORMAT_POST = SEVER_URL;

    public static String getServerUrl() {
        return SEVER_URL;
    }

    static String apiGet(String api, String postParams) {
        String result = null;
        final String timestamp = getTimestampString();
        final String uid = PreferenceUtils.getString2(Configs.KEY_USER_ID, "0");
        final String token = PreferenceUtils.getString2(Configs.KEY_AUTH_TOKEN, "0");
        try {
            // The signature uses the raw postParams while the path carries the URL-encoded copy;
            // an empty token or uid becomes "0".
            result = String.format(API_FORMAT_GET, api, Constants.APP_ID, timestamp,
                    generateSignature(postParams, timestamp),
                    URLEncoder.encode(postParams, "UTF-8"),
                    TextUtils.isEmpty(token) ? "0" : token,
                    PackageUtils.getVersionName(), "Android",
                    PreferenceUtils.getString2(Configs.KEY_UMENG_CHANNEL, ""),
                    TextUtils.isEmpty(uid) ? "0" : uid,
                    DeviceUtils.getDeviceId());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    static PostData apiPost(String api, String params) {
        final PostData pd = new PostData();
        pd.url = API_FORMAT_POST + api;

        final String timestamp = getTimestampString();
        RequestParams post = new RequestParams();
        post.put("appId", APP_ID);
        post.put("ts", timestamp);
        post.put("sign", generateSignature(params, timestamp));
        post.put("params", params);
        post.put("token", PreferenceUtils.getString2(Configs.KEY_AUTH_TOKEN, "0"));
        post.put("app_version", PackageUtils.getVersionName());
        post.put("platform", "Android");
        post.put("app_channel", PreferenceUtils.getString2(Configs.KEY_UMENG_CHANNEL, ""));
        post.put("user_id", PreferenceUtils.getString2(Configs.KEY_USER_ID, "0"));
        post.put("device_id", DeviceUtils.getDeviceId());
        pd.params = post;
        return pd;
    }

    public static String generateSignature(String params, String timestamp) {
        // The server must repeat this over the same raw params text and ts, so any change to
        // params after signing breaks the match.
        return Md5Utils.md5(APP_ID + ACCESS_KEY + timestamp + Md5Utils.md5(params));
    }

    public static String getTimestampString() {
        // Whole seconds since the epoch, e.g. 1234567 ms gives "1234".
        return Long.toString(System.currentTimeMillis() / 1000);
    }

    /**
     * Pairs the target address with the form parameters to send in a POST.
     */
    static class PostData {
        String url;
        RequestParams params;
    }
}
