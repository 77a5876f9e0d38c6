/*
 * Shows a message's web page: start puts the URL into the intent under "msgUrl", initViews loads
 * it into the web view, and the back icon finishes the screen.
 */
package com.quavedor.touch.activity.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavedor.touch.R;
import com.quavedor.touch.application.BaseActivity;

public class MessageWebviewActivity extends BaseActivity {

    @BindView(R.id.webView_message)
    WebView webViewMessage;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    public static void start(Activity context,String msgUrl) {
        Intent intent = new Intent(context,MessageWebviewActivity.class);
        // This key must match the getStringExtra call in initViews.
        intent.putExtra("msgUrl",msgUrl);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_webview);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initViews() {
        String msgUrl = getIntent().getStringExtra("msgUrl");
        // MessageInfoActivity's button calls start only when its tag is non-null, so from that
        // path msgUrl is not null.
        webViewMessage.loadUrl(msgUrl);

    }
}
