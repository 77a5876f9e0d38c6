/*
 * Sends a match request for the chosen gender and keeps the screen open until it is cancelled,
 * fails or a match arrives. onCreate registers with EventBus and fires the request. A failure
 * toasts and closes. The cancel button and the back key both send the cancel call and close at
 * once. A MatchedResultEvent, delivered on the main thread, closes the screen, and onDestroy
 * undoes the EventBus registration.
 */
package com.quavedor.touch.activity.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavedor.touch.Event.MatchedResultEvent;
import com.quavedor.touch.R;
import com.quavedor.touch.application.BaseActivity;
import com.quavedor.touch.http.CommonProtocol;
import com.quavedor.touch.http.HttpClient;
import com.quavedor.touch.http.NetApi;
import com.quavedor.touch.utils.ImageLoader;
import com.quavedor.touch.utils.PreferenceUtils;
import com.quavedor.touch.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 匹配中: asks the server for a partner of the "gender" extra (0 any) and waits. The result comes as
 * IM notification 12, which TouchApplication turns into StartVideoActivity; this screen then closes.
 */
public class MatchingActivity extends BaseActivity implements View.OnClickListener {
    private SimpleDraweeView sdvMatchingAvatar;
    private Button btMatchingCancel;
    /**
     * Read once from the intent; the same value goes to both calls, as an int for matching and as
     * text for cancelling.
     */
    private int gender;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matching);
        sdvMatchingAvatar = (SimpleDraweeView) findViewById(R.id.sdv_matching_avatar);
        btMatchingCancel = (Button) findViewById(R.id.bt_matching_cancel);
        EventBus.getDefault().register(this);
        // A missing extra gives 0, which matches any gender.
        gender = getIntent().getIntExtra("gender", 0);
        startMatching();
    }

    @Override
    public void initViews() {
        String avatar = PreferenceUtils.getString2("head_image_url", "");
        if (!TextUtils.isEmpty(avatar)) {
            ImageLoader.load(sdvMatchingAvatar, avatar);
        }
    }

    @Override
    public void initData() {
        btMatchingCancel.setOnClickListener(this);
    }

    private void startMatching() {
        // Success does nothing here; the screen keeps waiting for the MatchedResultEvent handled
        // below.
        NetApi.matchUser(PreferenceUtils.getString2("userToken", ""), gender, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol result) {
            }

            @Override
            public void onFailure(CommonProtocol result) {
                // Falls back to a fixed text when the server sends none; e.g. an empty message
                // shows "匹配失败".
                ToastUtils.show(TextUtils.isEmpty(result.message) ? "匹配失败" : result.message);
                finish();
            }
        });
    }

    private void cancelMatching() {
        NetApi.cancelMatchUser(PreferenceUtils.getString2("userToken", ""), String.valueOf(gender), new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol result) {
            }

            @Override
            public void onFailure(CommonProtocol result) {
            }
        });
        // finish runs right after the request is sent, so the cancel answer is never awaited and
        // its callbacks stay empty.
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_matching_cancel) {
            cancelMatching();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelMatching();
            // Returning true consumes the key, so the default back handling cannot close the
            // screen without the cancel call.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 匹配成功: TouchApplication.onMatchedResult opens StartVideoActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void matchedResultEventBus(MatchedResultEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; without it EventBus would keep a reference to the
        // finished activity.
        EventBus.getDefault().unregister(this);
    }
}
