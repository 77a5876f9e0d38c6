/*
 * Runs a home-screen fragment that shows service-hour, message and friend indicators, a photo with
 * a ripple, a fan of three sex-filter buttons and a fan of five share-target buttons. onCreateView
 * binds views, registers with EventBus, starts two background animations and requests the match
 * heading and system config. Each onStart requests the config again, refreshes views from stored
 * preferences, reloads the message list, hides the ripple and may add a one-time guide overlay.
 * Network callbacks write into fields and views, and the EventBus handler shows the ripple only
 * once a match heading has arrived. Button choices are kept in paired booleans and are saved
 * through PreferenceUtils or handed to the host MainActivity.
 */
package com.quavedor.touch.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavedor.touch.Event.SynchronizationEvent;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.friend.MyFriendActivity;
import com.quavedor.touch.activity.main.MainActivity;
import com.quavedor.touch.activity.message.MessageListActivity;
import com.quavedor.touch.http.CommonProtocol;
import com.quavedor.touch.http.HttpClient;
import com.quavedor.touch.http.NetApi;
import com.quavedor.touch.http.entity.MatchHeadEntity;
import com.quavedor.touch.http.entity.MessageListEntity;
import com.quavedor.touch.http.entity.SystemConfigEntity;
import com.quavedor.touch.utils.DateUtils;
import com.quavedor.touch.utils.ImageLoader;
import com.quavedor.touch.utils.JsonUtils;
import com.quavedor.touch.utils.Logger;
import com.quavedor.touch.utils.PreferenceUtils;
import com.rodolfonavalon.shaperipplelibrary.ShapeRipple;
import com.rodolfonavalon.shaperipplelibrary.b.b_2;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener itself so setupViews can pass this to the friends, message and
 * friends-layout views, separate from the ButterKnife-wired sex and share buttons.
 */
public class ChuFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.iv_home_animation_left_background)
    ImageView ivHomeAnimationLeftBackground;
    @BindView(R.id.iv_home_animation_right_background)
    ImageView ivHomeAnimationRightBackground;
    @BindView(R.id.rl_home_chu_search)
    RelativeLayout rlHomeChuSearch;
    @BindView(R.id.rl_home_chu_title)
    RelativeLayout rlHomeChuTitle;
    /**
     * Layout made visible by loadSystemConfig when the current time falls outside the service
     * window and hidden when it falls inside.
     */
    @BindView(R.id.iv_home_chu_time)
    RelativeLayout ivHomeChuTime;
    @BindView(R.id.iv_home_chu_friends)
    ImageView ivHomeChuFriends;
    @BindView(R.id.iv_home_chu_message)
    ImageView ivHomeChuMessage;
    /**
     * Indicator that loadMessageList shows when the message list is non-empty and the message_red
     * preference is not 1, and hides otherwise.
     */
    @BindView(R.id.iv_home_chu_point)
    ImageView ivHomeChuPoint;
    /**
     * Receives the "start~end" text of the configured window; left unchanged when no window is
     * configured.
     */
    @BindView(R.id.tv_home_chu_time)
    TextView tvHomeChuTime;
    @BindView(R.id.iv_home_chu_main_photo)
    SimpleDraweeView ivHomeChuMainPhoto;
    /**
     * Hidden in every onStart and shown again only by the SynchronizationEvent handler.
     */
    @BindView(R.id.sr_home_chu_main_ripple)
    ShapeRipple srHomeChuMainRipple;
    @BindView(R.id.iv_home_chu_wechat)
    ImageView ivHomeChuWechat;
    @BindView(R.id.iv_home_chu_weibo)
    ImageView ivHomeChuWeibo;
    @BindView(R.id.iv_home_chu_friend)
    ImageView ivHomeChuFriend;
    @BindView(R.id.iv_home_chu_qq)
    ImageView ivHomeChuQq;
    @BindView(R.id.iv_home_chu_qq_zone)
    ImageView ivHomeChuQqZone;
    @BindView(R.id.iv_home_chu_share)
    ImageView ivHomeChuShare;
    @BindView(R.id.iv_home_chu_female_male)
    ImageView ivHomeChuFemaleMale;
    @BindView(R.id.iv_home_chu_female)
    ImageView ivHomeChuFemale;
    @BindView(R.id.iv_home_chu_male)
    ImageView ivHomeChuMale;
    @BindView(R.id.iv_home_chu_sex)
    ImageView ivHomeChuSex;
    /**
     * Indicator whose visibility setupViews takes from the addFriend boolean preference on each
     * onStart.
     */
    @BindView(R.id.iv_home_chu_firends_point)
    ImageView ivHomeChuFirendsPoint;
    @BindView(R.id.rl_home_chu_fragment_friends)
    RelativeLayout rlHomeChuFragmentFriends;

    /**
     * Window bounds in milliseconds from DateUtils.parseDurationToMillis, compared against the
     * current clock time parsed the same way; both stay 0 until a config response arrives.
     */
    private long startTime;
    private long endTime;
    /**
     * The animate methods only test for STATE_IDLE: that value plays the collapse branch and any
     * other value plays the expand branch.
     */
    private static int STATE_IDLE = 0;
    private static int STATE_ONE = 1;
    private static int STATE_TWO = 2;
    private int sexState = STATE_IDLE;
    /**
     * Starts at 0 and is set by showGuide; onStart passes the current value to showGuide.
     */
    private int guideDrawableRes = 0;
    /**
     * Null until loadMatchHeading succeeds with a parsable body; while null, SynchronizationEvent
     * leaves the ripple hidden.
     */
    private MatchHeadEntity matchHead;

    /**
     * Each flag set to true means the next tap on its button selects or expands it, and false
     * means the next tap clears or collapses it. So every button starts ready to select.
     */
    private boolean shareSelected = true;
    private boolean sexSelected = true;
    private boolean femaleMaleSelected = true;
    private boolean femaleSelected = true;
    private boolean maleSelected = true;
    private boolean wechatSelected = true;
    private boolean weiboSelected = true;
    private boolean qqSelected = true;
    private boolean qqZoneSelected = true;
    private boolean friendCircleSelected = true;

    /**
     * Replaced by each successful parse in loadMessageList; only its emptiness decides the
     * indicator.
     */
    List<MessageListEntity> messageList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_chu, container, false);
        // Must run before any field access below, since every @BindView field is null until the
        // binder fills it.
        ButterKnife.bind(this, rootView);
        // EventBus throws when an already registered subscriber registers again, and onCreateView
        // can run more than once for the same fragment instance, so the check guards that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The two background images run separate animation resources and are started from here
        // only, not from onStart.
        Animation leftAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.home_match_background);
        Animation rightAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.home_match_twobackground);
        ivHomeAnimationRightBackground.startAnimation(rightAnimation);
        ivHomeAnimationLeftBackground.startAnimation(leftAnimation);
        // Requested here so that matchHead is likely set before a SynchronizationEvent asks for
        // the ripple.
        loadMatchHeading();
        loadSystemConfig();
        return rootView;
    }

    /**
     * Configures the ripple each time the event handler makes it visible: a 2500 ms ripple cycle,
     * interval 1f, red base color, and from/to colors taken from the color resource ids.
     */
    private void setupRipple() {
        srHomeChuMainRipple.setRippleShape(new b_2());
        srHomeChuMainRipple.setRippleDuration(2500);
        srHomeChuMainRipple.setRippleInterval(1f);
        srHomeChuMainRipple.setRippleColor(Color.RED);
        srHomeChuMainRipple.setRippleFromColor(R.color.red);
        srHomeChuMainRipple.setRippleToColor(R.color.ripple);
    }

    /**
     * Runs every time the fragment becomes visible, so the config, preference-driven icons and
     * message indicator are refreshed after returning from other screens.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadSystemConfig();
        setupViews();
        loadMessageList();

        // Reset on each start; the ripple reappears only when a new SynchronizationEvent arrives
        // and matchHead is set.
        srHomeChuMainRipple.setVisibility(View.GONE);

        // isGuide stays 0 until the guide overlay is tapped, so the guide shows on every start
        // until then.
        if (PreferenceUtils.getInt2("isGuide", 0) == 0) {
            showGuide(guideDrawableRes);
        }
    }

    /**
     * Sends the stored userToken, which is an empty string when none is saved, and sets
     * ivHomeChuPoint from the response in the callback.
     */
    private void loadMessageList() {
        NetApi.getMessageList(PreferenceUtils.getString2("userToken", ""), new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol result) {
                // Logs the raw body under an empty tag before it is parsed.
                Logger.error("", result.info);
                if (!TextUtils.isEmpty(result.info)) {
                    // The message array sits under the "lists" key of the info JSON, and
                    // fromJsonArray turns it into entities.
                    String s = JsonUtils.getJsonString(result.info, "lists");
                    messageList = JsonUtils.fromJsonArray(s, MessageListEntity.class);
                    // With two messages and message_red at 0 the dot becomes visible. With
                    // message_red at 1 the dot is left as it was, neither shown nor hidden. An
                    // empty or unparsable list hides it.
                    if (messageList != null && messageList.size() > 0) {
                        if(PreferenceUtils.getInt2("message_red",0) != 1){
                            ivHomeChuPoint.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ivHomeChuPoint.setVisibility(View.GONE);
                    }
                } else {
                    ivHomeChuPoint.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(CommonProtocol result) {
                // A failed request hides the indicator rather than keeping a stale one.
                ivHomeChuPoint.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches the service window, sets startTime and endTime, and shows ivHomeChuTime when the
     * current time of day is outside the window. Called from both onCreateView and onStart.
     */
    private void loadSystemConfig() {
        NetApi.getSystemConfig(PreferenceUtils.getString2("userToken", ""), new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol result) {
                // A body that does not parse returns before anything changes, so the bounds and
                // ivHomeChuTime keep their previous state.
                SystemConfigEntity entity = JsonUtils.fromJson(result.info, SystemConfigEntity.class);
                if (entity == null) {
                    return;
                }
                // Status 1 means a configured window. Any other status falls back to the whole
                // day, in which case the overlay is hidden for every parsed time from 0 to the end
                // bound.
                if (entity.getProvideService().getStatus() == 1) {

                    // ":00" adds a seconds field to each bound so it goes through the same parser
                    // as the HH:mm:ss string of the current time below.
                    String startTimeStr = entity.getProvideService().getStartTime() + ":00";
                    String endTimeStr = entity.getProvideService().getEndTime() + ":00";
                    Logger.error("ENDTIME", endTimeStr + "=" + startTimeStr);
                    startTime = DateUtils.parseDurationToMillis(startTimeStr);
                    endTime = DateUtils.parseDurationToMillis(endTimeStr);
                    tvHomeChuTime.setText(entity.getProvideService().getStartTime() + "~" + entity.getProvideService().getEndTime());

                } else {
                    // no service window configured: the whole day (00:00:00 - 23:59:59)
                    startTime = 0;
                    // 23 h, 59 min and 59 s add up to 82,800,000 + 3,540,000 + 59,000 = 86,399,000
                    // ms.
                    endTime = 23 * 60 * 60 * 1000 + 59 * 60 * 1000 + 59 * 1000;
                }

                // Only the time of day is kept. The date is dropped so the current moment can be
                // compared on the same scale as the window bounds.
                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
                String str = formatter.format(new Date(System.currentTimeMillis()));
                Logger.error("ENDTIME", "str" + str + "++++++");

                long longTimeByStr = DateUtils.parseDurationToMillis(str);

                Logger.error("ENDTIME", "longTimeByStr" + longTimeByStr + "++++++" + endTime);
                // Both bounds count as inside, so a time exactly equal to startTime or endTime
                // hides the overlay; only strictly earlier or later shows it.
                if (longTimeByStr < startTime || longTimeByStr > endTime) {
                    ivHomeChuTime.setVisibility(View.VISIBLE);
                } else {
                    ivHomeChuTime.setVisibility(View.GONE);
                }

            }

            // On failure the bounds and the overlay keep whatever the last successful call set.
            @Override
            public void onFailure(CommonProtocol result) {
            }
        });
    }

    /**
     * Refreshes the views that depend on preferences. It runs on each onStart and resets the same
     * listeners each time, because setOnClickListener replaces the previous one.
     */
    private void setupViews() {
        ivHomeChuFriends.setOnClickListener(this);
        Logger.error("JPush-addFriend", "" + PreferenceUtils.getBoolean2("addFriend", false));
        // The addFriend preference alone decides the friend indicator; this fragment never writes
        // that key.
        if (PreferenceUtils.getBoolean2("addFriend", false)) {
            ivHomeChuFirendsPoint.setVisibility(View.VISIBLE);
        } else {
            ivHomeChuFirendsPoint.setVisibility(View.GONE);
        }

        // select_sex 1 restores the male icon and 2 the female icon, and each also rewrites gender
        // with the same number. Any other value, including the default 0, leaves the sex icons as
        // they are.
        int sex = PreferenceUtils.getInt2("select_sex", 0);
        if (sex == 1) {
            PreferenceUtils.putInt2("gender", 1);
            setMaleSelectedIcons();
        } else if (sex == 2) {
            PreferenceUtils.putInt2("gender", 2);
            setFemaleSelectedIcons();
        }

        rlHomeChuFragmentFriends.setOnClickListener(this);
        ivHomeChuMessage.setOnClickListener(this);

        // An empty stored URL skips loading, so the photo view keeps its layout default.
        String imageUrl = PreferenceUtils.getString2("head_image_url", "");
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.load(ivHomeChuMainPhoto, imageUrl);
        }
    }

    /**
     * Clicks are told apart by view id, and each handled id opens its activity from the host; ids
     * without a case do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_home_chu_friends:
                MyFriendActivity.start(getActivity());
                break;
            case R.id.iv_home_chu_message:
                MessageListActivity.start(getActivity());
                break;
        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreateView so the event bus no longer delivers events
        // to a destroyed fragment.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stores a non-null parsed heading in matchHead. A null parse or a failure keeps the previous
     * value, which may still be null.
     */
    public void loadMatchHeading() {
        NetApi.getMatchHeading(PreferenceUtils.getString2("userToken", ""), new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol result) {
                MatchHeadEntity entity = JsonUtils.fromJson(result.info, MatchHeadEntity.class);
                if (entity != null) {
                    matchHead = entity;
                }
            }

            @Override
            public void onFailure(CommonProtocol result) {

            }
        });
    }

    /**
     * MAIN delivery runs the handler on the UI thread, so touching views here is allowed. Every
     * event with matchHead set reapplies the ripple settings.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPrayGiftEventBus(SynchronizationEvent event) {
        if (matchHead != null) {
            srHomeChuMainRipple.setVisibility(View.VISIBLE);
            setupRipple();
        }
    }

    /**
     * STATE_IDLE collapses the three sex buttons by moving each from 0 to its offset in pixels
     * while flipping a full turn on both axes, then hides it. Any other state shows them and moves
     * each from its offset back to 0. Durations of 1400, 1600 and 1800 ms stagger the arrivals.
     * ivHomeChuSex stays disabled until the 1800 ms set ends, so a tap cannot start a new
     * animation mid-flight.
     */
    private void animateSexButtons(int state) {
        ivHomeChuSex.setEnabled(false);
        // These collapse animators are built on every call but are played only in the STATE_IDLE
        // branch.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(ivHomeChuFemaleMale, "translationX", 0, 160);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(ivHomeChuFemaleMale, "translationY", 0, 170);
        ObjectAnimator rotationX = ObjectAnimator.ofFloat(ivHomeChuFemaleMale, "rotationX", 0, 360);
        ObjectAnimator rotationY = ObjectAnimator.ofFloat(ivHomeChuFemaleMale, "rotationY", 0, -360);

        ObjectAnimator translationXFemale = ObjectAnimator.ofFloat(ivHomeChuFemale, "translationX", 0, 185);
        ObjectAnimator translationYFemale = ObjectAnimator.ofFloat(ivHomeChuFemale, "translationY", 0, 50);
        ObjectAnimator rotationXFemale = ObjectAnimator.ofFloat(ivHomeChuFemale, "rotationX", 0, 360);
        ObjectAnimator rotationYFemale = ObjectAnimator.ofFloat(ivHomeChuFemale, "rotationY", 0, -360);

        ObjectAnimator translationXMale = ObjectAnimator.ofFloat(ivHomeChuMale, "translationX", 0, 170);
        ObjectAnimator translationYMale = ObjectAnimator.ofFloat(ivHomeChuMale, "translationY", 0, -75);
        ObjectAnimator rotationXMale = ObjectAnimator.ofFloat(ivHomeChuMale, "rotationX", 0, 360);
        ObjectAnimator rotationYMale = ObjectAnimator.ofFloat(ivHomeChuMale, "rotationY", 0, -360);
        if (state == STATE_IDLE) {
            AnimatorSet animatorSetBigSex = new AnimatorSet();
            AnimatorSet animatorSetFemaleSex = new AnimatorSet();
            AnimatorSet animatorSetMaleSex = new AnimatorSet();
            animatorSetBigSex.playTogether(translationX, translationY, rotationX, rotationY);
            // The duration set on the AnimatorSet applies to all four child animators, so
            // translation and rotation end together.
            animatorSetBigSex.setDuration(1400).start();
            animatorSetBigSex.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Hiding after the move keeps the collapsed buttons from taking taps at their
                    // offset position.
                    ivHomeChuFemaleMale.setVisibility(View.GONE);
                }
            });
            animatorSetFemaleSex.playTogether(translationXFemale, translationYFemale, rotationXFemale, rotationYFemale);
            animatorSetFemaleSex.setDuration(1600).start();
            animatorSetFemaleSex.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ivHomeChuFemale.setVisibility(View.GONE);
                }
            });
            animatorSetMaleSex.playTogether(translationXMale, translationYMale, rotationXMale, rotationYMale);
            animatorSetMaleSex.setDuration(1800).start();
            animatorSetMaleSex.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ivHomeChuMale.setVisibility(View.GONE);
                    // The male set is the longest at 1800 ms, so re-enabling the toggle here waits
                    // for all three sets.
                    ivHomeChuSex.setEnabled(true);
                }
            });
        } else {
            // Views are made visible before the return animation so the travel back from the
            // collapsed offsets can be seen.
            ivHomeChuFemaleMale.setVisibility(View.VISIBLE);
            ivHomeChuFemale.setVisibility(View.VISIBLE);
            ivHomeChuMale.setVisibility(View.VISIBLE);
            // Each return start value equals the collapse end value, for example 160 and 170 here;
            // if one pair is changed without the other, the view jumps when the animation starts.
            ObjectAnimator translationXReturn = ObjectAnimator.ofFloat(ivHomeChuFemaleMale, "translationX", 160, 0);
            ObjectAnimator translationYReturn = ObjectAnimator.ofFloat(ivHomeChuFemaleMale, "translationY", 170, 0);
            ObjectAnimator rotationXReturn = ObjectAnimator.ofFloat(ivHomeChuFemaleMale, "rotationX", 0, 360);
            ObjectAnimator rotationYReturn = ObjectAnimator.ofFloat(ivHomeChuFemaleMale, "rotationY", 0, -360);

            ObjectAnimator translationXReturnFemale = ObjectAnimator.ofFloat(ivHomeChuFemale, "translationX", 185, 0);
            ObjectAnimator translationYReturnFemale = ObjectAnimator.ofFloat(ivHomeChuFemale, "translationY", 50, 0);
            ObjectAnimator rotationXReturnFemale = ObjectAnimator.ofFloat(ivHomeChuFemale, "rotationX", 0, 360);
            ObjectAnimator rotationYReturnFemale = ObjectAnimator.ofFloat(ivHomeChuFemale, "rotationY", 0, -360);

            ObjectAnimator translationXReturnMale = ObjectAnimator.ofFloat(ivHomeChuMale, "translationX", 170, 0);
            ObjectAnimator translationYReturnMale = ObjectAnimator.ofFloat(ivHomeChuMale, "translationY", -75, 0);
            ObjectAnimator rotationXReturnMale = ObjectAnimator.ofFloat(ivHomeChuMale, "rotationX", 0, 360);
            ObjectAnimator rotationYReturnMale = ObjectAnimator.ofFloat(ivHomeChuMale, "rotationY", 0, -360);

            AnimatorSet animatorSetBigSex = new AnimatorSet();
            AnimatorSet animatorSetFemaleSex = new AnimatorSet();
            AnimatorSet animatorSetMaleSex = new AnimatorSet();

            animatorSetBigSex.playTogether(translationXReturn, translationYReturn, rotationXReturn, rotationYReturn);
            animatorSetBigSex.setDuration(1400).start();

            animatorSetFemaleSex.playTogether(translationXReturnFemale, translationYReturnFemale, rotationXReturnFemale, rotationYReturnFemale);
            animatorSetFemaleSex.setDuration(1600).start();

            animatorSetMaleSex.playTogether(translationXReturnMale, translationYReturnMale, rotationXReturnMale, rotationYReturnMale);
            // This set gets its end listener before start, and that listener re-enables the toggle
            // after the longest of the three sets.
            animatorSetMaleSex.setDuration(1800);
            animatorSetMaleSex.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationCancel(animation);
                    ivHomeChuSex.setEnabled(true);
                }
            });
            animatorSetMaleSex.start();


        }
    }

    /**
     * Same pattern as animateSexButtons for five share buttons, with durations from 1000 to 1800
     * ms. The QQ Zone set is the longest, so it alone re-enables ivHomeChuShare. On collapse it
     * also restores the share icon; on expand the click handler sets the select icon.
     */
    private void animateShareButtons(int state) {
        ivHomeChuShare.setEnabled(false);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(ivHomeChuFriend, "translationX", 0, -230);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(ivHomeChuFriend, "translationY", 0, 120);
        ObjectAnimator rotationX = ObjectAnimator.ofFloat(ivHomeChuFriend, "rotationX", 0, 360);
        ObjectAnimator rotationY = ObjectAnimator.ofFloat(ivHomeChuFriend, "rotationY", 0, -360);

        ObjectAnimator translationXWechat = ObjectAnimator.ofFloat(ivHomeChuWechat, "translationX", 0, -10);
        ObjectAnimator translationYWechat = ObjectAnimator.ofFloat(ivHomeChuWechat, "translationY", 0, 280);
        ObjectAnimator rotationXWechat = ObjectAnimator.ofFloat(ivHomeChuWechat, "rotationX", 0, 360);
        ObjectAnimator rotationYWechat = ObjectAnimator.ofFloat(ivHomeChuWechat, "rotationY", 0, -360);

        ObjectAnimator translationXWeibo = ObjectAnimator.ofFloat(ivHomeChuWeibo, "translationX", 0, -150);
        ObjectAnimator translationYWeibo = ObjectAnimator.ofFloat(ivHomeChuWeibo, "translationY", 0, 220);
        ObjectAnimator rotationXWeibo = ObjectAnimator.ofFloat(ivHomeChuWeibo, "rotationX", 0, 360);
        ObjectAnimator rotationYWeibo = ObjectAnimator.ofFloat(ivHomeChuWeibo, "rotationY", 0, -360);

        ObjectAnimator translationXQQ = ObjectAnimator.ofFloat(ivHomeChuQq, "translationX", 0, -300);
        // The QQ button moves only horizontally; both translationY ends are 0.
        ObjectAnimator translationYQQ = ObjectAnimator.ofFloat(ivHomeChuQq, "translationY", 0, 0);
        ObjectAnimator rotationXQQ = ObjectAnimator.ofFloat(ivHomeChuQq, "rotationX", 0, 360);
        ObjectAnimator rotationYQQ = ObjectAnimator.ofFloat(ivHomeChuQq, "rotationY", 0, -360);

        ObjectAnimator translationXQQZone = ObjectAnimator.ofFloat(ivHomeChuQqZone, "translationX", 0, -270);
        ObjectAnimator translationYQQZone = ObjectAnimator.ofFloat(ivHomeChuQqZone, "translationY", 0, -135);
        ObjectAnimator rotationXQQZone = ObjectAnimator.ofFloat(ivHomeChuQqZone, "rotationX", 0, 360);
        ObjectAnimator rotationYQQZone = ObjectAnimator.ofFloat(ivHomeChuQqZone, "rotationY", 0, -360);
        if (state == STATE_IDLE) {
            AnimatorSet animatorSetFriendShare = new AnimatorSet();
            AnimatorSet animatorSetWechatShare = new AnimatorSet();
            AnimatorSet animatorSetWeiboShare = new AnimatorSet();
            AnimatorSet animatorSetQQShare = new AnimatorSet();
            AnimatorSet animatorSetQQZoneShare = new AnimatorSet();
            animatorSetFriendShare.playTogether(translationX, translationY, rotationX, rotationY);
            animatorSetFriendShare.setDuration(1400).start();
            animatorSetFriendShare.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ivHomeChuFriend.setVisibility(View.GONE);
                }
            });
            animatorSetWechatShare.playTogether(translationXWechat, translationYWechat, rotationXWechat, rotationYWechat);
            animatorSetWechatShare.setDuration(1000).start();
            animatorSetWechatShare.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ivHomeChuWechat.setVisibility(View.GONE);
                }
            });
            animatorSetWeiboShare.playTogether(translationXWeibo, translationYWeibo, rotationXWeibo, rotationYWeibo);
            animatorSetWeiboShare.setDuration(1200).start();
            animatorSetWeiboShare.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ivHomeChuWeibo.setVisibility(View.GONE);
                }
            });
            animatorSetQQShare.playTogether(translationXQQ, translationYQQ, rotationXQQ, rotationYQQ);
            animatorSetQQShare.setDuration(1600).start();
            animatorSetQQShare.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ivHomeChuQq.setVisibility(View.GONE);
                }
            });
            animatorSetQQZoneShare.playTogether(translationXQQZone, translationYQQZone, rotationXQQZone, rotationYQQZone);
            animatorSetQQZoneShare.setDuration(1800).start();
            animatorSetQQZoneShare.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ivHomeChuQqZone.setVisibility(View.GONE);
                    ivHomeChuShare.setEnabled(true);
                    // The collapsed share icon is restored only once the last button has finished
                    // moving away.
                    ivHomeChuShare.setBackground(getResources().getDrawable(R.drawable.icon_home_chu_share));
                }
            });
        } else {
            // All five buttons are made visible before their return animations start.
            ivHomeChuWechat.setVisibility(View.VISIBLE);
            ivHomeChuWeibo.setVisibility(View.VISIBLE);
            ivHomeChuQq.setVisibility(View.VISIBLE);
            ivHomeChuQqZone.setVisibility(View.VISIBLE);
            ivHomeChuFriend.setVisibility(View.VISIBLE);

            ObjectAnimator translationXReturn = ObjectAnimator.ofFloat(ivHomeChuFriend, "translationX", -230, 0);
            ObjectAnimator translationYReturn = ObjectAnimator.ofFloat(ivHomeChuFriend, "translationY", 120, 0);
            ObjectAnimator rotationXReturn = ObjectAnimator.ofFloat(ivHomeChuFriend, "rotationX", 0, 360);
            ObjectAnimator rotationYReturn = ObjectAnimator.ofFloat(ivHomeChuFriend, "rotationY", 0, -360);

            ObjectAnimator translationXWechatReturn = ObjectAnimator.ofFloat(ivHomeChuWechat, "translationX", -10, 0);
            ObjectAnimator translationYWechatReturn = ObjectAnimator.ofFloat(ivHomeChuWechat, "translationY", 280, 0);
            ObjectAnimator rotationXWechatReturn = ObjectAnimator.ofFloat(ivHomeChuWechat, "rotationX", 0, 360);
            ObjectAnimator rotationYWechatReturn = ObjectAnimator.ofFloat(ivHomeChuWechat, "rotationY", 0, -360);

            ObjectAnimator translationXWeiboReturn = ObjectAnimator.ofFloat(ivHomeChuWeibo, "translationX", -150, 0);
            ObjectAnimator translationYWeiboReturn = ObjectAnimator.ofFloat(ivHomeChuWeibo, "translationY", 220, 0);
            ObjectAnimator rotationXWeiboReturn = ObjectAnimator.ofFloat(ivHomeChuWeibo, "rotationX", 0, 360);
            ObjectAnimator rotationYWeiboReturn = ObjectAnimator.ofFloat(ivHomeChuWeibo, "rotationY", 0, -360);

            ObjectAnimator translationXQQReturn = ObjectAnimator.ofFloat(ivHomeChuQq, "translationX", -300, 0);
            ObjectAnimator translationYQQReturn = ObjectAnimator.ofFloat(ivHomeChuQq, "translationY", 0, 0);
            ObjectAnimator rotationXQQReturn = ObjectAnimator.ofFloat(ivHomeChuQq, "rotationX", 0, 360);
            ObjectAnimator rotationYQQReturn = ObjectAnimator.ofFloat(ivHomeChuQq, "rotationY", 0, -360);

            ObjectAnimator translationXQQZoneReturn = ObjectAnimator.ofFloat(ivHomeChuQqZone, "translationX", -270, 0);
            ObjectAnimator translationYQQZoneReturn = ObjectAnimator.ofFloat(ivHomeChuQqZone, "translationY", -135, 0);
            ObjectAnimator rotationXQQZoneReturn = ObjectAnimator.ofFloat(ivHomeChuQqZone, "rotationX", 0, 360);
            ObjectAnimator rotationYQQZoneReturn = ObjectAnimator.ofFloat(ivHomeChuQqZone, "rotationY", 0, -360);

            AnimatorSet animatorSetFriendShare = new AnimatorSet();
            AnimatorSet animatorSetWechatShare = new AnimatorSet();
            AnimatorSet animatorSetWeiboShare = new AnimatorSet();
            AnimatorSet animatorSetQQShare = new AnimatorSet();
            AnimatorSet animatorSetQQZoneShare = new AnimatorSet();

            animatorSetFriendShare.playTogether(translationXReturn, translationYReturn, rotationXReturn, rotationYReturn);
            animatorSetFriendShare.setDuration(1400).start();
            animatorSetWechatShare.playTogether(translationXWechatReturn, translationYWechatReturn, rotationXWechatReturn, rotationYWechatReturn);
            animatorSetWechatShare.setDuration(1000).start();
            animatorSetWeiboShare.playTogether(translationXWeiboReturn, translationYWeiboReturn, rotationXWeiboReturn, rotationYWeiboReturn);
            animatorSetWeiboShare.setDuration(1200).start();
            animatorSetQQShare.playTogether(translationXQQReturn, translationYQQReturn, rotationXQQReturn, rotationYQQReturn);
            animatorSetQQShare.setDuration(1600).start();
            animatorSetQQZoneShare.playTogether(translationXQQZoneReturn, translationYQQZoneReturn, rotationXQQZoneReturn, rotationYQQZoneReturn);
            animatorSetQQZoneShare.setDuration(1800);
            animatorSetQQZoneShare.start();
            // Adding the listener just after start still catches the end, because the set runs
            // over later frames on the same thread.
            animatorSetQQZoneShare.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ivHomeChuShare.setEnabled(true);
                }
            });
        }
    }

    /**
     * Puts all three sex buttons back to their normal icons; used whenever a sex choice is
     * cleared.
     */
    private void resetSexIcons() {
        ivHomeChuFemaleMale.setBackground(getResources().getDrawable(R.drawable.icon_home_chu_sex_normal));
        ivHomeChuMale.setBackground(getResources().getDrawable(R.drawable.icon_home_chu_male_normal));
        ivHomeChuFemale.setBackground(getResources().getDrawable(R.drawable.icon_home_chu_female_normal));
    }

    /**
     * Puts all five share buttons back to normal; used whenever a share choice is cleared.
     */
    private void resetShareIcons() {
        ivHomeChuFriend.setBackground(getResources().getDrawable(R.drawable.icon_home_chu_friends_circle_normal));
        ivHomeChuWechat.setBackground(getResources().getDrawable(R.drawable.icon_home_chu_share_wechat_normal));
        ivHomeChuWeibo.setBackground(getResources().getDrawable(R.drawable.icon_home_chu_share_weibo_normal));
        ivHomeChuQq.setBackground(getResources().getDrawable(R.drawable.icon_home_chu_share_qq_normal));
        ivHomeChuQqZone.setBackground(getResources().getDrawable(R.drawable.icon_home_chu_share_qq_zone_normal));
    }

    /**
     * Each set*SelectedIcons method sets every button in its group, one to the select drawable and
     * the rest to normal, so at most one icon per group appears selected.
     */
    private void setMaleSelectedIcons() {
        ivHomeChuFemaleMale.setBackground(getResources().getDrawable(R.drawable.icon_home_chu_sex_normal));
        ivHomeChuMale.setBackground(getResources().getDrawable(R.drawable.icon_home_chu_male_select));
        ivHomeChuFemale.setBackground(getResources().getDrawable(R.drawable.icon_home_chu_female_normal));
    }

    private void setFemaleSelectedIcons() {
        ivHomeChuFemaleMale.setBackground(getResources().getDrawable(R.drawable.icon_home_chu_sex_normal));
        ivHomeChuMale.setBackground(getResources().getDrawable(R.drawable.icon_home_chu_male_normal));
        ivHomeChuFemale.setBackground(getResources().getDrawable(R.drawable.icon_home_chu_female_select));
    }

    private void setSexSelectedIcons() {
        ivHomeChuFemaleMale.setBackground(getResources().getDrawable(R.drawable.icon_home_chu_sex_select));
        ivHomeChuMale.setBackground(getResources().getDrawable(R.drawable.icon_home_chu_male_normal));
        ivHomeChuFemale.setBackground(getResources().getDrawable(R.drawable.icon_home_chu_female_normal));
    }

    private void setQqZoneSelectedIcons() {
        ivHomeChuFriend.setBackground(getResources().getDrawable(R.drawable.icon_home_chu_friends_circle_normal));
        ivHomeChuWechat.setBackground(getResources().getDrawable(R.drawable.icon_home_chu_share_wechat_normal));
        ivHomeChuWeibo.setBackground(getResources().getDrawable(R.drawable.icon_home_chu_share_weibo_normal));
        ivHomeChuQq.setBackground(getResources().getDrawable(R.drawable.icon_home_chu_share_qq_normal));
        ivHomeChuQqZone.setBackground(getResources().getDrawable(R.drawable.icon_home_chu_share_qq_zone_selected));
    }

    private void setQqSelectedIcons() {
        ivHomeChuFriend.setBackground(getResources().getDrawable(R.drawable.icon_home_chu_friends_circle_normal));
        ivHomeChuWechat.setBackground(getResources().getDrawable(R.drawable.icon_home_chu_share_wechat_normal));
        ivHomeChuWeibo.setBackground(getResources().getDrawable(R.drawable.icon_home_chu_share_weibo_normal));
        ivHomeChuQq.setBackground(getResources().getDrawable(R.drawable.icon_home_chu_share_qq_selected));
        ivHomeChuQqZone.setBackground(getResources().getDrawable(R.drawable.icon_home_chu_share_qq_zone_normal));
    }

    private void setWeiboSelectedIcons() {
        ivHomeChuFriend.setBackground(getResources().getDrawable(R.drawable.icon_home_chu_friends_circle_normal));
        ivHomeChuWechat.setBackground(getResources().getDrawable(R.drawable.icon_home_chu_share_wechat_normal));
        ivHomeChuWeibo.setBackground(getResources().getDrawable(R.drawable.icon_home_chu_share_weibo_selected));
        ivHomeChuQq.setBackground(getResources().getDrawable(R.drawable.icon_home_chu_share_qq_normal));
        ivHomeChuQqZone.setBackground(getResources().getDrawable(R.drawable.icon_home_chu_share_qq_zone_normal));
    }

    private void setWechatSelectedIcons() {
        ivHomeChuFriend.setBackground(getResources().getDrawable(R.drawable.icon_home_chu_friends_circle_normal));
        ivHomeChuWechat.setBackground(getResources().getDrawable(R.drawable.icon_home_chu_share_wechat_selected));
        ivHomeChuWeibo.setBackground(getResources().getDrawable(R.drawable.icon_home_chu_share_weibo_normal));
        ivHomeChuQq.setBackground(getResources().getDrawable(R.drawable.icon_home_chu_share_qq_normal));
        ivHomeChuQqZone.setBackground(getResources().getDrawable(R.drawable.icon_home_chu_share_qq_zone_normal));
    }

    private void setFriendCircleSelectedIcons() {
        ivHomeChuFriend.setBackground(getResources().getDrawable(R.drawable.icon_home_chu_friends_circle_selected));
        ivHomeChuWechat.setBackground(getResources().getDrawable(R.drawable.icon_home_chu_share_wechat_normal));
        ivHomeChuWeibo.setBackground(getResources().getDrawable(R.drawable.icon_home_chu_share_weibo_normal));
        ivHomeChuQq.setBackground(getResources().getDrawable(R.drawable.icon_home_chu_share_qq_normal));
        ivHomeChuQqZone.setBackground(getResources().getDrawable(R.drawable.icon_home_chu_share_qq_zone_normal));
    }

    /**
     * Reached through the binder's debounced listeners for all ten ids. Each case toggles one flag
     * and keeps the others of its group consistent.
     */
    @OnClick({R.id.iv_home_chu_wechat, R.id.iv_home_chu_weibo, R.id.iv_home_chu_friend, R.id.iv_home_chu_qq,
            R.id.iv_home_chu_qq_zone, R.id.iv_home_chu_share, R.id.iv_home_chu_female_male, R.id.iv_home_chu_female,
            R.id.iv_home_chu_male, R.id.iv_home_chu_sex})
    public void onSexAndShareClick(View view) {
        switch (view.getId()) {
            case R.id.iv_home_chu_share:
                // Flags start true, so the first tap expands the share fan with STATE_ONE, and the
                // next tap collapses it with STATE_IDLE.
                if (shareSelected) {
                    animateShareButtons(STATE_ONE);
                    ivHomeChuShare.setBackground(getResources().getDrawable(R.drawable.icon_home_chu_select));
                    shareSelected = false;
                } else {
                    animateShareButtons(STATE_IDLE);
                    shareSelected = true;
                }
                break;
            case R.id.iv_home_chu_sex:
                // Same toggle for the sex fan; unlike share, the toggle icon itself is not changed
                // here.
                if (sexSelected) {
                    animateSexButtons(STATE_ONE);
                    sexSelected = false;
                } else {
                    animateSexButtons(STATE_IDLE);
                    sexSelected = true;
                }
                break;
            // Both branches store 0 for gender and select_sex. Selecting resets the male and
            // female flags so the next tap on either of them selects it directly.
            case R.id.iv_home_chu_female_male:
                if (femaleMaleSelected) {
                    PreferenceUtils.putInt2("gender", 0);
                    PreferenceUtils.putInt2("select_sex", 0);
                    setSexSelectedIcons();
                    maleSelected = true;
                    femaleSelected = true;
                    femaleMaleSelected = false;
                } else {
                    PreferenceUtils.putInt2("gender", 0);
                    PreferenceUtils.putInt2("select_sex", 0);
                    resetSexIcons();
                    femaleMaleSelected = true;
                }
                break;
            case R.id.iv_home_chu_female:
                // Female stores 2 and male stores 1, the values setupViews maps back to icons. For
                // example, tapping male stores 1 and 1; tapping it again stores 0 and 0 and resets
                // the icons.
                if (femaleSelected) {
                    PreferenceUtils.putInt2("gender", 2);
                    PreferenceUtils.putInt2("select_sex", 2);
                    setFemaleSelectedIcons();
                    maleSelected = true;
                    femaleMaleSelected = true;
                    femaleSelected = false;
                } else {
                    PreferenceUtils.putInt2("gender", 0);
                    PreferenceUtils.putInt2("select_sex", 0);
                    resetSexIcons();
                    femaleSelected = true;
                }
                break;
            case R.id.iv_home_chu_male:
                if (maleSelected) {
                    PreferenceUtils.putInt2("gender", 1);
                    PreferenceUtils.putInt2("select_sex", 1);
                    setMaleSelectedIcons();
                    femaleSelected = true;
                    femaleMaleSelected = true;
                    maleSelected = false;
                } else {
                    PreferenceUtils.putInt2("gender", 0);
                    PreferenceUtils.putInt2("select_sex", 0);
                    resetSexIcons();
                    maleSelected = true;
                }
                break;
            // Choosing a share target resets the other four flags so that a later tap on any of
            // them selects it rather than clearing it. The host must be MainActivity, or the cast
            // throws ClassCastException; clearing a choice passes null as the share medium.
            case R.id.iv_home_chu_wechat:
                if (wechatSelected) {
                    setWechatSelectedIcons();
                    weiboSelected = true;
                    friendCircleSelected = true;
                    qqSelected = true;
                    qqZoneSelected = true;
                    wechatSelected = false;
                    ((MainActivity) getActivity()).setShareMedia(SHARE_MEDIA.WEIXIN);
                } else {
                    resetShareIcons();
                    wechatSelected = true;
                    ((MainActivity) getActivity()).setShareMedia((SHARE_MEDIA) null);
                }
                break;
            case R.id.iv_home_chu_weibo:
                if (weiboSelected) {
                    setWeiboSelectedIcons();
                    wechatSelected = true;
                    friendCircleSelected = true;
                    qqSelected = true;
                    qqZoneSelected = true;
                    weiboSelected = false;
                    ((MainActivity) getActivity()).setShareMedia(SHARE_MEDIA.SINA);
                } else {
                    resetShareIcons();
                    weiboSelected = true;
                    ((MainActivity) getActivity()).setShareMedia((SHARE_MEDIA) null);
                }
                break;
            case R.id.iv_home_chu_friend:
                // The friends-circle button maps to the WEIXIN_CIRCLE medium; its flag is reset by
                // every other share case.
                if (friendCircleSelected) {
                    setFriendCircleSelectedIcons();
                    weiboSelected = true;
                    wechatSelected = true;
                    qqSelected = true;
                    qqZoneSelected = true;
                    friendCircleSelected = false;
                    ((MainActivity) getActivity()).setShareMedia(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    resetShareIcons();
                    friendCircleSelected = true;
                    ((MainActivity) getActivity()).setShareMedia((SHARE_MEDIA) null);
                }
                break;
            case R.id.iv_home_chu_qq:
                if (qqSelected) {
                    setQqSelectedIcons();
                    weiboSelected = true;
                    wechatSelected = true;
                    friendCircleSelected = true;
                    qqZoneSelected = true;
                    qqSelected = false;
                    ((MainActivity) getActivity()).setShareMedia(SHARE_MEDIA.QQ);
                } else {
                    resetShareIcons();
                    qqSelected = true;
                    ((MainActivity) getActivity()).setShareMedia((SHARE_MEDIA) null);
                }
                break;
            case R.id.iv_home_chu_qq_zone:
                // QZONE follows the same rule: selecting it resets the other four flags, and
                // clearing it resets the icons and passes null.
                if (qqZoneSelected) {
                    setQqZoneSelectedIcons();
                    weiboSelected = true;
                    wechatSelected = true;
                    friendCircleSelected = true;
                    qqSelected = true;
                    qqZoneSelected = false;
                    ((MainActivity) getActivity()).setShareMedia(SHARE_MEDIA.QZONE);
                } else {
                    resetShareIcons();
                    qqZoneSelected = true;
                    ((MainActivity) getActivity()).setShareMedia((SHARE_MEDIA) null);
                }
                break;
        }
    }

    // Shows a full-screen guide image over the main root until tapped.
    public void showGuide(int drawableRes) {
        // The field is set to a fixed drawable, so the non-zero check below passes on every call
        // that gets that far.
        guideDrawableRes = R.drawable.icon_chu_guide;
        // The root is searched in the activity's whole window because it sits outside this
        // fragment's layout. A missing root, or a parent that is not a FrameLayout, means no
        // overlay is added.
        View rootView = getActivity().getWindow().getDecorView().findViewById(R.id.rl_main_chu_root);
        if (rootView != null) {
            ViewParent parent = rootView.getParent();
            if (parent instanceof FrameLayout) {
                FrameLayout frameLayout = (FrameLayout) parent;
                if (guideDrawableRes != 0) {
                    final ImageView imageGuide = new ImageView(getActivity());
                    // MATCH_PARENT in both directions makes the overlay cover the whole frame, so
                    // it takes all taps until it is removed.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    imageGuide.setLayoutParams(params);
                    imageGuide.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageGuide.setImageResource(guideDrawableRes);
                    imageGuide.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Storing 1 stops later onStart calls from showing the guide again;
                            // the overlay is removed in the same tap.
                            PreferenceUtils.putInt2("isGuide", 1);
                            frameLayout.removeView(imageGuide);
                        }
                    });
                    // Added last, so it is drawn above the FrameLayout's existing children.
                    frameLayout.addView(imageGuide);
                }
            }
        }
    }
}
