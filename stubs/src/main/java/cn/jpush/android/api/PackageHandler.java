package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

// Stand-in for the JPush SDK's package-install handler; there is no push server to install from.
public final class PackageHandler {
    private static final PackageHandler instance = new PackageHandler();

    public static PackageHandler getInstance() {
        return instance;
    }

    public void handle(Context context) {
        Log.d("JPush", "package request for " + context.getPackageName());
    }
}
