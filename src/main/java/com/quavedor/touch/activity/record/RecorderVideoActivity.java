/*
 * Records a clip of up to about a minute, or lets the user pick an existing video, then hands the
 * file to PlayVideoActivity and closes. The record button toggles between start and stop using
 * readyToRecord. Starting resets countdownSeconds and kicks off timerHandler, which ticks once a
 * second and stops the recorder itself at zero. A picked video goes through onActivityResult,
 * where its duration decides whether it is accepted.
 */
package com.quavedor.touch.activity.record;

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
     * True until the first press starts recording; the next press takes the stop branch.
     */
    private boolean readyToRecord = true;
    /**
     * The first tick runs at once and decrements before displaying, so the label shows 59
     * immediately and reaches 0, stopping the recording, about 59 seconds after the start.
     */
    private int countdownSeconds = 60;

    /**
     * Read from the photo_price extra with a default of 0; neither start helper below puts that
     * extra.
     */
    private int photoPrice;


    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RecorderVideoActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The source extra is read only when the user stops recording by hand; the value h5 selects
     * the PlayVideoActivity overload that takes it.
     */
    public static void startWithSource(Activity activity, String source) {
        Intent intent = new Intent(activity, RecorderVideoActivity.class);
        intent.putExtra("source", source);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_recorder_video);
        ButterKnife.bind(this);
        photoPrice=getIntent().getIntExtra("photo_price",0);

    }


    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_recorder_video_btn, R.id.iv_recorder_video_back, R.id.iv_recorder_video_camera, R.id.iv_recorder_video_photo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_recorder_video_btn:
                if (readyToRecord) {
                    countdownSeconds=60;
                    // Sent with no delay so the label updates right away; each handled tick then
                    // reschedules itself 1000 ms later.
                    Message message = timerHandler.obtainMessage(0);
                    timerHandler.sendMessage(message);
                    mrvRecorderVideo.record(new MovieRecorderView.RecordCallback() {
                        @Override
                        public void onFinish() {

                        }
                    });

                    ivRecorderVideoBtn.setBackgroundResource(R.drawable.icon_recorder_stop);
                    readyToRecord = false;
                } else {
                    ivRecorderVideoBtn.setBackgroundResource(R.drawable.icon_recorder_start);
                    mrvRecorderVideo.stop();
                    String filePath = mrvRecorderVideo.getmVecordFile().getAbsolutePath();
                    String fileName = mrvRecorderVideo.getmVecordFile().getName();
                    if ("h5".equals(getIntent().getStringExtra("source"))){
                        Logger.error("RecorderVideoActivity",getIntent().getStringExtra("source"));
                        PlayVideoActivity.start(this,filePath,fileName,photoPrice,"h5");
                        finish();
                    }else {
                        PlayVideoActivity.start(this, filePath, fileName, photoPrice);
                        finish();
                    }
                }
                break;
            case R.id.iv_recorder_video_back:
                finish();
                break;
            // Opens a content picker filtered to video; the result comes back to onActivityResult
            // under request code 1, which that method does not check.
            case R.id.iv_recorder_video_photo:
                Intent intent=new Intent();
                intent.setType("video/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every tick, including the one that reaches zero and calls finish, schedules another;
        // removing the pending message here ends that chain.
        timerHandler.removeMessages(0);
    }


    // Counts down once per second while recording and stops at zero
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    countdownSeconds--;
                    ivRecorderVideoTime.setText(countdownSeconds + "秒");
                    if (countdownSeconds <= 0) {
                        mrvRecorderVideo.stop();
                        String filePath = mrvRecorderVideo.getmVecordFile().getAbsolutePath();
                        String fileName = mrvRecorderVideo.getmVecordFile().getName();
                        // The timed stop always uses the four-argument start, so the source extra
                        // is not passed on here.
                        PlayVideoActivity.start(RecorderVideoActivity.this,filePath,fileName,photoPrice);
                        finish();
                    }
                    Message message = timerHandler.obtainMessage(0);
                    timerHandler.sendMessageDelayed(message, 1000);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker returns no data; any other result carrying a URI is processed
        // whatever its request or result code.
        if (data == null || data.getData() == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // The URI's path is passed on as the file path, and the file name is a fixed prefix plus
        // the current time in milliseconds.
        String filePath=data.getData().getPath();

        MediaMetadataRetriever mmr=new MediaMetadataRetriever();
        mmr.setDataSource(this, data.getData());
        String value= mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // Duration is in milliseconds: a 45000 ms clip is under the 60000 ms limit and opens
        // playback, while a 75000 ms clip only shows a toast and keeps this screen open.
        Integer time=Integer.parseInt(value);
        if(time < 1000 * 60){
            PlayVideoActivity.start(this, filePath, "sdcard" + String.valueOf(System.currentTimeMillis()),photoPrice);
            finish();
        }else {
            ToastUtils.show("视频过长，请选择一分钟以内的");
        }

        super.onActivityResult(requestCode, resultCode, data);



    }
}
