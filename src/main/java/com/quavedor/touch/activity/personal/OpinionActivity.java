/*
 * Collects a feedback message and contact details and sends them to the server. The back icon and
 * submit button share one click handler. Submitting checks that both trimmed fields are non-empty,
 * showing a prompt for the first empty one, and then calls submitOpinion. submitOpinion posts the
 * text with the stored user token, and on success thanks the user and closes the screen.
 */
package com.quavedor.touch.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavedor.touch.R;
import com.quavedor.touch.application.BaseActivity;
import com.quavedor.touch.http.CommonProtocol;
import com.quavedor.touch.http.HttpClient;
import com.quavedor.touch.http.NetApi;
import com.quavedor.touch.utils.PreferenceUtils;
import com.quavedor.touch.utils.ToastUtils;

/**
 * 意见页面
 */
public class OpinionActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_opinion_text)
    EditText etOpinionText;
    @BindView(R.id.et_opinion_phone)
    EditText etOpinionPhone;
    @BindView(R.id.bt_opinion_save)
    Button btOpinionSave;

    public static void start(Activity context) {
        Intent intent = new Intent(context, OpinionActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion);
        ButterKnife.bind(this);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        // One handler serves both views and tells them apart by view id in onClick.
        ivBack.setOnClickListener(this);
        btOpinionSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_opinion_save:
                // Input is trimmed first, so a field holding only spaces counts as empty.
                String text = etOpinionText.getText().toString().trim();
                String phone = etOpinionPhone.getText().toString().trim();
                // The message is checked before the contact field, so when both are empty only the
                // message prompt appears.
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.show("请填写意见或建议");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show("请填写您的联系方式");
                    return;
                }
                // The submit button is not disabled, so each valid tap sends another request.
                submitOpinion(text, phone);
                break;
        }
    }


    public void submitOpinion(String text, String phone) {
        // Sends the stored user token, read with an empty default, together with the message and
        // contact text.
        NetApi.sendSuggestion(PreferenceUtils.getString2("userToken", ""), text, phone, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol result) {
                ToastUtils.show("感谢您的宝贵意见");
                // The screen closes only after a success reply, so the typed text stays in place
                // when sending fails.
                finish();
            }

            @Override
            public void onFailure(CommonProtocol result) {

            }
        });
    }
}
