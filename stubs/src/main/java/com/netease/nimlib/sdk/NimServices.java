// Stands in for NIM's auth and observer services returned by NIMClient.getService; login accepts any non-empty account and token.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.ArrayList;
import java.util.List;

final class NimServices implements AuthService, AuthServiceObserver, MsgServiceObserve {
    static final NimServices INSTANCE = new NimServices();
    // NIM's code for a wrong account or password
    private static final int CODE_BAD_LOGIN = 302;
    final List<Observer<StatusCode>> statusObservers = new ArrayList<>();
    final List<Observer<CustomNotification>> notificationObservers = new ArrayList<>();

    void reset() {
        statusObservers.clear();
        notificationObservers.clear();
    }

    /**
     * Unlike NIM's login, which waits for the server's answer, this one decides at once from the
     * two fields alone and posts LOGINED to the status observers before any callback is set.
     */
    @Override
    public AbortableFuture<LoginInfo> login(final LoginInfo info) {
        final boolean ok = !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken());
        if (ok) {
            NimServer.account = info.getAccount();
            NimServer.onlineStatus(StatusCode.LOGINED);
        }
        return new AbortableFuture<LoginInfo>() {
            @Override
            public void setCallback(final RequestCallback<LoginInfo> callback) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.onSuccess(info);
                        } else {
                            callback.onFailed(CODE_BAD_LOGIN);
                        }
                    }
                });
            }
        };
    }

    @Override
    public void logout() {
        NimServer.account = null;
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        NimServer.register(statusObservers, observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        NimServer.register(notificationObservers, observer, register);
    }
}
