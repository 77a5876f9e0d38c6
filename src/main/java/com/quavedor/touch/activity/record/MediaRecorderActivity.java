/*
 * Records a video of up to 60 seconds with a camera preview, or lets the user pick a local video,
 * then passes the chosen file path and the price to PlayVideoActivity and finishes. onCreate reads
 * the intent data and builds the views. onResume creates the recorder and a session folder on its
 * first call, and calls recorder.g() again on later calls. The record button toggles the idle flag
 * and drives two handlers: countdownHandler counts seconds down on screen, and progressHandler
 * loops every 30 ms while recording. Recording stops on a second click, when the countdown reaches
 * zero, or in onPause; a picked video is resolved from its URI to a file path in onActivityResult.
 */
package com.quavedor.touch.activity.record;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavedor.touch.R;
import com.quavedor.touch.activity.media.PlayVideoActivity;
import com.quavedor.touch.application.BaseActivity;
import com.quavedor.touch.utils.Logger;
import com.quavedor.touch.utils.ToastUtils;
import com.yixia.a.d_2;
import com.yixia.a.f;
import com.yixia.a.g;
import com.yixia.a.h;
import com.yixia.videoeditor.adapter.UtilityAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * 视频录制页面
 */
public class MediaRecorderActivity extends BaseActivity implements View.OnClickListener,
        d_2.c_2, d_2.d_3 {

    /**
     * Limit in milliseconds: 1 * 60 * 1000 = 60000. It sets the delay of the automatic stop
     * message, and a picked local video must be strictly shorter than this.
     */
    public static final int maxDuration = 1 * 60 * 1000;
    /**
     * 3000 ms; getDuration is the only method that reads it.
     */
    public static final int minDuration = 3 * 1000;

    private SurfaceView previewView;

    private CheckBox cameraSwitch;
    private ImageView focusView;
    private TextView timeText;
    private ImageView recordButton;
    private ImageView photoButton;

    private Animation focusAnimation;

    /**
     * Created as new f() in initRecorder, so it stays null until the first onResume; every other
     * use checks for null or runs after that point.
     */
    private d_2 recorder;
    /**
     * Returned by recorder.a(name, folder). Its folder gives the output path "<folder>/0.mp4"
     * handed to playback, and its total duration is read in startRecording and getDuration.
     */
    private com.yixia.recording.RecordingSession session;

    /**
     * 当前状态是否是空闲状态
     */
    private boolean idle = true;
    /**
     * False for the whole of onCreate. touchListener ignores touches until it becomes true.
     */
    private boolean ready;
    private boolean started;
    /**
     * Volatile flag. progressHandler keeps reposting its 30 ms tick only while this is true;
     * stopRecording clears it.
     */
    private volatile boolean recording;
    /**
     * When true, onPause skips recorder.m(). It is reset to false at the end of every onPause, so
     * it covers a single pause only.
     */
    private volatile boolean keepRunning;

    /**
     * Size of the focus ring in pixels, converted from 64 dp. focusOnTouch uses it to offset the
     * ring and to clamp its margins.
     */
    private int focusSize;
    private int blackColor;
    private int grayColor;
    /**
     * Set in initData2. focusOnTouch clamps the ring's left and top margins against this one
     * value.
     */
    private int screenWidth;

    /**
     * The handlers share these what codes, but each handler has its own queue, so removing
     * MSG_TICK from one leaves the other's ticks pending.
     */
    private static final int MSG_TICK = 0;
    private static final int MSG_STOP_RECORD = 1;
    private static final int MSG_HIDE_FOCUS = 2;

    /**
     * Read from the "photo_price" extra, defaulting to 0, and forwarded unchanged to every
     * PlayVideoActivity launch.
     */
    private int price;

    /**
     * Matches the 60 s maxDuration. It drops by one per countdown tick and is shown as, for
     * example, "59秒".
     */
    private int remainingSeconds=60;//默认60秒


    /**
     * Each MSG_TICK decrements the counter, updates the label and reposts itself 1000 ms later, so
     * it ticks once a second until MSG_TICK is removed. The click sends the first tick at once, so
     * the label shows 59 immediately and reaches 0 after 59 more ticks.
     */
    private Handler countdownHandler=new Handler(){
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_TICK:
                    remainingSeconds--;
                    timeText.setText(remainingSeconds+"秒");
                    //时间到以后
                    if (remainingSeconds==0){
                            this.removeMessages(0);

                            // Stopping comes before the launch so the recorder is stopped before
                            // playback is given "<folder>/0.mp4"; finish() then closes this
                            // screen.
                            stopRecording();
                            PlayVideoActivity.launch(MediaRecorderActivity.this,session.getFolder()+
                                    File.separator + "0.mp4",System.currentTimeMillis()+"video",price);
                            finish();
                    }
                    // This repost is what keeps the countdown alive; only removeMessages(MSG_TICK)
                    // on this handler ends it.
                    android.os.Message msgToSend = countdownHandler.obtainMessage(MSG_TICK);
                    countdownHandler.sendMessageDelayed(msgToSend,1000);
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued tick, so a tick cannot reach stopRecording or launch playback after the
        // activity is gone.
        countdownHandler.removeMessages(MSG_TICK);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate so touches are not turned into focus requests while the
        // views are still being built.
        this.ready = false;
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // initData2 must come before initView. It fills focusSize and screenWidth, which
        // focusOnTouch reads once the touch listener is attached.
        initData2();
        initView();
        this.ready = true;
    }

    /**
     * 启动页面
     */
    public static void launch(Activity mContext, String source) {
        // The "source" extra is read again when a recording is stopped by the button; the value
        // "h5" selects launchWithSource.
        Intent intent = new Intent(mContext, MediaRecorderActivity.class);
        intent.putExtra("source", source);
        mContext.startActivity(intent);
    }

    // Views and data are set up once in onCreate; BaseActivity's onStart runs again after onStop.
    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
    }

    /**
     * Reads the price extra and the screen-dependent values once. Nothing here depends on the
     * views, so it can run before setContentView.
     */
    private void initData2() {
        int type= getIntent().getIntExtra("photo_price",0);
        price = type;
        screenWidth = com.yixia.a.b.a_2.d(this);
        focusSize = ConvertUtils. dipToPx(this, 64.0F);
        blackColor = getResources().getColor(R.color.black);
        grayColor = getResources().getColor(R.color.video_gift_gray);
    }

    private void initView() {
        // setContentView must run before any findViewById below, or every lookup would return
        // null.
        setContentView(R.layout.activity_media_recorder);

        previewView = (SurfaceView) findViewById(R.id.sfv_media_recorder_video_preview);
        cameraSwitch = (CheckBox) findViewById(R.id.iv_media_recorder_video_camera);
        focusView = (ImageView) findViewById(R.id.iv_media_recorder_video_focusing);
        timeText = (TextView) findViewById(R.id.iv_media_recorder_video_time);
        recordButton = (ImageView) findViewById(R.id.iv_media_recorder_video_btn);
        photoButton = (ImageView) findViewById(R.id.iv_media_recorder_video_photo);
        //判断是否支持触屏对焦
        if (com.yixia.a.b.a_2.e())
            previewView.setOnTouchListener(touchListener);

        findViewById(R.id.iv_media_recorder_video_back).setOnClickListener(this);
        recordButton.setOnClickListener(this);
        photoButton.setOnClickListener(this);
        //判断是否支持前置摄像头
        if (d_2.d())
            cameraSwitch.setOnClickListener(this);
        else
            cameraSwitch.setVisibility(View.GONE);

        // An OutOfMemoryError while decoding the ring image is swallowed, so the page still opens,
        // just without that image.
        try {
            focusView.setImageResource(R.drawable.video_focus);
        } catch (OutOfMemoryError e) {

        }
        adjustPreviewSize();
    }

    /**
     * Sizes the preview at 4:3 portrait from the measured width. For example, a width of 1080
     * gives a height of 1080 * 4 / 3 = 1440. The cast needs the preview's parent to be a
     * RelativeLayout, or a ClassCastException is thrown.
     */
    private void adjustPreviewSize() {
        android.view.ViewGroup.LayoutParams params;
        int height = 0;
        int width = 0;
        width = com.yixia.a.b.a_2.d(this);
        height = width * 4 / 3;
        //预览界面播放视频大小
        params = (RelativeLayout.LayoutParams) previewView.getLayoutParams();
        params.width = width;
        params.height = height;
        previewView.setLayoutParams(params);
    }

    /**
     * 初始化拍摄管理类
     */
    private void initRecorder() {
        recorder = new f();
        started = true;
        recorder.a((d_2.c_2) this);
        File lentrecPath = new File(h.c());
        Logger.error("PATH", h.c());
        //判断路径是否存在
        if (!com.yixia.a.b.b_2.b(lentrecPath)) {
            lentrecPath.mkdirs();
        }
        //以当前时间作为录制文件的名称
        String audio = System.currentTimeMillis() + "";
        // The folder path is h.c() concatenated directly with the timestamp name; no separator is
        // added here.
        session = recorder.a(audio, h.c() + audio);

        Logger.error("PATH", session.getFolder());
        recorder.a(previewView.getHolder());
        //预览SurfaceView初始化
        recorder.g();
    }

    @Override
    public void onResume() {
        // Runs after onCreate and after every return from the background. It only creates the
        // recorder on the first call, so the session and its folder stay the same for the life of
        // the activity.
        super.onResume();
        UtilityAdapter.c();
        UtilityAdapter.b();
        //第一次启动时初始化拍摄，否则重启预览
        if (recorder == null)
            initRecorder();
        else
            //重启预览SurfaceView
            recorder.g();
        // If a recording was in progress when the activity paused, the countdown is resumed one
        // second after returning.
        if (!idle)
            countdownHandler.sendEmptyMessageDelayed(MSG_TICK, 1000);
    }

    @Override
    public void onPause() {
        // Recording is stopped and the countdown cleared before recorder.m(), because
        // stopRecording still calls recorder.b(). It runs even when nothing is recording, and it
        // is harmless then.
        super.onPause();

        stopRecording();
        countdownHandler.removeMessages(MSG_TICK);

        UtilityAdapter.c();

        //停止预览以及释放资源
        if (!keepRunning && recorder != null)
            recorder.m();

        keepRunning = false;
    }

    @Override
    public void a() {

    }

    @Override
    public void b() {

    }

    /**
     * 触屏对焦事件
     */
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private boolean focusOnTouch(MotionEvent event) {
        // The ring is hidden first, so an attempt rejected below leaves no stale ring on screen.
        focusView.setVisibility(View.GONE);

        float x = event.getX();
        float y = event.getY();

        // The focus box is centred on the touch point and sized by the touch ellipse. For example,
        // x=500, y=300, major 40 and minor 20 give (480, 290, 520, 310).
        final Rect targetFocusRect = new Rect(
                (int) (x - event.getTouchMajor() / 2),
                (int) (y - event.getTouchMinor() / 2),
                (int) (x + event.getTouchMajor() / 2),
                (int) (y + event.getTouchMinor() / 2));

        // Edges are clamped into the 0..1000 range used for Camera.Area. A box that ends up empty
        // returns false without asking the camera to focus.
        if (targetFocusRect.right > 1000)
            targetFocusRect.right = 1000;
        if (targetFocusRect.bottom > 1000)
            targetFocusRect.bottom = 1000;
        if (targetFocusRect.left < 0)
            targetFocusRect.left = 0;
        if (targetFocusRect.right < 0)
            targetFocusRect.right = 0;

        if (targetFocusRect.left >= targetFocusRect.right || targetFocusRect.top >= targetFocusRect.bottom)
            return false;

        ArrayList<Camera.Area> focusList = new ArrayList<Camera.Area>();
        // A single area with weight 1000.
        Camera.Area focusArea = new Camera.Area(targetFocusRect, 1000);
        focusList.add(focusArea);

        // recorder.a(callback, areas) returns false when the focus request is not accepted, and
        // the ring is hidden at once; otherwise the callback hides it when focusing completes.
        if (!recorder.a(new Camera.AutoFocusCallback() {

            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                focusView.setVisibility(View.GONE);
            }
        }, focusList)) {
            focusView.setVisibility(View.GONE);
        }

        // The ring's top-left corner is placed half a ring before the box's top-left corner, then
        // clamped. For example, with focusSize 192 and screenWidth 1080, a left edge of 1000 gives
        // 904, and since 904 + 192 > 1080 it becomes 888.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) focusView.getLayoutParams();
        layoutParams.leftMargin = targetFocusRect.left - focusSize / 2;
        layoutParams.topMargin = targetFocusRect.top - focusSize / 2;

        if (layoutParams.leftMargin < 0)
            layoutParams.leftMargin = 0;
        else if (layoutParams.leftMargin + focusSize > screenWidth)
            layoutParams.leftMargin = screenWidth - focusSize;

        if (layoutParams.topMargin + focusSize > screenWidth)
            layoutParams.topMargin = screenWidth - focusSize;

        focusView.setLayoutParams(layoutParams);
        focusView.setVisibility(View.VISIBLE);

        // 播放动画
        if (focusAnimation == null)
            focusAnimation = AnimationUtils.loadAnimation(this, R.anim.record_focus);

        focusView.startAnimation(focusAnimation);
        // Posts MSG_HIDE_FOCUS to progressHandler 3500 ms later.
        progressHandler.sendEmptyMessageDelayed(MSG_HIDE_FOCUS, 3500);

        return true;
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Once the recorder exists and onCreate has finished, every touch is consumed, but
            // only ACTION_DOWN starts focusing. Before that, false lets the event pass through.
            if (recorder != null && ready) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        focusOnTouch(event);
                        break;
                }
                return true;
            }

            return false;
        }
    };

    /**
     * Returns before any state changes when recorder.a() is null. When the recorder is a g, the
     * camera switch is hidden for the rest of the recording.
     */
    private void startRecording() {
        if (recorder != null) {
            if (recorder.a() == null)
                return;

            if (!(recorder instanceof g))
                ;
            else
                cameraSwitch.setVisibility(View.GONE);
        }

        started = true;
        recording = true;

        // A tick is sent at once to start the 30 ms loop. Any older stop message is replaced by
        // one timed to the time the session has left.
        if (progressHandler != null) {
            progressHandler.removeMessages(MSG_TICK);
            progressHandler.sendEmptyMessage(MSG_TICK);
            progressHandler.removeMessages(MSG_STOP_RECORD);
            // The automatic stop is scheduled at maxDuration minus session.getTotalDuration(). For example, 60000
            // - 20000 schedules it after 40000 ms.
            progressHandler.sendEmptyMessageDelayed(MSG_STOP_RECORD, maxDuration - session.getTotalDuration());
        }

        // The camera cannot be switched mid-recording; stopRecording enables it again.
        cameraSwitch.setEnabled(false);
    }

    /**
     * Clears the recording flag, so progressHandler's loop ends at its next tick. It then calls
     * recorder.b(), re-enables the switch and drops the pending automatic stop. Finally it calls
     * getDuration, which may show the switch again.
     */
    private void stopRecording() {
        recording = false;

        if (recorder != null)
            recorder.b();

        cameraSwitch.setEnabled(true);
        progressHandler.removeMessages(MSG_STOP_RECORD);
        getDuration();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any click, including back or the gallery button, cancels the pending automatic stop.
        if (progressHandler.hasMessages(MSG_STOP_RECORD))
            progressHandler.removeMessages(MSG_STOP_RECORD);


        switch (id) {
            //后退
            case R.id.iv_media_recorder_video_back:
                finish();
                break;
            //切换摄像头
            case R.id.iv_media_recorder_video_camera:
                if (recorder != null)
                    recorder.e();
                break;
            //选择本地视频
            case R.id.iv_media_recorder_video_photo:
                // The picker is opened with request code 1. onActivityResult does not check this
                // code and handles any result that carries data.
                Intent intent = new Intent();
                /* Type设定为video */
                intent.setType("video/*");
                /* 使用Intent.ACTION_GET_CONTENT这个Action */
                intent.setAction("android.intent.action.GET_CONTENT");
                /* 取得视频后返回本画面 */
                startActivityForResult(intent, 1);
                break;
            //开始/停止录制
            case R.id.iv_media_recorder_video_btn:
                // In the idle state, the first countdown tick is sent with no delay, and then
                // recording starts.
                if (idle) {
                    android.os.Message msg = countdownHandler.obtainMessage(MSG_TICK);
                    countdownHandler.sendMessage(msg);

                    startRecording();
                    recordButton.setBackgroundResource(R.drawable.icon_recorder_stop);
                    idle = false;
                } else {
                    // Stopping always leaves this screen for playback. idle is set back to true
                    // after finish() has been requested.
                    stopRecording();
                    recordButton.setBackgroundResource(R.drawable.icon_recorder_start);
                    // Only the "h5" source passes the extra "h5" argument to playback. Both
                    // branches hand over session.getFolder() + "/0.mp4".
                    if ("h5".equals(getIntent().getStringExtra("source"))) {
                        Logger.error("RecorderVideoActivity", getIntent().getStringExtra("source"));
                        PlayVideoActivity.launchWithSource(MediaRecorderActivity.this, session.getFolder() +
                                File.separator + "0.mp4", System.currentTimeMillis() + "video", price, "h5");
                        finish();
                    } else {
                        PlayVideoActivity.launch(MediaRecorderActivity.this, session.getFolder() +
                                File.separator + "0.mp4", System.currentTimeMillis() + "video", price);
                        finish();
                    }
                    idle = true;
                }
                break;
        }
    }

    /**
     * 查询uri对应的文件路径
     */
    public static String  queryDataPath(Uri uri,ContentResolver resolver) {
        // Used below API 19. It reads the DATA column of the first row the resolver returns for
        // the URI.
        String[] proj = { MediaStore.Video.Media.DATA };
        Cursor cursor =resolver.query(uri,proj, null, null, null);
        // 将光标移至开头 ，这个很重要，否则会产生索引越界的异常
        cursor.moveToFirst();
        String data = cursor.getString(cursor.getColumnIndex(proj[0]));
        cursor.close();
        return data;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.error("RESULT", requestCode + "=====" + resultCode);
        if (data == null) {
            return;
        }
        Uri mImageCaptureUri = data.getData();
        String path = "";
        //content类型的uri
        if (mImageCaptureUri.toString().charAt(0) == 'c') {
            // From API 19 on, document URIs need getRealPathFromUri; older versions query the DATA
            // column directly.
            if (Build.VERSION.SDK_INT >= 19) {
                //解析4.4及以上版本的uri
                path = getRealPathFromUri(this, mImageCaptureUri);

            } else {
                //解析4.4以下版本的uri
                path = queryDataPath(mImageCaptureUri,getContentResolver()) ;

            }
        }
        //文件管理直接返回路径
        else if (mImageCaptureUri.toString().charAt(0) == 'f') {
            path = mImageCaptureUri.getPath();
        }
        else {
            ToastUtils.show("您的机型暂不支持本地视频选择");
            return;
        }
        if (!TextUtils.isEmpty(path)) {
            // The duration is read in milliseconds. RuntimeException covers both a setDataSource
            // failure and the NumberFormatException from a missing or non-numeric value.
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            int second;
            try {
                retr.setDataSource(path);

                //获得时长(毫秒)
                second = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } catch (RuntimeException e) {
                ToastUtils.show("您的机型暂不支持本地视频选择");
                return;
            }
            // The comparison is strict: 59999 ms is accepted and 60000 ms is rejected. Picked
            // videos get an "sdcard" + time name and never take the "h5" path.
            if (second < MediaRecorderActivity.maxDuration) {
                PlayVideoActivity.launch(MediaRecorderActivity.this,path,"sdcard" + System.currentTimeMillis(),price);
                finish();
            }else{
                ToastUtils.show("视频过长，请选择一分钟以内的");
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
        else {
            ToastUtils.show("您的机型暂不支持本地视频选择");
        }
    }




    @Override
    public void a(int what, String msg) {

    }




    /**
     * Only MSG_TICK is handled. It reposts itself every 30 ms while a recorder exists, the
     * activity is not finishing and recording is true; any other what code is ignored.
     */
    private Handler progressHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TICK:
                    if (recorder != null && !isFinishing() && recording) {
                        //录制中每30毫秒循环一次
                        sendEmptyMessageDelayed(MSG_TICK, 30);
                    }
                    break;
            }
        }
    };
    
    /**
     * 得到当前录制的视频长度
     */
    private int getDuration() {
        if (!isFinishing() && session != null) {
            int duration = session.getTotalDuration();
            if (duration < minDuration && duration == 0)
                cameraSwitch.setVisibility(View.VISIBLE);
            return duration;
        }

        return 0;
    }

    @Override
    public void a(int what, int extra) {

    }

    @Override
    public void c() {

    }

    @TargetApi(19)
    public static String getRealPathFromUri(Context context, Uri uri) {
        Uri contentUri = null;
        String filePath = null;
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            // 如果是document类型的 uri, 则通过document id来进行处理
            if (isExternalStorageDocument(uri)) { // ExternalStorageProvider
                // 使用':'分割
                String[] split = DocumentsContract.getDocumentId(uri).split(":");

                if ("primary".equalsIgnoreCase(split[0])) {
                    filePath = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(uri)) { // DownloadsProvider
                String documentId = DocumentsContract.getDocumentId(uri);
                try {
                    // The downloads document id must be numeric to be appended as a row id; a
                    // non-numeric id gives null.
                    Uri downloadUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
                    filePath = getDataColumn(context, downloadUri, null, null);
                } catch (NumberFormatException e) {
                    filePath = null;
                }
            } else if (isMediaDocument(uri)) { // MediaProvider
                // An id such as "video:42" selects the video table and queries the row whose _ID
                // is "42". A type other than image, video or audio leaves contentUri null.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                String type = split[0];
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                String selection = MediaStore.Images.Media._ID + "=?";
                String[] selectionArgs = {
                        split[1]
                };
                filePath = getDataColumn(context, contentUri, selection, selectionArgs);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // 如果是 content 类型的 Uri
            if (isGooglePhotosUri(uri)) { // 判断是否是 google 相册的图片，类型是不是相似这种content://com.google.android.apps.photos.content/
                // For the photos provider authority, the last path segment of the URI is returned
                // as the path instead of querying.
                filePath = uri.getLastPathSegment();
            } else {
                filePath = getDataColumn(context, uri, null, null);
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // 如果是 file 类型的 Uri,直接获取对应的路径
            filePath = uri.getPath();
        }


        return filePath;
    }

    /**
     * 查询uri对应的 _data 列
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String path = null;

        String[] projection = new String[]{
                MediaStore.Video.Media.DATA
        };
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if ((cursor == null) || (!cursor.moveToFirst())) {
                return null;
            }
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            path = cursor.getString(columnIndex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;

    }

    /**
     * @param uri the Uri to check
     * @return Whether the Uri authority is ExternalStorageProvider
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        // These authority checks call equals on the constant, so a URI with a null authority
        // yields false instead of throwing.
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * @param uri the Uri to check
     * @return Whether the Uri authority is DownloadsProvider
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * @param uri the Uri to check
     * @return Whether the Uri authority is MediaProvider
     */
    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * @param uri the Uri to check
     * @return Whether the Uri authority is Google Photos
     */
    public static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }
}
