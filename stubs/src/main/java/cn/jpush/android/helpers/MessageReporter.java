package cn.jpush.android.helpers;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.report.ReportSender;

// Stand-in for the JPush SDK's message/status reporter: builds report records for ReportSender.
public final class MessageReporter {
    public static void report(Context context, JSONObject record) {
        ReportSender.report(context, record);
    }

    public static void reportState(Context context, boolean online, String appKey, boolean loginOption, boolean loginFlag) {
        try {
            report(context, new JSONObject().put("online", online).put("appkey", appKey)
                    .put("login_option", loginOption).put("login_flag", loginFlag));
        } catch (JSONException e) {
        }
    }

    public static void report(Context context, String messageId) {
        if (messageId != null) {
            reportStatus(messageId, 0, context);
        }
    }

    public static void reportStatus(String messageId, int code, Context context) {
        try {
            report(context, new JSONObject().put("msg_id", messageId).put("result", code));
        } catch (JSONException e) {
        }
    }
}
