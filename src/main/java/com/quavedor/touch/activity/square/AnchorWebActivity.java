/*
 * Shows a title-less screen that loads the URL passed in the "web_path" extra into its WebView.
 */
package com.quavedor.touch.activity.square;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavedor.touch.R;
import com.quavedor.touch.application.BaseActivity;

public class AnchorWebActivity extends BaseActivity {


    @BindView(R.id.wv_anchor_web)
    WebView wvAnchorWeb;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, which adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_anchor_web);
        // The WebView field is filled here, before loadUrl uses it.
        ButterKnife.bind(this);
        String webPath = getIntent().getStringExtra("web_path");

        wvAnchorWeb.loadUrl(webPath);
    }


    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }
}
