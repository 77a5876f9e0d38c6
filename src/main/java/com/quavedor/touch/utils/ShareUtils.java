/*
 * Registers platform credentials through init, then builds a web-link share from a URL, an
 * optional thumbnail and a title. shareLink lets the user pick from a fixed board of five
 * platforms; shareToPlatform sends straight to one given platform and reports through the
 * listener. Both methods build the link through web().
 */
package com.quavedor.touch.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Web-link sharing through the Umeng social SDK.
 */
public class ShareUtils {

    public static void init(Context context) {
        // init must run before any share call so that the platform keys are registered.
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "YOUR_WEIBO_REDIRECT_URL");
        // Called for its side effect; the returned instance is discarded.
        UMShareAPI.get(context);
    }

    /** Opens the platform board; the link is shared to the platform chosen. */
    public static void shareLink(Activity activity, String title, String text, String imageUrl, String url) {
        // A thumbnail is attached only when imageUrl is non-empty. The title is set here because
        // web() leaves it unset.
        UMWeb web = web(activity, url, imageUrl);
        web.setTitle(title);
        new ShareAction(activity).withText(text).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .open();
    }

    public static void shareToPlatform(Activity activity, SHARE_MEDIA platform, UMShareListener listener, String url, String imageUrl) {
        // Unlike shareLink, this attaches no title or text, shows no board, and reports the result
        // to listener.
        new ShareAction(activity).withMedia(web(activity, url, imageUrl)).setPlatform(platform).setCallback(listener).share();
    }

    private static UMWeb web(Context context, String url, String imageUrl) {
        UMWeb web = new UMWeb(url);
        // Null and empty imageUrl both skip the thumbnail, which leaves a link without a picture.
        if (!TextUtils.isEmpty(imageUrl)) {
            web.setThumb(new UMImage(context, imageUrl));
        }
        return web;
    }
}
