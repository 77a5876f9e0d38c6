package cn.jpush.android.service;

import android.content.Context;

// Stand-in for the JPush SDK's download service; pushed downloads need the push server, so
// none is ever pending.
class DownloadService {
    static boolean hasPendingDownloads() {
        return false;
    }

    static void resumeDownloads(Context context) {
    }
}
