/*
 * Runs the launch screen: it asks for missing camera and storage permissions, picks the next
 * screen and keeps itself up for at least three seconds. onCreate goes fullscreen, resets the
 * flag_friend preference and starts DownLoadManagerService; initViews stamps startTime, sends one
 * batched permission request, then routes. A channel of "null" leads to login after a network
 * toast; otherwise a stored error log is uploaded, and a saved userToken tries autoLogin, which
 * falls back to requestMatchNumber and login. Both navigate methods divert to
 * PermissionHelpActivity unless record audio and camera are granted.
 */
package com.quavedor.touch.activity.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.quavedor.touch.R;
import com.quavedor.touch.activity.login.LoginActivity;
import com.quavedor.touch.application.BaseActivity;
import com.quavedor.touch.application.TouchApplication;
import com.quavedor.touch.http.CommonProtocol;
import com.quavedor.touch.http.HttpClient;
import com.quavedor.touch.http.NetApi;
import com.quavedor.touch.service.DownLoadManagerService;
import com.quavedor.touch.utils.ChannelUtils;
import com.quavedor.touch.utils.Logger;
import com.quavedor.touch.utils.PreferenceUtils;
import com.quavedor.touch.utils.ToastUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: SplashActivity
 * @Description: 启动页面
 */
public class SplashActivity extends BaseActivity {
    /**
     * Passed to LoginActivity as the matchNumber extra; it keeps this initial value unless
     * requestMatchNumber parses a num from the server.
     */
    private String matchNumber = "9999";
    /**
     * startTime is set in initViews, and each route measures elapsedTime against it and delays
     * navigation by 3000 - elapsedTime ms; for example, a reply at 800 ms waits 2200 ms more,
     * while one at 3500 ms navigates at once.
     */
    long startTime = 0;
    long endTime = 0;
    long elapsedTime = 0;

    public int permissionRequestCode=1;//权限响应码
    /**
     * Filled by the three request helpers and emptied right after the batched request is sent.
     */
    private final List<String> neededPermissions = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        PreferenceUtils.putInt2("flag_friend", 0);
        setContentView(R.layout.activity_splash);
        // The download service is started on every launch, before any routing decision.
        startDownloadService();
    }

    @Override
    public void initViews() {
        startTime = System.currentTimeMillis();
        // The three permissions are requested together with request code 1, so their results land
        // in the same case of onRequestPermissionsResult.
        requestCameraPermission();//camera权限
        requestReadStoragePermission();//ReadStorage权限
        requestWriteStoragePermission();//WriteStorage权限
        if (!neededPermissions.isEmpty()) {
            // requestPermissions returns immediately, so the routing below goes ahead while the
            // system dialog may still be open; clearing the list stops a later call from asking
            // for the same entries again.
            ActivityCompat.requestPermissions(this, neededPermissions.toArray(new String[0]), permissionRequestCode);
            neededPermissions.clear();
        }
        String channel = ChannelUtils.getChannel(this);
        // The comparison is against the literal text "null", not a null reference, and this path
        // skips both the error-log upload and auto login.
        if ("null".equals(channel)) {
            endTime = System.currentTimeMillis();
            elapsedTime = endTime - startTime;
            // The toast appears only on the delayed branch; when 3 s have already passed,
            // navigateToLogin runs without it.
            if (elapsedTime < 3000) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast("手机网络异常，请先检查网络");
                        navigateToLogin();
                    }
                }, 3000 - elapsedTime);
            } else {
                navigateToLogin();
            }
        } else {
            // The upload is not waited on and does not hold up the login decision.
            uploadErrorLog();
            // A non-empty stored userToken leads to auto login; an empty or missing one falls back
            // to the match number request and the login screen.
            if (!TextUtils.isEmpty(PreferenceUtils.getString2("userToken", ""))) {
                autoLogin();
            } else {
                requestMatchNumber();
            }
        }
    }

    @Override
    public void initData() {
        // Seven channel values set a logo and make it visible, five are listed with no action, and
        // any unlisted value also leaves the image as the layout defines it.
        ImageView channelImage = ((ImageView) findViewById(R.id.iv_channel_image));
        String channel = ChannelUtils.getMetaData(this, "UMENG_CHANNEL_VALUE");
        // The value is saved before the switch, so it is stored even for channels without a logo.
        PreferenceUtils.putString2("UMENG_CHANNEL",channel);
        switch (channel) {
            case "华为":
                channelImage.setVisibility(View.VISIBLE);
                channelImage.setImageResource(R.drawable.icon_huawei);
                break;
            case "搜狗":
                channelImage.setVisibility(View.VISIBLE);
                channelImage.setImageResource(R.drawable.icon_sogou);
                break;
            case "百度手机助手":
                channelImage.setVisibility(View.VISIBLE);
                channelImage.setImageResource(R.drawable.icon_baidu);
                break;
            case "应用宝":
                channelImage.setVisibility(View.VISIBLE);
                channelImage.setImageResource(R.drawable.icon_qq);
                break;
            case "_360手机助手":
                channelImage.setVisibility(View.VISIBLE);
                channelImage.setImageResource(R.drawable.icon_splash_360);
                break;
            case "乐视":
                channelImage.setVisibility(View.VISIBLE);
                channelImage.setImageResource(R.drawable.icon_letv);
                break;
            case "易用汇":
                channelImage.setVisibility(View.VISIBLE);
                channelImage.setImageResource(R.drawable.jinli_loading);
                break;
            case "魅族":
                break;
            case "oppo手机助手":
                break;
            case "联想乐商店":
                break;
            case "小米应用商店":
                break;
            case "豌豆荚":
                break;

        }
    }


    /**
     * 启动下载服务
     */
    public void startDownloadService() {
        Intent intent = new Intent(this, DownLoadManagerService.class);
        startService(intent);
    }

    /**
     * 请求比赛编号
     */
    public void requestMatchNumber() {
        NetApi.matchNumber(new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol commonProtocol) {
                try {
                    // A missing num key or malformed info throws JSONException, which is only
                    // printed and leaves matchNumber at its previous value.
                    JSONObject matchNumberResult = new JSONObject(commonProtocol.info);
                    matchNumber = matchNumberResult.getString("num");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only a non-empty number is saved to preferences, but an empty num from the
                // server is still passed on to LoginActivity.
                if (!TextUtils.isEmpty(matchNumber)) {
                    PreferenceUtils.putString2("matchNumber", matchNumber);
                }
                endTime = System.currentTimeMillis();
                elapsedTime = endTime - startTime;
                if (elapsedTime < 3000) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            navigateToLogin();
                        }
                    }, 3000 - elapsedTime);
                } else {
                    navigateToLogin();
                }
            }

            @Override
            public void onFailure(CommonProtocol commonProtocol) {
                // Failure skips the 3-second floor and navigates at once with the current
                // matchNumber.
                navigateToLogin();
            }
        });
    }

    public void uploadErrorLog() {
        // The path is <external storage>/Log/ErrorLog<userId>.txt, with userId defaulting to 0;
        // for example, user 42 gives ErrorLog42.txt, and nothing is sent when that file does not
        // exist.
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Log";
        File file = new File(filePath, "ErrorLog" + PreferenceUtils.getInt2("userId", 0) + ".txt");
        if (file.exists()) {
            NetApi.uploadLog(PreferenceUtils.getString2("userToken", ""), file, new HttpClient.HttpCallback() {
                @Override
                public void onSuccess(CommonProtocol commonProtocol) {
                    // Both outcomes are only logged with the server's info text.
                    Logger.error("uploadToServer", commonProtocol.info);
                }

                @Override
                public void onFailure(CommonProtocol commonProtocol) {
                    Logger.error("uploadToServer", commonProtocol.info);
                }
            });
        }
    }

    /**
     * 自动登录
     */
    public void autoLogin() {
        NetApi.autoLogin(PreferenceUtils.getString2("userToken", ""), new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol commonProtocol) {
                // The stored userId becomes the account string and yunToken the token for the NIM
                // login.
                int id = PreferenceUtils.getInt2("userId", 0);
                String yunToken = PreferenceUtils.getString2("yunToken", "");
                LoginInfo info = new LoginInfo(String.valueOf(id), yunToken);
                // The NIM login is not awaited, and navigation to main follows on the timer
                // whatever its outcome.
                loginYunXin(info);
                endTime = System.currentTimeMillis();
                elapsedTime = endTime - startTime;
                if (elapsedTime < 3000) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            navigateToMain();
                        }
                    }, 3000 - elapsedTime);
                } else {
                    navigateToMain();
                }
            }

            // On failure the match number is fetched and the login screen follows.
            @Override
            public void onFailure(CommonProtocol commonProtocol) {
                requestMatchNumber();
            }
        });
    }

    /**
     * 云信登录
     */
    private void loginYunXin(LoginInfo info) {
        // Only success is logged; failure codes and exceptions are dropped without any action.
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(new RequestCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        Logger.error("YUNXIN", "云信登录成功");
                    }

                    @Override
                    public void onFailed(int i) {
                    }

                    @Override
                    public void onException(Throwable throwable) {
                    }
                });
    }

    /**
     * 页面跳转
     */
    public void navigateToLogin() {
        // Record audio and camera must both be granted; if either is missing, the user goes to
        // PermissionHelpActivity, which launches this screen again when its checks end. Record
        // audio is not among the permissions initViews asks for.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED&& ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            // finish removes the splash from the back stack after the next screen is started.
            Intent intent = new Intent(TouchApplication.getAppContext(), LoginActivity.class);
            intent.putExtra("matchNumber", matchNumber);
            startActivity(intent);
            finish();
        }else {
            startActivity(new Intent(TouchApplication.getAppContext(), PermissionHelpActivity.class));
            finish();
        }
    }

    public void navigateToMain() {
        // Same permission gate as navigateToLogin, leading to MainActivity for a restored session.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED&& ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(TouchApplication.getAppContext(), MainActivity.class));
            finish();
        }else {
            startActivity(new Intent(TouchApplication.getAppContext(), PermissionHelpActivity.class));
            finish();
        }
    }


    /**
     * 动态申请权限 camera
     */
    private void requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.CAMERA) //用于获取摄像头，视频通话时的必须权限
                != PackageManager.PERMISSION_GRANTED) {
            // When a rationale is due, only a toast appears and camera is left out of this
            // launch's batch, so no dialog is shown for it.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                ToastUtils.showToast("视频通话的必须的权限");

            } else {
                neededPermissions.add(Manifest.permission.CAMERA);
            }
        }
    }
    /**
     * 动态申请权限 Read Storage
     */

    private void requestReadStoragePermission() {
        // Same pattern as the camera helper, for read storage.
        if (ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ToastUtils.showToast("数据存储权限");
            } else {
                neededPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }
    }
    /**
     * 动态申请权限 Write Storage
     */

    private void requestWriteStoragePermission() {
        // Same pattern for write storage; both storage helpers show the same toast.
        if (ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ToastUtils.showToast("数据存储权限");
            } else {
                neededPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    /**
     * 回调响应权限开关选项
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode){
            case 1 : {
                // Only the first result is read, and since camera is added to the batch first, it
                // decides the toast whenever camera was requested; an empty array falls to the
                // refusal toast.
                if(grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    ToastUtils.showToast("用户同意");

                }else {
                    ToastUtils.showToast("拒绝了必须的权限");

                }
            }
                   break;

            // Other request codes are ignored, and nothing here changes navigation, which goes
            // ahead on its own timers.
            default:
        }
    }


}
