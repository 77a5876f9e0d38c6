/*
 * Hosts the app's three bottom tabs and the work that runs when the main screen opens. onCreate
 * binds the views, registers for EventBus events and shows the centre tab. It then starts network
 * calls for a minimum-version check, push id upload, the daily service window and login, and their
 * callbacks fill fields that later taps and key presses read. A tap on the centre tab while it is
 * already shown checks the time against that window. After an optional share, the handler opens
 * MatchingActivity two seconds later, and canMatch blocks repeats until onStart. onStart can also
 * show a call popup whose buttons either start a video call or refuse.
 */
package com.quavedor.touch.activity.main;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quavedor.touch.Event.SynchronizationEvent;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.personal.PersonalLabelActivity;
import com.quavedor.touch.application.BaseActivity;
import com.quavedor.touch.application.TouchApplication;
import com.quavedor.touch.fragment.ChatFragment;
import com.quavedor.touch.fragment.ChuFragment;
import com.quavedor.touch.fragment.MeFragment;
import com.quavedor.touch.fragment.SquareFragment;
import com.quavedor.touch.http.CommonProtocol;
import com.quavedor.touch.http.HttpClient;
import com.quavedor.touch.http.NetApi;
import com.quavedor.touch.http.entity.DownLoadAPKEntity;
import com.quavedor.touch.http.entity.SystemConfigEntity;
import com.quavedor.touch.http.entity.UserLabelEntity;
import com.quavedor.touch.service.DownLoadManagerService;
import com.quavedor.touch.utils.DateUtils;
import com.quavedor.touch.utils.ImageLoader;
import com.quavedor.touch.utils.JsonUtils;
import com.quavedor.touch.utils.Logger;
import com.quavedor.touch.utils.ShareUtils;
import com.quavedor.touch.utils.PreferenceUtils;
import com.quavedor.touch.utils.ToastUtils;
import com.quavedor.touch.view.DownloadDialogFragment;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatOptionalConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This one object is the click listener for all three tab views, and onClick tells them apart by
 * view id.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.fl_main_chu)
    FrameLayout flMainChu;
    @BindView(R.id.ib_main_chat)
    TextView ibMainChat;
    @BindView(R.id.ib_main_chu)
    ImageButton ibMainChu;
    @BindView(R.id.ib_main_me)
    TextView ibMainMe;

    /**
     * These tab indices go to switchTab and into currentTab. switchTab's case labels use the
     * literal values 0, 1 and 2, so these fields must keep those values.
     */
    public static int CHAT_TAB = 0;
    public static int CHU_TAB = 1;
    public static int ME_TAB = 2;
    /**
     * Starts on the centre tab. onClick compares against it to decide whether a centre tap
     * switches tabs or starts matching.
     */
    private int currentTab = CHU_TAB;
    private FragmentManager fragmentManager;
    private ChatFragment chatFragment;
    private ChuFragment chuFragment;
    private SquareFragment squareFragment;
    private MeFragment meFragment;
    /**
     * Both fields hold the window parsed in loadSystemConfig and stay 0 until its callback runs.
     */
    private long serviceStartTime;                      //匹配开始时间
    private long serviceEndTime;                        //匹配结束时间
    /**
     * minVersionCode comes from the server in the checkDownload callback and stays 0 until then;
     * currentVersionCode is read in onCreate.
     */
    private int minVersionCode;
    private int currentVersionCode;
    private static final int DEFAULT_TAB = 1;
    /**
     * Becomes true from the finish preference in onStart or from the download event in
     * downloadFinsh.
     */
    private boolean downloadFinished = false;

    /**
     * initPopupWindow fills these each time it builds the call popup, and showCallPopup attaches
     * its listeners to them.
     */
    private SimpleDraweeView avatarView;
    private TextView nickNameView;
    private ImageView connectView;
    private ImageView hangUpView;
    private PopupWindow popupWindow;

    /**
     * Set through setShareMedia. When it is non-null, a matching tap shares to that platform
     * first.
     */
    private SHARE_MEDIA shareMedia;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Both branches of the conditional yield null, so the superclass always gets null and
        // restores no saved state, including fragments; switchTab then builds fresh ones.
        super.onCreate(savedInstanceState != null ? null : savedInstanceState);
        setContentView(R.layout.activity_main);

        // Binding must follow setContentView so the four tab views exist. The EventBus
        // registration pairs with unregister in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        fragmentManager = getFragmentManager();

        // This runs before any network reply, so the centre fragment is added right away from
        // currentTab's initial value.
        switchTab(currentTab);

        final String jPushId = JPushInterface.e(this);
        String userToken = PreferenceUtils.getString2("userToken", "");
        // The value is -1 if the package lookup fails, which counts as older than any minimum of 0
        // or more.
        currentVersionCode = getVersionCode(this);

        // Compares this build with the server minimum. For example, current 12 and minimum 15 adds
        // DownloadDialogFragment with the download URL, while 15 and 15 adds nothing.
        NetApi.checkDownload(PreferenceUtils.getString2("userToken", ""), new HttpClient.HttpCallback() {
                    @Override
                    public void onSuccess(CommonProtocol protocol) {
                        DownLoadAPKEntity entity = JsonUtils.fromJson(protocol.info, DownLoadAPKEntity.class);
                        assert entity != null;
                        // A non-numeric value throws NumberFormatException here, and
                        // minVersionCode keeps its previous value.
                        minVersionCode = Integer.parseInt(entity.getMinVersionCode());
                        Logger.error("VERSIONCODE", currentVersionCode + "***" + minVersionCode);
                        if (currentVersionCode < minVersionCode) {
                            DownloadDialogFragment fragment = new DownloadDialogFragment();
                            // The arguments are set after the fragment is added and before it
                            // attaches. The download URL is therefore only readable once the
                            // dialog's lifecycle has started, not in its constructor. It is added
                            // after the screen's state is saved too, so it shows on return.
                            MainActivity.this.getFragmentManager().beginTransaction().add(fragment, "downloadDialogFragment").commitAllowingStateLoss();
                            Bundle bundle = new Bundle();
                            bundle.putString("download", entity.getDownloadUrl());
                            fragment.setArguments(bundle);
                        }
                    }

                    @Override
                    public void onFailure(CommonProtocol protocol) {

                    }
                }
        );

        Logger.error("JPushId", jPushId);
        Logger.error("Android_Activity", "onCreate");

        /**
         * 上传极光推送ID
         */
        uploadJPushId(jPushId, userToken);

        /**
         * 加载系统配置数据
         */
        loadSystemConfig(userToken);

        // The update check, id upload, config load and login all start without waiting for each
        // other, so their replies can arrive in any order.
        login(userToken);
    }

    /**
     * Both outcomes are ignored; nothing on this screen waits for the login reply.
     */
    private void login(String userToken) {
        NetApi.loginMember(userToken, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol protocol) {

            }

            @Override
            public void onFailure(CommonProtocol protocol) {

            }
        });
    }

    /**
     * Sets the window that onClick checks before matching. With status 1, the server's start and
     * end get ":00" appended, so 09:00 becomes 09:00:00 before DateUtils converts it.
     */
    private void loadSystemConfig(String userToken) {
        NetApi.getSystemConfig(userToken, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol protocol) {
                SystemConfigEntity entity = JsonUtils.fromJson(protocol.info, SystemConfigEntity.class);
                assert entity != null;
                if (entity.getProvideService().getStatus() == 1) {
                    String startTimeStr = entity.getProvideService().getStartTime() + ":00";
                    String endTimeStr = entity.getProvideService().getEndTime() + ":00";
                    Logger.error("ENDTIME", endTimeStr + "=" + startTimeStr);
                    serviceStartTime = DateUtils.parseDurationToMillis(startTimeStr);
                    serviceEndTime = DateUtils.parseDurationToMillis(endTimeStr);
                } else {
                    serviceStartTime = 0;
                    // 86399000 ms is 86399 s, which is 23:59:59. With a start of 0, the window
                    // covers the whole day down to the last whole second.
                    serviceEndTime = 86399000;
                }
            }

            @Override
            public void onFailure(CommonProtocol protocol) {

            }
        });
    }

    private void uploadJPushId(String jPushId, String userToken) {
        // Only protocol.info is logged on either outcome, and nothing retries.
        NetApi.updateJPushId(userToken, jPushId, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol protocol) {
                Logger.error("updateJPushId-onSuccess", protocol.info);
            }

            @Override
            public void onFailure(CommonProtocol protocol) {
                Logger.error("updateJPushId-onFailure", protocol.info);
            }
        });
    }

    @Override
    public void initViews() {
        // Sends all three tab taps to onClick, then starts the label check, which may show a
        // dialog.
        ibMainChat.setOnClickListener(this);
        ibMainChu.setOnClickListener(this);
        ibMainMe.setOnClickListener(this);
        checkUserLabel();
    }

    @Override
    public void initData() {
    }

    /**
     * 检查用户是否完善标签
     */
    private void checkUserLabel() {
        // A reply with need_improve equal to 1 shows the dialog. Any other value, or a failed
        // request, shows nothing.
        NetApi.getUserLabel(PreferenceUtils.getString2("userToken", ""), new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol protocol) {
                UserLabelEntity userLabelEntity = JsonUtils.fromJson(protocol.info, UserLabelEntity.class);
                if (userLabelEntity.getNeed_improve() == 1)
                    showImproveLabelDialog();
            }

            @Override
            public void onFailure(CommonProtocol protocol) {

            }
        });
    }

    /**
     * 显示完善标签的弹窗
     */
    private void showImproveLabelDialog() {
        // runOnUiThread ensures the dialog is built on the main thread, whatever thread runs the
        // HTTP callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With autoDismiss and cancelable both off, only the positive and negative
                // handlers close the dialog; back and outside taps do not.
                new MaterialDialog.Builder(MainActivity.this)
                        .content("完善兴趣标签,领取10钻石")
                        .positiveText("去完善")
                        .negativeText("忽略")
                        .backgroundColor(getResources().getColor(R.color.common_color_white))
                        .contentColor(getResources().getColor(R.color.common_back))
                        .autoDismiss(false)
                        .cancelable(false)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onAny(MaterialDialog dialog) {
                                super.onAny(dialog);
                            }

                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                // The dialog is closed here by hand because autoDismiss is off,
                                // then PersonalLabelActivity opens.
                                dialog.dismiss();
                                PersonalLabelActivity.start(MainActivity.this);
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                super.onNegative(dialog);
                                dialog.dismiss();
                            }

                            @Override
                            public void onNeutral(MaterialDialog dialog) {
                                super.onNeutral(dialog);
                            }
                        }).show();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.error("Android_Activity", "onStart");
        // Runs on every return to the screen. It resets flag_friend to 0 and re-allows matching
        // that a centre tap or share callback turned off.
        PreferenceUtils.putInt2("flag_friend", 0);
        canMatch = true;
        // downloadFinished is only ever set to true here; a stored value of 0 leaves an earlier
        // true unchanged.
        if (PreferenceUtils.getInt2("finish", 0) == 1) {
            downloadFinished = true;
        }
        Intent startIntent = getIntent();
        // This reads the launching intent on every onStart, so the popup shows again each time the
        // screen returns while that intent still has is_call 1.
        int intExtra = startIntent.getIntExtra("is_call", 0);
        if (intExtra == 1) {    //黄金主播
            showCallPopup(startIntent);
        }
    }

    //黄金主播
    private void showCallPopup(Intent startIntent) {
        // Each call builds a fresh popup and views, replacing the fields left by any earlier
        // popup.
        initPopupWindow();
        String headUrl = startIntent.getStringExtra("notifyheadimg");
        final String matchId = startIntent.getStringExtra("notifymatchid");
        String nickName = startIntent.getStringExtra("notifynickname");
        // peerId falls back to 0 when the extra is missing, and both buttons pass it on as is.
        final int peerId = startIntent.getIntExtra("notifyuserid", 0);

        ImageLoader.load(avatarView, headUrl);
        nickNameView.setText(nickName);
        final View view = getWindow().getDecorView();
        // The decor view is only used for its window token lookup, once it is attached. The
        // popup itself holds the view built in initPopupWindow.
        view.post(new Runnable() {
            @Override
            public void run() {
                popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            }
        });

        //接受对面
        connectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button runs its action and then closes the popup; the call or hang-up
                // result arrives later through its callback.
                startVideoCall(peerId,matchId);
                popupWindow.dismiss();
            }
        });
        //拒绝对面
        hangUpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refuseCall(peerId);
                popupWindow.dismiss();
            }
        });
    }

    //拒绝对面
    private void refuseCall(final int userId) {
        // Hangs up through the AV chat manager and separately tells the server which user was
        // refused. Neither step waits for the other, and failures of both are ignored.
        AVChatManager.getInstance().hangUp(new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Logger.error("DANG", "挂断成功");
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
        NetApi.refuseCallFriend(PreferenceUtils.getString2("userToken", ""), userId,
                new HttpClient.HttpCallback() {
                    @Override
                    public void onSuccess(CommonProtocol protocol) {
                    }

                    @Override
                    public void onFailure(CommonProtocol protocol) {
                    }
                });
    }

    //接受对面--拨打视频电话
    private void startVideoCall(final int peerId,final String matchId) {

        // Turns server-side recording on and video rotation off for this outgoing video call.
        AVChatOptionalConfig config = new AVChatOptionalConfig();
        config.enableServerRecordVideo(true);           //开启视频录制
        config.enableVideoRotate(false);
        AVChatNotifyOption option = new AVChatNotifyOption();
        // The numeric id becomes the account string, so peerId 1024 calls account "1024".
        String accountTemp = String.valueOf(peerId);

        AVChatManager.getInstance().call(accountTemp, AVChatType.VIDEO, config, option, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData avChatData) {
                String account = avChatData.getAccount();
                long ID = avChatData.getChatId();
                // The chat and match ids go to preferences rather than the intent, which carries
                // only the account and state 2.
                PreferenceUtils.putString2("chatId", String.valueOf(ID));
                PreferenceUtils.putString2("matchId", matchId);
                Logger.error("DANG", peerId + "--" + account);
                int type = avChatData.getChatType().getValue();
                Logger.error("DANG", "呼叫成功");

                Intent intent = new Intent(TouchApplication.getAppContext(), VideoActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("account", account);
                intent.putExtra("state", 2); // 2表示发起拨打
                startActivity(intent);
                // Finishes this screen once the call screen opens.
                finish();
            }

            @Override
            public void onFailed(int code) {
                Logger.error("DANG", "" + code);
            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    //初始化弹窗
    private void initPopupWindow() {
        // With a null parent the root's own layout params are dropped, so the WRAP_CONTENT sizes
        // passed to PopupWindow decide its size.
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_chu_other_layout, null);
        avatarView = (SimpleDraweeView) view.findViewById(R.id.sdv_chu_other_avatar);
        nickNameView = (TextView) view.findViewById(R.id.tv_chu_other_nick_name);
        connectView = (ImageView) view.findViewById(R.id.iv_chu_other_connect);
        hangUpView = (ImageView) view.findViewById(R.id.iv_chu_other_hang_up);
        // The false argument makes the popup non-focusable, so key events such as back still reach
        // the activity.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the registration from onCreate so EventBus holds no reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_main_chat:
                // Chat and me taps always call switchTab, even when that tab is already showing.
                switchTab(CHAT_TAB);
                currentTab = CHAT_TAB;
                currentTab = CHAT_TAB;
                break;
            case R.id.ib_main_chu:
                // From another tab, a first tap only switches; matching needs a tap while the
                // centre tab is already showing.
                if (currentTab == CHAT_TAB || currentTab == ME_TAB) {
                    switchTab(CHU_TAB);
                    currentTab = CHU_TAB;
                } else if (currentTab == CHU_TAB) {
                    if (currentTab == CHU_TAB){
                        // The wall-clock time is cut down to HH:mm:ss to compare it with the daily
                        // window. With a window of 09:00:00 to 23:00:00, a tap at 08:30:00 shows
                        // the not-open toast.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                        String currentTimeStr = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                        long currentTime = DateUtils.parseDurationToMillis(currentTimeStr);
                        Logger.error("TIMEPLAY", serviceEndTime + "");
                        if (currentTime >= serviceStartTime && currentTime <= serviceEndTime) {
                            // With no share platform set, the match is scheduled directly. With
                            // one set, shareApp runs and its callback schedules the match.
                            if (shareMedia == null) {
                                if (canMatch) {
                                    // MatchingActivity opens after 2000 ms, while the
                                    // SynchronizationEvent is posted at once. canMatch false
                                    // ignores further taps until onStart sets it back.
                                    Message message = handler.obtainMessage(HANDLER_MATCHING);
                                    handler.sendMessageDelayed(message, 2000);
                                    SynchronizationEvent event = new SynchronizationEvent();
                                    event.setSynchronization(0);
                                    EventBus.getDefault().post(event);
                                    canMatch = false;
                                }
                            } else {
                                shareApp(shareMedia);
                            }
                        } else {
                            ToastUtils.show("未到开放时间");
                        }
                        currentTab = CHU_TAB;
                    } else if (currentTab == CHU_TAB) {
                        Intent toMatchingIntent = new Intent(TouchApplication.getAppContext(), MatchingActivity.class);
                        toMatchingIntent.putExtra("gender", PreferenceUtils.getInt2("gender", 0));
                        startActivity(toMatchingIntent);
                    }
                }
                break;
            case R.id.ib_main_me:
                switchTab(ME_TAB);
                currentTab = ME_TAB;
                currentTab = ME_TAB;
                break;
        }
    }

    @SuppressLint("NewApi")
    private void switchTab(int tab) {
        // Resets all three icons, hides every fragment created so far, then shows or first adds
        // the chosen one, all in a single commit, so only one fragment is visible.
        resetTabIcons();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        hideFragments(beginTransaction);
        switch (tab) {
            case 0:
                Drawable chatDrawable = getResources().getDrawable(R.drawable.icon_home_chat_selected);
                chatDrawable.setBounds(0, 0, chatDrawable.getMinimumWidth(), chatDrawable.getMinimumHeight());
                ibMainChat.setCompoundDrawables(null, chatDrawable, null, null);
                ibMainChat.setTextColor(Color.parseColor("#c40636"));
                // Each fragment is added on first use and only shown after that, so its state
                // survives switching away and back.
                if (squareFragment == null) {
                    squareFragment = new SquareFragment();
                    beginTransaction.add(R.id.fl_main_chu, squareFragment, "squarefragment");
                } else {
                    beginTransaction.show(squareFragment);
                }
                break;
            case 1:
                ((ImageButton) ibMainChu.findViewById(R.id.ib_main_chu)).setImageResource(R.drawable.icon_home_chu_selected);
                if (chuFragment == null) {
                    chuFragment = new ChuFragment();
                    beginTransaction.add(R.id.fl_main_chu, chuFragment, "chufragment");
                } else {
                    beginTransaction.show(chuFragment);
                }
                break;
            case 2:
                Drawable meDrawable = getResources().getDrawable(R.drawable.icon_home_me_selected);
                meDrawable.setBounds(0, 0, meDrawable.getMinimumWidth(), meDrawable.getMinimumHeight());
                ibMainMe.setCompoundDrawables(null, meDrawable, null, null);
                ibMainMe.setTextColor(Color.parseColor("#c40636"));
                if (meFragment == null) {
                    meFragment = new MeFragment();
                    beginTransaction.add(R.id.fl_main_chu, meFragment, "mefragment");
                } else {
                    beginTransaction.show(meFragment);
                }
                break;

        }
        // This uses commit, so a switch made after the state is saved throws
        // IllegalStateException.
        beginTransaction.commit();

    }

    private void resetTabIcons() {
        // setCompoundDrawables uses the drawable's bounds, so each icon gets its minimum size
        // first. The texts turn white, and only switchTab sets the selected colour again.
        Drawable chatDrawable = getResources().getDrawable(R.drawable.icon_home_chat_normal);
        chatDrawable.setBounds(0, 0, chatDrawable.getMinimumWidth(), chatDrawable.getMinimumHeight());
        ibMainChat.setCompoundDrawables(null, chatDrawable, null, null);
        ibMainChat.setTextColor(0xFFFFFFFF);

        ibMainChu.setImageResource(R.drawable.icon_home_chu_);

        Drawable meDrawable = getResources().getDrawable(R.drawable.icon_home_me_normal);
        meDrawable.setBounds(0, 0, meDrawable.getMinimumWidth(), meDrawable.getMinimumHeight());
        ibMainMe.setCompoundDrawables(null, meDrawable, null, null);
        ibMainMe.setTextColor(0xFFFFFFFF);
    }

    @SuppressLint("NewApi")
    private void hideFragments(FragmentTransaction beginTransaction) {
        // Only fragments that were created are hidden, because a null one was never added.
        if (meFragment != null) {
            beginTransaction.hide(meFragment);
        }

        if (squareFragment != null) {
            beginTransaction.hide(squareFragment);
        }

        if (chuFragment != null) {
            beginTransaction.hide(chuFragment);
        }

    }

    /**
     * Starts at 1000 ms after the epoch, so the first back press is always more than 2000 ms later
     * and shows the toast.
     */
    Long lastBackPressTime = 1000l;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == event.KEYCODE_BACK && event.getAction() == event.ACTION_DOWN) {

            // While this build is below the server minimum, back is consumed and does nothing.
            if (currentVersionCode < minVersionCode) {
            } else {
                // A press at time t shows the toast and stores t. A second press at t+1500
                // finishes and ends the process, while one at t+2500 shows the toast again.
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    ToastUtils.show("再次点击退出程序");
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    finish();
                    System.exit(0);
                }
            }

            // Returning true consumes every back press, so default back handling never runs for
            // it.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadFinsh(String success) {
        if (success.equals("onSuccess")) {
            ibMainChu.setEnabled(true);
            downloadFinished = true;
            Intent intent = new Intent(this, DownLoadManagerService.class);
            stopService(intent);
        }

    }

    /**
     * 获取当前应用的VersionCode
     *
     * @param context
     * @return -1 为未获取到
     */
    public static int getVersionCode(Context context) {
        int VersionCode = -1;
        try {
            // Reads the version code of the named package, not of context's own package; it
            // returns -1 when that package is not found.
            VersionCode = context.getPackageManager().getPackageInfo("com.quavedor.touch", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return VersionCode;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to UMShareAPI so the share SDK gets the results of screens it opened
        // from this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * True allows one matching tap. It turns false when a match is scheduled and back to true in
     * onStart.
     */
    private boolean canMatch=true;
    private static final int HANDLER_MATCHING = 0;
    /**
     * The activity is constructed on the main thread, so this Handler without an explicit Looper
     * delivers there; only HANDLER_MATCHING is handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_MATCHING:
                    /**
                     * 开始匹配
                     */
                    Intent toMatchingIntent = new Intent(TouchApplication.getAppContext(), MatchingActivity.class);
                    // Gender defaults to 0 when none is stored.
                    toMatchingIntent.putExtra("gender", PreferenceUtils.getInt2("gender", 0));
                    startActivity(toMatchingIntent);
                    break;
            }
        }
    };

    /**
     * 分享
     */
    private void shareApp(SHARE_MEDIA shareMedia) {
        // Shares a link with the stored user id, or 0 if none is stored, plus the stored head
        // image. Success, error and cancel all schedule the same delayed match, so sharing never
        // blocks matching.
        String web_url = "http://app.example/start.php?uid=" + PreferenceUtils.getInt2("userId", 0);
        String head_img = PreferenceUtils.getString2("head_image_url", "");
        ShareUtils.shareToPlatform(this, shareMedia, new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Message message = handler.obtainMessage(HANDLER_MATCHING);
                handler.sendMessageDelayed(message, 2000);
                SynchronizationEvent event = new SynchronizationEvent();
                event.setSynchronization(0);
                EventBus.getDefault().post(event);
                canMatch=false;
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Message message = handler.obtainMessage(HANDLER_MATCHING);
                handler.sendMessageDelayed(message, 2000);
                SynchronizationEvent event = new SynchronizationEvent();
                event.setSynchronization(0);
                EventBus.getDefault().post(event);
                canMatch=false;
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Message message = handler.obtainMessage(HANDLER_MATCHING);
                handler.sendMessageDelayed(message, 2000);
                SynchronizationEvent event = new SynchronizationEvent();
                event.setSynchronization(0);
                EventBus.getDefault().post(event);
                canMatch=false;
            }
        }, web_url, head_img);
    }

    /**
     * 设置分享平台
     *
     * @param shareMedia 分享平台
     */
    public void setShareMedia(SHARE_MEDIA shareMedia) {
        // Both branches store the argument unchanged, so null clears the platform and the next
        // centre tap matches directly.
        if (shareMedia != null) {
            this.shareMedia = shareMedia;
        } else {
            this.shareMedia = null;
        }
    }

}
