/*
 * Boots the app's third-party SDKs when the process starts and turns instant-messaging events into
 * screens and EventBus posts. onCreate sets up push, analytics, image loading, sharing and the NIM
 * client, using login data read from preferences. Only in the main process does it then register
 * observers for incoming AV calls, custom notifications and online status. After that it sets the
 * shared HTTP request parameters and the crash handler. Incoming calls open CallActivity or
 * VideoActivity depending on the stored "flag_friend" value, and losing the login clears stored
 * credentials and returns to LoginActivity.
 */
package com.quavedor.touch.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.quavedor.touch.Event.AddFriendsEvent;
import com.quavedor.touch.Event.BigGiftNotificationEvent;
import com.quavedor.touch.Event.ChangeMatchedEvent;
import com.quavedor.touch.Event.CloseEvent;
import com.quavedor.touch.Event.GetGiftEvent;
import com.quavedor.touch.Event.GetPrayGiftEvent;
import com.quavedor.touch.Event.MaskEvent;
import com.quavedor.touch.Event.MatchedResultEvent;
import com.quavedor.touch.Event.MoneyPeopleEvent;
import com.quavedor.touch.Event.RequestCloseEvent;
import com.quavedor.touch.Event.ResultAddFriendEvent;
import com.quavedor.touch.Event.ResultCloseEvent;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.friend.CallActivity;
import com.quavedor.touch.activity.login.LoginActivity;
import com.quavedor.touch.activity.main.StartVideoActivity;
import com.quavedor.touch.activity.main.VideoActivity;
import com.quavedor.touch.http.CommonProtocol;
import com.quavedor.touch.http.HttpClient;
import com.quavedor.touch.http.NetApi;
import com.quavedor.touch.utils.ChannelUtils;
import com.quavedor.touch.utils.CrashHandler;
import com.quavedor.touch.utils.DeviceUtils;
import com.quavedor.touch.utils.JsonUtils;
import com.quavedor.touch.utils.Logger;
import com.quavedor.touch.utils.Md5Utils;
import com.quavedor.touch.utils.PackageUtils;
import com.quavedor.touch.utils.PreferenceUtils;
import com.quavedor.touch.utils.ShareUtils;
import com.quavedor.touch.utils.ToastUtils;
import com.lzy.a.b.e_2;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatOptionalConfig;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.tendcloud.tenddata.TCAgent;
import com.yixia.a.b.a_2;
import com.yixia.a.h;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class TouchApplication extends Application {
    /**
     * Assigned in onCreate, so it is null for any code that runs before that.
     */
    private static Context appContext;
    /**
     * appId and signSalt are both fed into buildSign, and appId is also sent as a common request
     * parameter.
     */
    private static final String appId = "YOUR_APP_ID";
    private static final String signSalt = "YOUR_SIGN_SALT";
    private static TouchApplication currentApp;
    public int refCount = 0;
    /**
     * Set in attachBaseContext, which Android calls before onCreate, so it is already filled when
     * onCreate runs.
     */
    private static TouchApplication instance;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Multidex must be installed before any class from a secondary dex file is loaded, which
        // is why it happens here rather than in onCreate.
        MultiDex.install(this);
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be assigned before the observers below are registered, because their callbacks
        // build intents from getAppContext().
        appContext = getApplicationContext();
        JPushInterface.setDebugMode(true);//极光debug模式
        JPushInterface.init(this);
        initUmeng();
        Fresco.initialize(getApplicationContext());
        ShareUtils.init(getApplicationContext());
        // The client starts with the account and token stored from the last login; on a fresh
        // install that is account "0" with an empty token, per buildLoginInfo.
        NIMClient.init(appContext, buildLoginInfo(), buildSdkOptions());
        // onCreate runs once in every process of the app, so the call, notification and login
        // handlers are registered only in the process whose name equals the package name.
        if (isMainProcess()) {
            //注册监听
            registerCallObserver();
            observeCustomNotifications(true);
            observeLoginStatus(true);
        }
        // Runs after NIM init and reads token, uid and channel from preferences as they are at
        // startup.
        postAppInit();
        CrashHandler.getInstance().init(appContext);
        currentApp = this;

        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "RecordVideo/");
        // The base path is passed to h.a unchanged unless a_2.m() is true and the RecordVideo
        // folder is missing.
        if (a_2.m()) { // 部分设备外部存储挂载在 /sdcard-ext/
        if (file.exists()) {
            h.a(file + "/touch/");
        } else {
            // Only a path containing "/sdcard/" changes here, e.g. "/sdcard/RecordVideo" becomes
            // "/sdcard-ext/RecordVideo/touch/"; any other path is passed through as is.
            h.a(file.getPath().replace("/sdcard/", "/sdcard-ext/") + "/touch/");
        }
    } else {
        h.a(file + "/touch/");
    }
        h.a(true);
        h.a(this);
    }

    /**
     * Returns the object stored by attachBaseContext; synchronized so that concurrent callers see
     * a single null check.
     */
    public static synchronized TouchApplication getInstance() {

        if (instance == null) {
            instance = new TouchApplication();
        }

        return instance;

    }

    //TalkingData统计
    public void initUmeng() {
        TCAgent.LOG_ON = true;
        TCAgent.init(this, "YOUR_TALKINGDATA_APP_ID", ChannelUtils.getMetaValue(appContext, "UMENG_CHANNEL_VALUE"));
        TCAgent.setReportUncaughtExceptions(true);
    }

    /**
     * True only for the default process, whose name equals the package name; a null process name
     * also yields false.
     */
    public boolean isMainProcess() {
        return getPackageName().equals(ChannelUtils.getProcessName(this));
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * SDK配置
     */
    private SDKOptions buildSdkOptions() {
        SDKOptions options = new SDKOptions();
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        // 呼吸灯颜色、点亮灯的时间和熄灭的时间
        config.ledARGB = Color.GREEN;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;

        // 通知铃声的uri字符串
        config.notificationSound = "android.resource://com.netease.nim.demo/raw/msg";
        options.statusBarNotificationConfig = config;
        options.sdkStorageRootPath = Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/nim";
        // 预加载附件
        options.preloadAttach = true;
        // 提供信息提供者
        options.userInfoProvider = new UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String account) {
                return null;
            }

            @Override
            public int getDefaultIconResId() {
                return R.drawable.icon_home_chu_;
            }

            @Override
            public Bitmap getTeamIcon(String teamId) {
                return null;
            }

            @Override
            public Bitmap getAvatarForMessageNotifier(String account) {
                return null;
            }

            @Override
            public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
                return null;
            }
        };
        return options;
    }

    /**
     * IM登录用户信息
     */
    private LoginInfo buildLoginInfo() {
        int userId = PreferenceUtils.getInt2("userId", 0);
        String token = PreferenceUtils.getString2("yunToken", "");
        LoginInfo info = new LoginInfo(userId + "", token);
        return info;
    }

    /**
     * 进行有关通话的注册
     */
    private void registerCallObserver() {
        observeIncomingCall2(true);
    }

    //网易云呼叫监听
    private void observeIncomingCall2(boolean register) {
        AVChatManager.getInstance().observeIncomingCall(new Observer<AVChatData>() {
            @Override
            public void onEvent(AVChatData data) {
                long chatId = data.getChatId();
                String anchor = data.getExtra();
                // An empty extra is treated as "friend"; only the exact value "MatchAddressAnchor"
                // adds the is_anchor extra below.
                if (TextUtils.isEmpty(anchor)) {
                    anchor = "friend";
                }
                Logger.error("ANCHOR_ANDROID", anchor + "");
                Logger.error("chatId", chatId + "");
                // The chat id is saved before any activity starts, so the opened screen can read
                // it from preferences.
                PreferenceUtils.putString2("chatId", String.valueOf(chatId));
                String account = data.getAccount();
                int state = data.getChatType().getValue();
                // flag_friend 0 opens CallActivity and leaves answering to the user, while 1 opens
                // VideoActivity and accepts the call automatically; any other value lets the call
                // pass with no screen.
                if (PreferenceUtils.getInt2("flag_friend", 0) == 0) {
                    Intent intent = new Intent(getAppContext(), CallActivity.class);
                    if (anchor.equals("MatchAddressAnchor")) {
                        intent.putExtra("is_anchor", anchor);
                    }
                    // NEW_TASK is required because the activity is started from the application
                    // context, not from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    Logger.error("ACCOUNT", "**************************CallActivity******************" + account);
                    intent.putExtra("account_call", account);
                    startActivity(intent);
                } else if (PreferenceUtils.getInt2("flag_friend", 0) == 1) {
                    Logger.error("ACCOUNT", "**************************VideoActivity******************");
                    Intent intent = new Intent(getAppContext(), VideoActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("account", account);
                    intent.putExtra("state", state);
                    startActivity(intent);
                    Logger.error("DANG", "接收到呼叫通知");
                    // The call is accepted with video rotation turned off; success only logs, and
                    // failure or an exception is silently dropped.
                    AVChatOptionalConfig config = new AVChatOptionalConfig();
                    config.enableVideoRotate(false); // 设置不自动选择角度
                    AVChatManager.getInstance().accept(config, new AVChatCallback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            onAcceptSuccess(aVoid);
                        }

                        public void onAcceptSuccess(Void aVoid) {
                            Logger.error("DANG", "接通成功");
                        }

                        @Override
                        public void onFailed(int i) {

                        }

                        @Override
                        public void onException(Throwable throwable) {

                        }
                    });


                }
            }
        }, register);
    }

    /**
     * 监听云通讯登录状态
     */
    private void observeLoginStatus(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode statusCode) {
                handleStatusChange(statusCode);
            }

            public void handleStatusChange(StatusCode code) {
                // Order: stored credentials are cleared, the server is told to blank the push
                // device id, the credentials are cleared again, the server logout is sent, and
                // then the login screen opens.
                if (code.wontAutoLogin()) {
                    PreferenceUtils.remove2("userToken");
                    PreferenceUtils.remove2("userId");
                    PreferenceUtils.remove2("head_image_url");
                    PreferenceUtils.remove2("yunToken");
                    PreferenceUtils.remove2("nickname");
                    updateEquipmentId();
                    PreferenceUtils.remove2("userToken");
                    PreferenceUtils.remove2("userId");
                    PreferenceUtils.remove2("head_image_url");
                    PreferenceUtils.remove2("yunToken");
                    PreferenceUtils.remove2("nickname");
                    logoutRemote();
                    Intent intent = new Intent(getAppContext(), LoginActivity.class);
                    // CLEAR_TOP together with NEW_TASK removes the activities above an existing
                    // LoginActivity, so the user lands on the login screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    ToastUtils.show("该账户在其他地方登录");

                }
            }
        }, register);
    }

    /**
     * 监听自定义通知
     */
    private void observeCustomNotifications(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(new Observer<CustomNotification>() {
            @Override
            public void onEvent(CustomNotification customNotification) {
                handleCustomNotification(customNotification);
            }

            // The content is parsed twice: once here for "code", and once more below into the
            // event class.
            public void handleCustomNotification(CustomNotification notification) {
                JSONObject jsonObject;
                String code = null;
                try {
                    jsonObject = new JSONObject(notification.getContent());
                    // getString turns a numeric value into text, so {"code":2} yields "2"; content
                    // that is not JSON or has no code key leaves code null.
                    code = jsonObject.getString("code");

                } catch (JSONException e) {
                    e.getStackTrace();
                }
                // 无法解析出code的通知直接忽略
                if (code == null) {
                    return;
                }
                // Each known code is parsed into its event type and posted on the default
                // EventBus; codes with no case, such as "8", are dropped silently.
                switch (code) {

                    case "2":// 2-换一批
                        ChangeMatchedEvent changeMatchedEvent = JsonUtils.fromJson(notification.getContent(), ChangeMatchedEvent.class);
                        EventBus.getDefault().post(changeMatchedEvent);
                        break;
                    case "3":// 3-已获取到礼物 通知接收方
                        GetGiftEvent getGiftEvent = JsonUtils.fromJson(notification.getContent(), GetGiftEvent.class);
                        EventBus.getDefault().post(getGiftEvent);
                        break;
                    case "4":// 4-收到祝福礼物
                        GetPrayGiftEvent getPrayGiftEvent = JsonUtils.fromJson(notification.getContent(), GetPrayGiftEvent.class);
                        EventBus.getDefault().post(getPrayGiftEvent);
                        break;
                    case "5":// 5-收到添加好友申请
                        AddFriendsEvent addFriendsEvent = JsonUtils.fromJson(notification.getContent(), AddFriendsEvent.class);
                        EventBus.getDefault().post(addFriendsEvent);
                        break;
                    case "6":// 6-添加好友结果
                        ResultAddFriendEvent resultAddFriendEvent = JsonUtils.fromJson(notification.getContent(), ResultAddFriendEvent.class);
                        EventBus.getDefault().post(resultAddFriendEvent);
                        break;
                    case "7":// 7-收到申请挂断
                        RequestCloseEvent requestCloseEvent = JsonUtils.fromJson(notification.getContent(), RequestCloseEvent.class);
                        EventBus.getDefault().post(requestCloseEvent);
                        break;
                    case "9":// 9-申请挂断结果
                        ResultCloseEvent resultCloseEvent = JsonUtils.fromJson(notification.getContent(), ResultCloseEvent.class);
                        EventBus.getDefault().post(resultCloseEvent);
                        break;
                    case "10":// 10-面具通知
                        MaskEvent maskEvent = JsonUtils.fromJson(notification.getContent(), MaskEvent.class);
                        EventBus.getDefault().post(maskEvent);
                        break;
                    case "11":// 11-大礼物提示
                        BigGiftNotificationEvent bigGiftNotificationEvent = JsonUtils.fromJson(notification.getContent(), BigGiftNotificationEvent.class);
                        EventBus.getDefault().post(bigGiftNotificationEvent);
                        break;
                    // Code 12 is the only case that does more than post: after posting,
                    // onMatchedResult also opens the video start screen.
                    case "12":// 12-匹配接通成功
                        MatchedResultEvent matchedResultEvent = JsonUtils.fromJson(notification.getContent(), MatchedResultEvent.class);
                        Logger.error("MATCH", "匹配接通成功");
                        EventBus.getDefault().post(matchedResultEvent);
                        onMatchedResult(matchedResultEvent);
                        break;
                    case "13":// 13-收到匹配挂断 通知自己
                        Logger.error("MATCH", "收到挂断通知");
                        CloseEvent closeEvent = JsonUtils.fromJson(notification.getContent(), CloseEvent.class);
                        EventBus.getDefault().post(closeEvent);
                        break;
                    case "14":// 14-土豪上线
                        Logger.error("MONEYPEOPLE", "收到土豪上线收到土豪上线收到土豪上线收到土豪上线");
                        Logger.error("TIMECHUOCHUO", notification.getContent());
                        MoneyPeopleEvent moneyPeopleEvent = JsonUtils.fromJson(notification.getContent(), MoneyPeopleEvent.class);
                        // The logged value comes from getData(), so this line expects the payload
                        // to carry a data object.
                        Logger.error("TIMECHUOCHUO", moneyPeopleEvent.getData().getTime() + "**********");
                        EventBus.getDefault().post(moneyPeopleEvent);
                        break;

                }
            }
        }, register);

    }

    /**
     * 匹配接通后的处理
     */
    private void onMatchedResult(final MatchedResultEvent event) {
        Logger.error("DANG", "匹配成功");
        String match_avatar = event.getData().getHeadimg();
        PreferenceUtils.putString2("match_avatar", match_avatar);
        int matchedUserId = event.getData().getUser_id();
        PreferenceUtils.putInt2("isfriend", event.getData().getIsfriend());
        PreferenceUtils.putString2("matchId", event.getData().getMatch_id());
        PreferenceUtils.putString2("match_nickname", event.getData().getNickname());
        PreferenceUtils.putInt2("matchedUserId", matchedUserId);
        Intent intent = new Intent(getAppContext(), StartVideoActivity.class);
        if (!TextUtils.isEmpty("matchedUserAvatar")) {
            intent.putExtra("matchedUserAvatar", match_avatar);
        }
        if (!TextUtils.isEmpty("matchedUserId")) {
            intent.putExtra("matchedUserId", matchedUserId);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);

    }

    /**
     * 网络请求公共参数初始化
     */
    private void postAppInit() {
        com.lzy.a.i.b_2 params = new com.lzy.a.i.b_2();
        String ts = currentTimestamp();
        params.a("appId", appId, new boolean[0]);
        params.a("ts", ts, new boolean[0]);
        params.a("sign", buildSign(params.toString(), ts), new boolean[0]);
        params.a("token", PreferenceUtils.getString2("token", "0"), new boolean[0]);
        params.a("app_version", PackageUtils.getVersionName(), new boolean[0]);
        params.a("platform", "Android", new boolean[0]);
        params.a("app_channel", PreferenceUtils.getString2("UMENG_CHANNEL", ""), new boolean[0]);
        params.a("user_id", PreferenceUtils.getString2("uid", "0"), new boolean[0]);
        params.a("device_id", DeviceUtils.getDeviceId(), new boolean[0]);
        com.lzy.a.b_2.a(this);
        try {
            // Sets three values of 60000, no caching, -1L and the common params; any exception is
            // printed and the setup stops, leaving the rest unapplied.
            com.lzy.a.b_2.a()
                    .c(60000)
                    .a(60000)
                    .b(60000)
                    .a(e_2.NO_CACHE)
                    .a(-1L)
                    .a(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hashes the parameter string first, then hashes appId, signSalt, ts and that hash joined with
     * no separators, in that order.
     */
    private static String buildSign(String params, String ts) {
        String md5 = Md5Utils.md5(params);

        String sign = Md5Utils.md5(appId + signSalt + ts + md5);
        return sign;
    }

    /**
     * Gives whole seconds as text, e.g. 1234567 ms becomes 1234 and is returned as "1234".
     */
    private static String currentTimestamp() {
        long millis = System.currentTimeMillis();
        long seconds = millis / 1000;
        return Long.toString(seconds);
    }

    //通知服务端退出登录
    private void logoutRemote() {
        NetApi.logoutMember(PreferenceUtils.getString2("userToken", ""), new HttpClient.HttpCallback() {

            @Override
            public void onSuccess(CommonProtocol commonProtocol) {

            }

            @Override
            public void onFailure(CommonProtocol commonProtocol) {

            }
        });
    }

    //清空服务端的推送设备id
    public void updateEquipmentId() {
        NetApi.updateEquipmentid(PreferenceUtils.getString2("userToken", ""), "", new HttpClient.HttpCallback() {

            @Override
            public void onSuccess(CommonProtocol response) {
            }

            @Override
            public void onFailure(CommonProtocol response) {
            }
        });
    }

}
