// Stands in for NIM's login status; wontAutoLogin() is true for the states the client does not recover from by itself.
package com.netease.nimlib.sdk;

public enum StatusCode {
    NET_BROKEN(false), LOGINED(false), KICKOUT(true), FORBIDDEN(true), PWD_ERROR(true);

    private final boolean wontAutoLogin;

    StatusCode(boolean wontAutoLogin) {
        this.wontAutoLogin = wontAutoLogin;
    }

    public boolean wontAutoLogin() {
        return wontAutoLogin;
    }
}
