/*
 * Records a video of under about a minute, or lets the user pick an existing one, then opens
 * PlayVideoActivity with the file's path and name and the photo price from the launching intent,
 * and finishes. The record button toggles on the idle flag: the first press starts
 * MovieRecorderView and a once-per-second countdown run by timerHandler, and the second press
 * stops recording. Recording also stops on its own when countdown reaches zero. onDestroy clears
 * any pending timer message.
 */
package com.quavedor.touch.activity.media;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.quavedor.touch.utils.ToastUtils;
import com.quavedor.touch.view.MovieRecorderView;

public class RecorderVideoActivity extends BaseActivity {

    @BindView(R.id.mrv_recorder_video)
    MovieRecorderView mrvRecorderVideo;
    @BindView(R.id.iv_recorder_video_btn)
    ImageView ivRecorderVideoBtn;
    @BindView(R.id.iv_recorder_video_back)
    ImageView ivRecorderVideoBack;
    @BindView(R.id.iv_recorder_video_time)
    TextView ivRecorderVideoTime;
    @BindView(R.id.iv_recorder_video_camera)
    ImageView ivRecorderVideoCamera;
    @BindView(R.id.iv_recorder_video_photo)
    ImageView ivRecorderVideoPhoto;

    /**
     * True until the first press of the record button; nothing sets it back, because the stop
     * branch finishes the activity.
     */
    private boolean idle = true;
    /**
     * Reset to 60 on each start; the first timer tick runs at once, so the label first shows 59秒.
     */
    private int countdown = 60;//秒


    /**
     * Read from the "photo_price" extra, 0 when absent, and passed unchanged to PlayVideoActivity.
     */
    private int photoPrice;


    /**
     * No "source" extra is set here, so both stop paths take the non-h5 launch.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RecorderVideoActivity.class);
        activity.startActivity(intent);
    }


    public static void startWithSource(Activity activity, String source) {
        Intent intent = new Intent(activity, RecorderVideoActivity.class);
        intent.putExtra("source", source);
        activity.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_recorder_video);
        // Bound after setContentView so the ids resolve in the inflated layout.
        ButterKnife.bind(this);
        photoPrice = getIntent().getIntExtra("photo_price", 0);
    }

    @Override
    public void initViews() {


    }

    @Override
    public void initData() {

    }


    @OnClick({R.id.iv_recorder_video_back, R.id.iv_recorder_video_btn, R.id.iv_recorder_video_camera, R.id.iv_recorder_video_photo})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_recorder_video_back:
                finish();
                break;

            case R.id.iv_recorder_video_btn:
                if (idle) {
                    countdown = 60;
                    // Message 0 is handled at once and then re-posts itself every 1000 ms: 60
                    // becomes 59 right away and reaches 0 after 59 more ticks, about 59 seconds
                    // after the press.
                    Message timerMessage = timerHandler.obtainMessage(0);
                    timerHandler.sendMessage(timerMessage);
                    mrvRecorderVideo.record(new MovieRecorderView.RecordCallback() {
                        @Override
                        public void onRecordFinish() {

                        }
                    });
                    ivRecorderVideoBtn.setBackgroundResource(R.drawable.icon_recorder_stop);
                    idle = false;
                } else {
                    ivRecorderVideoBtn.setBackgroundResource(R.drawable.icon_recorder_start);
                    // The recorder is stopped before its file is read, so the path and name refer
                    // to the finished recording.
                    mrvRecorderVideo.stop();
                    String videoPath = mrvRecorderVideo.getmVecordFile().getAbsolutePath();
                    String videoName = mrvRecorderVideo.getmVecordFile().getName();
                    // The manual stop path and the timeout path in timerHandler both check the
                    // source.
                    if ("h5".equals(getIntent().getStringExtra("source"))) {
                        Logger.error("RecorderVideoActivity", getIntent().getStringExtra("source"));
                        PlayVideoActivity.launchWithSource(this, videoPath, videoName, photoPrice, "h5");
                        finish();
                    } else {
                        PlayVideoActivity.launch(this, videoPath, videoName, photoPrice);
                        finish();
                    }

                }
                break;
            case R.id.iv_recorder_video_camera:
                break;
            case R.id.iv_recorder_video_photo:
                // Opens a video picker; the chosen item comes back in onActivityResult.
                intent = new Intent();
                intent.setType("video/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, 1);
                break;


        }


    }


    //限时
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    countdown--;
                    ivRecorderVideoTime.setText(countdown + "秒");

                    if (countdown <= 0) {
                        mrvRecorderVideo.stop();
                        String videoPath = mrvRecorderVideo.getmVecordFile().getAbsolutePath();
                        String videoName = mrvRecorderVideo.getmVecordFile().getName();
                        if ("h5".equals(getIntent().getStringExtra("source"))) {
                            PlayVideoActivity.launchWithSource(RecorderVideoActivity.this, videoPath, videoName, photoPrice, "h5");
                        } else {
                            PlayVideoActivity.launch(RecorderVideoActivity.this, videoPath, videoName, photoPrice);
                        }
                        finish();

                    }

                    // Re-posted on every tick, including the one that finishes the activity;
                    // onDestroy removes the pending message, which ends the loop.
                    Message timerMessage = timerHandler.obtainMessage(0);
                    timerHandler.sendMessageDelayed(timerMessage, 1000);

                    break;

            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued ticks so the handler stops updating a destroyed activity's views.
        timerHandler.removeMessages(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // nothing was picked (e.g. the picker was cancelled)
        if (data == null || data.getData() == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // Only the URI's path part is forwarded; the duration below is read from the full URI.
        String path = data.getData().getPath();


        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        retr.setDataSource(this, data.getData());
        String duration = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // Duration metadata is in milliseconds: "45000" passes because 45000 < 60000, while
        // "60000" or a missing value shows the too-long toast instead.
        if (duration != null && Integer.parseInt(duration) < 60 * 1000) {
            // The name is built from "sdcard" and the current time in milliseconds, because a
            // picked item has no recorder file name.
            PlayVideoActivity.launch(RecorderVideoActivity.this, path, "sdcard" + String.valueOf(System.currentTimeMillis()), photoPrice);
            finish();

        } else {
            ToastUtils.show("视频过长，请选择一分钟以内的");
        }

        // super also runs on the early-return path above for an empty result.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
