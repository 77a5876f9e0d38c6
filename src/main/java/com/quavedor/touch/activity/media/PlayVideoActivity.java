/*
 * Plays a local video file on one screen. onCreate reads the path, name and price passed by launch
 * or launchWithSource, shows the video's first frame as a cover image and loads the file into the
 * video view. Taps go to onClick, which closes the screen, hands the same path, name and price to
 * MediaVideoActivity and closes, or toggles playback. The paused flag carries the toggle state
 * between taps, and the extra keys written by the launch methods must match those read in onCreate
 * and onClick.
 */
package com.quavedor.touch.activity.media;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavedor.touch.R;
import com.quavedor.touch.application.BaseActivity;
import com.quavedor.touch.utils.Logger;
import com.quavedor.touch.view.MyVideoView;

public class PlayVideoActivity extends BaseActivity {


    @BindView(R.id.vv_play_video)
    MyVideoView vvPlayVideo;
    @BindView(R.id.iv_play_video_frame)
    ImageView ivPlayVideoFrame;
    @BindView(R.id.iv_play_video)
    ImageView ivPlayVideo;

    @BindView(R.id.tv_play_video_delete)
    TextView tvPlayVideoDelete;
    @BindView(R.id.tv_play_video_change)
    TextView tvPlayVideoChange;

    private String videoPath;
    private String videoName;
    private int videoPrice;

    private boolean paused = true;

    public static void launch(Activity activity, String path, String name, int price) {
        Intent intent = new Intent(activity, PlayVideoActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("videoName", name);
        intent.putExtra("video_price", price);
        activity.startActivity(intent);
    }

    /**
     * Writes the same extras as launch plus "source", which onClick checks to choose how
     * MediaVideoActivity is started.
     */
    public static void launchWithSource(Activity activity, String path, String name, int price, String source) {
        Intent intent = new Intent(activity, PlayVideoActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("videoName", name);
        intent.putExtra("video_price", price);
        intent.putExtra("source", source);
        activity.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉Activity上面的标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_play_video);
        // Fills the @BindView fields and click handling, so the views below can be used only after
        // this call.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        videoPath = intent.getStringExtra("path");
        videoName = intent.getStringExtra("videoName");
        videoPrice = intent.getIntExtra("video_price", 0);

        Uri uri = Uri.parse("file://" + videoPath);
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(videoPath);
        //获取第一帧
        Bitmap image = media.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST);

        // The cover stays visible until the first play tap hides it.
        ivPlayVideoFrame.setImageBitmap(image);
        vvPlayVideo.setVideoURI(uri);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    /**
     * Called on each play tap. On completion only the button icon returns to the start image, and
     * the paused flag is not touched here.
     */
    private void bindCompletionListener() {
        vvPlayVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                ivPlayVideo.setBackgroundResource(R.drawable.icon_play_video_start);
            }
        });
    }


    @OnClick({R.id.tv_play_video_delete, R.id.tv_play_video_change, R.id.iv_play_video})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_play_video_delete:
                finish();
                break;


            case R.id.tv_play_video_change:
                // Comparing from the literal lets a null source, as from launch, take the else
                // branch without a NullPointerException.
                if ("h5".equals(getIntent().getStringExtra("source"))) {
                    Logger.error("PlayVideoActivity", getIntent().getStringExtra("source"));
                    MediaVideoActivity.startWithSource(this, videoPath, videoName, videoPrice, "h5");
                    finish();

                } else {
                    MediaVideoActivity.start(this, videoPath, videoName, videoPrice);
                    finish();

                }

                break;

            case R.id.iv_play_video:
                // paused starts true, so the first tap starts playback, hides the cover frame and
                // shows the pause icon. The next tap pauses and shows the start icon again.
                if (paused) {
                    vvPlayVideo.start();
                    ivPlayVideo.setBackgroundResource(R.drawable.icon_play_video_pause);
                    ivPlayVideoFrame.setVisibility(View.GONE);
                    bindCompletionListener();
                    paused = false;


                } else {
                    vvPlayVideo.pause();
                    ivPlayVideo.setBackgroundResource(R.drawable.icon_play_video_start);
                    paused = true;
                }
                break;
        }
    }
}
