/*
 * Shows the app's version and lets the user check for an update. onCreate binds the views and
 * fills the version label through getVersionText, which also stores versionName for later use.
 * Taps on the details icon are counted, and the fifth tap shows a toast with the user id, version,
 * a channel meta-data value, an environment label and the device model. The download button
 * compares the installed versionCode with the server's. It then either opens
 * CheckDownloadDialogFragment with the download URL or reports that the app is up to date.
 */
package com.quavedor.touch.activity.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavedor.touch.R;
import com.quavedor.touch.application.BaseActivity;
import com.quavedor.touch.http.CommonProtocol;
import com.quavedor.touch.http.HttpClient;
import com.quavedor.touch.http.NetApi;
import com.quavedor.touch.http.entity.DownLoadAPKEntity;
import com.quavedor.touch.utils.JsonUtils;
import com.quavedor.touch.utils.Logger;
import com.quavedor.touch.utils.PreferenceUtils;
import com.quavedor.touch.utils.ToastUtils;
import com.quavedor.touch.view.CheckDownloadDialogFragment;

/**
 * 关于我们界面
 */
public class AboutActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_about_verson)
    TextView tvAboutVerson;
    @BindView(R.id.iv_personal_data_set)
    ImageView ivPersonalDataSet;
    @BindView(R.id.bt_about_check_download)
    Button btAboutCheckDownload;
    /**
     * Parsed from the server reply in onDownClick; it is only meaningful after a successful check.
     */
    private int serverVersionCode;
    /**
     * Read at the start of each download-button tap, before the request is sent.
     */
    private int localVersionCode;
    /**
     * Set only as a side effect of getVersionText; if that lookup throws, it keeps its old value,
     * which is null on first use, and the details toast shows that.
     */
    private String versionName;

    public static void start(Activity context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        // The label is filled once here; it is not refreshed while the screen stays open.
        String versonText = getVersionText();
        tvAboutVerson.setText(versonText);
    }

    public String getVersionText() {
        String version = "";
        // Any exception from the package lookup falls back to the fixed "V 1.0" label instead of
        // failing onCreate.
        try {
            versionName = this.getPackageManager().getPackageInfo(
                    this.getPackageName(), 0).versionName;
            version = "V " + versionName;
        } catch (Exception e) {
            version = "V 1.0";
            e.printStackTrace();
        }
        return version;
    }

    @Override
    public void initData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    public void initViews() {
    }
    /**
     * Returns the string stored under key in the application's manifest meta-data. It returns null
     * when context is null, the package manager or meta-data is absent, the key is missing or not
     * a string, or the package lookup fails.
     */
    public static String getMetaData(Activity context, String key) {
        String musicType = null;
        PackageManager pm;
        if (context != null) {
            try {
                pm = context.getPackageManager();
                if (pm != null) {
                    ApplicationInfo appInfo = pm.getApplicationInfo(
                            context.getPackageName(),
                            PackageManager.GET_META_DATA);
                    if (appInfo != null && appInfo.metaData != null) {
                        musicType = appInfo.metaData.getString(key);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return musicType;
    }
    /**
     * Counts taps on the details icon; it is reset to 0 each time the details toast is shown.
     */
    private int clickCount=0;
    // every fifth tap shows build and device details
    @OnClick(R.id.iv_personal_data_set)
    public void onClick() {
        // The environment label only tests whether this address contains "app", so it changes only
        // if this literal is edited.
        String api ="http://app.server.example/";
        String environment;
        if (api.contains("app")) {
            environment = "线上环境";
        } else {
            environment = "测试环境";
        }
        // Example: taps one to four only log the count; the fifth reaches 5, shows the toast and
        // resets the count, so the tenth tap shows it again.
        clickCount++;
        Logger.error("CLICK",clickCount+"");
        if(clickCount>=5){
            String channel = getMetaData(this,"UMENG_CHANNEL_VALUE");
            String model = Build.MODEL;
            // Read as an int with default 0, then turned into a string for the toast.
            String userId = PreferenceUtils.getInt2("userId", 0)+"";
            Toast.makeText(this,"用户ID:"+userId+"---版本号:V "+versionName+"---渠道号"+channel+"---服务器地址:"+environment+"---获取手机型号"+model,Toast.LENGTH_LONG).show();
            clickCount=0;
        }
    }

    /**
     * Returns the versionCode of the "com.quavedor.touch" package, or -1 if that package is not
     * installed. A result of -1 is lower than any positive server code, so an update would then be
     * offered.
     */
    public static int getVersionCode(Context context) {
        int versionCode = -1;
        try {
             versionCode = context.getPackageManager()
                    .getPackageInfo("com.quavedor.touch", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }
    @OnClick(R.id.bt_about_check_download)
    public void onDownClick() {
        // The installed code is read before the request, so the comparison uses the version at tap
        // time.
        localVersionCode= getVersionCode(this);
        NetApi.checkDownload(PreferenceUtils.getString2("userToken",""), new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(CommonProtocol result) {
                // The reply's info field is expected to hold JSON for a DownLoadAPKEntity with a
                // numeric version code and a download URL.
                DownLoadAPKEntity entity = JsonUtils.fromJson(result.info, DownLoadAPKEntity.class);
                assert entity != null;
                // Integer.parseInt throws NumberFormatException if the server sends a non-numeric
                // code.
                serverVersionCode = Integer.parseInt(entity.getServerVersionCode());
                Logger.error("VERSIONCODE",localVersionCode+"***"+serverVersionCode);
                // Example: installed 5, server 7 opens the dialog; installed 7, server 7 shows the
                // up-to-date toast. An uninstalled package gives -1 locally, so the dialog opens.
                if(localVersionCode<serverVersionCode){
                    // Also added after the screen's state is saved, so it shows on return.
                    CheckDownloadDialogFragment checkDownloadDialogFragment=new CheckDownloadDialogFragment();
                    getFragmentManager().beginTransaction().add(checkDownloadDialogFragment,"checkDownloadDialogFragment").commitAllowingStateLoss();
                    Bundle bundle=new Bundle();
                    // The dialog reads the URL from its arguments under the key "download".
                    bundle.putString("download",entity.getDownloadUrl());
                    checkDownloadDialogFragment.setArguments(bundle);
                }else {
                    ToastUtils.show("已经是最新版本");
                }
            }

            @Override
            public void onFailure(CommonProtocol result) {

            }
        });
    }
}
