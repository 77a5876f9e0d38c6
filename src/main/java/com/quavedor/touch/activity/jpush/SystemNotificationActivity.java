/*
 * Shows a system message by loading the page whose address arrives in the launching intent's
 * "web_url" extra into a bound web view.
 */
package com.quavedor.touch.activity.jpush;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavedor.touch.R;

/**
 * 系统消息界面
 */
public class SystemNotificationActivity extends AppCompatActivity {


    @BindView(R.id.system_webview)
    WebView systemWebview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notification);
        // Binding must follow setContentView, since the web view is looked up in the inflated
        // layout and used on the next lines.
        ButterKnife.bind(this);
        String webUrl = getIntent().getStringExtra("web_url");
        systemWebview.loadUrl(webUrl);
    }
}
