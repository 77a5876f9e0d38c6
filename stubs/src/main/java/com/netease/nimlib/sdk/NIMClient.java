// Stands in for NIM's client entry: init keeps the options and resumes a stored login, getService hands out the services.
package com.netease.nimlib.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.SdkEnvironment;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        SdkEnvironment.init(context, options);
        // a process starting the SDK has no observers, no call and no login yet
        NimServices.INSTANCE.reset();
        AVChatManager.getInstance().reset();
        NimServer.account = null;
        if (info != null && !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken())) {
            NimServer.account = info.getAccount();
        }
    }

    public static <T> T getService(Class<T> clazz) {
        return clazz.cast(NimServices.INSTANCE);
    }
}
