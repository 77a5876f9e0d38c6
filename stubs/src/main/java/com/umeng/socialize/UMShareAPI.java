// Stand-in for Umeng social's UMShareAPI: third-party sign-in completes at once, on the main looper,
// with an identity derived from the platform and the device's ANDROID_ID (no QQ/WeChat app involved).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static UMShareAPI instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    /** Authorization: answers uid and an access token (action 0). */
    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        // The listener's onError and onCancel are never called here, while Umeng calls them when
        // sign-in fails or the user backs out.
        final Map<String, String> data = new HashMap<>();
        String uid = uid(platform);
        data.put("uid", uid);
        data.put("access_token", md5("token:" + uid));
        // A fixed lifetime here; Umeng passes on the value the platform returns.
        data.put("expires_in", "7776000");
        complete(platform, 0, data, listener);
    }

    /** Profile (action 2): uid/openid, unionid (WeChat), name, avatar url, gender as each platform writes it. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String uid = uid(platform);
        String name = platform.name().toLowerCase() + "_" + uid.substring(0, 6);
        String server = System.getProperty("touch.server");
        // With no touch.server system property the avatar URL is empty, unlike Umeng, which
        // returns the platform's own picture URL.
        String avatar = server == null ? "" : server + "files/social/" + uid + ".png";
        boolean male = Character.digit(uid.charAt(0), 16) % 2 == 0;
        Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("openid", uid);
        if (platform == SHARE_MEDIA.WEIXIN) {
            data.put("unionid", md5("unionid:" + androidId()));
        }
        data.put("name", name);
        data.put("screen_name", name);
        data.put("iconurl", avatar);
        data.put("profile_image_url", avatar);
        data.put("gender", platform == SHARE_MEDIA.QQ ? (male ? "男" : "女") : (male ? "1" : "0"));
        complete(platform, 2, data, listener);
    }

    /** Nothing is pending: sign-in and share never leave the app here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void complete(final SHARE_MEDIA platform, final int action, final Map<String, String> data,
                          final UMAuthListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, action, data);
            }
        });
    }

    private String uid(SHARE_MEDIA platform) {
        return md5(platform.name() + ":" + androidId());
    }

    private String androidId() {
        return String.valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
