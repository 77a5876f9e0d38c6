/*
 * Outgoing video-call screen for an anchor. It shows the anchor's nickname and avatar from intent
 * extras, registers the call with the server through NetApi.callFriend, and writes call state to
 * PreferenceUtils. It then places a video call through AVChatManager. calleeAckObserver is
 * registered before dialing and removed in onDestroy, and it reacts to the callee's answer. The
 * call's success callback stores calleeAccount, which the agree branch passes to VideoActivity. A
 * reject, a failed call, a call exception and the cancel button all close the screen.
 */
package com.quavedor.touch.activity.friend;

import android.content.Intent;
import android.os.Bundle;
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

public class CallAnchorActivity extends BaseActivity {


    /**
     * Filled by ButterKnife.bind in onCreate, so these views must not be touched before that call.
     */
    @BindView(R.id.call_anchor_head_image)
    SimpleDraweeView callAnchorHeadImage;
    /**
     * 主播昵称
     */
    @BindView(R.id.call_anchor_nickname)
    TextView callAnchorNickname;
    @BindView(R.id.call_anchor_cancel)
    ImageView callAnchorCancel;
    /**
     * Null until the call's success callback runs; it is forwarded to VideoActivity as account
     * when the callee agrees.
     */
    private String calleeAccount;
    /**
     * Read from the anchor_id extra. It is parsed as an int for the server request and the
     * preferences, and it is also dialed as the call account. It must therefore be a decimal
     * integer string, or onCreate throws NumberFormatException.
     */
    private String anchorId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /** 请求页面无标题 **/
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setContentView comes after requestWindowFeature, which Android refuses once content has
        // been added, and before ButterKnife.bind, which needs the inflated layout.
        setContentView(R.layout.activity_call_anchor);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        String anchorNickname = intent.getStringExtra("anchor_nickname");
        String anchorHImage = intent.getStringExtra("anchor_head_image");
        intent.getIntExtra("anchor_match_id", 0);
        anchorId = intent.getStringExtra("anchor_id");
        // An empty token is sent when no userToken has been stored.
        String token = PreferenceUtils.getString2("userToken", "");
        // Runs asynchronously, and startCall below does not wait for it. The returned match id
        // only reaches the matchId preference, and a failure response is ignored.
        NetApi.callFriend(token, Integer.parseInt(anchorId), new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol protocol) {
                CallFriendEntity callFriendEntity = JsonUtils.fromJson(protocol.info, CallFriendEntity.class);
                int matchId = callFriendEntity.getMatchId();
                PreferenceUtils.putInt2("matchId", matchId);
            }

            @Override
            public void onFailure(CommonProtocol protocol) {

            }
        });
        //主播昵称
        callAnchorNickname.setText(anchorNickname);
        //主播头像
        ImageLoader.load(callAnchorHeadImage, anchorHImage);
        PreferenceUtils.putInt2("isfriend", 2);
        PreferenceUtils.putInt2("matchedUserId", Integer.parseInt(anchorId));

        // Registered before dialing and removed in onDestroy, so acknowledgements reach
        // calleeAckObserver only while this screen exists.
        AVChatManager.getInstance().observeCalleeAckNotification(calleeAckObserver, true);
        startCall();
    }

    @Override
    protected void onDestroy() {
        AVChatManager.getInstance().observeCalleeAckNotification(calleeAckObserver, false);
        super.onDestroy();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }


    /**
     * Places a video call to anchorId with server-side recording enabled. The MatchAddressAnchor
     * tag goes into the call notification, into the match_anchor preference and later into the
     * VideoActivity intent.
     */
    private void startCall() {
        AVChatOptionalConfig config = new AVChatOptionalConfig();
        config.enableServerRecordVideo(true);
        AVChatNotifyOption option = new AVChatNotifyOption();
        option.extendMessage = "MatchAddressAnchor";
        PreferenceUtils.putString2("match_anchor","MatchAddressAnchor");
        AVChatManager.getInstance().call(anchorId + "", AVChatType.VIDEO, config, option, new AVChatCallback<AVChatData>() {

            @Override
            public void onSuccess(AVChatData o) {

                handleData(o);
            }

            public void handleData(AVChatData o) {
                calleeAccount = o.getAccount();
                // The chat id is kept only as a string preference, not in a field.
                PreferenceUtils.putString2("chatId", String.valueOf(o.getChatId()));

                Logger.error("CALL", "--" + calleeAccount);
            }

            @Override
            public void onFailed(int i) {
                // Failure and exception both log, show a toast and close the screen, so no retry
                // is attempted.
                Logger.error("CALL", i + "");
                ToastUtils.show("呼叫失败");
                finish();
            }

            @Override
            public void onException(Throwable throwable) {
                Logger.error("CALL", String.valueOf(throwable));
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
            // Busy only shows a toast. Unlike reject it does not finish, so the screen stays open
            // until the user cancels.
            if (data.getEvent() == AVChatEventType.CALLEE_ACK_BUSY) {

                ToastUtils.show("对方正在通话中");

            } else if (data.getEvent() == AVChatEventType.CALLEE_ACK_REJECT) {

                ToastUtils.show("对方拒绝接听");
                finish();
            } else if (data.getEvent() == AVChatEventType.CALLEE_ACK_AGREE) {

                Intent intent = new Intent(CallAnchorActivity.this, VideoActivity.class);
                // Starts VideoActivity with the callee account, state 2 and the match_anchor tag,
                // then finishes this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("account", calleeAccount);
                intent.putExtra("state", 2);
                intent.putExtra("match_anchor","MatchAddressAnchor");
                startActivity(intent);
                finish();

                // Device readiness only affects logging, because the switch to VideoActivity has
                // already been made.
                if (data.isDeviceReady()) {
                    Logger.error("dang", "开始通话");
                }
            }
        }
    };

    /**
     * Hangs up the call and closes the screen. No cancel request is sent to the server here.
     */
    @OnClick(R.id.call_anchor_cancel)
    public void onClick() {
        // The hangUp callbacks only log errors; finish below runs at once without waiting for
        // them.
        AVChatManager.getInstance().hangUp(new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }

            @Override
            public void onFailed(int code) {
                Logger.error("CALL", code + "");
            }

            @Override
            public void onException(Throwable exception) {
                Logger.error("CALL", String.valueOf(exception));
            }
        });
        finish();
    }
}
