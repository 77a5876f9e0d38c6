package cn.jpush.android.report;

import android.content.Context;

import org.json.JSONObject;

// Stand-in for the JPush SDK's report poster: the in-tree HttpHelper.post does the work.
public final class ReportHttpClient {
    public static int post(Context context, JSONObject json, boolean gzip) {
        return HttpHelper.post(context, json, gzip);
    }
}
