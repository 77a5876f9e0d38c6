/*
 * Receives broadcasts and branches on the intent action by comparing it against constants of c_2.
 * One branch parses a string extra with JsonUtils.fromJson into a JPushNotificationEntity and, for
 * type 1, sets the addFriend preference. Another branch parses the same extra and calls
 * startTargetActivity. That method opens one of three activities chosen by the type and copies
 * fields from the entity's params into intent extras. bundleToString renders every extra of a
 * bundle as key/value lines.
 */
package com.quavedor.touch.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.c_2;

import com.quavedor.touch.activity.friend.MyFriendActivity;
import com.quavedor.touch.activity.jpush.SystemNotificationActivity;
import com.quavedor.touch.activity.main.MainActivity;
import com.quavedor.touch.http.entity.JPushNotificationEntity;
import com.quavedor.touch.utils.JsonUtils;
import com.quavedor.touch.utils.Logger;
import com.quavedor.touch.utils.PreferenceUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理 JPush 广播
 */
public class MyReceiver extends BroadcastReceiver {
    /**
     * Tag for the Log.i call in bundleToString.
     */
    private static final String LOG_TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        // Each branch calls equals on the constant, so a null action matches no branch and the
        // method returns without doing anything.
        if (c_2.b.equals(intent.getAction())) {
            String messge = bundle.getString(c_2.l_3);
        } else if (c_2.e.equals(intent.getAction())) {

        } else if (c_2.f.equals(intent.getAction())) {

            // Notification-received branch. The extra JSON must parse to an entity whose extra
            // part is set; otherwise the notification is ignored here.
            int notifactionId = bundle.getInt(c_2.x);

            String extraInfo = bundle.getString(c_2.w_2);

            JPushNotificationEntity jPushNotificationEntity = JsonUtils.fromJson(extraInfo, JPushNotificationEntity.class);

            if (jPushNotificationEntity == null || jPushNotificationEntity.getExtra() == null) {
                return;
            }

            int type = jPushNotificationEntity.getExtra().getType();

            // Only type 1 has an effect in this branch: it stores true under addFriend. Every
            // other type is ignored here.
            if (type == 1) {

                PreferenceUtils.putBoolean2("addFriend", true);
                Logger.error("JPush-addFriend", "true");
            }
        } else if (c_2.g.equals(intent.getAction())) {

            String extraInfo = bundle.getString(c_2.w_2);

            Logger.error("JPush-MYJPUSH", extraInfo);

            // The log line below and startTargetActivity both call getExtra() on the result, so
            // this extra must parse to an entity with its extra part set.
            JPushNotificationEntity jPushNotificationEntity = JsonUtils.fromJson(extraInfo, JPushNotificationEntity.class);

            Logger.error("JPush-MYJPUSH", jPushNotificationEntity.getExtra().getType() + "====");

            startTargetActivity(jPushNotificationEntity, context);
        } else if (c_2.E.equals(intent.getAction())) {

        } else if (c_2.a.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(c_2.k_3, false);
        }
    }

    /**
     * 根据不同类型跳转不同页面
     *
     * @param jPushNotificationEntity
     * @param context
     */
    private void startTargetActivity(JPushNotificationEntity jPushNotificationEntity, Context context) {

        // Types 1 to 4 each launch an activity; any other value reaches default and nothing
        // starts.
        switch (jPushNotificationEntity.getExtra().getType()) {
            case 1:// 加了好友

                Intent mFriendIntent = new Intent(context, MyFriendActivity.class);

                mFriendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // This second setFlags replaces the first, leaving NEW_TASK plus CLEAR_TOP.
                // NEW_TASK is required because a receiver's context is not an Activity.
                mFriendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                context.startActivity(mFriendIntent);

                break;
            case 2:
                Intent mMainIntent = new Intent(context, MainActivity.class);

                mMainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mMainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                context.startActivity(mMainIntent);

                break;
            case 3:
                Intent notificationIntent = new Intent(context, SystemNotificationActivity.class);

                // getParams() must be non-null for type 3. web_url is added only when the URL is
                // present, so otherwise the activity gets no such extra.
                if (jPushNotificationEntity.getExtra().getParams().getUrl() != null) {
                    notificationIntent.putExtra("web_url", jPushNotificationEntity.getExtra().getParams().getUrl());
                }

                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                context.startActivity(notificationIntent);
                break;
            case 4:

                // Type 4 opens MainActivity with the match fields. The headimg, matchId and
                // nickname extras are added only when non-null, while notifyuserid and is_call=1
                // are always put.
                Intent matchIntent = new Intent(context, MainActivity.class);

                if (jPushNotificationEntity.getExtra().getParams().getHeadimg() != null) {
                    matchIntent.putExtra("notifyheadimg", jPushNotificationEntity.getExtra().getParams().getHeadimg());
                }

                if (jPushNotificationEntity.getExtra().getParams().getMatchId() != null) {
                    matchIntent.putExtra("notifymatchid", jPushNotificationEntity.getExtra().getParams().getMatchId());
                }

                if (jPushNotificationEntity.getExtra().getParams().getNickname() != null) {
                    matchIntent.putExtra("notifynickname", jPushNotificationEntity.getExtra().getParams().getNickname());
                }

                matchIntent.putExtra("notifyuserid", jPushNotificationEntity.getExtra().getParams().getUserId());

                matchIntent.putExtra("is_call", 1);

                matchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                matchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                context.startActivity(matchIntent);
                break;

            default:
                break;
        }
    }

    // 将所有的 intent extra 数据拼成字符串
    private static String bundleToString(Bundle bundle) {
        // Builds one line per key and picks the getter by key: c_2.x is read as an int, c_2.k_3 as
        // a boolean, c_2.w_2 is expanded as JSON, and anything else is read as a String.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(c_2.x)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(c_2.k_3)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(c_2.w_2)) {
                // An empty c_2.w_2 value is logged and skipped, adding no line; a null value would
                // throw NullPointerException at isEmpty.
                if (bundle.getString(c_2.w_2).isEmpty()) {
                    Log.i(LOG_TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Each top-level JSON key becomes its own line under the c_2.w_2 key, in the
                    // order keys() yields them. For example, {"a":1,"b":"x"} gives [a - 1] and [b
                    // - x]. Malformed JSON is swallowed, and lines already appended stay in place.
                    JSONObject json = new JSONObject(bundle.getString(c_2.w_2));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                }
            } else {
                // Bundle.getString returns null for values that are not Strings, so such entries
                // print as "null".
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
