/*
 * Shows the service agreement page bundled in the app's assets in a WebView, with JavaScript
 * enabled, and closes when the back icon is tapped. onCreate binds the two views, and initViews
 * sets up the back button and loads the page. initData does nothing.
 */
package com.quavedor.touch.activity.login;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavedor.touch.R;
import com.quavedor.touch.application.BaseActivity;

public class UserProtocolActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.wv_user_protocol)
    WebView wvUserProtocol;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_protocol);
        ButterKnife.bind(this);
    }

    @Override
    public void initViews() {
        // Tapping back only finishes this screen, and no result is returned to the caller.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserProtocolActivity.this.finish();
            }
        });

        WebSettings settings = wvUserProtocol.getSettings();
        settings.setJavaScriptEnabled(true);        // 支持js
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);   // 提高渲染优先级
        wvUserProtocol.loadUrl("file:///android_asset/TouchServiceDeal.html");
    }

    @Override
    public void initData() {

    }
}
