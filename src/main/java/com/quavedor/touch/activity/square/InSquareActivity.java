/*
 * Shows a web page from the "url" extra in an in-app WebView with JavaScript on. The system back
 * key first walks back through the page history and only closes the screen when there is none
 * left, while the back icon closes it at once.
 */
package com.quavedor.touch.activity.square;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavedor.touch.R;
import com.quavedor.touch.application.BaseActivity;

/**
 * 入住广场: the join-the-square web page, opened with the signed URL built by SquareFragment.
 */
public class InSquareActivity extends BaseActivity {
    private WebView wvInSquare;

    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, InSquareActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_in_square);
        wvInSquare = (WebView) findViewById(R.id.wv_in_square);
        // Scripts in the loaded pages run only because of this setting.
        wvInSquare.getSettings().setJavaScriptEnabled(true);
        // Links stay inside this page instead of opening a browser.
        wvInSquare.setWebViewClient(new WebViewClient());
        // A missing extra passes null here.
        wvInSquare.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // e.g. after following two links, back steps back twice before the activity closes.
        if (wvInSquare.canGoBack()) {
            wvInSquare.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
