/*
 * Incoming-call screen that lets the user refuse or accept a video call and, on accept, opens the
 * video screen. onCreate reads the caller's account from the "account_call" extra, fetches the
 * caller's nickname and head image for display, and reads the user token. The "is_anchor" extra
 * chooses between two server flows, for both refusing and accepting: empty means the friend
 * endpoints, anything else the anchor endpoints. Accepting writes match state to preferences, logs
 * in to the chat service and accepts the call through AVChatManager. Once that succeeds, it starts
 * VideoActivity and closes this screen.
 */
package com.quavedor.touch.activity.friend;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.quavedor.touch.http.entity.CallFriendGetUserEntity;
import com.quavedor.touch.utils.ImageLoader;
import com.quavedor.touch.utils.JsonUtils;
import com.quavedor.touch.utils.Logger;
import com.quavedor.touch.utils.PreferenceUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatOptionalConfig;

public class CallActivity extends BaseActivity {


    /**
     * Set in onCreate after the heading request has been sent; the refuse path reads it from this
     * field.
     */
    private String userToken;
    private int userId;
    private String accountCall;
    /**
     * Numeric form of accountCall. It stays 0 when the extra is missing or empty, and that 0 is
     * then sent to the refuse and accept endpoints.
     */
    private int accountCallId;

    @BindView(R.id.iv_call_refuse)
    ImageView ivCallRefuse;
    @BindView(R.id.iv_call_agree)
    ImageView ivCallAgree;
    @BindView(R.id.call_nickname)
    TextView callNickname;
    @BindView(R.id.iv_call_background)
    SimpleDraweeView ivCallBackground;

    private String headImg;
    private int matchId;
    private String nickname;
    private String isAnchor;
    private String unusedText;
    private int unusedNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, otherwise the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_call);
        ButterKnife.bind(this);

        // Missing int extras default to 0 and missing string extras are null.
        final Intent intent = getIntent();
        headImg = intent.getStringExtra("notifyheadimg");
        matchId = intent.getIntExtra("notifymatchid",0);
        nickname = intent.getStringExtra("notifynickname");
        userId = intent.getIntExtra("notifyuserid",0);
        isAnchor = intent.getStringExtra("is_anchor");
        accountCall = intent.getStringExtra("account_call");
        // account_call must be a decimal integer string, or parseInt throws NumberFormatException.
        // When the extra is empty or absent, no request is made and the nickname and background
        // stay as the layout defines them.
        if(!TextUtils.isEmpty(accountCall)) {
            accountCallId = Integer.parseInt(accountCall);
            Logger.error("ACCOUNTCALLID","*********"+accountCallId);
            NetApi.getCallHeading(PreferenceUtils.getString2("userToken", ""), accountCallId, new HttpClient.HttpCallback() {
                @Override
                public void onSuccess(CommonProtocol protocol) {
                    CallFriendGetUserEntity entity = JsonUtils.fromJson(protocol.info, CallFriendGetUserEntity.class);
                    if (!TextUtils.isEmpty(entity.getNickname())) {
                        callNickname.setText(entity.getNickname());
                    }
                    // Nickname and image are each applied only when non-empty; the image URL is
                    // also stored in preferences under "matchedUserAvatarImg".
                    if (!TextUtils.isEmpty(entity.getHeadimg())) {
                        ImageLoader.load(ivCallBackground, entity.getHeadimg());
                        PreferenceUtils.putString2("matchedUserAvatarImg",entity.getHeadimg());
                    }
                }

                @Override
                public void onFailure(CommonProtocol protocol) {
                }
            });
        }
           userToken = PreferenceUtils.getString2("userToken", "");



    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.iv_call_refuse, R.id.iv_call_agree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_call_refuse:
                // Refusing hangs up locally, notifies the server through the endpoint that matches
                // isAnchor, and finishes at once. No step waits for another's callback, so the
                // screen closes before either result arrives.
                AVChatManager.getInstance().hangUp(new AVChatCallback<Void>() {
                    @Override
                    public void onSuccess(Void v) {
                        Logger.error("DANG","挂断成功");
                    }
                    @Override
                    public void onFailed(int code) {

                    }
                    @Override
                    public void onException(Throwable exception) {
                    }
                });
                if (TextUtils.isEmpty(isAnchor)){
                    NetApi.refuseCallFriend(userToken,accountCallId,new HttpClient.HttpCallback() {
                        @Override
                        public void onSuccess(CommonProtocol protocol) {

                        }

                        @Override
                        public void onFailure(CommonProtocol protocol) {

                        }
                    });
                }else{
                    NetApi.callAnchorRefuse(userToken,accountCallId,new HttpClient.HttpCallback() {
                        @Override
                        public void onSuccess(CommonProtocol protocol) {

                        }

                        @Override
                        public void onFailure(CommonProtocol protocol) {

                        }
                    });
                }

                finish();
                break;
            case R.id.iv_call_agree:
                // Accepting keeps the screen open; it closes only from the accept callback once
                // the call is connected, so a failed accept leaves the user here.
                if (TextUtils.isEmpty(isAnchor)){
                    acceptFriendCall();
                }else{
                    acceptAnchorCall();
                }

                break;
        }
    }

    private void acceptAnchorCall() {
        NetApi.callAnchorAccept(PreferenceUtils.getString2("userToken",""),accountCallId,new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol protocol) {
                // match_id arrives as a string and is parsed to an int before it is stored. This
                // callback is not ordered against the call acceptance below, so VideoActivity may
                // start before "matchId" is written.
                PreferenceUtils.putInt2("matchId",Integer.parseInt(JsonUtils.getJsonString(protocol.info,"match_id")));
            }

            @Override
            public void onFailure(CommonProtocol protocol) {

            }
        });
        PreferenceUtils.putInt2("isfriend", 2);
        PreferenceUtils.putInt2("matchedUserId", accountCallId);
        // The chat login uses the stored user id and yunToken. It is started but not awaited
        // before accept is called.
        int uid = PreferenceUtils.getInt2("userId", 0);
        String token = PreferenceUtils.getString2("yunToken", "");
        loginChatService(new LoginInfo(String.valueOf(uid), token));

        AVChatOptionalConfig config = new AVChatOptionalConfig();
        //开启服务端录制
        config.enableServerRecordVideo(true);
        AVChatNotifyOption notifyOption = new AVChatNotifyOption();
        AVChatManager.getInstance().accept(config, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Logger.error("DANG","接通成功");
                Intent intent = new Intent(CallActivity.this, VideoActivity.class);
                // FLAG_ACTIVITY_SINGLE_TOP reuses a VideoActivity already at the top of the stack
                // instead of creating another. The caller's account and "state" 2 are passed, and
                // the "match_anchor" extra is added only in the anchor flow.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("account", accountCall);
                intent.putExtra("state", 2);
                if(!TextUtils.isEmpty(isAnchor)) {

                    intent.putExtra("match_anchor", "Anchor");
                }
                CallActivity.this.startActivity(intent);
                finish();
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    private void acceptFriendCall() {
        // The token is read again from preferences here rather than taken from the value set in
        // onCreate.
        userToken = PreferenceUtils.getString2("userToken", "");
        NetApi.agreeCallFriend(userToken, accountCallId, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol protocol) {
                PreferenceUtils.putInt2("matchId",Integer.parseInt(JsonUtils.getJsonString(protocol.info,"match_id")));
            }

            @Override
            public void onFailure(CommonProtocol protocol) {

            }
        });
        // Like the anchor flow, the friend flow records the "isfriend" flag and the matched user id.
        PreferenceUtils.putInt2("isfriend", 2);
        int uid = PreferenceUtils.getInt2("userId", 0);
        int matchedUserIdSave =  PreferenceUtils.getInt2("matchedUserId", 0);
        String token = PreferenceUtils.getString2("yunToken", "");

            loginChatService(new LoginInfo(String.valueOf(uid), token));

        // "matchedUserId" is overwritten with the caller's id only after its previous value has
        // been read into matchedUserIdSave.
        PreferenceUtils.putInt2("matchedUserId", accountCallId);
        AVChatOptionalConfig config = new AVChatOptionalConfig();
        //开启服务端录制
        config.enableServerRecordVideo(true);
        AVChatNotifyOption notifyOption = new AVChatNotifyOption();
        AVChatManager.getInstance().accept(config, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Logger.error("DANG","接通成功");

                Intent intent = new Intent(CallActivity.this, VideoActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("account", accountCall);
                intent.putExtra("state", 2);
                CallActivity.this.startActivity(intent);

                finish();
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    /**
     * Only an agree acknowledgement with a ready device is acted on, by logging; busy and reject
     * acknowledgements are matched but do nothing.
     */
    Observer<AVChatCalleeAckEvent> calleeAckObserver = new Observer<AVChatCalleeAckEvent>() {
        @Override
        public void onEvent(AVChatCalleeAckEvent ackInfo) {
            if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_BUSY) {
            } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_REJECT) {
            } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_AGREE) {
                if (ackInfo.isDeviceReady()) {
                    Logger.error("dang","开始通话");
                }
            }
        }
    };


    /**
     * Logs in to the chat service with the given account and token. Only success is logged;
     * failures and exceptions are ignored, so callers carry on whatever the result.
     */
    private void loginChatService(LoginInfo loginInfo) {
        //登陆至云信
        NIMClient.getService(AuthService.class).login(loginInfo)
                .setCallback(new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        Logger.error("DANG","云信登录成功");
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }

}
