/*
 * Shows the login choice screen: an animated counter of the number passed in by the caller, a
 * phone-login button, QQ and WeChat sign-in buttons and a link to the user agreement. Phone login
 * and the agreement link open other screens. QQ and WeChat go through the social SDK in two steps:
 * first authorizing with oauthListener, then fetching the profile with platformInfoListener. The
 * profile is mapped to an openid, avatar, nickname, time value and gender code and sent to the
 * server by thirdPartyLogin. On success the returned user data is saved to preferences, the
 * NetEase IM login is started and UserInformationActivity opens.
 */
package com.quavedor.touch.activity.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavedor.touch.R;
import com.quavedor.touch.application.BaseActivity;
import com.quavedor.touch.http.CommonProtocol;
import com.quavedor.touch.http.HttpClient;
import com.quavedor.touch.http.NetApi;
import com.quavedor.touch.http.entity.UserEntity;
import com.quavedor.touch.utils.JsonUtils;
import com.quavedor.touch.utils.Logger;
import com.quavedor.touch.utils.NetworkUtil;
import com.quavedor.touch.utils.PreferenceUtils;
import com.quavedor.touch.utils.ToastUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.robinhood.ticker.TickerView;
import com.robinhood.ticker.g;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.net.URLEncoder;
import java.util.Map;

/*
*
* 登录页面
*
* */

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_login_number)
    TickerView tvLoginNumber;
    @BindView(R.id.iv_login_phone)
    ImageView ivLoginPhone;
    @BindView(R.id.iv_login_qq)
    ImageView ivLoginQq;
    @BindView(R.id.iv_login_wechat)
    ImageView ivLoginWechat;
    @BindView(R.id.iv_user_protocol)
    TextView ivUserProtocol;
    /**
     * Number shown by the ticker; it stays 0 when the caller passes no "matchNumber" extra.
     */
    private int matchNumber = 0;

    private UMShareAPI shareApi;
    private Context context;

    private String headImageUrl;
    private String nickname;
    /**
     * Set only on the WeChat path. thirdPartyLogin sends whatever this field holds, so a QQ login
     * sends null unless an earlier WeChat attempt in this activity stored a value.
     */
    private String unionId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        context = this;

    }

    @Override
    public void initViews() {
        String number = getIntent().getStringExtra("matchNumber");
        if (!TextUtils.isEmpty(number)) {
            // Commas are stripped before parsing, so "1,234" becomes 1234; any other non-digit
            // text makes parseInt throw NumberFormatException.
            matchNumber = Integer.parseInt(number.replace(",", ""));
        }
        // The text is underlined both by the <u> markup and by the paint flag set below;
        // anti-aliasing smooths the drawn glyphs.
        ivUserProtocol.setText(Html.fromHtml("<u><< 触用户协议>> </u>"));
        ivUserProtocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        ivUserProtocol.getPaint().setAntiAlias(true);

        tvLoginNumber.setCharacterList(g.b());
        tvLoginNumber.setAnimationDuration(3000L);
        tvLoginNumber.setAnimationInterpolator(new DecelerateInterpolator());
        // Passing true animates the change over 3 s with a decelerating curve, so the digits roll
        // from the current value to matchNumber.
        tvLoginNumber.setText(matchNumber + "", true);

        ivLoginPhone.setOnClickListener(this);
        ivLoginQq.setOnClickListener(this);
        ivLoginWechat.setOnClickListener(this);
        ivUserProtocol.setOnClickListener(this);
        shareApi = UMShareAPI.get(this);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        // Network availability is checked on every click, but only the three login buttons act on
        // it; the agreement link opens either way.
        boolean isNet = NetworkUtil.isNetworkAvailable(this);
        switch (v.getId()) {
            case R.id.iv_login_phone:
                if (isNet) {
                    startActivity(new Intent(this, PhoneLoginActivity.class));
                } else {
                    ToastUtils.show("请检查当前网络状态");
                }
                break;
            case R.id.iv_login_qq:
                if (isNet) {
                    doOauth(SHARE_MEDIA.QQ);
                } else {
                    ToastUtils.show("请检查当前网络状态");
                }
                break;
            case R.id.iv_login_wechat:
                if (isNet) {
                    doOauth(SHARE_MEDIA.WEIXIN);
                } else {
                    ToastUtils.show("请检查当前网络状态");
                }
                break;
            case R.id.iv_user_protocol:
                startActivity(new Intent(this, UserProtocolActivity.class));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of Back is handled: the screen finishes and the process ends. Other
        // keys, and the key-up, go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            System.exit(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void doOauth(SHARE_MEDIA platform) {
        // Step one of social login: the SDK runs the platform's authorization and reports the
        // outcome to oauthListener.
        shareApi.doOauthVerify(this, platform, oauthListener);
    }

    private UMAuthListener oauthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The authorization map is not used; its success only triggers the profile request,
            // which reports to platformInfoListener. Errors and cancels do nothing, so the screen
            // stays as it is.
            shareApi.getPlatformInfo(LoginActivity.this, platform, platformInfoListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    private UMAuthListener platformInfoListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The starting value 1 is always overwritten in the QQ and WeChat branches; any other
            // platform falls through with no server call.
            int gendea = 1;
            if (platform == SHARE_MEDIA.QQ) {
                String openId = data.get("openid");
                nickname = data.get("screen_name");
                headImageUrl = data.get("profile_image_url");
                String gender = data.get("gender");
                try {

                    // The avatar URL is percent-encoded as UTF-8 before sending; for example ":"
                    // becomes "%3A" and "/" becomes "%2F". If encoding throws, the raw URL is
                    // kept.
                    headImageUrl = URLEncoder.encode(headImageUrl, "UTF-8");

                } catch (Exception e) {
                    e.getStackTrace();
                }
                String strTime = data.get("2");
                if (gender.equals("男")) {
                    gendea = 1;
                } else if (gender.equals("女")) {
                    gendea = 2;
                } else {
                    gendea = 0;
                }

                thirdPartyLogin(openId, headImageUrl, nickname, strTime, gendea);
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                String openId = data.get("openid");
                nickname = data.get("screen_name");
                headImageUrl = data.get("profile_image_url");
                String gender = data.get("gender");
                unionId = data.get("unionid");
                Logger.error("UNIONID", unionId);

                try {

                    headImageUrl = URLEncoder.encode(headImageUrl, "UTF-8");

                } catch (Exception e) {
                    e.getStackTrace();
                }
                // WeChat reports gender as a digit string: "1" maps to 1, "0" maps to 2, and
                // anything else to 0. These are the same codes the QQ branch produces from its
                // word values.
                if (gender.equals("1")) {
                    gendea = 1;
                } else if (gender.equals("0")) {
                    gendea = 2;
                } else {
                    gendea = 0;
                }
                String strTime = data.get("3");
                thirdPartyLogin(openId, headImageUrl, nickname, strTime, gendea);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the social SDK so it can receive the outcome of the
        // authorization screen it launched.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    private void thirdPartyLogin(String openId, String headImageUrl, String nickname, String strTime, int gender) {
        String deviceId;
        // When the device's manufacturer and model, joined by "_", equal this exact string, a
        // fixed id is sent instead of asking TelephonyManager for the device id.
        if ("HUAWEI_HUAWEI NXT-AL10".equals(Build.MANUFACTURER + "_" + Build.MODEL)) {
            deviceId = "mate8nocanimei";
            Logger.error("UNIONID", "********AAAA");
        } else {

            TelephonyManager phoneManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            deviceId = phoneManager.getDeviceId();
            Logger.error("UNIONID", "********BBBBBBBBB");
        }

        NetApi.thirdPlatFromLogin(openId, headImageUrl, nickname, strTime, gender, deviceId,unionId,new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol data) {
                // The payload in data.info is parsed into a UserEntity. The server's avatar and
                // nickname then overwrite the activity fields that held the values from QQ or
                // WeChat.
                UserEntity userEntity = JsonUtils.fromJson(data.info, UserEntity.class);
                String token = userEntity.getToken();
                int userId = userEntity.getUserId();
                String chuid = userEntity.getChuid();
                String yunxinId = userEntity.getYunxinId();
                String yunxinToken = userEntity.getYunxinToken();
                LoginActivity.this.headImageUrl = userEntity.getHeadimg();
                LoginActivity.this.nickname = userEntity.getNickname();
                String invitCode = userEntity.getInvitCode();

                // Status and user id are always written. The string values below are written only
                // when non-empty, so an empty field keeps any value stored earlier.
                PreferenceUtils.putInt2("is_anchor",userEntity.getStatus());

                if (!TextUtils.isEmpty(LoginActivity.this.nickname)) {
                    PreferenceUtils.putString2("nickname", LoginActivity.this.nickname);
                }

                if (!TextUtils.isEmpty(LoginActivity.this.headImageUrl)) {
                    PreferenceUtils.putString2("head_image_url", LoginActivity.this.headImageUrl);
                }

                if (!TextUtils.isEmpty(invitCode)) {
                    PreferenceUtils.putString2("invitCode", invitCode);
                }
                // The id is stored under two keys, as an int and as its decimal string, e.g. 42
                // and "42".
                PreferenceUtils.putInt2("userId", userId);
                PreferenceUtils.putString2("uid", userId + "");

                if (!TextUtils.isEmpty(yunxinId)) {
                    PreferenceUtils.putString2("yunId", yunxinId);
                }
                if (!TextUtils.isEmpty(yunxinToken)) {
                    PreferenceUtils.putString2("yunToken", yunxinToken);
                }
                if (!TextUtils.isEmpty(token)) {
                    PreferenceUtils.putString2("userToken", token);
                }
                if (!TextUtils.isEmpty(chuid)) {
                    PreferenceUtils.putString2("chuId", chuid);
                }

                // The IM account is the server user id paired with yunxinToken, not yunxinId. The
                // IM login runs asynchronously, and the screen change below does not wait for it.
                LoginInfo info = new LoginInfo(String.valueOf(userId), yunxinToken);
                loginNim(info);

                Logger.error("UNIONID","**********BBBBBBBBBBBBBBBBBBA****************");

                // A third-party login always goes on to the profile screen, and this screen
                // finishes so Back does not return to it.
                Intent intent = new Intent(LoginActivity.this, UserInformationActivity.class);
                LoginActivity.this.startActivity(intent);
                LoginActivity.this.finish();

            }

            @Override
            public void onFailure(CommonProtocol data) {

            }
        });
    }

    private void loginNim(LoginInfo info) {
        // Only a successful IM login is logged; failures and exceptions are dropped silently.
        NIMClient.getService(AuthService.class).login(info).setCallback(new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                Logger.error("DANG", "云信登录成功");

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
