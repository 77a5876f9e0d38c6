/*
 * Shows an image or a video from intent extras full screen and closes on a tap. For a video, the
 * cover image loads first, the VideoView is made visible, and the cover is removed only in
 * onPrepared, where playback starts. For an image, only the image view is used.
 */
package com.quavedor.touch.activity.square;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.VideoView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavedor.touch.R;
import com.quavedor.touch.application.BaseActivity;
import com.quavedor.touch.utils.ImageLoader;

/**
 * 查看私照/私密视频: "play_private_type" 1 shows the photo "play_private_url"; 2 plays the video
 * "play_private_url" with "play_private_image_url" as its cover until it starts. A tap closes it.
 */
public class PlayPrivatePhotoActivity extends BaseActivity {
    private SimpleDraweeView sdvPlayPrivate;
    private VideoView vvPlayPrivate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_play_private_photo);
        sdvPlayPrivate = (SimpleDraweeView) findViewById(R.id.sdv_play_private);
        vvPlayPrivate = (VideoView) findViewById(R.id.vv_play_private);
        String url = getIntent().getStringExtra("play_private_url");
        // A missing type defaults to 1, so any value other than 2 is treated as a photo; e.g. type
        // 3 shows the URL as an image.
        if (getIntent().getIntExtra("play_private_type", 1) == 2) {
            ImageLoader.load(sdvPlayPrivate, getIntent().getStringExtra("play_private_image_url"));
            vvPlayPrivate.setVisibility(View.VISIBLE);
            // Set before setVideoURI starts preparing the video.
            vvPlayPrivate.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Removing the cover only now keeps it on screen while the video loads.
                    sdvPlayPrivate.setVisibility(View.GONE);
                    vvPlayPrivate.start();
                }
            });
            vvPlayPrivate.setVideoURI(Uri.parse(url));
        } else {
            ImageLoader.load(sdvPlayPrivate, url);
        }
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        // Both views close the screen, since either one may be on top.
        sdvPlayPrivate.setOnClickListener(close);
        vvPlayPrivate.setOnClickListener(close);
    }
}
