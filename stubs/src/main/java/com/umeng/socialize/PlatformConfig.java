// Stand-in for Umeng social's PlatformConfig: keeps the app keys given per platform.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Only the app id is kept here; the secret, appKey and redirectUrl are ignored, unlike Umeng,
 * which stores them too.
 */
public class PlatformConfig {
    static final Map<SHARE_MEDIA, String> keys = new HashMap<>();

    public static void setWeixin(String appId, String secret) {
        keys.put(SHARE_MEDIA.WEIXIN, appId);
        keys.put(SHARE_MEDIA.WEIXIN_CIRCLE, appId);
    }

    public static void setQQZone(String appId, String appKey) {
        keys.put(SHARE_MEDIA.QQ, appId);
        keys.put(SHARE_MEDIA.QZONE, appId);
    }

    public static void setSinaWeibo(String appKey, String secret, String redirectUrl) {
        keys.put(SHARE_MEDIA.SINA, appKey);
    }
}
