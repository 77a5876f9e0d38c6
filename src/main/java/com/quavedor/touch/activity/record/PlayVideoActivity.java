/*
 * Plays a local video file named by a path in the launching intent, showing its first frame as a
 * still image until playback begins. The start methods put the path, name, price and optionally a
 * source tag into the intent; onCreate reads them back, grabs the frame with
 * MediaMetadataRetriever and gives the video view a file URI. One onClick, wired to three views,
 * closes the screen, passes the same path, name and price on to MediaVideoActivity, or toggles
 * play and pause through isPaused.
 */
package com.quavedor.touch.activity.record;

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
    /**
     * Starts true so the first tap on the play button starts playback; each later tap flips it.
     */
    private boolean isPaused = true;
    @BindView(R.id.vv_play_video)
    MyVideoView vvPlayVideo;
    @BindView(R.id.iv_play_video)
    ImageView ivPlayVideo;
    @BindView(R.id.tv_play_video_delete)
    TextView tvPlayVideoDelete;
    @BindView(R.id.tv_play_video_change)
    TextView tvPlayVideoChange;
    @BindView(R.id.iv_play_video_frame)
    ImageView ivPlayVideoFrame;
    private String videoName;
    private String videoPath;
    private int videoPrice;

    /**
     * No source extra is written, so the change button later reads null and takes the plain
     * MediaVideoActivity launch.
     */
    public static void start(Activity activity, String videoFilePath, String videoFileName, int videoPrice) {
        Intent intent = new Intent(activity, PlayVideoActivity.class);
        intent.putExtra("path", videoFilePath);
        intent.putExtra("videoName", videoFileName);
        intent.putExtra("video_price", videoPrice);
        activity.startActivity(intent);
    }
    /**
     * Only a source of "h5" changes what the change button does.
     */
    public static void start(Activity activity, String videoFilePath, String videoFileName, int videoPrice,String source) {
            Intent intent = new Intent(activity, PlayVideoActivity.class);
            intent.putExtra("path", videoFilePath);
            intent.putExtra("videoName", videoFileName);
            intent.putExtra("video_price", videoPrice);
        intent.putExtra("source", source);
            activity.startActivity(intent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects window feature requests once content is
        // set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_play_video);
        // Runs after setContentView so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);

        Intent extras = getIntent();
        videoPath = extras.getStringExtra("path");
        videoName = extras.getStringExtra("videoName");
        // Both start methods write "video_price", the key read here.
        videoPrice = extras.getIntExtra("video_price", 0);
        Uri uri = Uri.parse("file://"+videoPath);
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        retr.setDataSource(videoPath);
        // Time 0 with OPTION_CLOSEST asks for the frame nearest the start, which serves as the
        // cover before play.
        Bitmap bitmap = retr.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST);
        ivPlayVideoFrame.setImageBitmap(bitmap);
        // This only sets the source; playback waits for a tap on the play button.
        vvPlayVideo.setVideoURI(uri);

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }


    private void setCompletionListener() {
        vvPlayVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Only the icon is reset on completion; this listener is set anew on each play
                // tap, replacing the previous one.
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
                // Calling equals on the literal means a missing source extra falls through to the
                // else branch instead of failing.
                if("h5".equals(getIntent().getStringExtra("source"))){
                    Logger.error("PlayVideoActivity",getIntent().getStringExtra("source"));
                    MediaVideoActivity.launchWithSource(PlayVideoActivity.this, videoPath, videoName, videoPrice,"h5");
                    // Finishing after the launch removes this screen from the back stack, so going
                    // back skips it.
                    finish();
                }else {
                    MediaVideoActivity.launch(PlayVideoActivity.this, videoPath, videoName, videoPrice);
                    finish();
                }
                break;
            case R.id.iv_play_video:
                if (isPaused) {
                    vvPlayVideo.start();
                    ivPlayVideo.setBackgroundResource(R.drawable.icon_play_video_pause);
                    // The cover frame is hidden on the first play and is not shown again on pause.
                    ivPlayVideoFrame.setVisibility(View.GONE);
                    setCompletionListener();
                    isPaused = false;
                } else {
                    vvPlayVideo.pause();
                    ivPlayVideo.setBackgroundResource(R.drawable.icon_play_video_start);
                    isPaused = true;
                }
                break;
        }
    }
}
