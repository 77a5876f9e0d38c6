/*
 * Outgoing video-call screen for a friend, opened through launch with the friend's user id, avatar
 * URL and nickname. onCreate writes call state to preferences, asks the server through
 * NetApi.callFriend for a match id, and starts a video call to the user id. calleeAckObserver is
 * registered before the call and removed in onDestroy, and it handles the callee's answer. The
 * cancel button hangs up, sends cancelCallFriend with the token and matchId, and closes the
 * screen.
 */
package com.quavedor.touch.activity.friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.main.VideoActivity;
import com.quavedor.touch.application.BaseActivity;
import com.quavedor.touch.http.CommonProtocol;
import com.quavedor.touch.http.HttpClient;
import com.quavedor.touch.http.NetApi;
import com.quavedor.touch.http.entity.CallFriendEntity;
import com.quavedor.touch.utils.ImageLoader;
import com.quavedor.touch.utils.JsonUtils;
import com.quavedor.touch.utils.Logger;
import com.quavedor.touch.utils.PreferenceUtils;
import com.quavedor.touch.utils.ToastUtils;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatOptionalConfig;

public class CallFriendActivity extends BaseActivity {


    @BindView(R.id.call_friend_cancel)
    ImageView callFriendCancel;
    @BindView(R.id.call_friend_headimg)
    SimpleDraweeView callFriendHeadimg;
    @BindView(R.id.call_friend_nickname)
    TextView callFriendNickname;
    private String nickname;
    private String headImageUrl;
    private String userToken;
    /**
     * Zero until the callFriend response arrives. onClick sends whatever value it holds when
     * cancel is pressed, so an early cancel sends 0.
     */
    private int matchId;
    /**
     * Set by the call success callback and passed to VideoActivity as account when the callee
     * agrees; null before then.
     */
    private String calleeAccount;
    private String calleeUserId;
    private int chatType;

    /**
     * Extra keys must match those read in onCreate. userId must be a decimal integer string
     * because onCreate parses it.
     */
    public static void launch(Activity caller, String userId, String headImg, String nickName) {
        Intent intent = new Intent(caller, CallFriendActivity.class);
        intent.putExtra("call_user_Id", userId);
        intent.putExtra("call_head_img", headImg);
        intent.putExtra("call_nickname", nickName);
        caller.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /** 请求页面无标题 **/
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout is set after requestWindowFeature and before ButterKnife.bind, which needs
        // the inflated views.
        setContentView(R.layout.activity_call_friend);
        ButterKnife.bind(this);
        // Resets match_anchor, which CallAnchorActivity sets to MatchAddressAnchor, and sets
        // flag_friend to 1.
        PreferenceUtils.putString2("match_anchor","");
        PreferenceUtils.putInt2("flag_friend",1);
        Intent intent = getIntent();
        calleeUserId = intent.getStringExtra("call_user_Id");
        headImageUrl = intent.getStringExtra("call_head_img");
        nickname = intent.getStringExtra("call_nickname");
        userToken = PreferenceUtils.getString2("userToken", "");
        // Integer.parseInt throws NumberFormatException if the call_user_Id extra is missing or
        // not numeric, ending onCreate before the call starts.
        PreferenceUtils.putInt2("matchedUserId", Integer.parseInt(calleeUserId));


        PreferenceUtils.putString2("matchedUserAvatarImg", headImageUrl);
        ImageLoader.load(callFriendHeadimg, headImageUrl);
        // An empty or missing nickname leaves the layout's own text in place.
        if (!TextUtils.isEmpty(nickname)) {
            callFriendNickname.setText(nickname);
        }
        PreferenceUtils.putInt2("isfriend", 2);
        // Asynchronous. A success sets both the matchId field used by cancel and the matchId
        // preference, and a failure leaves matchId at 0.
        NetApi.callFriend(userToken, Integer.parseInt(calleeUserId), new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol protocol) {
                CallFriendEntity callFriendEntity = JsonUtils.fromJson(protocol.info, CallFriendEntity.class);
                matchId = callFriendEntity.getMatchId();
                Logger.error("CALL", "matchId==" + calleeUserId + "--------");
                PreferenceUtils.putInt2("matchId", matchId);

            }

            @Override
            public void onFailure(CommonProtocol protocol) {

            }
        });

        // The observer is registered before dialing and unregistered in onDestroy.
        AVChatManager.getInstance().observeCalleeAckNotification(calleeAckObserver, true);
        startCall();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        AVChatManager.getInstance().observeCalleeAckNotification(calleeAckObserver, false);
        super.onDestroy();
    }

    /**
     * Dials calleeUserId as a video call with server recording on. Unlike the anchor flow, the
     * notification option carries no extendMessage.
     */
    private void startCall() {
        AVChatOptionalConfig config = new AVChatOptionalConfig();
        config.enableServerRecordVideo(true);
        AVChatNotifyOption option = new AVChatNotifyOption();

        AVChatManager.getInstance().call(calleeUserId, AVChatType.VIDEO, config, option, new AVChatCallback<AVChatData>() {

            @Override
            public void onSuccess(AVChatData o) {

                handleData(o);
            }

            public void handleData(AVChatData o) {
                calleeAccount = o.getAccount();
                PreferenceUtils.putString2("chatId", String.valueOf(o.getChatId()));

                Logger.error("CALL", calleeUserId + "--" + calleeAccount);
                // chatType keeps the numeric value of the returned chat type.
                chatType = o.getChatType().getValue();

            }

            @Override
            public void onFailed(int i) {
                Logger.error("CALL", i + "");
                ToastUtils.show("呼叫失败");
                finish();
            }

            @Override
            public void onException(Throwable throwable) {
                // An exception closes the screen like a failure does, but without logging.
                ToastUtils.show("呼叫失败");
                finish();
            }
        });
    }


    Observer<AVChatCalleeAckEvent> calleeAckObserver = new Observer<AVChatCalleeAckEvent>() {
        @Override
        public void onEvent(AVChatCalleeAckEvent o) {

            handleCalleeAck(o);
        }

        public void handleCalleeAck(AVChatCalleeAckEvent data) {
            // Busy only shows a toast and leaves the screen open, while reject also finishes it.
            if (data.getEvent() == AVChatEventType.CALLEE_ACK_BUSY) {

                ToastUtils.show("对方正在通话中");

            } else if (data.getEvent() == AVChatEventType.CALLEE_ACK_REJECT) {

                ToastUtils.show("对方拒绝接听");
                finish();
            } else if (data.getEvent() == AVChatEventType.CALLEE_ACK_AGREE) {

                Logger.error("AGREEAGREE", "*******对方同意接听***********");
                // Same hand-off as the anchor screen but without the match_anchor extra:
                // VideoActivity gets the callee account and state 2, then this screen finishes.
                Intent intent = new Intent(CallFriendActivity.this, VideoActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("account", calleeAccount);
                intent.putExtra("state", 2);
                startActivity(intent);

                finish();


                if (data.isDeviceReady()) {
                    Logger.error("dang", "开始通话");
                }
            }
        }
    };


    @OnClick(R.id.call_friend_cancel)
    public void onClick() {

        // Hang-up and cancel-request results are ignored. Both are only requested before finish
        // closes the screen.
        AVChatManager.getInstance().hangUp(new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
        // Sends cancelCallFriend with the token read in onCreate and the current matchId value.
        NetApi.cancelCallFriend(userToken, matchId, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol protocol) {

            }

            @Override
            public void onFailure(CommonProtocol protocol) {

            }
        });
        finish();
    }
}
