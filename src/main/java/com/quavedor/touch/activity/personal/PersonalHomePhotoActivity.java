/*
 * Shows one image full screen from the "url" extra and closes when the image is tapped. start
 * packs the URL into the intent, onCreate loads it through ImageLoader, and initData turns the
 * image itself into the close button.
 */
package com.quavedor.touch.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavedor.touch.R;
import com.quavedor.touch.application.BaseActivity;
import com.quavedor.touch.utils.ImageLoader;

/**
 * 头像大图: the avatar full screen; a tap closes it.
 */
public class PersonalHomePhotoActivity extends BaseActivity {
    private SimpleDraweeView sdvPersonalHomePhoto;

    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, PersonalHomePhotoActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which Android enforces by throwing; it hides the title
        // bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_personal_home_photo);
        sdvPersonalHomePhoto = (SimpleDraweeView) findViewById(R.id.sdv_personal_home_photo);
        ImageLoader.load(sdvPersonalHomePhoto, getIntent().getStringExtra("url"));
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        // The image fills the screen, so a tap anywhere on it closes.
        sdvPersonalHomePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
