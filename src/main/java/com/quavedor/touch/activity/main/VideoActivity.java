/*
 * Runs a one-to-one video call over the NetEase AVChat SDK and layers gift, wish-gift, recharge,
 * mask, ranking and friend features on top. onCreate binds views, then initCallState reads the
 * match from preferences and the intent, registers for call callbacks and starts the timers;
 * onCallEstablished and onUserJoined place the two renderers. One main-thread Handler, keyed by
 * message code, drives the clock, progress bar, delayed reveals, billing and gift playback. Server
 * pushes arrive as EventBus events on the main thread and mostly feed that handler. Gift ids queue
 * in pendingGiftIds, and code 9 plays the head from cached files or moves it to failedGiftIds.
 */
package com.quavedor.touch.activity.main;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quavedor.touch.Event.AddFriendsEvent;
import com.quavedor.touch.Event.BigGiftNotificationEvent;
import com.quavedor.touch.Event.CloseEvent;
import com.quavedor.touch.Event.FailureGiftIdEvent;
import com.quavedor.touch.Event.GetGiftEvent;
import com.quavedor.touch.Event.GetPrayGiftEvent;
import com.quavedor.touch.Event.MaskEvent;
import com.quavedor.touch.Event.RequestCloseEvent;
import com.quavedor.touch.Event.ResultAddFriendEvent;
import com.quavedor.touch.Event.ResultCloseEvent;
import com.quavedor.touch.R;
import com.quavedor.touch.alipay.AlipayPayResult;
import com.quavedor.touch.alipay.AlipayPayTask;
import com.quavedor.touch.adapter.GiftGridAdapter;
import com.quavedor.touch.adapter.PrayGiftAdapter;
import com.quavedor.touch.adapter.RechargeGridAdapter;
import com.quavedor.touch.adapter.VideoGiftAdapter;
import com.quavedor.touch.http.CommonProtocol;
import com.quavedor.touch.http.HttpClient;
import com.quavedor.touch.http.NetApi;
import com.quavedor.touch.http.entity.GiftEntity;
import com.quavedor.touch.http.entity.GiftPlayCloseBlurEntity;
import com.quavedor.touch.http.entity.PrayGiftEntity;
import com.quavedor.touch.http.entity.RechargeGridViewEntity;
import com.quavedor.touch.http.entity.SurplusEntiy;
import com.quavedor.touch.http.entity.SystemConfigEntity;
import com.quavedor.touch.http.entity.UserRankingEntity;
import com.quavedor.touch.utils.DateUtils;
import com.quavedor.touch.utils.ImageLoader;
import com.quavedor.touch.utils.JsonUtils;
import com.quavedor.touch.utils.Logger;
import com.quavedor.touch.utils.PreferenceUtils;
import com.quavedor.touch.utils.ToastUtils;
import com.quavedor.touch.view.AddFriendsDialogFragment;
import com.quavedor.touch.view.BottomDialog;
import com.quavedor.touch.view.BigGiftDialogFragment;
import com.quavedor.touch.view.PrayGiftDialogFragment;
import com.quavedor.touch.view.SquareProgressBar;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoRender;
import com.netease.nrtc.effect.video.GPUImage;
import com.netease.nrtc.effect.video.GPUImageBrightnessFilter;
import com.netease.nrtc.effect.video.GPUImageContrastFilter;
import com.netease.nrtc.effect.video.GPUImageSaturationFilter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener for the control buttons, dispatching on view id in onClick(View),
 * and as the SDK call-state observer that initCallState registers and onDestroy removes.
 */
public class VideoActivity extends FragmentActivity implements View.OnClickListener, AVChatStateObserver {
    /**
     * Both renderers stay null until onCallEstablished runs for a video call; the swap listener
     * returns early while either is null, and onUserJoined binds partnerRender to the account that
     * joined.
     */
    private AVChatVideoRender ownerRender;
    private AVChatVideoRender partnerRender;
    /**
     * True while ownerRender sits in the owner container; each tap on rlVideoOwner flips it after
     * moving both renderers.
     */
    private boolean ownerOnBottom = true;
    /**
     * Taken from the intent extra "state" with default 0 and compared in onCallEstablished with
     * the AVChatType AUDIO and VIDEO values, which decide whether renderers are built.
     */
    private int callState;
    public static final int STATE_OUTGOING = 0;
    public static final int STATE_INCOMING = 1;
    /**
     * One dialog instance is created in onCreate and reused for every request; callers check
     * isAdded before showing it, so the same fragment is never shown twice at once.
     */
    AddFriendsDialogFragment addFriendsDialog;
    /**
     * The intent's "account" extra; it keys the partner renderer in the swap listener and is
     * parsed as an int by sendAddFriendRequest.
     */
    private String account;
    /**
     * Cleared when the avatar tap shows the add-friend dialog and set again on every resume.
     */
    private boolean addFriendsDialogAllowed = true;

    private int retryCount = 0;
    private int pendingOperation = 0;


    /**
     * The popups below are built once in onCreate and reshown with showAtLocation; their content
     * views are looked up once, so later code keeps writing into the same TextViews and grids.
     */
    private PopupWindow giftPopup;
    private GridView rechargeGridView;
    private GridView giftGridView;
    private Button sendGiftButton;
    private PopupWindow prayPopup;
    private RecyclerView prayRecycler;
    /**
     * The window's decor view, used as the parent for showing each popup at the bottom of the
     * screen.
     */
    private View anchorView;
    /**
     * Created in onCallEstablished for video calls; onVideoFrameFilter runs each frame through it
     * and onDestroy disposes it if it exists.
     */
    protected GPUImage gpuImage;

    private ViewPager giftViewPager;
    private LinearLayout pointsLayout;
    private PopupWindow rechargePopup;
    private ImageView rechargeCloseImage;

    private TextView surplusDiamondText;
    /**
     * userId and userToken are read from preferences in initCallState, which onCreate runs before
     * onStart sends videoGetGift with the token.
     */
    private int userId;
    private String userToken;
    private PopupWindow orderPopup;
    private TextView orderDiamondText;

    private TextView orderPriceText;
    private RelativeLayout alipayLayout;
    private ImageView orderCloseImage;
    /**
     * matchedUserId is sent with gift, wish-gift, mask, ignore, agree and close-request calls;
     * matchId with videoClose, the channel request, gift sending and agree.
     */
    private int matchedUserId;
    private int matchId;
    private TextView rechargeClickText;
    /**
     * Written on a background thread by the gift item listeners and read by the send button; it
     * stays 0 until a gift item is tapped while giftDetail is set.
     */
    private int giftId = 0;
    private LinearLayout rechargeClickLayout;
    /**
     * Snapshot of the "isfriend" preference taken in initCallState; most other checks re-read the
     * preference, so a later change made by resultAddFriendsEventBus reaches them but not the
     * avatar tap listener that reads this field.
     */
    private int isFriend;
    private boolean initialized;
    private SquareProgressBar ownerProgress;
    /**
     * Never reassigned in this class, so the first gift page's adapter always receives the
     * handler.
     */
    private boolean bindGiftsToHandler = true;
    /**
     * Index into giftList.getLists() of the last tapped gift; the send success callback enqueues
     * the gift id stored at this index.
     */
    private int selectedGiftIndex = 0;
    /**
     * 0 until the mask dialog is used, then 1 after the first option and 2 after the second;
     * setupFaceMaskDialog restores the checkboxes from it and leaves their layout defaults while
     * it is 0.
     */
    private int maskState = 0;
    /**
     * All three lists are created in initCallState before any gift can arrive; pendingGiftIds
     * works as a first-in first-out queue whose head code 9 consumes, and failedGiftIds holds ids
     * that could not be played from the cache.
     */
    private ArrayList<String> pendingGiftUrls;
    private ArrayList<Integer> pendingGiftIds;
    private ArrayList<Integer> failedGiftIds;
    /**
     * Set only by a code-2 message; the gift item listeners skip setting giftId, selectedGiftIndex
     * and giftCallTime until it is non-null.
     */
    private GiftEntity giftDetail;
    /**
     * Gift catalogue fetched in onStart; showGiftPanel does nothing while it is null, and code 9
     * looks gifts up in it by id.
     */
    private GiftEntity giftList;
    private String matchAnchorType;
    /**
     * The last grids tapped on the first page and on any later page, kept so a tap on one page can
     * clear the highlight left on the other.
     */
    private AdapterView<?> firstPageGridView;
    private AdapterView<?> secondPageGridView;

    /**
     * Static, so its value carries over to the next VideoActivity in the same process; code 8 sets
     * it to 0 and the ranking button toggles it between 0 and 1.
     */
    public static int rankingShown = 1;//判断是否显示排名，1为不显示，0为显示

    @BindView(R.id.rl_video_partner_surface_view)
    RelativeLayout rlVideoPartnerSurfaceView;
    @BindView(R.id.rl_video_owner_surface_view)
    RelativeLayout rlVideoOwnerSurfaceView;
    @BindView(R.id.ib_video_gift)
    ImageButton ibVideoGift;
    @BindView(R.id.ib_video_face)
    ImageButton ibVideoFace;
    @BindView(R.id.ib_video_switch)
    ImageButton ibVideoSwitch;
    @BindView(R.id.ib_video_pray)
    ImageButton ibVideoPray;
    @BindView(R.id.ib_video_exit)
    ImageButton ibVideoExit;
    @BindView(R.id.tv_video_time)
    TextView tvVideoTime;
    @BindView(R.id.rl_video_operation)
    RelativeLayout rlVideoOperation;
    @BindView(R.id.tv_video_add_friends)
    TextView tvVideoAddFriends;

    @BindView(R.id.iv_video_gift_webp)
    SimpleDraweeView ivVideoGiftWebp;
    @BindView(R.id.sdv_video_add_friends)
    SimpleDraweeView sdvVideoAddFriends;
    @BindView(R.id.ll_video_add_friend)
    LinearLayout llVideoAddFriend;
    @BindView(R.id.ib_video_hand)
    ImageButton ibVideoHand;
    @BindView(R.id.iv_video_blur_background)
    ImageView ivVideoBlurBackground;

    @BindView(R.id.bt_video_user_ranking)
    Button btVideoUserRanking; //排名按钮
    @BindView(R.id.tv_video_reward_value)
    TextView tvVideoRewardValue;
    @BindView(R.id.tv_video_reward_ranking)
    TextView tvVideoRewardRanking;
    @BindView(R.id.tv_video_income_value)
    TextView tvVideoIncomeValue;
    @BindView(R.id.tv_video_income_ranking)
    TextView tvVideoIncomeRanking;
    @BindView(R.id.ll_video_user_ranking)
    LinearLayout llVideoUserRanking;

    /**
     * Seconds added to the clock by the first code-1 tick only; that tick then sets it to 0.
     */
    private int remainingCallSeconds = 60;
    /**
     * Seconds that the next code-4 message adds to the clock, taken from the selected gift or from
     * a received gift event.
     */
    private int giftCallTime = 0;
    private CheckBox faceAllCheckBox;
    private CheckBox faceNoneCheckBox;
    /**
     * Progress bar value; code 3 lowers it by 1.7 each second starting from 100.
     */
    private double progressValue = 100;
    /**
     * Created on the main thread while the activity is constructed, so every message below runs on
     * the UI thread and may touch views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The clock text itself stores the remaining time: every case that changes it parses
            // the current text, adjusts the value and writes it back.
            switch (msg.what) {
                case 1://通话时间倒计时

                    // Values 0 and 1 count down and 2 counts up; for any other value neither
                    // branch re-posts code 1, and the clock stops.
                    if (PreferenceUtils.getInt2("isfriend", 0) == 0 || PreferenceUtils.getInt2("isfriend", 0) == 1) {
                        // With the clock at zero the first tick gives 0 + 60 × 1000 − 1000 = 59
                        // 000 ms; later ticks add 0 and simply subtract one second, so time added
                        // by code 4 carries forward.
                        long time = DateUtils.parseDurationToMillis(tvVideoTime.getText().toString()) + remainingCallSeconds * 1000 - 1000;
                        tvVideoTime.setText("" + DateUtils.formatHms(time));
                        // Equality rather than a range, so the warning fires once per pass through
                        // 15 000 ms; a gift that lifts the clock above 15 s lets it fire again on
                        // the way down.
                        if (time == 15 * 1000) {
                            Message msg1 = handler.obtainMessage(10);
                            handler.sendMessage(msg1);
                        }

                        // At zero or below the call is ended on both the SDK and the server
                        // without waiting for either callback, the activity finishes, and no
                        // further code 1 is posted.
                        if (time <= 0) {
                            //调用结束通话
                            AVChatManager.getInstance().hangUp(new AVChatCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    Logger.error("DANG", "挂断成功");
                                }

                                @Override
                                public void onFailed(int i) {

                                }

                                @Override
                                public void onException(Throwable throwable) {

                                }
                            });
                            // This local matchId is read from "matchId", like the field of the
                            // same name, so this path sends videoClose the same id as the exit
                            // button and endCallAndClose do.
                            int matchId = PreferenceUtils.getInt2("matchId", 0);
                            userToken = PreferenceUtils.getString2("userToken", "");
                            // The server close uses the token just re-read into the field and the
                            // locally read matchId.
                            NetApi.videoClose(matchId, userToken, new HttpClient.HttpCallback() {
                                @Override
                                public void onSuccess(CommonProtocol mProtocol) {
                                    Logger.error("DANG", "挂断成功服务器");
                                }

                                @Override
                                public void onFailure(CommonProtocol mProtocol) {

                                }
                            });
                            VideoActivity.this.finish();
                        } else {
                            // Cleared so the initial 60 seconds are added only on the first tick.
                            remainingCallSeconds = 0;
                            //倒计时未结束 更新通话时间
                            Message msg1 = handler.obtainMessage(1);
                            handler.sendMessageDelayed(msg1, 1000);
                        }
                    }
                    if (PreferenceUtils.getInt2("isfriend", 0) == 2) {
                        // Count-up mode adds one second per tick with no limit and never ends the
                        // call from here.
                        long time = DateUtils.parseDurationToMillis(tvVideoTime.getText().toString()) + 0 + 1000;//正计时
                        tvVideoTime.setText("" + DateUtils.formatHms(time));
                        Message msg1 = handler.obtainMessage(1);
                        handler.sendMessageDelayed(msg1, 1000);
                    }
                    break;
                case 2:

                    // msg.obj must be a GiftEntity; this handler is handed to the first-page gift
                    // adapter and to the add-friend dialog, and this case is the only place
                    // giftDetail is set.
                    GiftEntity obj = (GiftEntity) msg.obj;
                    giftDetail = obj;
                    break;
                case 3://进度条

                    // From 100 the value stays positive through 58 steps (100 − 58 × 1.7 = 1.4);
                    // the 59th step gives −0.3, which is passed to the bar before the ticking
                    // stops, about 59 seconds in.
                    progressValue = progressValue - 1.7;
                    ownerProgress.setProgress(progressValue);
                    if (progressValue > 0) {
                        Message obtain = handler.obtainMessage(3);
                        handler.sendMessageDelayed(obtain, 1000);
                    }
                    break;
                case 4://时间
                    // msg.obj must be an Integer count of seconds; a clock reading of 40 s plus 30
                    // gives 70 000 ms, which the next code-1 tick then counts down from.
                    int seconds = (int) msg.obj;
                    String oldTime = tvVideoTime.getText().toString();
                    long oldTimeSeconds = DateUtils.parseDurationToMillis(oldTime);
                    Logger.error("VIDEOTIME", oldTime + " +++++" + oldTimeSeconds + "add" + seconds);
                    tvVideoTime.setText("" + DateUtils.formatHms(oldTimeSeconds + seconds * 1000));
                    break;
                case 5://显示手势按钮

                    // Shown after the server-configured hand delay, and only in modes 0 and 1.
                    if (PreferenceUtils.getInt2("isfriend", 0) == 0 || PreferenceUtils.getInt2("isfriend", 0) == 1) {
                        ibVideoHand.setVisibility(View.VISIBLE);
                    }
                    break;
                case 6://恢复遮罩按钮

                    // Ends the lock that the accept path in showConfirmDialog put on the mask
                    // button.
                    ibVideoFace.setEnabled(true);
                    break;
                case 7://隐藏礼物动画
                    // Memory caches are cleared before the animation view is hidden. Several
                    // code-7 messages can be queued for one gift, such as the playback delay and
                    // the sender's 5-second one; the first to arrive hides the view.
                    Fresco.getImagePipeline().clearMemoryCaches();
                    ivVideoGiftWebp.setVisibility(View.GONE);
                    break;
                case 8://开启排名
                    // The button and panel appear only for values 0 and 1, but the button
                    // background and rankingShown change in every mode.
                    if (PreferenceUtils.getInt2("isfriend", 0) == 0 || PreferenceUtils.getInt2("isfriend", 0) == 1) {
                        btVideoUserRanking.setVisibility(View.VISIBLE);
                        llVideoUserRanking.setVisibility(View.VISIBLE);
                    }
                    btVideoUserRanking.setBackgroundResource(R.drawable.icon_video_ranking_cancel);
                    rankingShown = 0;
                    break;
                case 9:
                    // Gifts are looked up by position id − 1 in giftList, so id 3 reads element 2;
                    // the head id is read again for each lookup and removed only at the end of the
                    // branch.
                    String giftImgUrl = "" + giftList.getLists().get(pendingGiftIds.get(0) - 1).getGifimg();

                    int currentGiftId = pendingGiftIds.get(0);
                    String currentGiftIdString = String.valueOf(currentGiftId);
                    String mp3Path = getApplicationContext().getFilesDir().toString()
                            + "/gift/" + currentGiftIdString + ".mp3";
                    String webpPath = getApplicationContext().getFilesDir().toString() + "/gift/"
                            + currentGiftIdString + ".webp";
                    // A gift without a sound needs only the cached WebP; one with a sound needs
                    // both files. In each case the URL saved under the preference key "<id>webp"
                    // (and "<id>mp3") must equal the current catalogue URL, so a file cached for
                    // an older URL is not played.
                    if (giftList.getLists().get(pendingGiftIds.get(0) - 1).getWav() == null) {

                        if (fileExists(webpPath) && PreferenceUtils.getString2(currentGiftIdString + "webp", "").equals(giftImgUrl)) {

                            // The URL is appended here and the head of the list removed below, so
                            // a list that was empty stays empty.
                            if (pendingGiftUrls != null) {
                                pendingGiftUrls.add(giftImgUrl);
                            }
                            ivVideoGiftWebp.setVisibility(View.VISIBLE);
                            holdGiftQueue(pendingGiftUrls);
                            Uri uri1 = Uri.parse("file://" + webpPath);
                            Logger.error("WAN", uri1.toString());
                            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri1).setAutoPlayAnimations(true).build();
                            ivVideoGiftWebp.setController(controller);
                            Message obtain = handler.obtainMessage(7);
                            // The animation is hidden after the gift's duration in seconds,
                            // converted to milliseconds and truncated to a long; 2.5 s gives 2500
                            // ms.
                            handler.sendMessageDelayed(obtain, (long) (giftList.getLists().get(pendingGiftIds.get(0) - 1).getDuration() * 1000));
                            // Dequeue only after playback has started. On the failure path the id
                            // leaves the head, and failedGiftIds gains it.
                            pendingGiftIds.remove(0);
                            pendingGiftUrls.remove(0);

                        } else {
                            // An uncached or stale gift is parked in failedGiftIds, where a
                            // FailureGiftIdEvent for the same id can play it later.
                            failedGiftIds.add(currentGiftId);
                            pendingGiftIds.remove(0);
                        }

                    } else {
                        boolean webpFileExists = fileExists(webpPath);
                        boolean mp3FileExists = fileExists(mp3Path);
                        Logger.error("DEWNLOADWE", "webp" + webpFileExists + "----" + PreferenceUtils.getString2(currentGiftIdString + "webp", "") + "+++++++++++mp3" + mp3FileExists + "-------" + PreferenceUtils.getString2(currentGiftIdString + "mp3", ""));
                        if (webpFileExists && mp3FileExists && PreferenceUtils.getString2(currentGiftIdString + "webp", "").equals(giftImgUrl) && PreferenceUtils.getString2(currentGiftIdString + "mp3", "").equals(giftList.getLists().get(pendingGiftIds.get(0) - 1).getWav())) {

                            if (pendingGiftUrls != null) {
                                pendingGiftUrls.add(giftImgUrl);
                            }
                            holdGiftQueue(pendingGiftUrls);
                            ivVideoGiftWebp.setVisibility(View.VISIBLE);
                            // A new MediaPlayer is made for each gift; prepare blocks the main
                            // thread while the file is read, and an IOException only skips the
                            // sound while the animation still plays.
                            MediaPlayer mediaPlayer = new MediaPlayer();
                            Uri uri1 = Uri.parse("file://" + webpPath);
                            Logger.error("WAN", uri1.toString());
                            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri1).setAutoPlayAnimations(true).build();
                            ivVideoGiftWebp.setController(controller);
                            Message obtain = handler.obtainMessage(7);
                            handler.sendMessageDelayed(obtain, (long) (giftList.getLists().get(pendingGiftIds.get(0) - 1).getDuration() * 1000));
                            try {
                                mediaPlayer.setDataSource(mp3Path);
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            pendingGiftIds.remove(0);
                            pendingGiftUrls.remove(0);
                        } else {
                            failedGiftIds.add(currentGiftId);//无法播放时添加到备用id里
                            pendingGiftIds.remove(0);
                        }
                    }
                    break;

                case 10://聊天15秒判断提示礼物

                    if (PreferenceUtils.getInt2("isfriend", 0) == 0 || PreferenceUtils.getInt2("isfriend", 0) == 1) {
                        // Only for values 0 and 1, the modes that count down.
                        showChatLimitDialog();
                    }
                    break;
                case 11:
                    // Starting at 10 the text reads 10, 9, … 1; on the tick that shows 1 the
                    // counter reaches 0, so code 12 is posted and the text hidden about ten
                    // seconds after initCallState.
                    tvVideoUserTimePrice.setText(priceCountdown + "秒后开始计费");
                    priceCountdown--;
                    Message msgPrice = handler.obtainMessage(11);
                    handler.sendMessageDelayed(msgPrice, 1000);
                    if (priceCountdown == 0) {
                        Message msgPriceMoney = handler.obtainMessage(12);
                        handler.sendMessage(msgPriceMoney);
                        tvVideoUserTimePrice.setVisibility(View.GONE);
                    }
                    break;
                case 12://匹配地址聊天扣费
                    // Charges once now and re-posts itself every 60 000 ms, so billing repeats
                    // each minute while the activity lives; onDestroy removes the pending message.
                    NetApi.deductPrice(userToken, userId, new HttpClient.HttpCallback() {
                        @Override
                        public void onSuccess(CommonProtocol mProtocol) {

                        }

                        @Override
                        public void onFailure(CommonProtocol mProtocol) {
                            ToastUtils.show("剩余钻石不足");
                            //关闭会话
                            //调用结束通话
                            AVChatManager.getInstance().hangUp(new AVChatCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    Logger.error("DANG", "挂断成功");
                                }

                                @Override
                                public void onFailed(int i) {

                                }

                                @Override
                                public void onException(Throwable throwable) {

                                }
                            });
                            NetApi.videoClose(matchId, userToken, new HttpClient.HttpCallback() {
                                @Override
                                public void onSuccess(CommonProtocol mProtocol) {
                                    Logger.error("DANG", "挂断成功服务器");
                                }

                                @Override
                                public void onFailure(CommonProtocol mProtocol) {

                                }
                            });
                            VideoActivity.this.finish();

                        }
                    });
                    Message msg1 = handler.obtainMessage(12);
                    handler.sendMessageDelayed(msg1, 60000);
                    break;
            }
        }
    };
    private int priceCountdown = 10;
    @BindView(R.id.tv_video_user_time_price)
    TextView tvVideoUserTimePrice;
    @BindView(R.id.tv_video_mask_text)
    TextView tvVideoMaskText;
    @BindView(R.id.rl_video_owner)
    RelativeLayout rlVideoOwner;

    /**
     * runOnUiThread runs the body at once when called on the main thread, which is where code 10
     * calls it from. With autoDismiss off each button has to dismiss explicitly, and both buttons
     * only close the dialog.
     */
    private void showChatLimitDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new MaterialDialog.Builder(VideoActivity.this)
                        .title("聊天只剩15秒")
                        .content("还没聊够?送TA礼物就能延长时间")
                        .positiveText("送礼物")
                        .negativeText("取消")
                        .backgroundColor(getResources().getColor(R.color.common_color_white))
                        .contentColor(getResources().getColor(R.color.colorPrimaryDark))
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
                                dialog.dismiss();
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
                        })
                        .show();
            }
        });
    }

    /**
     * Does not block the caller: for a non-empty list it starts a background thread that sleeps
     * five seconds, and an empty list returns without starting one.
     */
    private void holdGiftQueue(ArrayList<String> pendingGiftUrls) {
        if (pendingGiftUrls.size() == 0) {

            return;
        }
        new Thread() {
            @Override
            public void run() {
                super.run();


                try {
                    Thread.sleep((long) (5000));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_video);
        // Views must be bound before initCallState, which reads and configures them.
        ButterKnife.bind(this);
        // Registered before initCallState starts the timers and requests, and unregistered in
        // onDestroy, so server events reach this instance for its whole life.
        EventBus.getDefault().register(this);
        initCallState();
        //初始化礼物pop
        anchorView = getWindow().getDecorView();
        View giftView = LayoutInflater.from(this).inflate(R.layout.popupwindow_giftbg_layout, null);
        // Focusable popups take key and touch focus while shown, so the buttons behind them are
        // not reached until they close.
        giftPopup = new PopupWindow(giftView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        giftViewPager = (ViewPager) giftView.findViewById(R.id.gift_popup_vp);
        pointsLayout = (LinearLayout) giftView.findViewById(R.id.ll_video_gift_points);
        sendGiftButton = (Button) giftView.findViewById(R.id.video_gift_send);
        surplusDiamondText = (TextView) giftView.findViewById(R.id.video_gift_recharge_price);
        rechargeClickText = (TextView) giftView.findViewById(R.id.video_gift_recharge_click);
        rechargeClickLayout = (LinearLayout) giftView.findViewById(R.id.ll_video_gift_recharge_click);
        // Replaced by setupRechargeEntry each time the gift panel opens; a tap before that reaches
        // onClick(View), whose switch has no case for this id.
        rechargeClickLayout.setOnClickListener(this);
        // A non-null background drawable is what lets a PopupWindow close on an outside touch or
        // the back key on older platform versions; the same is done for each popup below.
        giftPopup.setBackgroundDrawable(new BitmapDrawable());

        //初始化祈愿pop
        View requestView = LayoutInflater.from(this).inflate(R.layout.popupwindow_request_layout, null);
        prayPopup = new PopupWindow(requestView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        prayRecycler = (RecyclerView) requestView.findViewById(R.id.video_requestgift_recycle);
        LinearLayoutManager layoutManager = new LinearLayoutManager(VideoActivity.this);
        //设置布局管理器
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        prayRecycler.setLayoutManager(layoutManager);
        prayPopup.setBackgroundDrawable(new BitmapDrawable());

        //初始化充值钻石pop
        View rechargeView = LayoutInflater.from(this).inflate(R.layout.popupwindow_recharge_layout, null);
        rechargePopup = new PopupWindow(rechargeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        rechargeCloseImage = (ImageView) rechargeView.findViewById(R.id.video_recharge_close);
        // The grid's adapter and item listener are set only after the recharge packages are
        // fetched in setupRechargeEntry.
        rechargeGridView = (GridView) rechargeView.findViewById(R.id.video_recharge_gridview);
        rechargePopup.setBackgroundDrawable(new BitmapDrawable());


        // 初始化订单pop
        View orderView = LayoutInflater.from(this).inflate(R.layout.popupwindow_buy_order_layout, null);
        orderPopup = new PopupWindow(orderView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        orderDiamondText = (TextView) orderView.findViewById(R.id.video_popup_recharge_diamond);
        orderPriceText = (TextView) orderView.findViewById(R.id.video_popup_recharge_price);
        orderCloseImage = (ImageView) orderView.findViewById(R.id.iv_order_close);
        // The payment row's listener is set per tapped package, so it always charges the package
        // last chosen.
        alipayLayout = (RelativeLayout) orderView.findViewById(R.id.rl_alipay);
        orderPopup.setBackgroundDrawable(new BitmapDrawable());

        ownerProgress = (SquareProgressBar) findViewById(R.id.sqb_video_owner_progress);
        // In count-up mode the progress bar and blur are hidden, but the code-3 ticker below is
        // still started.
        if (PreferenceUtils.getInt2("isfriend", 0) == 2) {
            ownerProgress.setVisibility(View.GONE);
            ivVideoBlurBackground.setVisibility(View.GONE);
        }
        ownerProgress.setImage(R.drawable.video_alphablur_background);
        ownerProgress.setRadio(4);
        // Starts full at 100 to match progressValue; code 3 then lowers both together.
        ownerProgress.setProgress(100);
        ownerProgress.setColor("#c40636");
        ownerProgress.setWidth(3);
        Message msg = handler.obtainMessage(3);
        handler.sendMessageDelayed(msg, 1000);
        addFriendsDialog = new AddFriendsDialogFragment();


    }// end oncreate

    @Override
    protected void onStart() {
        super.onStart();
        // Replaces the listener initCallState set to this, since onStart runs after onCreate; it
        // shows the add-friend dialog only while the isFriend snapshot is 0 and the dialog is not
        // already added.
        sdvVideoAddFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFriend == 0) {
                    if (!addFriendsDialog.isAdded()) {
                        addFriendsDialog.show(getFragmentManager(), "addFriendsDialogFragment");
                        addFriendsDialog.setHandler(handler);
                        addFriendsDialogAllowed = false;
                    }
                }

            }
        });

        // Fetched on every onStart, so returning to the activity refreshes giftList; until the
        // first response arrives the gift panel will not open.
        NetApi.videoGetGift(userToken, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol mProtocol) {

                giftList = JsonUtils.fromJson(mProtocol.info, GiftEntity.class);
            }

            @Override
            public void onFailure(CommonProtocol mProtocol) {

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        addFriendsDialogAllowed = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.removeMessages(4);
        handler.removeMessages(5);
        handler.removeMessages(6);
        handler.removeMessages(7);
        // This call alone drops every pending message and runnable, including codes 8 to 12 and
        // the mask dialog's delayed hides, which the calls above do not cover.
        handler.removeCallbacksAndMessages(null);
        // gpuImage exists only if a video call was established.
        if (gpuImage != null)
            gpuImage.dispose();

        EventBus.getDefault().unregister(this);
        // Pairs with the registration in initCallState so the SDK stops calling back into this
        // finished activity.
        AVChatManager.getInstance().observeAVChatState(this, false);


    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void initCallState() {
        // Once the mask dialog has been opened, "mask_text" is 1 and the hint stays hidden in
        // every later call.
        if (PreferenceUtils.getInt2("mask_text", 0) != 0) {
            tvVideoMaskText.setVisibility(View.GONE);
        }
        userToken = PreferenceUtils.getString2("userToken", "");
        matchedUserId = PreferenceUtils.getInt2("matchedUserId", 0);
        matchId = PreferenceUtils.getInt2("matchId", 0);
        isFriend = PreferenceUtils.getInt2("isfriend", 0);
        Logger.error("MATCH", matchedUserId + "++++++++" + matchId);
        this.account = getIntent().getStringExtra("account");
        matchAnchorType = getIntent().getStringExtra("match_anchor");
        // Only the exact values "Anchor" and "MatchAddressAnchor" change the layout; any other
        // value, or none, leaves the clock visible.
        if (!TextUtils.isEmpty(matchAnchorType)) {
            if (matchAnchorType.equals("Anchor")) {
                tvVideoTime.setVisibility(View.GONE);
                tvVideoUserTimePrice.setVisibility(View.GONE);
            }
            // This mode shows the billing countdown instead of the clock and starts code 11, which
            // leads to per-minute charging through code 12.
            if (matchAnchorType.equals("MatchAddressAnchor")) {
                Message msgPrice = handler.obtainMessage(11);
                handler.sendMessage(msgPrice);
                tvVideoTime.setVisibility(View.GONE);
                tvVideoUserTimePrice.setVisibility(View.VISIBLE);
            }
        }

        userId = PreferenceUtils.getInt2("userId", 0);
        // Defaults to 0 when the extra is missing, and onCallEstablished compares it with the SDK
        // call types.
        this.callState = getIntent().getIntExtra("state", 0);
        // Registers this activity for SDK call-state callbacks. onDestroy unregisters it.
        AVChatManager.getInstance().observeAVChatState(this, true);
        // Most controls go through onClick(View); rlVideoOwner's listener is replaced at the end
        // of this method and sdvVideoAddFriends's in onStart.
        ibVideoExit.setOnClickListener(this);
        ibVideoSwitch.setOnClickListener(this);
        ibVideoFace.setOnClickListener(this);
        tvVideoAddFriends.setOnClickListener(this);
        ibVideoPray.setOnClickListener(this);
        ibVideoGift.setOnClickListener(this);
        sdvVideoAddFriends.setOnClickListener(this);
        btVideoUserRanking.setOnClickListener(this);
        rlVideoOwner.setOnClickListener(this);


        // The ranking button starts hidden; code 8 shows it after the server-configured delay.
        btVideoUserRanking.setVisibility(View.GONE);
        ImageLoader.load(sdvVideoAddFriends, PreferenceUtils.getString2("matchedUserAvatarImg", ""));
        // The clock starts one second after setup in every mode, even when it is hidden.
        Message msg = handler.obtainMessage(1);
        handler.sendMessageDelayed(msg, 1000);


        // The lists must exist before any event or gift callback can add to them.
        pendingGiftUrls = new ArrayList<>();
        pendingGiftIds = new ArrayList<>();
        failedGiftIds = new ArrayList<>();
        // The channel, config, balance and ranking requests are all sent together and answered
        // independently; none waits for another.
        requestChannelId();

        loadSystemConfig();
        loadSurplusDiamond();

        //排名接口请求
        loadUserRanking();
        // For values 1 and 2 the add-friend text is hidden and its container made transparent.
        if (isFriend == 1 || PreferenceUtils.getInt2("isfriend", 0) == 2) {
            tvVideoAddFriends.setVisibility(View.GONE);
            llVideoAddFriend.setBackground(getResources().getDrawable(R.color.alphaall));
        }

        // Replaces the this-listener set above. Each tap rebinds both renderers and moves each
        // SurfaceView into the other container. The tap does nothing if the call has not been
        // established, because the renderers are created in onCallEstablished.
        rlVideoOwner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ownerRender == null || partnerRender == null) {
                    return;
                }
                AVChatManager.getInstance().setupVideoRender(account, partnerRender, false, 2);
                AVChatManager.getInstance().setupVideoRender(userId + "", ownerRender, false, 2);
                if (ownerOnBottom) {
                    showPartnerView(ownerRender);
                    showOwnerView(partnerRender);
                    ownerOnBottom = false;
                } else {
                    showPartnerView(partnerRender);
                    showOwnerView(ownerRender);
                    ownerOnBottom = true;
                }
            }
        });
    }

    /**
     * Loads ranking data for the matched user.
     */
    private void loadUserRanking() {
        // Asks for the matched user's ranking: the local userId shadows the field and holds
        // matchedUserId.
        int userId = PreferenceUtils.getInt2("matchedUserId", 0);
        String token = PreferenceUtils.getString2("userToken", "");
        NetApi.getUserRanking(token, userId, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol mProtocol) {

                Logger.error("SOF", "onSuccessonSuccessonSuccess" + mProtocol.code);
                UserRankingEntity userRankingEntity = JsonUtils.fromJson(mProtocol.info, UserRankingEntity.class);
                // Fills the reward and income values and their ranks in the panel that code 8
                // shows.
                tvVideoRewardValue.setText("" + userRankingEntity.getData().getReward());
                tvVideoRewardRanking.setText("排名: " + userRankingEntity.getData().getReward_ranking());
                tvVideoIncomeValue.setText("" + userRankingEntity.getData().getIncome());
                tvVideoIncomeRanking.setText("排名:" + userRankingEntity.getData().getIncome_ranking());
            }

            @Override
            public void onFailure(CommonProtocol mProtocol) {

            }
        });
    }

    private void loadSystemConfig() {
        NetApi.getSystemConfig(userToken, new HttpClient.HttpCallback() {

            @Override
            public void onSuccess(CommonProtocol mProtocol) {

                // Both delays come from the server in seconds; a hand-show time of 20 posts code 5
                // after 20 000 ms.
                SystemConfigEntity systemConfigEntity = JsonUtils.fromJson(mProtocol.info, SystemConfigEntity.class);

                // The entity rides along as msg.obj, but case 5 does not read it.
                Message msg1 = handler.obtainMessage(5, systemConfigEntity);
                // Java assert is not checked at run time on Android by default, so a null entity
                // throws NullPointerException on the next line instead.
                assert systemConfigEntity != null;
                int time = systemConfigEntity.getHandShowTime().getTime() * 1000;
                handler.sendMessageDelayed(msg1, time);
                Message obtain6 = handler.obtainMessage(8);
                handler.sendMessageDelayed(obtain6, systemConfigEntity.getRankingShowTime().getTime() * 1000); //设置排名时间
            }

            @Override
            public void onFailure(CommonProtocol mProtocol) {


            }
        });
    }

    public void requestChannelId() {
        // Sends the stored "chatId" with the match; the response is only logged.
        String chatId = PreferenceUtils.getString2("chatId", "");
        NetApi.videoChannalId(userToken, matchId, chatId, new HttpClient.HttpCallback() {


            @Override
            public void onSuccess(CommonProtocol mProtocol) {
                Logger.error("WAN", "channal === ");

            }

            @Override
            public void onFailure(CommonProtocol mProtocol) {

            }
        });

    }

    @Override
    public void onCallEstablished() {
        // An audio call builds no renderers and no gpuImage.
        if (callState == AVChatType.AUDIO.getValue()) {

        } else if (callState == AVChatType.VIDEO.getValue()) {
            Logger.error("DANG", "视频通话");
            AVChatParameters parameters;
            ownerRender = new AVChatVideoRender(VideoActivity.this);
            partnerRender = new AVChatVideoRender(VideoActivity.this);
            // The local stream is keyed by this user's id as a string; the partner's renderer is
            // bound later in onUserJoined.
            AVChatManager.getInstance().setupVideoRender(userId + "", ownerRender, false, 2);
            showOwnerView(ownerRender);
            parameters = new AVChatParameters();
            parameters.setBoolean("key_video_fps_reported", false);
            parameters.setBoolean("key_video_rotate_before_rending", false);
            // Turning on the frame filter makes the SDK call onVideoFrameFilter for frames, which
            // relies on gpuImage being created just below.
            parameters.setBoolean("key_video_frame_filter", true);
            AVChatManager.getInstance().setParameters(parameters);
            gpuImage = GPUImage.create(VideoActivity.this);
            gpuImage.setFilter(new GPUImageContrastFilter());
            gpuImage.setFilter(new GPUImageSaturationFilter());
            gpuImage.setFilter(new GPUImageBrightnessFilter());

        }
    }

    private void showPartnerView(SurfaceView surfaceView) {
        // A View can have only one parent and addView throws if it already has one, so the surface
        // is detached first; this is what lets the swap move renderers between containers.
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        rlVideoPartnerSurfaceView.addView(surfaceView);
        // The partner surface stays at normal media Z order, under the owner surface.
        surfaceView.setZOrderMediaOverlay(false);
    }

    private void showOwnerView(SurfaceView surfaceView) {
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        rlVideoOwnerSurfaceView.addView(surfaceView);
        // Media-overlay order keeps the owner surface drawn above the partner surface where the
        // containers overlap.
        surfaceView.setZOrderMediaOverlay(true);
    }

    @Override
    public void onTakeSnapshotResult(String s, boolean b, String s1) {

    }

    @Override
    public void onConnectionTypeChanged(int i) {

    }

    @Override
    public void onLocalRecordEnd(String[] strings, int i) {

    }

    @Override
    public void onFirstVideoFrameAvailable(String s) {

    }

    @Override
    public void onVideoFpsReported(String s, int i) {

    }

    @Override
    public void onJoinedChannel(int i, String s, String s1) {
        Logger.error("WAN", "CODE === " + i);


    }

    @Override
    public void onLeaveChannel() {

    }

    @Override
    public void onUserJoined(String account) {
        // Uses the account the SDK reports for the joining user rather than the account field;
        // partnerRender must already exist, which onCallEstablished provides for video calls.
        AVChatManager.getInstance().setupVideoRender(account, partnerRender, false, 2);
        showPartnerView(partnerRender);
    }

    @Override
    public void onUserLeave(String s, int i) {

    }

    @Override
    public void onProtocolIncompatible(int i) {

    }

    @Override
    public void onDisconnectServer() {

    }

    @Override
    public void onNetworkQuality(String s, int i) {

    }

    @Override
    public void onDeviceEvent(int i, String s) {

    }

    @Override
    public void onFirstVideoFrameRendered(String s) {

    }

    @Override
    public void onVideoFrameResolutionChanged(String s, int i, int i1, int i2) {

    }

    @Override
    public int onVideoFrameFilter(AVChatVideoFrame avChatVideoFrame) {
        // The frame format is set to 1 before the pixel data is handed to gpuImage, whose return
        // value goes back to the SDK.
        avChatVideoFrame.format = 1;
        return gpuImage.apply(avChatVideoFrame.data, avChatVideoFrame.width, avChatVideoFrame.height);
    }

    @Override
    public int onAudioFrameFilter(AVChatAudioFrame avChatAudioData) {
        return 0;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ib_video_exit:
                //关闭会话
                PreferenceUtils.putInt2("flag_friend", 0);
                //调用结束通话
                AVChatManager.getInstance().hangUp(new AVChatCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        Logger.error("DANG", "挂断成功");
                    }

                    @Override
                    public void onFailed(int i) {

                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
                NetApi.videoClose(matchId, userToken, new HttpClient.HttpCallback() {
                    @Override
                    public void onSuccess(CommonProtocol mProtocol) {
                        Logger.error("DANG", "挂断成功服务器");
                    }

                    @Override
                    public void onFailure(CommonProtocol mProtocol) {

                    }
                });
                this.finish();
                break;
            case R.id.ib_video_switch:
                AVChatManager.getInstance().switchCamera();
                break;
            case R.id.ib_video_face:
                //  遮罩
                //设置一标识 是否打开 屏幕上的文字
                tvVideoMaskText.setVisibility(View.GONE);
                PreferenceUtils.putInt2("mask_text", 1);
                BottomDialog.create(getSupportFragmentManager())
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View bottomDialog) {
                                // The dialog's controls are wired each time its view is bound.
                                setupFaceMaskDialog(bottomDialog);

                            }
                        })
                        .setLayoutRes(R.layout.layout_bottom_dialog_surface)
                        .setDimAmount(0.1F)
                        .setCancelOutside(true)
                        .setTag("BottomDialog")
                        .show();
                break;
            case R.id.tv_video_add_friends:
                //添加好友
                sendAddFriendRequest();
                break;
            case R.id.ib_video_pray:
                //祈愿礼物
                //先去服务器拉取祈愿菜单
                NetApi.videoPrayGift(userToken, new HttpClient.HttpCallback() {
                    @Override
                    public void onSuccess(CommonProtocol mProtocol) {

                        PrayGiftEntity prayGiftEntity = JsonUtils.fromJson(mProtocol.info, PrayGiftEntity.class);
                        assert prayGiftEntity != null;
                        prayPopup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
                        PrayGiftAdapter prayGiftAdapter = new PrayGiftAdapter(prayGiftEntity);
                        prayRecycler.setAdapter(prayGiftAdapter);
                        bindPrayGiftAdapter(prayGiftAdapter);
                        //接受数据 绑定数据 点击向服务器发送一个请求

                    }

                    @Override
                    public void onFailure(CommonProtocol mProtocol) {

                    }
                });
                break;
            case R.id.ib_video_gift:
                Logger.error("WAN", "礼物");
                //点击礼物图标 show一个popupwindow
                showGiftPanel();
                break;
            case R.id.bt_video_user_ranking:
                // The toggle always flips rankingShown, but changes the button image and the panel
                // only in modes 0 and 1; code 8 is what first shows the button.
                if (rankingShown == 0) { //显示排名状态切换到不显示
                    if (PreferenceUtils.getInt2("isfriend", 0) == 0 || PreferenceUtils.getInt2("isfriend", 0) == 1) {
                        btVideoUserRanking.setBackgroundResource(R.drawable.icon_video_ranking_get);
                    }
                    rankingShown = 1;
                    if (PreferenceUtils.getInt2("isfriend", 0) == 0 || PreferenceUtils.getInt2("isfriend", 0) == 1) {
                        llVideoUserRanking.setVisibility(View.GONE);
                    }

                } else if (rankingShown == 1) { //不显示排名状态切换到显示
                    if (PreferenceUtils.getInt2("isfriend", 0) == 0 || PreferenceUtils.getInt2("isfriend", 0) == 1) {
                        btVideoUserRanking.setBackgroundResource(R.drawable.icon_video_ranking_cancel);
                    }

                    if (PreferenceUtils.getInt2("isfriend", 0) == 0 || PreferenceUtils.getInt2("isfriend", 0) == 1) {
                        llVideoUserRanking.setVisibility(View.VISIBLE);
                    }

                    rankingShown = 0;
                }
                break;

        }
    }

    private void bindPrayGiftAdapter(PrayGiftAdapter prayGiftAdapter) {
        // A tap on a wish gift closes the popup at once and then sends the gift id to the matched
        // user; success shows the operation bar.
        prayGiftAdapter.setListener(new PrayGiftAdapter.OnSeekClickListener() {
            @Override
            public void onSeekClick(int giftId) {

                prayPopup.dismiss();
                NetApi.videoSendPrayGift(userToken, giftId, matchedUserId, new HttpClient.HttpCallback() {
                    @Override
                    public void onSuccess(CommonProtocol mProtocol) {
                        rlVideoOperation.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(CommonProtocol mProtocol) {

                    }
                });
            }
        });
    }

    private void showGiftPanel() {
        assert userToken != null;

        // Nothing happens until onStart's gift request has filled giftList. Each opening rebuilds
        // the pager and re-wires the recharge entry and the send button.
        if (giftList != null) {
            giftPopup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
            setupRechargeEntry();
            setupGiftPager(giftList);
            sendGiftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.error("WANWANWANWANWANWAN", giftId + "====" + matchId + "******" + matchedUserId);
                    // Sends whatever giftId and selectedGiftIndex hold, which are 0 if no item was
                    // tapped while giftDetail was set.
                    NetApi.videoSendGift(userToken, giftId, matchedUserId, matchId, new HttpClient.HttpCallback() {
                        @Override
                        public void onSuccess(CommonProtocol mProtocol) {
                            SurplusEntiy suEnti = JsonUtils.fromJson(mProtocol.info, SurplusEntiy.class);
                            Logger.error("WAN", giftCallTime + "====时间");
                            // On success the clock gains giftCallTime seconds, the sent gift joins
                            // the queue and code 9 plays it; the 5-second code 7 hides the
                            // animation if nothing earlier does.
                            Message msg1 = handler.obtainMessage(4, giftCallTime);
                            handler.sendMessage(msg1);
                            int i = giftList.getLists().get(selectedGiftIndex).getGiftId();
                            pendingGiftIds.add(i);
                            Message obtain = handler.obtainMessage(9);
                            handler.sendMessage(obtain);
                            Message obtain1 = handler.obtainMessage(7);
                            handler.sendMessageDelayed(obtain1, 5000);

                            Logger.error("WAN", suEnti.getSurplus() + "====剩余钻石");
                            // The balance in the gift panel is updated from the response.
                            surplusDiamondText.setText("" + suEnti.getSurplus());
                        }

                        @Override
                        public void onFailure(CommonProtocol mProtocol) {
                            ToastUtils.show("剩余钻石不足");
                        }
                    });

                    // The popup closes and the operation bar shows right away, before the server
                    // answers.
                    giftPopup.dismiss();
                    rlVideoOperation.setVisibility(View.VISIBLE);
                }
            });

        }


    }

    private void setupRechargeEntry() {
        // Replaces the listener set in onCreate. The gift panel closes, the recharge popup opens
        // and its packages are fetched; tapping a package opens the order popup with its amount
        // and price, and tapping the payment row starts requestAlipayOrder with that package's id.
        rechargeClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftPopup.dismiss();
                rechargePopup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
                // The close listeners are set again on every tap; each only dismisses its own
                // popup.
                rechargeCloseImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rechargePopup.dismiss();
                    }
                });
                orderCloseImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderPopup.dismiss();
                    }
                });
                NetApi.getRecharge(userToken, new HttpClient.HttpCallback() {
                    @Override
                    public void onSuccess(CommonProtocol mProtocol) {
                        final RechargeGridViewEntity rechargeEntity = JsonUtils.fromJson(mProtocol.info, RechargeGridViewEntity.class);
                        RechargeGridAdapter adapter = new RechargeGridAdapter(rechargeEntity);
                        rechargeGridView.setAdapter(adapter);
                        rechargeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                rechargePopup.dismiss();
                                orderPopup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
                                // position is captured final so the payment listener charges the
                                // package that was tapped.
                                orderDiamondText.setText("" + rechargeEntity.getLists().get(position).getNumber());
                                orderPriceText.setText(rechargeEntity.getLists().get(position).getPrice() + "元");
                                alipayLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View zfbView) {
                                        rechargePopup.dismiss();
                                        requestAlipayOrder(rechargeEntity.getLists().get(position).getRechargeId());
                                    }
                                });

                            }
                        });
                    }

                    @Override
                    public void onFailure(CommonProtocol mProtocol) {

                    }
                });
            }
        });
    }

    public void requestAlipayOrder(int rechargeId) {
        // Reads the token from preferences rather than the field.
        String userToken = PreferenceUtils.getString2("userToken", "");

        NetApi.createAlipayOrder(userToken, rechargeId, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol mProtocol) {

                String partner = JsonUtils.getJsonString(mProtocol.info, "partner");
                String total_fee = JsonUtils.getJsonString(mProtocol.info, "total_fee");
                String out_trade_no = JsonUtils.getJsonString(mProtocol.info, "out_trade_no");
                String sign = JsonUtils.getJsonString(mProtocol.info, "sign");

                // The value under "sign" is passed on as the order string for the payment task.
                payWithAlipay(sign);

            }

            @Override
            public void onFailure(CommonProtocol mProtocol) {

            }
        });
    }

    public void payWithAlipay(String orderInfo) {
        // The task reports back through this Handler with what set to 1 and the raw result string
        // as obj.
        AlipayPayTask alipayPayTask = new AlipayPayTask(new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case 1:
                        AlipayPayResult alipayPayResult = new AlipayPayResult((String) msg.obj);
                        String resultInfo = alipayPayResult.getResult();

                        String resultStatus = alipayPayResult.getResultStatus();

                        // Status "9000" shows the success toast, "8000" the pending toast and any
                        // other status the failure toast; only the toast differs.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            ToastUtils.show("支付成功");
                        } else {
                            // 判断resultStatus 为非"9000"则代表可能支付失败
                            if (TextUtils.equals(resultStatus, "8000")) {
                                ToastUtils.show("支付结果确认中");
                            } else {
                                ToastUtils.show("支付失败");
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }, VideoActivity.this);
        alipayPayTask.pay(orderInfo);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumes show the operation bar and switch the send button
        // back to its off background.
        rlVideoOperation.setVisibility(View.VISIBLE);
        sendGiftButton.setBackground(getResources().getDrawable(R.drawable.video_gift_btn_off_background));
        return super.onTouchEvent(event);
    }

    private void setupGiftPager(GiftEntity giftEntity1) {
        ArrayList<View> viewList = new ArrayList<>();
        // Page count is (size + 1) / 8 + 1 with integer division: 6 gifts give 7 / 8 = 0, one page
        // and no dots; 10 gifts give 11 / 8 = 1, two pages and two dots.
        int size = giftEntity1.getLists().size();

        int pageSize = size + 1;
        int viewPagerNumbers = pageSize / 8;

        for (int i = 0; i <= viewPagerNumbers; i++) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View giftGridViewLayout = inflater.inflate(R.layout.video_gift_gridview, null);
            // bindFirstGiftPage and bindGiftPage work on the giftGridView field, so it must point
            // at this page's grid before either is called.
            giftGridView = (GridView) giftGridViewLayout.findViewById(R.id.video_gift_gridview);

            if (i == 0) {
                bindFirstGiftPage(giftEntity1);
            } else {
                bindGiftPage(giftEntity1, i);
            }
            viewList.add(giftGridView);
        }

        VideoGiftAdapter videoGiftAdapter = new VideoGiftAdapter(viewList);
        giftViewPager.setAdapter(videoGiftAdapter);

        if (viewPagerNumbers != 0) {
            for (int i = 0; i < viewPagerNumbers + 1; i++) {
                // Dots are added only while the layout has at most viewPagerNumbers children, so
                // reopening the panel does not duplicate them; it holds viewPagerNumbers + 1 dots
                // at most.
                if (pointsLayout.getChildCount() <= viewPagerNumbers) {
                    View pointView = new View(this);
                    pointView.setBackgroundResource(R.drawable.icon_video_gift_points_off);
                    // These layout params are in pixels: each dot is 16 by 16 with a 10-pixel left
                    // margin.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(16, 16);
                    layoutParams.leftMargin = 10;
                    pointView.setLayoutParams(layoutParams);
                    pointsLayout.addView(pointView);
                }
            }
            pointsLayout.getChildAt(0).setBackgroundResource(R.drawable.icon_video_gift_points_on);
            giftViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Every dot is turned off, then the one at the selected page's index is turned
                    // on.
                    for (int j = 0; j < pointsLayout.getChildCount(); j++) {
                        pointsLayout.getChildAt(j).setBackgroundResource(R.drawable.icon_video_gift_points_off);

                        if (j == position) {
                            pointsLayout.getChildAt(j).setBackgroundResource(R.drawable.icon_video_gift_points_on);
                        }
                    }
                }
            });
        }
    }

    private void bindGiftPage(final GiftEntity giftEntity1, final int i) {
        // For 10 gifts on page 1 the adapter gets 10 × 1 − 1 × 8 = 2 and 1 × 8 + 1 = 9.
        GiftGridAdapter giftGridAdapter2 = new GiftGridAdapter(giftEntity1, giftEntity1.getLists().size() * i - i * 8, i * 8 + 1);
        giftGridView.setAdapter(giftGridAdapter2);
        giftGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                highlightGiftItem(parent, position);
                // Recorded so a later tap on the first page can clear this page's highlight, while
                // the first page's highlight is cleared now.
                secondPageGridView = parent;
                sendGiftButton.setBackground(getResources().getDrawable(R.drawable.video_gift_btn_on_background));
                if (firstPageGridView != null) {
                    clearGiftHighlight(firstPageGridView);
                }
                if (giftDetail != null) {
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            // giftId is written from a background thread, while selectedGiftIndex
                            // and giftCallTime are set on the main thread below.
                            giftId = giftDetail.getLists().get(position + i * 8).getGiftId();
                        }
                    }.start();

                    // Page i, position p maps to list index i × 8 + p, so page 1 position 0 is
                    // index 8.
                    selectedGiftIndex = i * 8 + position;
                    giftCallTime = giftDetail.getLists().get(i * 8 + position).getCalltime();
                    Logger.error("TAG", giftDetail.getLists().get(position).getGiftId() + "===" + giftDetail.getLists().get(i * 8 + position + 1 - 2).getCalltime());
                }

            }
        });
    }

    private void bindFirstGiftPage(GiftEntity giftEntity1) {
        // The first page's positions are list indices directly, and this page alone gets the
        // handler.
        GiftGridAdapter giftGridAdapter1 = new GiftGridAdapter(giftEntity1, 8);
        if (bindGiftsToHandler) {
            giftGridAdapter1.setHandler(handler);
        }

        giftGridView.setAdapter(giftGridAdapter1);
        giftGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                highlightGiftItem(parent, position);
                firstPageGridView = parent;
                sendGiftButton.setBackground(getResources().getDrawable(R.drawable.video_gift_btn_on_background));
                if (secondPageGridView != null) {
                    clearGiftHighlight(secondPageGridView);
                }

                if (giftDetail != null) {
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            giftId = giftDetail.getLists().get(position).getGiftId();
                        }
                    }.start();
                    selectedGiftIndex = position;
                    giftCallTime = giftDetail.getLists().get(position).getCalltime();

                    Logger.error("TAG", giftDetail.getLists().get(position).getGiftId() + "===" + giftDetail.getLists().get(position).getCalltime());
                }

            }
        });
    }

    private void highlightGiftItem(AdapterView<?> adapterView, int position) {
        // All visible children go transparent, then the child at the tapped position gets the
        // stroke drawable.
        for (int i = 0; i < adapterView.getChildCount(); i++) {
            adapterView.getChildAt(i).setBackground(getResources().getDrawable(R.color.alphaall));
        }
        adapterView.getChildAt(position).setBackground(getResources().getDrawable(R.drawable.video_gift_gridview_item_stroke));
    }

    private void clearGiftHighlight(AdapterView<?> adapterView) {
        // Same reset as highlightGiftItem without marking any item.
        for (int i = 0; i < adapterView.getChildCount(); i++) {
            adapterView.getChildAt(i).setBackground(getResources().getDrawable(R.color.alphaall));
        }
    }

    private void setupFaceMaskDialog(final View bottomDialog) {
        faceAllCheckBox = (CheckBox) bottomDialog.findViewById(R.id.cb_bottom_dialog_face_all);
        faceNoneCheckBox = (CheckBox) bottomDialog.findViewById(R.id.cb_bottom_dialog_face_none);
        // Restores the last choice; while maskState is 0 the checkboxes keep their layout state.
        if (maskState == 1) {
            faceAllCheckBox.setChecked(true);
            faceNoneCheckBox.setChecked(false);
        } else if (maskState == 2) {
            faceAllCheckBox.setChecked(false);
            faceNoneCheckBox.setChecked(true);
        }
        bottomDialog.findViewById(R.id.cb_bottom_dialog_face_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //　打开遮罩
                NetApi.closeMask(userToken, matchedUserId, 2, new HttpClient.HttpCallback() {
                    @Override
                    public void onSuccess(CommonProtocol mProtocol) {

                    }

                    @Override
                    public void onFailure(CommonProtocol mProtocol) {

                    }
                });
                maskState = 1;
                faceAllCheckBox.setChecked(true);
                faceNoneCheckBox.setChecked(false);
                // The dialog view is hidden after 500 ms through the handler, so onDestroy's clear
                // also drops it if the activity goes first.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bottomDialog.setVisibility(View.GONE);
                        rlVideoOperation.setVisibility(View.VISIBLE);
                    }
                }, 500);
            }
        });

        bottomDialog.findViewById(R.id.cb_bottom_dialog_face_none).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                faceAllCheckBox.setChecked(false);
                faceNoneCheckBox.setChecked(true);
                NetApi.closeMask(userToken, matchedUserId, 0, new HttpClient.HttpCallback() {
                    @Override
                    public void onSuccess(CommonProtocol mProtocol) {

                    }

                    @Override
                    public void onFailure(CommonProtocol mProtocol) {

                    }
                });
                maskState = 2;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bottomDialog.setVisibility(View.GONE);
                        rlVideoOperation.setVisibility(View.VISIBLE);
                    }
                }, 500);
                //关闭遮罩
            }
        });
    }

    private void sendAddFriendRequest() {
        String token = PreferenceUtils.getString2("userToken", "");
        // account must be a decimal integer string; a null or non-numeric value throws
        // NumberFormatException here before any request is sent.
        NetApi.addFriends(token, Integer.parseInt(account), new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol mProtocol) {
                Logger.error("DANG", "申请好友发送成功");

            }

            @Override
            public void onFailure(CommonProtocol mProtocol) {

            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void maskEventBus(MaskEvent maskEvent) {
        int maskType = maskEvent.getData().getMaskType();
        Logger.error("MASK", maskType + "===");
        // Type 0 hides the blur and the hand button and type 2 shows them, in modes 0 and 1 only;
        // other types change nothing.
        if (maskType == 0) {
            if (PreferenceUtils.getInt2("isfriend", 0) == 0 || PreferenceUtils.getInt2("isfriend", 0) == 1) {
                ivVideoBlurBackground.setVisibility(View.GONE);
            }

            if (PreferenceUtils.getInt2("isfriend", 0) == 0 || PreferenceUtils.getInt2("isfriend", 0) == 1) {
                ibVideoHand.setVisibility(View.GONE);
            }

        } else if (maskType == 2) {
            if (PreferenceUtils.getInt2("isfriend", 0) == 0 || PreferenceUtils.getInt2("isfriend", 0) == 1) {
                ivVideoBlurBackground.setVisibility(View.VISIBLE);
            }

            if (PreferenceUtils.getInt2("isfriend", 0) == 0 || PreferenceUtils.getInt2("isfriend", 0) == 1) {
                ibVideoHand.setVisibility(View.VISIBLE);
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addFriendsEventBus(AddFriendsEvent addFriendsEvent) {
        // A request that arrives while the dialog is showing is dropped.
        if (addFriendsDialog.isAdded()) {
            return;
        }
        addFriendsDialog.show(getFragmentManager(), "addFriendsDialogFragment");
        Bundle bundle = new Bundle();
        // The requester's avatar, id and nickname are passed as arguments after show has been
        // requested.
        bundle.putString("add_head_img", addFriendsEvent.getData().getHeadimg());
        bundle.putString("add_chu_id", addFriendsEvent.getData().getChuid());
        bundle.putString("add_nickname", addFriendsEvent.getData().getNickname());
        addFriendsDialog.setArguments(bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resultAddFriendsEventBus(ResultAddFriendEvent resultAddFriendEvent) {
        if (resultAddFriendEvent.getData().getStatus() == 1) {
            ToastUtils.show("同意");
            // Persisting 1 moves the preference-driven checks to mode 1 for the rest of the call;
            // the isFriend field keeps its old value.
            PreferenceUtils.putInt2("isfriend", 1);
            tvVideoAddFriends.setVisibility(View.GONE);
            llVideoAddFriend.setBackground(getResources().getDrawable(R.color.alphaall));

        } else {
            ToastUtils.show("拒绝");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getGiftEventBus(GetGiftEvent giftEvent) {
        // The received gift is enqueued and played first, then its call time is added to the clock
        // through code 4.
        pendingGiftIds.add(giftEvent.getData().getGiftId());
        Message obtain = handler.obtainMessage(9);
        handler.sendMessage(obtain);
        try {
            giftCallTime = giftEvent.getData().getCalltime();
            Logger.error("VIDEOTIME", giftCallTime + "===TIME");
            Message msg1 = handler.obtainMessage(4, giftCallTime);
            handler.sendMessage(msg1);
        } catch (OutOfMemoryError error) {
            Logger.error("OOM", "内存溢出了");
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPrayGiftEventBus(GetPrayGiftEvent prayGiftEvent) {
        Logger.error("WAN", prayGiftEvent.getData().getSeekMsg());
        ToastUtils.show(prayGiftEvent.getData().getSeekMsg());
        //show 送礼窗口
        PrayGiftDialogFragment prayGiftDialogFragment = new PrayGiftDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("seekName", prayGiftEvent.getData().getSeekName());
        prayGiftDialogFragment.setArguments(bundle);
        prayGiftDialogFragment.show(getFragmentManager(), "prayGiftDialogFragment");

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRequestCloseEventBus(RequestCloseEvent requestCloseEvent) {

        Logger.error("WAN", requestCloseEvent.getData().getRequestContent());
        // Shows the request text with agree and ignore buttons, carrying the gift id and time
        // through to acceptGiftRequest.
        showConfirmDialog(requestCloseEvent != null ? requestCloseEvent.getData().getRequestContent() : "", requestCloseEvent.getData().getGiftId(), requestCloseEvent.getData().getTime()
        );


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bigGiftNotificationEventBus(BigGiftNotificationEvent bigGiftNotificationEvent) {
        if (bigGiftNotificationEvent != null) {
            bigGiftNotificationEvent.getData().getGift_id();
            // The "big_gift" tag keeps a single announcement dialog open at a time.
            if (getFragmentManager().findFragmentByTag("big_gift") == null) {
                // an open announcement refills itself from the bus; a new one registers after this event was posted, so it is handed on
                BigGiftDialogFragment bigGiftDialog = new BigGiftDialogFragment();
                bigGiftDialog.show(getFragmentManager(), "big_gift");
                // Forces the show transaction to run now, so the dialog is attached before the
                // event is passed to it directly.
                getFragmentManager().executePendingTransactions();
                bigGiftDialog.bigGiftNotificationEventBus(bigGiftNotificationEvent);
            }
        }
    }

    private void showConfirmDialog(String requestContent, final int giftId, final String time) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new MaterialDialog.Builder(VideoActivity.this)
                        .content(requestContent)
                        .positiveText("同意")
                        .negativeText("忽略")
                        .backgroundColor(getResources().getColor(R.color.common_color_white))
                        .contentColor(getResources().getColor(R.color.colorPrimaryDark))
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
                                //同意 则发请求
                                acceptGiftRequest(giftId, time);
                                ToastUtils.show("30分钟内不能关闭遮罩");
                                ibVideoFace.setEnabled(false);
                                Message obtain = handler.obtainMessage(6);
                                handler.sendMessageDelayed(obtain, 300000);
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                super.onNegative(dialog);

                                // Ignoring only notifies the server; nothing changes on screen.
                                sendIgnoreRequest();

                                dialog.dismiss();
                            }

                            @Override
                            public void onNeutral(MaterialDialog dialog) {
                                super.onNeutral(dialog);
                            }
                        })
                        .show();
            }
        });

    }

    private void sendIgnoreRequest() {
        NetApi.getIgnore(userToken, matchedUserId, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol mProtocol) {

            }

            @Override
            public void onFailure(CommonProtocol mProtocol) {

            }
        });
    }

    private void acceptGiftRequest(final int giftId, final String time) {
        NetApi.getAgree(userToken, matchedUserId, matchId, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol mProtocol) {

                Logger.error("ID", giftId + "++++" + time);
                // After the server accepts, the blur is lifted in modes 0 and 1, the clock gains
                // time seconds, and the gift is queued and played.
                if (PreferenceUtils.getInt2("isfriend", 0) == 0 || PreferenceUtils.getInt2("isfriend", 0) == 1) {
                    ivVideoBlurBackground.setVisibility(View.GONE);
                }

                ivVideoGiftWebp.setVisibility(View.VISIBLE);
                // time must be a decimal integer string, or parseInt throws inside this callback.
                Message msg1 = handler.obtainMessage(4, Integer.parseInt(time));
                handler.sendMessage(msg1);
                pendingGiftIds.add(giftId);
                Message obtain = handler.obtainMessage(9);
                handler.sendMessage(obtain);
                Message obtain1 = handler.obtainMessage(7);
                handler.sendMessageDelayed(obtain1, 5000);
            }

            @Override
            public void onFailure(CommonProtocol mProtocol) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getResultCloseEventBus(ResultCloseEvent resultCloseEvent) {

        Logger.error("WAN", resultCloseEvent.getData().getMsg());
        if (resultCloseEvent != null) {
            // Only a message exactly equal to "赠送成功" lifts the blur and plays the gift; every
            // message is shown as a toast.
            if (resultCloseEvent.getData().getMsg().equals("赠送成功")) {
                if (PreferenceUtils.getInt2("isfriend", 0) == 0 || PreferenceUtils.getInt2("isfriend", 0) == 1) {
                    ivVideoBlurBackground.setVisibility(View.GONE);
                    ibVideoHand.setVisibility(View.GONE);
                }

                playCloseEventGift(resultCloseEvent);

            }
            ToastUtils.show(resultCloseEvent.getData().getMsg());
        }
    }

    //服务器发送关闭
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCloseEventBus(CloseEvent closeEvent) {
        // On this event no hangUp or videoClose is sent from here; the activity opens MainActivity
        // and finishes.
        PreferenceUtils.putInt2("flag_friend", 0);
        ToastUtils.show("对方已挂断");
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFailureGiftIdEventBus(FailureGiftIdEvent failureGiftIdEvent) {
        int failureGiftId = failureGiftIdEvent.getFailureGiftId();
        Logger.error("TAG", "---" + failureGiftId);
        // Every entry equal to the event's id is played; with failedGiftIds [4, 7, 4] and id 4,
        // both 4s play and the list ends as [7].
        if (failedGiftIds.size() != 0) {

            for (int i = 0; i < failedGiftIds.size(); i++) {
                if (failureGiftId == failedGiftIds.get(i)) {

                    String mp3Path = getApplicationContext().getFilesDir().toString()
                            + "/gift/" + String.valueOf(failedGiftIds.get(i)) + ".mp3";
                    String webpPath = getApplicationContext().getFilesDir().toString() + "/gift/"
                            + String.valueOf(failedGiftIds.get(i)) + ".webp";
                    // The animation is loaded from the WebP path directly, and the sound plays
                    // only when the MP3 file exists.
                    boolean webpFileExists = fileExists(webpPath);
                    boolean mp3FileExists = fileExists(mp3Path);

                    holdGiftQueue(pendingGiftUrls);
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    Uri uri1 = Uri.parse("file://" + webpPath);
                    Logger.error("WAN", uri1.toString());
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri1).setAutoPlayAnimations(true).build();
                    ivVideoGiftWebp.setController(controller);
                    Message obtain = handler.obtainMessage(7);
                    handler.sendMessageDelayed(obtain, 5000);

                    if (mp3FileExists) {
                        try {
                            mediaPlayer.setDataSource(mp3Path);
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Removes index i and steps back, so the element shifted into slot i is still
                    // checked.
                    failedGiftIds.remove(i--);
                }
            }

        }

    }

    private void playCloseEventGift(ResultCloseEvent resultCloseEvent) {
        Logger.error("MASK", resultCloseEvent.getData().getTime() + "++++++");

        // time must be a decimal integer string; the clock gains that many seconds before the gift
        // is queued and played.
        Message msg1 = handler.obtainMessage(4, Integer.parseInt(resultCloseEvent.getData().getTime()));
        handler.sendMessage(msg1);
        ivVideoGiftWebp.setVisibility(View.VISIBLE);
        pendingGiftIds.add(resultCloseEvent.getData().getGiftId());
        Message obtain = handler.obtainMessage(9);
        handler.sendMessage(obtain);
        Message obtain1 = handler.obtainMessage(7);
        handler.sendMessageDelayed(obtain1, 5000);
    }


    //隐藏关注按钮
    public void hideAddFriendButton() {
        llVideoAddFriend.setBackground(getResources().getDrawable(R.color.alphaall));
        tvVideoAddFriends.setVisibility(View.GONE);
    }

    //判断文件是否存在
    public boolean fileExists(String fileName) {
        try {
            // A null path makes the File constructor throw, which is caught and reported as false.
            File file = new File(fileName);
            if (file.exists()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    @OnClick(R.id.ib_video_hand)
    public void onClick() {

        // Fetches the request text, marks the hand button as on, then asks for confirmation;
        // confirming sends requestClose to the matched user.
        NetApi.getGiftPlayCloseBlur(userToken, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol mProtocol) {
                final GiftPlayCloseBlurEntity giftPlayCloseBlurEntity = JsonUtils.fromJson(mProtocol.info, GiftPlayCloseBlurEntity.class);

                GiftPlayCloseBlurEntity giftPlayCloseBlurEntity2 = JsonUtils.fromJson(mProtocol.info, GiftPlayCloseBlurEntity.class);
                ibVideoHand.setBackground(getResources().getDrawable(R.drawable.icon_video_hand_on));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        new MaterialDialog.Builder(VideoActivity.this)
                                .content(giftPlayCloseBlurEntity.getData().getRequestContent())
                                .positiveText("送！")
                                .negativeText("取消")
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
                                    public void onPositive(final MaterialDialog dialog) {
                                        super.onPositive(dialog);
                                        // The dialog closes only when requestClose succeeds; on
                                        // failure it stays open and can be confirmed again or
                                        // cancelled, since it neither auto-dismisses nor cancels.
                                        NetApi.requestClose(userToken, matchedUserId, new HttpClient.HttpCallback() {
                                            @Override
                                            public void onSuccess(CommonProtocol mProtocol) {

                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onFailure(CommonProtocol mProtocol) {
                                            }
                                        });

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
                                })
                                .show();
                    }
                });

            }

            @Override
            public void onFailure(CommonProtocol mProtocol) {
            }
        });
    }

    /**
     * Same shutdown as the exit button but without resetting "flag_friend".
     */
    public void endCallAndClose() {
        //关闭会话
        //调用结束通话
        AVChatManager.getInstance().hangUp(new AVChatCallback() {
            @Override
            public void onSuccess(Object o) {
                Logger.error("DANG", "挂断成功");
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
        NetApi.videoClose(matchId, userToken, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol mProtocol) {
                Logger.error("DANG", "挂断成功服务器");
            }

            @Override
            public void onFailure(CommonProtocol mProtocol) {

            }
        });
        this.finish();
    }

    public void loadSurplusDiamond() {
        // Fills the balance shown in the gift panel; the send path overwrites it with the balance
        // returned for each gift.
        NetApi.getSurplusDiamond(userToken, new HttpClient.HttpCallback() {
                    @Override
                    public void onSuccess(CommonProtocol mProtocol) {
                        SurplusEntiy suEnti = JsonUtils.fromJson(mProtocol.info, SurplusEntiy.class);
                        surplusDiamondText.setText("" + suEnti.getSurplus());
                    }

                    @Override
                    public void onFailure(CommonProtocol mProtocol) {

                    }
                }

        );


    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed without calling super, so it does not leave the call; every other key
        // goes to super.
        return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN ||
                super.onKeyDown(keyCode, event);
    }


}// end
