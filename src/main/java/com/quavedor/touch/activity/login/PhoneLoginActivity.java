/*
 * Logs a user in with a phone number and an SMS code. The number field reformats itself into 3-4-4
 * digit groups while typing. The code button starts a 60-second countdown and asks the server to
 * send a code. The login button checks the inputs and sends the number, code, invitation code and
 * device id. On success it saves the returned user data to preferences, starts the NetEase IM
 * login and opens either the main screen or the profile screen; phoneNumber is refreshed from the
 * field by both requests.
 */
package com.quavedor.touch.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavedor.touch.R;
import com.quavedor.touch.activity.main.MainActivity;
import com.quavedor.touch.application.BaseActivity;
import com.quavedor.touch.application.TouchApplication;
import com.quavedor.touch.http.CommonProtocol;
import com.quavedor.touch.http.HttpClient;
import com.quavedor.touch.http.NetApi;
import com.quavedor.touch.http.entity.UserEntity;
import com.quavedor.touch.utils.JsonUtils;
import com.quavedor.touch.utils.LoadingDialogUtils;
import com.quavedor.touch.utils.Logger;
import com.quavedor.touch.utils.PreferenceUtils;
import com.quavedor.touch.utils.ToastUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

/*
*
* 手机登录页面
*
* */

public class PhoneLoginActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.et_phone_login_number)
    EditText etPhoneLoginNumber;
    @BindView(R.id.et_phone_login_verify)
    EditText etPhoneLoginVerify;
    @BindView(R.id.et_phone_login_invitation)
    EditText etPhoneLoginInvitation;
    @BindView(R.id.bt_phone_login_verify)
    Button btPhoneLoginVerify;
    @BindView(R.id.bt_phone_login)
    Button btPhoneLogin;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Digits of the number field with dashes removed, refreshed by requestVerifyCode and login2
     * just before each use.
     */
    private String phoneNumber;

    /**
     * Launches this screen with no extras.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void initViews() {
        // Formats the number as xxx-xxxx-xxxx while typing
        etPhoneLoginNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field is left alone; otherwise the text is rebuilt and written back
                // only if it changed.
                if (s == null || s.length() == 0) return;
                StringBuilder sb = new StringBuilder();
                // A dash in the input is kept only at index 3 or 8, where the formatted text has
                // one; other dashes are dropped. After each kept character, if the output has just
                // reached length 4 or 9 and its last character is not a dash, a dash is inserted
                // before that character, so typing 1234 yields 123-4.
                for (int i = 0; i < s.length(); i++) {
                    if (i != 3 && i != 8 && s.charAt(i) == '-') {
                        continue;
                    } else {
                        sb.append(s.charAt(i));
                        if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != '-') {
                            sb.insert(sb.length() - 1, '-');
                        }
                    }
                }
                // Writing the text fires this listener again. On that pass the text is already
                // formatted, so sb equals s, nothing is written and the recursion stops.
                if (!sb.toString().equals(s.toString())) {
                    // The cursor goes one past the edit start and moves one further when that spot
                    // now holds an inserted dash. For example, typing 4 after 123 gives start 3,
                    // before 0 and sb "123-4"; charAt(3) is '-', so index goes from 4 to 5, the
                    // end of the text. On a one-character deletion the index steps back instead.
                    int index = start + 1;
                    if (sb.charAt(start) == '-') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        if (before == 1) {
                            index--;
                        }
                    }
                    etPhoneLoginNumber.setText(sb.toString());
                    etPhoneLoginNumber.setSelection(index);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initListeners() {
        btPhoneLoginVerify.setOnClickListener(this);
        btPhoneLogin.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.bt_phone_login_verify:
                requestVerifyCode();
                break;

            case R.id.bt_phone_login:
                login2();
                break;
        }
    }

    private void requestVerifyCode() {
        // The countdown runs 60,000 ms in 1,000 ms ticks, and onTick shows whole seconds left by
        // integer division, so 59,400 ms shows 59.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btPhoneLoginVerify.setText("获取验证码(" + millisUntilFinished / 1000 + ")s");
            }

            @Override
            public void onFinish() {
                // On finish the button is enabled and relabelled, so a new code can be requested.
                btPhoneLoginVerify.setEnabled(true);
                btPhoneLoginVerify.setText("获取验证码");
                countDownTimer.cancel();

            }
        };
        // The countdown starts and the button is disabled before the number is checked, so both
        // happen whether or not a request is sent.
        countDownTimer.start();
        btPhoneLoginVerify.setEnabled(false);
        // Dashes from the formatter are stripped, e.g. "123-4567-8901" becomes "12345678901"; the
        // server reply is not used.
        phoneNumber = etPhoneLoginNumber.getText().toString().replace("-", "");
        if (!TextUtils.isEmpty(phoneNumber)) {
            NetApi.verifyMobile(phoneNumber, new HttpClient.HttpCallback() {
                @Override
                public void onSuccess(CommonProtocol data) {
                }

                @Override
                public void onFailure(CommonProtocol data) {

                }
            });
        }

    }

    private CountDownTimer countDownTimer;

    private void login2() {
        phoneNumber = etPhoneLoginNumber.getText().toString().replace("-", "");
        String verify = etPhoneLoginVerify.getText().toString();

        String invitationCode = etPhoneLoginInvitation.getText().toString();
        // The number is checked first, then the code; the invitation code may be empty and is sent
        // as typed.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.show("请输入手机号");
        } else if (TextUtils.isEmpty(verify)) {
            ToastUtils.show("验证码");
        } else {
            // The loading dialog is shown only once a request is sent; its callbacks dismiss it.
            LoadingDialogUtils.show(this, "正在登陆");
            TelephonyManager phoneManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            String deviceId = phoneManager.getDeviceId();
            NetApi.phoneLogin(phoneNumber, verify, invitationCode, deviceId, new HttpClient.HttpCallback() {
                @Override
                public void onSuccess(CommonProtocol data) {
                    UserEntity userEntity = JsonUtils.fromJson(data.info, UserEntity.class);
                    String token = userEntity.getToken();
                    int userId = userEntity.getUserId();
                    String chuid = userEntity.getChuid();
                    String yunxinId = userEntity.getYunxinId();
                    String yunxinToken = userEntity.getYunxinToken();
                    String invitCode = userEntity.getInvitCode();

                    // The noDisturb and status values are stored unconditionally, as are both
                    // forms of the user id; the strings below are written only when non-empty, so
                    // an empty one keeps the value from an earlier login.
                    int no = userEntity.getNoDisturb();
                    PreferenceUtils.putInt2("noDisturb",no);

                    PreferenceUtils.putInt2("is_anchor",userEntity.getStatus());

                    if (!TextUtils.isEmpty(invitCode)) {
                        PreferenceUtils.putString2("invitCode", invitCode);
                    }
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
                    if (!TextUtils.isEmpty(userEntity.getHeadimg())) {
                        PreferenceUtils.putString2("head_image_url", userEntity.getHeadimg());
                    }
                    if (!TextUtils.isEmpty(userEntity.getNickname())) {
                        PreferenceUtils.putString2("nickname", userEntity.getNickname());
                    }

                    Logger.error("MATCH", userId + "====");
                    // The IM account is the server user id paired with yunxinToken, not yunxinId.
                    // The IM login runs asynchronously and routing does not wait for it.
                    LoginInfo info = new LoginInfo(String.valueOf(userId), yunxinToken);
                    loginNim(info);

                    // A completion value of 1 goes straight to the main screen, and any other
                    // value sends the user to fill in the profile. The Intent is built on the
                    // application context, and this screen finishes either way.
                    if (userEntity.getCompletion() == 1) {
                        Intent intent = new Intent(TouchApplication.getAppContext(), MainActivity.class);

                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(TouchApplication.getAppContext(), UserInformationActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    // The dialog is dismissed here after routing and also in onFailure, so either
                    // reply closes it.
                    LoadingDialogUtils.dismiss();

                }

                @Override
                public void onFailure(CommonProtocol data) {
                    // A failed login only closes the dialog; no message is shown and the inputs
                    // stay as entered.
                    LoadingDialogUtils.dismiss();
                }
            });
        }
    }

    private void loginNim(LoginInfo info) {
        Logger.error("MATCH", info.toString() + "AAA");
        // IM results are only logged, either the failure code or "onException", and the user sees
        // nothing.
        NIMClient.getService(AuthService.class).login(info).setCallback(new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                Logger.error("MATCH", "云信登录成功");

            }

            @Override
            public void onFailed(int i) {
                Logger.error("MATCH", i + "");
            }

            @Override
            public void onException(Throwable throwable) {
                Logger.error("MATCH", "onException");
            }
        });
    }
}
