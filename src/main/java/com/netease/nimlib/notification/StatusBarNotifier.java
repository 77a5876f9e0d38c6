/*
 * Builds, updates and clears one status-bar notification that summarizes incoming chat messages. A
 * lazily created singleton registers a screen-state receiver and resolves which activity a tap
 * opens. postMessageNotification passes each message through force-push, global, team,
 * foreground-session and per-session mute checks. It then adds to a running count, records the
 * latest message per session, and composes the title, text, ticker, icons, sound, vibration and
 * lights. Every post and cancel uses the same tag and id, so each post replaces the previous
 * notification. clearNotifications resets the count and the session map together with the cancel,
 * keeping them in step.
 */
package com.netease.nimlib.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.netease.nimlib.ActiveSessionState;
import com.netease.nimlib.SdkEnvironment;
import com.netease.nimlib.database.DatabaseManager;
import com.netease.nimlib.database.util.SqlUtil;
import com.netease.nimlib.notification.compat.Notifications;
import com.netease.nimlib.sdk.NimStrings;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.session.MessageImpl;
import com.netease.nimlib.session.SessionKeys;
import com.netease.nimlib.settings.SessionNotifySettings;
import com.netease.nimlib.team.TeamNotifyHelper;
import com.netease.nimlib.team.TeamStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 通知栏模块
 */
public final class StatusBarNotifier {

    /**
     * The activity the notification opens: the configured notificationEntrance if one is set,
     * otherwise the app's launcher activity.
     */
    private ComponentName launchComponent;
    private static StatusBarNotifier instance;
    /**
     * ticker, contentText and title are recomputed on every post and only hold meaning during
     * postMessageNotification.
     */
    private String ticker;
    private String contentText;
    private String title;
    /**
     * Running total of new messages since the last clear. It is capped at 99 only on the
     * single-session path.
     */
    private int messageCount;
    /**
     * downTimeBegin and downTimeEnd are encoded as hour*100+minute, so 22:30 is 2230. When both
     * are 0, quiet hours are off even if the toggle is on.
     */
    public int downTimeBegin;
    public int downTimeEnd;
    private Calendar calendar;
    protected NotificationManager notificationManager;
    protected Context context;
    /**
     * Elapsed-realtime timestamp of the last sound or vibration alert. Because it starts at 0, the
     * first post alerts unless the device booted less than 1.5 s earlier.
     */
    protected long lastAlertTime = 0;
    // keyed by session key, holds the latest pending message of each session
    Map<String, MessageImpl> pendingMessages = new HashMap<>();
    /**
     * Three-state flag: null means the reflection below has not been tried, and true or false
     * records its first outcome. Once false, it is never retried.
     */
    private Boolean extraSupported;

    /**
     * Runs only through getInstance. It marks the session state active and registers for screen
     * off, screen on and user-present broadcasts on the SDK context.
     */
    private StatusBarNotifier() {
        calendar = Calendar.getInstance();
        context = SdkEnvironment.getContext();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        ScreenStateReceiver screenLockReceiver = new ScreenStateReceiver(this);
        ActiveSessionState.setActive(true);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        SdkEnvironment.getContext().registerReceiver(screenLockReceiver, filter);
        // An explicit entrance class takes precedence over the package's launch intent.
        Class<?> clazz = SdkEnvironment.getOptions().statusBarNotificationConfig.notificationEntrance;
        if (clazz == null) {
            launchComponent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent();
        } else {
            launchComponent = new ComponentName(context, clazz);
        }
    }

    /**
     * Creates the instance on the first call, so the receiver registration in the constructor
     * happens at that moment.
     */
    public static StatusBarNotifier getInstance() {
        if (instance == null) {
            instance = new StatusBarNotifier();
        }
        return instance;
    }

    /**
     * Used when the app declares no label resource. It returns an empty string if the package
     * lookup throws NameNotFoundException.
     */
    private static String getAppLabel(Context context) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo ai = null;
        try {
            ai = pm.getApplicationInfo(context.getApplicationInfo().packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
        }
        final String applicationName = (String) (ai != null ? pm.getApplicationLabel(ai) : "");
        return applicationName;
    }

    /**
     * 屏幕状态变化时调用：若当前活动会话有待通知消息，则清除通知
     */
    static void onActiveStateChanged(StatusBarNotifier notifier) {
        // Re-marks the state active, then clears the whole notification (not just that session) if
        // the foreground session has a pending message. For example, with pending keys for
        // sessions A and B, opening A clears both.
        ActiveSessionState.setActive(true);
        String activeSessionId = ActiveSessionState.getActiveSessionId();
        if (!TextUtils.isEmpty(activeSessionId) && notifier.pendingMessages.containsKey(activeSessionId)) {
            refreshNotification();
        }
    }

    /**
     * Does nothing when no status-bar config exists. Otherwise it may create the singleton just to
     * clear it.
     */
    public static void refreshNotification() {
        if (hasConfig()) {
            getInstance().clearNotifications();
        }
    }

    /**
     * 是否提供了通知栏的相关设置类
     */
    public static boolean hasConfig() {
        StatusBarNotificationConfig config = SdkEnvironment.getOptions().statusBarNotificationConfig;
        return config != null;
    }

    private synchronized void clearNotifications() {
        // Uses the same tag and id 0 as the notify call at the end of postMessageNotification, so
        // it removes exactly that notification. The count and the map are then reset, so the next
        // post starts counting from its own newMessageNumber.
        notificationManager.cancel(NotifyId.MESSAGE.name, 0);
        messageCount = 0;
        pendingMessages.clear();
    }

    private static NimStrings getStrings() {
        // Falls back to the built-in default strings when the SDK config provides none.
        return SdkEnvironment.getConfig().strings == null ?
                NimStrings.DEFAULT : SdkEnvironment.config.strings;
    }

    /**
     * 发送一条消息到状态栏
     * @param msg 消息
     */
    public final synchronized void postMessageNotification(MessageImpl msg, String messageContent, int newMessageNumber) {
        // A forced push skips every suppression check below when its target list is null, is
        // empty, or contains the current account. For example, a team message force-pushed to [me]
        // notifies even if the team or session is muted.
        if (msg.getMemberPushOption() != null && msg.getMemberPushOption().isForcePush() &&
                (msg.getMemberPushOption().getForcePushList() == null ||  msg.getMemberPushOption().getForcePushList().isEmpty() ||
                        msg.getMemberPushOption().getForcePushList().contains(SdkEnvironment.getAccount()))) {
            // force push all members or specific members
        } else {
            // Global switch: a missing config or notifyEnabled set to false drops the message.
            boolean shouldNotify = SdkEnvironment.config != null && SdkEnvironment.config.notifyEnabled;
            if (!shouldNotify) {
                return;
            }

            if (msg.getSessionType() == SessionTypeEnum.Team) {
                // check is team not notify all message
                if (TeamNotifyHelper.isNotifyDisabled(TeamStore.queryTeam(msg.getSessionId()))) {
                    return;
                }
            }

            // do not post notification when sessions activity in the foreground
            String activitySessionId = ActiveSessionState.isActive() ? ActiveSessionState.getActiveSessionId() : "";
            // The key is built exactly as the pendingMessages keys are. When the state is not
            // active, the empty string is compared, and the literal "all" suppresses notifications
            // for every session.
            if (activitySessionId.equals(SessionKeys.makeKey(msg.getSessionId(), msg.getSessionType().getValue())) || activitySessionId.equals("all")) {  // chat window open
                return;
            }

            // 当前会话为静音时不会上报通知栏
            if (!SessionNotifySettings.isNotifyEnabled(msg.getSessionId())) {
                return;
            }
        }

        // Quiet hours only silence sound and vibration further down; the notification itself is
        // still posted.
        boolean isDownTime = false;
        if (SdkEnvironment.getOptions().statusBarNotificationConfig.downTimeToggle
                && (downTimeBegin != 0 || downTimeEnd != 0)) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Gives the current time as HHMM, so 23:05 becomes 2305.
            int time = calendar.get(Calendar.HOUR_OF_DAY) * 100 + calendar.get(Calendar.MINUTE);
            if (downTimeBegin <= downTimeEnd) {
                // Same-day window: begin 1200 and end 1400 make 1330 quiet and 1500 not.
                isDownTime = time >= downTimeBegin && time <= downTimeEnd;
            } else {
                // down time spans midnight
                isDownTime = time >= downTimeBegin || time <= downTimeEnd;
            }
        }

        // elapsedRealtime is monotonic, so wall-clock changes cannot block or re-enable alerts.
        long now = SystemClock.elapsedRealtime();
        // lastAlertTime moves only when an alert is allowed. With messages at 0, 1000 and 2000 ms,
        // the first and third alert (2000 minus 0 is at least 1500), and the second is silent.
        // This also applies during quiet hours, where the alert slot is consumed even though ring
        // and vibrate stay off.
        boolean isAlertDiff = now - lastAlertTime >= 1500;
        boolean isAlert = false;
        if (isAlertDiff) {
            isAlert = true;
            lastAlertTime = now;
        }

        // sound & vibrate only beep once in a short while
        boolean withRing = SdkEnvironment.getOptions().statusBarNotificationConfig.ring && isAlert && !isDownTime;
        boolean withVibrate = SdkEnvironment.getOptions().statusBarNotificationConfig.vibrate && isAlert && !isDownTime;
        String accountName;

        // The count is accumulated before any layout choice. On the multi-session path it keeps
        // growing uncapped.
        messageCount += newMessageNumber;

        // The sender name is resolved in this order: provider display name, team nickname (team
        // sessions only), messageContent if non-empty, then the raw from-account.
        accountName = null;
        UserInfoProvider provider = SdkEnvironment.getOptions().userInfoProvider;
        String displayName = provider != null ? provider.getDisplayNameForMessageNotifier(msg.getFromAccount(), msg.getSessionId(), msg.getSessionType()) : null;
        if (!TextUtils.isEmpty(displayName)) {
            accountName = displayName;
        } else {
            // team inner notify
            if (msg.getSessionType() == SessionTypeEnum.Team) {
                TeamMember member = TeamStore.queryTeamMember(msg.getSessionId(), msg.getFromAccount());
                if (member != null && !TextUtils.isEmpty(member.getTeamNick())) {
                    accountName = member.getTeamNick();
                }
            }

            if (accountName == null) {
                if (!TextUtils.isEmpty(messageContent)) {
                    accountName = messageContent;
                } else {
                    accountName = msg.getFromAccount();
                }
            }
        }

        boolean hideContent = SdkEnvironment.getOptions().statusBarNotificationConfig.hideContent;

        // Same key format as the foreground check and onActiveStateChanged, so an open chat window
        // can find this entry.
        String lastMessageFrom = SessionKeys.makeKey(msg.getSessionId(), msg.getSessionType().getValue());

        String appName;
        // A labelRes of 0 means the label is not a resource, so it is read through the package
        // manager instead.
        if (context.getApplicationInfo().labelRes == 0) {
            appName = getAppLabel(context);
        } else {
            appName = context.getString(context.getApplicationInfo().labelRes);
        }
        // The title starts as the app name and stays that way on the multi-session path or when
        // titleOnlyShowAppName is set.
        title = appName;
        contentText = "";
        // A put for an existing key replaces that session's older message, so the map holds one
        // message per session. It happens before the size check so the current session is counted.
        pendingMessages.put(lastMessageFrom, msg);
        String sessionTitle = null;
        // Session title by type: the sender name for P2P, the locally stored team name for teams,
        // and the app name otherwise.
        if (msg.getSessionType() == SessionTypeEnum.P2P) {
            sessionTitle = accountName;
        } else if (msg.getSessionType() == SessionTypeEnum.Team) {
            // The team name is read from the local team table. When the cursor is null or no row
            // matches, the title falls back to the session id.
            String sql = "SELECT name from team where id='" + SqlUtil.escape(msg.getSessionId()) + "'";
            Cursor cursor = DatabaseManager.getInstance().getDatabase().rawQuery(sql);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    sessionTitle = cursor.getString(0);
                }
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            if (sessionTitle == null) {
                sessionTitle = msg.getSessionId();
            }
        } else {
            sessionTitle = appName;
        }
        // Single-session layout: the title can show the session and its count, and the text shows
        // the message itself.
        if (pendingMessages.size() == 1) {
            // only one session has pending messages
            if (messageCount > 99) {
                messageCount = 99;
            }
            if (!SdkEnvironment.getOptions().statusBarNotificationConfig.titleOnlyShowAppName) {
                title = sessionTitle;
                // A count of 1 leaves the title bare. A count of 3 yields "Name(3)".
                if (messageCount > 1) {
                    title += "(";
                    title += messageCount;
                    title += ")";
                }
            }

            String text = "";
            // Text is chosen in this order: hidden placeholder, push content, customization
            // output, a per-type template for non-text messages with empty content, "sender:
            // content" for teams, then the raw content.
            if (hideContent) {
                text = getStrings().status_bar_hidden_message_content;
            } else {
                if (!TextUtils.isEmpty(msg.getPushContent())) {
                    text = msg.getPushContent();
                } else {
                    MessageNotifierCustomization customization = SdkEnvironment.getOptions().messageNotifierCustomization;
                    String customContent = customization != null ? customization.makeNotifyContent(accountName, msg) : null;
                    if (!TextUtils.isEmpty(customContent)) {
                        text = customContent;
                    } else if (msg.getMsgType() != MsgTypeEnum.text && TextUtils.isEmpty(msg.getContent())) {
                        // Each template is formatted with the resolved sender name, and unknown
                        // types fall to the unsupported-message template.
                        switch (msg.getMsgType()) {
                            case image:
                                text = String.format(getStrings().status_bar_image_message, accountName);
                                break;
                            case audio:
                                text = String.format(getStrings().status_bar_audio_message, accountName);
                                break;
                            case video:
                                text = String.format(getStrings().status_bar_video_message, accountName);
                                break;
                            case file:
                                text = String.format(getStrings().status_bar_file_message, accountName);
                                break;
                            case location:
                                text = String.format(getStrings().status_bar_location_message, accountName);
                                break;
                            case custom:
                                text = String.format(getStrings().status_bar_custom_message, accountName);
                                break;
                            case notification:
                                text = String.format(getStrings().status_bar_notification_message, accountName);
                                break;
                            case avchat:
                                text = String.format(getStrings().status_bar_avchat_message, accountName);
                                break;
                            case tip:
                                text = String.format(getStrings().status_bar_tip_message, accountName);
                                break;
                            default:
                                text = String.format(getStrings().status_bar_unsupported_message, accountName);
                                break;
                        }
                    } else if (msg.getSessionType() == SessionTypeEnum.Team) {
                        text = accountName + ": " + msg.getContent();
                    } else {
                        text = msg.getContent();
                    }
                }
            }
            contentText = text;
        } else {
            // more than one session has pending messages
            contentText = String.format(getStrings().status_bar_multi_messages_incoming, pendingMessages.size());
        }

        String message = null;
        MessageNotifierCustomization customization = SdkEnvironment.getOptions().messageNotifierCustomization;
        // The default ticker uses the current message's session title, even when several sessions
        // are pending.
        String customTicker = customization != null ? customization.makeTicker(accountName, msg) : null;
        if (!TextUtils.isEmpty(customTicker)) {
            message = customTicker;
        } else {
            message = String.format(getStrings().status_bar_ticker_text, sessionTitle);
        }
        ticker = message;


        Intent landingIntent = new Intent();

        landingIntent.setComponent(launchComponent);
        // The extra carries the latest message of every pending session, not just the current one.
        landingIntent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", new ArrayList<MessageImpl>(pendingMessages.values()));
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target activity. NEW_TASK
        // is required because the activity is launched from outside an activity context.
        landingIntent
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        landingIntent.setAction(Intent.ACTION_VIEW);
        landingIntent
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code is MESSAGE's ordinal (0). FLAG_CANCEL_CURRENT replaces the previous
        // PendingIntent, so the extras always match the current map.
        PendingIntent notifyIntent = PendingIntent.getActivity(context, NotifyId.MESSAGE.ordinal(), landingIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        if (null == notifyIntent) {
            return;
        }

        // The timestamp shown is the message's own time, not the moment of posting.
        long when = msg.getTime();
        StatusBarNotificationConfig statusBarNotificationConfig = SdkEnvironment.getOptions().statusBarNotificationConfig;
        Notifications.Builder builder = new Notifications.Builder(context);
        builder.title = Notifications.Builder.limitLength(title);
        builder.text = Notifications.Builder.limitLength(contentText);
        // Tapping dismisses the notification, but only clearNotifications resets the count and the
        // map.
        builder.notification.flags |= Notification.FLAG_AUTO_CANCEL;
        builder.contentIntent = notifyIntent;
        builder.notification.tickerText = Notifications.Builder.limitLength(ticker);
        // A small icon id of 0 in the config means the app icon is used.
        builder.notification.icon = statusBarNotificationConfig.notificationSmallIconId == 0
                ? context.getApplicationInfo().icon : statusBarNotificationConfig.notificationSmallIconId;
        builder.notification.when = when;

        // 只有一个会话待通知时显示头像
        Bitmap largeIcon = null;
        // A large icon is set only with a user info provider and at most one pending session. For
        // P2P it needs known user info and falls back to the default icon only if that resource is
        // a BitmapDrawable; teams use the provider's team icon.
        if (SdkEnvironment.getOptions().userInfoProvider != null && pendingMessages.size() <= 1) {
            UserInfoProvider avatarProvider = SdkEnvironment.getOptions().userInfoProvider;
            if (msg.getSessionType() == SessionTypeEnum.P2P) {
                if (avatarProvider.getUserInfo(msg.getFromAccount()) != null) {
                    largeIcon = avatarProvider.getAvatarForMessageNotifier(msg.getFromAccount());
                    if (largeIcon == null) {
                        Drawable drawable = context.getResources().getDrawable(avatarProvider.getDefaultIconResId());
                        if (drawable instanceof BitmapDrawable) {
                            largeIcon = ((BitmapDrawable) drawable).getBitmap();
                        }
                    }
                }
            } else if (msg.getSessionType() == SessionTypeEnum.Team) {
                largeIcon = avatarProvider.getTeamIcon(msg.getSessionId());
            }
        }
        builder.largeIcon = largeIcon;

        int defaults = 0;
        // Custom LED settings apply only when the color is not -1 and both durations are positive,
        // for example a green color with 1000 ms on and 1500 ms off.
        boolean shouldMediaplay = statusBarNotificationConfig.ledARGB != -1
                && statusBarNotificationConfig.ledOnMs > 0
                && statusBarNotificationConfig.ledOffMs > 0;

        // Default lights are used only when no custom LED setting applies, so the two never
        // combine.
        if (!shouldMediaplay) {
            // 非呼吸灯模式下才使用默认呼吸灯
            defaults |= Notification.DEFAULT_LIGHTS;
        }
        if (withVibrate) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        if (withRing) {
            if (statusBarNotificationConfig.notificationSound != null) {
                Uri uri = Uri.parse(statusBarNotificationConfig.notificationSound);
                builder.notification.sound = uri;
                // -1 is Notification.STREAM_DEFAULT, so the custom sound plays on the default
                // notification stream.
                builder.notification.audioStreamType = -1;
            } else {
                defaults |= Notification.DEFAULT_SOUND;
            }
        }
        builder.notification.defaults = defaults;
        // Default lights still need FLAG_SHOW_LIGHTS for the LED to be used.
        if ((defaults & Notification.DEFAULT_LIGHTS) != 0) {
            builder.notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        }
        if (shouldMediaplay) {
            StatusBarNotificationConfig sbnc = SdkEnvironment.getOptions().statusBarNotificationConfig;
            int ledARGB = sbnc.ledARGB;
            int ledOnMs = sbnc.ledOnMs;
            int ledOffMs = sbnc.ledOffMs;
            builder.notification.ledARGB = ledARGB;
            builder.notification.ledOnMS = ledOnMs;
            builder.notification.ledOffMS = ledOffMs;
            // Since shouldMediaplay already required positive on and off durations, this branch
            // sets FLAG_SHOW_LIGHTS.
            boolean isShowLightsValid = (builder.notification.ledOnMS != 0
                    && builder.notification.ledOffMS != 0);
            builder.notification.flags = isShowLightsValid ?
                    (builder.notification.flags | Notification.FLAG_SHOW_LIGHTS) :
                    (builder.notification.flags & ~Notification.FLAG_SHOW_LIGHTS);
        }

        Notification notification = builder.build();

        // Reflection is attempted on the first post only. If the object exposes extraNotification
        // with setMessageCount(int), the running count is passed to it. Any exception marks it
        // unsupported, and later posts skip the attempt.
        if (extraSupported == null || extraSupported) {
            // 部分 ROM 的通知对象带有 extraNotification，通过反射设置消息数
            try {
                Object extra = notification.getClass().getDeclaredField("extraNotification").get(notification);
                extra.getClass().getDeclaredMethod("setMessageCount", int.class).invoke(extra, this.messageCount);
                extraSupported = true;
            } catch (Exception e) {
                extraSupported = false;
            }
        }

        // Tag MESSAGE and id 0 match the cancel in clearNotifications, so each post replaces the
        // previous notification instead of adding another.
        notificationManager.notify(NotifyId.MESSAGE.name, 0, notification);
    }


}
