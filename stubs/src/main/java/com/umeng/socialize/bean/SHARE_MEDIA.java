// Stand-in for Umeng social's platform enum (the platforms the app shares to or signs in with).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA
}
