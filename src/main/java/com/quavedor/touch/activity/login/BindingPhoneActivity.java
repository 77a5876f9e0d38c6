/*
 * Lets a user attach a phone number: enter a number, request a verification code, type the code
 * and submit both. Clicks on the back icon, the get-code button and the bind button all go through
 * onClick, which initData registers on the views that ButterKnife fills in onCreate.
 * requestVerifyCode runs a 60-second countdown on its button while sending the number, and
 * bindPhone sends number, code and the stored user token, then either closes the screen or shows
 * the server's message in a dialog.
 */
package com.quavedor.touch.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quavedor.touch.R;
import com.quavedor.touch.application.BaseActivity;
import com.quavedor.touch.http.CommonProtocol;
import com.quavedor.touch.http.HttpClient;
import com.quavedor.touch.http.NetApi;
import com.quavedor.touch.utils.PreferenceUtils;
import com.quavedor.touch.utils.ToastUtils;

/**
 * 绑定手机页面
 */
public class BindingPhoneActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.et_binding_phone_phone)
    EditText etBindingPhoneNumber;
    @BindView(R.id.et_binding_phone_code)
    EditText etBindingPhoneCode;
    @BindView(R.id.bt_binding_phone_get_code)
    Button btBindingPhoneGetCode;
    @BindView(R.id.bt_bin_ding_phone_binding)
    Button btBindingPhoneBinDing;

    /**
     * Number read from the input when a code is requested; the bind step reads the field again
     * instead of using this value.
     */
    private String phoneNumber;
    /**
     * Kept in a field so onFinish can reach the running timer; each get-code click replaces it
     * with a new one.
     */
    private CountDownTimer countDownTimer;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, BindingPhoneActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_phone);
        ButterKnife.bind(this);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        // These calls need the view fields already filled by ButterKnife.bind in onCreate, or they
        // would be null.
        ivBack.setOnClickListener(this);
        btBindingPhoneGetCode.setOnClickListener(this);
        btBindingPhoneBinDing.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_binding_phone_get_code:
                requestVerifyCode();
                break;
            case R.id.bt_bin_ding_phone_binding:
                String phone = etBindingPhoneNumber.getText().toString().trim(); // 手机号
                String code = etBindingPhoneCode.getText().toString().trim(); // 验证码
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) { // 先验证信息是否填写完整
                    ToastUtils.show("信息填写不完整");
                } else {
                    bindPhone(phone, code);
                }
                break;
        }
    }

    private void requestVerifyCode() {
        // Counts 60 s in 1 s steps; onTick shows whole seconds left by integer division, so 45500
        // ms remaining shows as 45.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btBindingPhoneGetCode.setText("获取验证码(" + millisUntilFinished / 1000 + ")s");
            }

            @Override
            public void onFinish() {
                btBindingPhoneGetCode.setEnabled(true);
                btBindingPhoneGetCode.setText("获取验证码");
                countDownTimer.cancel();
            }
        };
        countDownTimer.start();
        // Disabled for the whole countdown so no new code can be requested until onFinish turns it
        // back on; the timer and the disabled state start before the number is checked.
        btBindingPhoneGetCode.setEnabled(false);
        //获取手机号
        phoneNumber = etBindingPhoneNumber.getText().toString().trim();
        // The code request is sent only when the trimmed number is non-empty, and its result
        // callbacks do nothing, so the countdown is the only visible response.
        if (!TextUtils.isEmpty(phoneNumber)) {
            NetApi.verifyMobile(phoneNumber, new HttpClient.HttpCallback() {
                @Override
                public void onSuccess(CommonProtocol result) {
                }

                @Override
                public void onFailure(CommonProtocol result) {
                }
            });
        }
    }

    /**
     * 绑定手机
     */
    public void bindPhone(String mobile, String mobCode) {
        // The stored user token goes with the number and code; on success a toast is shown and the
        // screen closes, on failure the server's message is shown and the screen stays open for
        // another try.
        NetApi.bindingPhone(PreferenceUtils.getString2("userToken", ""), mobile, mobCode, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol result) {
                ToastUtils.show("绑定成功");
                finish();

            }

            @Override
            public void onFailure(CommonProtocol result) {
                showMessageDialog(result.message);
            }
        });
    }

    /**
     * show dialog
     */
    public void showMessageDialog(String message) {
        // autoDismiss(false) stops button presses from closing the dialog by themselves, so
        // onPositive and onNegative dismiss it explicitly; cancelable(false) keeps back presses
        // and outside taps from closing it, leaving the 确定 button as the way out.
        new MaterialDialog.Builder(this)
                .content(message)
                .positiveText("确定")
                .backgroundColor(getResources().getColor(R.color.common_color_white))
                .contentColor(getResources().getColor(R.color.black))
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
}
