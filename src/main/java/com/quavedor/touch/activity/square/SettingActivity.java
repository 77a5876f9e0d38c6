/*
 * Shows the settings screen: its rows open the personal data, message switch, opinion and about
 * screens, the back icon closes it, and the exit button asks for logout confirmation. Clicks
 * arrive through ButterKnife, which onCreate binds after inflating the layout, and onClick
 * dispatches on the view id. On a confirmed logout, the activity sends two server requests with
 * the stored token and removes the stored session keys. It then logs out of the NIM AuthService,
 * opens LoginActivity and finishes itself.
 */
package com.quavedor.touch.activity.square;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.login.LoginActivity;
import com.quavedor.touch.activity.message.MessageSwitchActivity;
import com.quavedor.touch.activity.personal.AboutActivity;
import com.quavedor.touch.activity.personal.OpinionActivity;
import com.quavedor.touch.activity.personal.PersonalDataActivity;
import com.quavedor.touch.application.BaseActivity;
import com.quavedor.touch.http.CommonProtocol;
import com.quavedor.touch.http.HttpClient;
import com.quavedor.touch.http.NetApi;
import com.quavedor.touch.utils.Logger;
import com.quavedor.touch.utils.PreferenceUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

public class SettingActivity extends BaseActivity {
    /**
     * These fields are filled by the generated binder during ButterKnife.bind, and they are null
     * before that and after unbind.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_setting_personal)
    RelativeLayout rlSettingPersonal;
    @BindView(R.id.rl_setting_message)
    RelativeLayout rlSettingMessage;
    @BindView(R.id.rl_setting_opinion)
    RelativeLayout rlSettingOpinion;
    @BindView(R.id.rl_setting_mark)
    RelativeLayout rlSettingMark;
    @BindView(R.id.rl_setting_about)
    RelativeLayout rlSettingAbout;
    @BindView(R.id.bt_setting_exit)
    Button btSettingExit;

    /**
     * 启动
     *
     * @param activity 跳入的activity
     */
    public static void start(Activity activity){
        activity.startActivity(new Intent(activity,SettingActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must come after setContentView, because the binder looks the views up in the
        // inflated layout and fails on any missing id.
        ButterKnife.bind(this);
    }

    /**
     * Both hooks are empty here; the views are set up in onCreate, and clicks are wired through
     * the annotations.
     */
    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_back, R.id.rl_setting_personal, R.id.rl_setting_message, R.id.rl_setting_opinion, R.id.rl_setting_mark, R.id.rl_setting_about, R.id.bt_setting_exit})
    public void onClick(View view) {
        // Every annotated view shares this handler, so the view id is what selects the action.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_setting_personal: //个人信息
                PersonalDataActivity.start(this);
                break;
            case R.id.rl_setting_message: //消息设置
                MessageSwitchActivity.start(this);
                break;
            case R.id.rl_setting_opinion: //意见反馈
                OpinionActivity.start(this);
                break;
            case R.id.rl_setting_about: //关于
                AboutActivity.start(this);
                break;
            case R.id.bt_setting_exit:  //退出登录
                showLogoutDialog();
                break;
        }
    }

    public void showLogoutDialog() {
        // With autoDismiss(false), the dialog stays open after a button press, so the positive and
        // negative callbacks each dismiss it themselves. With cancelable(false), the back key and
        // outside taps cannot close it, so only the buttons can.
        new MaterialDialog.Builder(SettingActivity.this)
                .title("确认退出")
                .content("退出当前账号")
                .positiveText("退出")
                .negativeText("取消")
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
                        // Both requests read the token as their argument is evaluated, which is
                        // before the removals below. They therefore still send the current token
                        // even though it is removed right after.
                        unbindPushDevice();
                        logoutServer();
                        // Clears the stored session values one key at a time, so later reads fall
                        // back to their defaults.
                        PreferenceUtils.remove2("userToken");
                        PreferenceUtils.remove2("userId");
                        PreferenceUtils.remove2("head_image_url");
                        PreferenceUtils.remove2("yunToken");
                        PreferenceUtils.remove2("nickname");
                        PreferenceUtils.remove2("is_anchor");
                        // Also ends the session in the NIM SDK, which is separate from the app's
                        // own server logout.
                        NIMClient.getService(AuthService.class).logout();
                        startActivity(new Intent(SettingActivity.this,LoginActivity.class));
                        // The dialog is dismissed before finish, so its window does not outlast
                        // the activity. LoginActivity has already been started, so it takes this
                        // screen's place.
                        dialog.dismiss();
                        finish();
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

    /**
     * 调用退出登录接口
     */
    private void logoutServer(){
        // Sends the logout request with the current token. Both callbacks are empty, so the result
        // does not affect the local logout that follows.
        NetApi.logoutMember(
                PreferenceUtils.getString2("userToken", ""),
                new HttpClient.HttpCallback() {
                    @Override
                    public void onSuccess(CommonProtocol protocol) {

                    }

                    @Override
                    public void onFailure(CommonProtocol protocol) {

                    }
                });
    }

    /**
     * 退出登录时清空推送设备号
     */
    public void unbindPushDevice() {
        // Sends an empty string as the equipment id along with the current token. Either outcome
        // is only logged with the reply's info text, and logout goes on regardless.
        NetApi.updateEquipmentid(
                PreferenceUtils.getString2("userToken", ""),
                "", new HttpClient.HttpCallback() {
                    @Override
                    public void onSuccess(CommonProtocol protocol) {
                        Logger.error("updateEquipmentid-JPush-onSuccess", protocol.info);
                    }

                    @Override
                    public void onFailure(CommonProtocol protocol) {
                        Logger.error("updateEquipmentid-JPush-onFailure", protocol.info);
                    }
                });
    }
}
