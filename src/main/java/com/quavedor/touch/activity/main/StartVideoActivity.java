/*
 * Shows the matched user's avatar and nickname over a front-camera preview, and lets the user
 * either give up this match or start a video call. onCreate registers for events, binds views and
 * schedules a one-minute timeout. initViews fills in the profile from intent extras or preferences
 * and registers a SurfaceView callback that opens and releases the camera. The camera and
 * previewing fields are shared by that callback, the handler, the click handler, the event
 * subscriber and onDestroy, and each one releases the camera before moving on. The timeout,
 * exchange button and back key ask NetApi.changeMatched and finish on success; the chu button logs
 * into NIM, calls startChu and places an AVChat video call when the server confirms.
 */
package com.quavedor.touch.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavedor.touch.Event.ChangeMatchedEvent;
import com.quavedor.touch.R;
import com.quavedor.touch.application.BaseActivity;
import com.quavedor.touch.application.TouchApplication;
import com.quavedor.touch.http.CommonProtocol;
import com.quavedor.touch.http.HttpClient;
import com.quavedor.touch.http.NetApi;
import com.quavedor.touch.http.entity.ConfirmEntity;
import com.quavedor.touch.utils.ImageLoader;
import com.quavedor.touch.utils.JsonUtils;
import com.quavedor.touch.utils.Logger;
import com.quavedor.touch.utils.LoadingDialogUtils;
import com.quavedor.touch.utils.PreferenceUtils;
import com.quavedor.touch.utils.ToastUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatOptionalConfig;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StartVideoActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.sdv_start_video_avatar)
    SimpleDraweeView sdvStartVideoAvatar;//头像
    @BindView(R.id.rl_start_video)
    RelativeLayout rlStartVideo;//父布局
    @BindView(R.id.sv_start_video)
    SurfaceView svStartVideo;//进入视频
    @BindView(R.id.tv_start_video_nickname)
    TextView tvStartVideoNickname;//昵称
    @BindView(R.id.iv_start_video_exchange)
    ImageButton ivStartVideoExchange;//切换
    @BindView(R.id.iv_start_video_chu)
    ImageButton ivStartVideoChu;//触
    @BindView(R.id.iv_start_video_help)
    ImageView ivStartVideoHelp;//帮助
    @BindView(R.id.tv_start_video_calling)
    TextView tvStartVideoCalling;

    /**
     * Read from preferences in initViews, and again on the chu click; sent with every
     * changeMatched and startChu request.
     */
    private String userToken;
    /**
     * Only set in initViews when match_flag is 0; on the other path it stays 0 when sent to the
     * server.
     */
    private int matchId;
    private Camera camera;
    /**
     * True from startPreview in surfaceCreated until a stop; surfaceDestroyed only stops the
     * preview when it is true.
     */
    private boolean previewing = false;
    private String chatAccount;
    private int chatType;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_video);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

        // Message 0 fires after 60000 ms and gives up on the match through the handler; onDestroy
        // removes it so it cannot fire after the activity is gone.
        handler.sendMessageDelayed(handler.obtainMessage(0), 60000);
        // Hides the help hint once the user has pressed chu before, because that click stores
        // start_help as true.
        if (PreferenceUtils.getBoolean2("start_help", false)) {
            ivStartVideoHelp.setVisibility(View.GONE);
        }
    }

    /**
     * Created while the activity is constructed, so the no-argument Handler uses that thread's
     * looper. For message 0 it releases the camera first and then asks the server for a new match;
     * the activity only finishes if the request succeeds, and on failure it stays open with no
     * camera.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (camera != null) {
                        camera.stopPreview();
                        camera.setPreviewCallback(null);
                        previewing = false;
                        camera.release();
                        camera = null;
                    }
                    NetApi.changeMatched(userToken, matchId, new HttpClient.HttpCallback() {
                        @Override
                        public void onSuccess(CommonProtocol result) {
                            Logger.error("MATCH_LOG", "更换成功");
                            finish();
                        }

                        @Override
                        public void onFailure(CommonProtocol result) {

                        }
                    });

                    break;
            }
        }
    };

    @Override
    public void initViews() {
        String matchedUserAvatar = getIntent().getStringExtra("matchedUserAvatar");
        // match_flag 0 means a live match: the avatar is saved to preferences, and matchId and the
        // nickname are read from preferences. Any other value shows the departed user's avatar and
        // nickname from the *False extras and closes after 1.5 seconds.
        int match_flag = getIntent().getIntExtra("match_flag", 0);
        if (match_flag == 0) {
            PreferenceUtils.putString2("matchedUserAvatarImg", matchedUserAvatar);
            matchId = PreferenceUtils.getInt2("matchId", 0);
            if (!TextUtils.isEmpty(matchedUserAvatar)) {
                ImageLoader.load(sdvStartVideoAvatar, matchedUserAvatar);
            }
            String match_nickname = PreferenceUtils.getString2("match_nickname", "");
            if (!TextUtils.isEmpty(match_nickname)) {
                tvStartVideoNickname.setText(match_nickname);
            }
        } else {//昵称和头像设置
            //1.5秒后释放相机并退出
            String matchedUserAvatarFalse = getIntent().getStringExtra("matchedUserAvatarFalse");
            String matchedNicknameFalse = getIntent().getStringExtra("match_nicknameFalse");
            if (!TextUtils.isEmpty(matchedUserAvatarFalse)) {
                ImageLoader.load(sdvStartVideoAvatar, matchedUserAvatarFalse);
            }
            if (!TextUtils.isEmpty(matchedNicknameFalse)) {
                tvStartVideoNickname.setText(matchedNicknameFalse);
            }
            ToastUtils.show("对方已离开");
            // Sleeps 1500 ms, then releases the camera and finishes; an interrupt only shortens
            // the wait.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        sleep(1500);
                    } catch (InterruptedException ignored) {

                    }
                    if (camera != null) {
                        camera.stopPreview();
                        camera.release();
                        camera = null;
                    }
                    finish();

                }
            }.start();
        }

        userToken = PreferenceUtils.getString2("userToken", "");

        // Only registers the surface callback; the camera itself is opened later, when the surface
        // is created.
        initSurfaceView();
        ivStartVideoChu.setOnClickListener(this);
        ivStartVideoExchange.setOnClickListener(this);
        //匹配成功提示音
        MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.connect);
        mediaPlayer.start();
    }

    @Override
    public void initData() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checks for null because surfaceDestroyed, the timeout or a click may already have
        // released the camera and cleared the field.
        if (camera != null) {
            camera.stopPreview();
            previewing = false;
            camera.release();
            camera = null;
        }
        // Drops a pending timeout so it cannot call changeMatched after the activity is destroyed.
        handler.removeMessages(0);
        LoadingDialogUtils.dismiss();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Clears any loading dialog, such as the one shown after a successful startChu, whenever
        // the screen becomes visible again.
        LoadingDialogUtils.dismiss();
        ivStartVideoExchange.setEnabled(true);

    }

    /**
     * 释放camera
     */
    private void releaseCamera() {
        // Releases the camera without stopping the preview; it is called before Camera.open so
        // that a camera left over from an earlier surface is freed first.
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /**
     * 初始化surfaceView
     */
    private void initSurfaceView() {
        svStartVideo.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Fixes the surface buffer at 80 by 100 pixels, whatever size the view is laid out at.
        svStartVideo.getHolder().setFixedSize(80, 100); //预览大小设置
        svStartVideo.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(final SurfaceHolder holder) {
                releaseCamera();
                // Opens camera id 1. setCameraDisplayOrientation is passed CAMERA_FACING_FRONT as
                // its camera id; that constant is also 1, so both calls refer to the same camera.
                camera = Camera.open(1);
                try {
                    camera.setPreviewDisplay(holder);
                    //角度
                    setCameraDisplayOrientation(StartVideoActivity.this, Camera.CameraInfo.CAMERA_FACING_FRONT, camera);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Camera.Parameters parameters = camera.getParameters();
                Camera.Size s2 = findClosestPictureSize(parameters.getSupportedPictureSizes(), 1280);
                parameters.setPictureSize(s2.width, s2.height);
                Camera.Size previewSize = findClosestPreviewSize(parameters.getSupportedPreviewSizes(), 1280);//影像大小
                parameters.setPreviewSize(previewSize.width, previewSize.height);
                parameters.setPictureSize(svStartVideo.getWidth(), svStartVideo.getHeight());
                parameters.setPreviewFrameRate(5);  //如果是自定义FPS
                parameters.setPictureFormat(ImageFormat.JPEG);
                parameters.set("jpeg-quality", 85);
                // The preview starts after setPreviewDisplay has attached the holder; previewing
                // is then set so that surfaceDestroyed knows to stop it.
                camera.startPreview();
                previewing = true;
            }

            @Override
            public void surfaceChanged(final SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // The camera may already be null here if the timeout, the exchange button or the
                // event subscriber released it.
                if (camera != null) {
                    if (previewing) {
                        camera.stopPreview();
                        camera.setPreviewCallback(null);
                        previewing = false;
                    }
                    camera.release();
                    camera = null;
                }
            }

        });
    }

    /**
     * Converts the display rotation into degrees and combines it with the sensor orientation. For
     * a front camera the sum is mirrored: orientation 270 at ROTATION_0 gives (270+0)%360=270,
     * then (360-270)%360=90. For a back camera the degrees are subtracted: orientation 90 at
     * ROTATION_90 gives (90-90+360)%360=0. The Xiaomi MI 5 front camera is always forced to 270,
     * and an unknown rotation counts as 0 degrees.
     */
    public static void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int result = 0;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
            //小米MI 5前置摄像头固定旋转270度
            if ("Xiaomi_MI 5".equalsIgnoreCase(Build.MANUFACTURER + "_" + Build.MODEL)) {
                result = 270;
            }
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    /**
     * 预览尺寸选择
     */
    public Camera.Size findClosestPreviewSize(List<Camera.Size> previewSizes, int minWidth) {
        //取第一个宽度不小于minWidth的尺寸，没有则取第一个
        int retIndex = 0;
        // Returns the first size in list order whose width is at least minWidth, which is not
        // necessarily the closest one. For example, widths [640, 1920, 1280] with minWidth 1280
        // give 1920. If no width qualifies, index 0 is returned, and an empty list makes get(0)
        // throw IndexOutOfBoundsException.
        for (int i = 0, n = previewSizes.size(); i < n; i++) {
            if (previewSizes.get(i).width >= minWidth) {
                retIndex = i;
                break;
            }
        }
        return previewSizes.get(retIndex);
    }

    /**
     * 拍照尺寸选择
     */
    public Camera.Size findClosestPictureSize(List<Camera.Size> pictureSizes, int minWidth) {
        //取第一个宽度不小于minWidth的尺寸，没有则取第一个
        int retIndex = 0;
        // Same first-match rule as findClosestPreviewSize, applied to picture sizes.
        for (int i = 0, n = pictureSizes.size(); i < n; i++) {
            if (pictureSizes.get(i).width >= minWidth) {
                retIndex = i;
                break;
            }
        }
        return pictureSizes.get(retIndex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //切换
            case R.id.iv_start_video_exchange:
                // Exchange releases the camera before the request, so the preview stays dark even
                // if changeMatched fails and the activity stays open.
                if (camera != null) {
                    camera.stopPreview();
                    camera.setPreviewCallback(null);
                    previewing = false;
                    camera.release();
                    camera = null;
                }
                NetApi.changeMatched(userToken, matchId, new HttpClient.HttpCallback() {
                    @Override
                    public void onSuccess(CommonProtocol result) {
                        Logger.error("MATCH_LOG", "更换成功");
                        finish();
                    }

                    @Override
                    public void onFailure(CommonProtocol result) {

                    }
                });

                break;
            //触
            case R.id.iv_start_video_chu:
                // Chu clears match_anchor, sets flag_friend to 1, hides the help hint and stores
                // start_help so later visits skip the hint.
                PreferenceUtils.putString2("match_anchor", "");
                PreferenceUtils.putInt2("flag_friend", 1);
                ivStartVideoHelp.setVisibility(View.GONE);
                userToken = PreferenceUtils.getString2("userToken", "");
                final int userId = PreferenceUtils.getInt2("userId", 0);
                final int matchedUserId = PreferenceUtils.getInt2("matchedUserId", 0);
                String nimToken = PreferenceUtils.getString2("yunToken", "");
                String accid = String.valueOf(userId);
                // The NIM account is the userId as a string and the token is yunToken; the login
                // is not awaited before startChu is sent.
                LoginInfo info = new LoginInfo(accid, nimToken);
                loginNim(info);
                PreferenceUtils.putBoolean2("start_help", true);
                NetApi.startChu(userToken, matchId, new HttpClient.HttpCallback() {
                    @Override
                    public void onSuccess(CommonProtocol result) {
                        ConfirmEntity entity = JsonUtils.fromJson(result.info, ConfirmEntity.class);
                        // The loading dialog is shown for every successful reply. Confirm 0 only
                        // changes the status text, confirm 1 places the call, and any other value
                        // does neither.
                        LoadingDialogUtils.show(StartVideoActivity.this, "加载中");
                        Logger.error("MATCH_LOG", entity.getConfirm() + "--" + matchedUserId + result.info);
                        if (entity.getConfirm() == 0) {
                            tvStartVideoCalling.setText("正在等对方确认");
                        }
                        if (entity.getConfirm() == 1) {
                            // The call turns on server-side recording and turns off video
                            // rotation; the callee account is matchedUserId as a string.
                            AVChatOptionalConfig config = new AVChatOptionalConfig();
                            config.enableServerRecordVideo(true);
                            config.enableVideoRotate(false);
                            AVChatNotifyOption option = new AVChatNotifyOption();
                            AVChatManager.getInstance().call(matchedUserId + "", AVChatType.VIDEO, config, option, new AVChatCallback<AVChatData>() {
                                @Override
                                public void onSuccess(AVChatData data) {
                                    handleCallSuccess(data);
                                }

                                @Override
                                public void onFailed(int i) {
                                    Logger.error("MATCH_LOG", "" + i);
                                }

                                @Override
                                public void onException(Throwable throwable) {

                                }

                                // Stores the chat id in preferences, then opens VideoActivity with
                                // the callee account and state 2. FLAG_ACTIVITY_NEW_TASK is added
                                // because the intent is built on the application context.
                                public void handleCallSuccess(AVChatData data) {
                                    chatAccount = data.getAccount();
                                    PreferenceUtils.putString2("chatId", String.valueOf(data.getChatId()));
                                    Logger.error("MATCH_LOG", userId + "--" + chatAccount);
                                    chatType = data.getChatType().getValue();
                                    Logger.error("MATCH_LOG", "呼叫成功");
                                    //开始视频,启动视频输入界面
                                    Intent intent = new Intent(TouchApplication.getAppContext(), VideoActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("account", chatAccount);
                                    intent.putExtra("state", 2);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(CommonProtocol result) {

                    }
                });
                break;
        }
    }
    //登陆
    private void loginNim(LoginInfo info) {
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(new RequestCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        Logger.error("MATCH_LOG", "云信登录成功!!!");
                    }

                    @Override
                    public void onFailed(int i) {
                    }

                    @Override
                    public void onException(Throwable throwable) {
                    }
                });
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Finishes whenever the screen is no longer visible, so pressing home or opening
        // VideoActivity also ends this activity.
        finish();
    }

    /**
     * Runs on the main thread: it releases the camera, opens MatchingActivity with the stored
     * gender, and finishes. It only receives events between register in onCreate and unregister in
     * onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeMatchedEventBus(ChangeMatchedEvent event) {
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            previewing = false;
            camera.release();
            camera = null;
        }
        Intent intent = new Intent(TouchApplication.getAppContext(), MatchingActivity.class);
        int gender = PreferenceUtils.getInt2("gender", 0);
        intent.putExtra("gender", gender);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the ACTION_DOWN of the back key and returns true, so the default back
        // handling never runs. The activity closes only if changeMatched succeeds, and the camera
        // is left for onDestroy to release.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            NetApi.changeMatched(userToken, matchId, new HttpClient.HttpCallback() {
                @Override
                public void onSuccess(CommonProtocol result) {
                    Logger.error("MATCH_LOG", "更换成功");
                    finish();
                }

                @Override
                public void onFailure(CommonProtocol result) {

                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
