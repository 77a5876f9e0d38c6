// Stands in for NIM's SDK environment: the context and options given to NIMClient.init, and the logged-in account.
package com.netease.nimlib;

import android.content.Context;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.NimStrings;
import com.netease.nimlib.sdk.SDKOptions;

public final class SdkEnvironment {
    public static Config config;
    private static Context context;
    private static SDKOptions options;

    public static final class Config {
        public NimStrings strings;
        public boolean notifyEnabled;
    }

    public static void init(Context ctx, SDKOptions sdkOptions) {
        context = ctx;
        options = sdkOptions;
        config = new Config();
        config.notifyEnabled = sdkOptions != null && sdkOptions.statusBarNotificationConfig != null;
    }

    public static Context getContext() {
        return context;
    }

    public static SDKOptions getOptions() {
        return options;
    }

    public static Config getConfig() {
        return config;
    }

    public static String getAccount() {
        return NimServer.loggedInAccount();
    }
}
