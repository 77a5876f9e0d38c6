/*
 * Edits the nickname, starting from the locally stored one. Save trims the input, refuses blank
 * names and sends the name as the third argument of updateUserInfo. Only after the server accepts
 * it does the name go into the "nickname" preference and the screen close, so a failed save leaves
 * the local copy unchanged.
 */
package com.quavedor.touch.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quavedor.touch.R;
import com.quavedor.touch.application.BaseActivity;
import com.quavedor.touch.http.CommonProtocol;
import com.quavedor.touch.http.HttpClient;
import com.quavedor.touch.http.NetApi;
import com.quavedor.touch.utils.PreferenceUtils;
import com.quavedor.touch.utils.ToastUtils;

/**
 * 修改昵称. PersonalDataActivity reloads the profile in onStart, so the new name shows on return.
 */
public class PersonalNicknameActivity extends BaseActivity implements View.OnClickListener {
    private EditText etPersonalNickname;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PersonalNicknameActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_nickname);
        etPersonalNickname = (EditText) findViewById(R.id.et_personal_nickname);
        // Prefilled from preferences; "" when nothing is stored.
        etPersonalNickname.setText(PreferenceUtils.getString2("nickname", ""));
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.bt_personal_nickname_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_personal_nickname_save:
                // final so the callback stores exactly the string that was sent.
                final String nickname = etPersonalNickname.getText().toString().trim();
                if (TextUtils.isEmpty(nickname)) {
                    ToastUtils.show("请输入昵称");
                    return;
                }
                // The nickname is the third argument; the others stay "" or -1.
                NetApi.updateUserInfo(PreferenceUtils.getString2("userToken", ""), "", nickname, -1, "", "", "", new HttpClient.HttpCallback() {
                    @Override
                    public void onSuccess(CommonProtocol result) {
                        // Keeps the stored name, which this screen prefills from, in step with the
                        // server.
                        PreferenceUtils.putString2("nickname", nickname);
                        ToastUtils.show("操作成功");
                        finish();
                    }

                    @Override
                    public void onFailure(CommonProtocol result) {
                        // The screen stays open with the typed name for a retry.
                        ToastUtils.show("操作失败");
                    }
                });
                break;
        }
    }
}
