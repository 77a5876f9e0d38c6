/*
 * Streams a video full screen with the Vitamio player. onCreate builds the views, then playVideo
 * loads the URI from the "play_private_url" extra with VideoControlPanel as its controller. When
 * buffering starts while playing, the info callback pauses playback and shows a progress bar plus
 * download-rate and load-percent texts. The callbacks update these texts as data arrives, and hide
 * them and resume when buffering ends. initViews must run before playVideo, which uses the video
 * view, controller and rate views that initViews assigns.
 */
package com.quavedor.touch.activity.media;

import android.app.Activity;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavedor.touch.R;
import com.quavedor.touch.utils.Logger;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

/**
 * 视频播放
 */
public class PlayVideoAndPhotoActivity extends Activity implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener {
    private String videoUrl = "http://baobab.wdjcdn.com/145076769089714.mp4";

    private VideoView videoView;
    private ProgressBar progressBar;
    private TextView downloadRateView, loadRateView;
    private MediaController mediaController;
    private Uri videoUri;

    private VideoControlPanel controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题栏
        // With no title bar and no status bar, the player fills the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // 去除状态栏

        Vitamio.isInitialized(this);
        setContentView(R.layout.activity_play_video_and_photo);

        initViews();
        playVideo();

    }

    private void initViews() {

        videoView = (VideoView) findViewById(R.id.buffer);
        mediaController = new MediaController(this);

        // The video view uses this panel as its controller in playVideo, not the plain
        // MediaController.
        controller = new VideoControlPanel(this, videoView, this);
        controller.setVideoName("");


        progressBar = (ProgressBar) findViewById(R.id.probar);
        downloadRateView = (TextView) findViewById(R.id.download_rate);
        loadRateView = (TextView) findViewById(R.id.load_rate);


    }

    private void playVideo() {
        String videoPath = getIntent().getStringExtra("play_private_url");

        Logger.error("play_private_url", videoPath);
        // The extra is parsed as-is, so it must already carry its scheme, such as an http URL.
        videoUri = Uri.parse(videoPath);
        videoView.setVideoURI(videoUri);
        videoView.setMediaController(controller);
        videoView.setVideoQuality(16); // 画面质量
        // Shows the plain controller for 5000 milliseconds.
        mediaController.show(5000);
        videoView.requestFocus();

        videoView.setOnInfoListener(this);
        videoView.setOnBufferingUpdateListener(this);
        // Once the player is prepared, the speed is set to 1.0, which is normal playback.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setPlaybackSpeed(1.0f); //设置视频播放的速度 正常播放
            }
        });
    }

    @Override
    public boolean onInfo(MediaPlayer mp, final int what, final int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START: // 开始缓冲
                // Playback is paused and overlaid only if it is playing, so a video the user
                // paused gets no overlay. The rate texts are cleared so values from an earlier
                // buffering pass are not shown.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    progressBar.setVisibility(View.VISIBLE);
                    downloadRateView.setText("");
                    loadRateView.setText("");
                    downloadRateView.setVisibility(View.VISIBLE);
                    loadRateView.setVisibility(View.VISIBLE);

                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END: // 缓冲结束
                // Playback resumes on every buffering end, even when the start case above did not
                // pause it.
                videoView.start();
                progressBar.setVisibility(View.GONE);
                downloadRateView.setVisibility(View.GONE);
                loadRateView.setVisibility(View.GONE);
                break;
            case MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED: // 显示 下载速度
                // extra holds the rate, so 256 becomes "256kb/s  ".
                downloadRateView.setText(extra + "kb/s" + "  ");
                break;
        }
        // Returning true reports every info event as handled.
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // percent becomes text directly, so 42 shows as "42%". The text is updated even while it
        // is hidden.
        loadRateView.setText(percent + "%");

    }

    /**
     * 硬件屏幕切换事件
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Guards against a change that arrives before initViews has assigned the view. The video
        // layout is set again for the new screen size.
        if (videoView != null) {
            videoView.setVideoLayout(1, 0);
        }
        super.onConfigurationChanged(newConfig);

    }


}
