/*
 * Shows an update dialog that cannot be dismissed. When the agree button is pressed, it downloads
 * an APK from the URL passed in the arguments under the key "download" into the external storage
 * download directory, then launches the package installer. onCreateView binds the views through
 * ButterKnife and reads the URL, so the arguments must be set before the dialog is shown. The
 * click handler swaps the prompt texts for the progress bar and disables the button. The download
 * callbacks then either restore that state on failure, or push progress and, when progress reaches
 * 1.0, start the install intent and end the process.
 */
package com.quavedor.touch.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.quavedor.touch.R;
import com.quavedor.touch.utils.Logger;
import com.quavedor.touch.utils.ToastUtils;
import com.lzy.a.b_2;
import com.lzy.a.c.d_2;

import okhttp3.Response;
import okhttp3.Call;

import java.io.File;
import java.text.DecimalFormat;

/**
 * @Title: DownloadDialogFragment
 * @Package com.quavedor.touch.view
 * @Description: 版本更新
 */
public class DownloadDialogFragment extends DialogFragment {
    @BindView(R.id.tv_dialog_download_one)
    TextView tvDialogDownloadOne;
    @BindView(R.id.tv_dialog_download_two)
    TextView tvDialogDownloadTwo;
    @BindView(R.id.bt_download_agree)
    Button btAddFriendsAgree;
    @BindView(R.id.np_dialog_download_progress)
    NumberProgressBar npDialogDownloadProgress;

    /**
     * Read from the arguments in onCreateView; when it is null or empty, the agree click only
     * changes the view state and starts nothing.
     */
    private String downloadUrl;//下载地址
    private String downloadedFilePath;

    public DownloadDialogFragment() {
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        super.show(fragmentManager, tag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This has to run before the content view is set, which is why it comes ahead of inflate.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.layout_download_dialog_fragment, container);
        ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        // getArguments returns null if no Bundle was set, so a caller must supply one holding the
        // download key.
        downloadUrl = bundle.getString("download");

        // A max of 100 matches the whole-number percentage computed in the progress callback.
        npDialogDownloadProgress.setMax(100);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);

        // 设置Content前设定
        dialog.setCanceledOnTouchOutside(false);
        // With both cancel paths disabled and the key listener below consuming Back, the user
        // cannot close the dialog from the dialog itself.
        dialog.setCancelable(false);//不能退出
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener(){
            @Override
            public boolean onKey(DialogInterface dialog,int keyCode,android.view.KeyEvent event) {
                boolean flag = false;
                // Returning true for Back consumes the key so the dialog stays open; other keys
                // return false and get default handling.
                if(keyCode== KeyEvent.KEYCODE_BACK){
                    flag = true;//禁用返回键
                    ToastUtils.show("返回");
                }
                return flag;
            }
        });
        return dialog;
    }

    @OnClick(R.id.bt_download_agree)
    public void onClick() {
        npDialogDownloadProgress.setVisibility(View.VISIBLE);
        tvDialogDownloadOne.setVisibility(View.GONE);
        tvDialogDownloadTwo.setVisibility(View.GONE);
        // Disabled so a second tap cannot start a parallel download into the same file.
        btAddFriendsAgree.setEnabled(false);

        // The progress handler rebuilds the install path from this same directory and the fixed
        // file name chu.apk, so the two must stay in step.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "download";//储存地址


        if (!TextUtils.isEmpty(downloadUrl)) {
            Logger.error("PATH",path+"***********"+downloadUrl);
            b_2.a(downloadUrl)
                    .a(this)
                    .b(new d_2(path, "chu.apk") {

                        /**
                         * 下载成功调用此方法
                         */
                        @Override
                        public void a(File file, Call call, Response response) {

                            // Stored on the fragment; the install step below builds its own path
                            // rather than reading this field.
                            downloadedFilePath = file.getAbsolutePath();
                            Logger.error("DOWNLOADTAG", downloadedFilePath);
                        }

                        /**
                         * 下载失败调用此方法
                         */
                        @Override
                        public void a(Call call, Response response, Exception e) {
                            super.a(call, response, e);
                            // Reverses each view change made at the start of onClick so the user
                            // can tap the button again.
                            npDialogDownloadProgress.setVisibility(View.GONE);
                            tvDialogDownloadOne.setVisibility(View.VISIBLE);
                            tvDialogDownloadTwo.setVisibility(View.VISIBLE);
                            btAddFriendsAgree.setEnabled(true);
                        }

                        /**
                         * 下载进度
                         */
                        @Override
                        public void a(long currentSize, long totalSize, float progress, long networkSpeed) {
                            super.a(currentSize, totalSize, progress, networkSpeed);

                            //float转int
                            String format = new DecimalFormat("######0.00").format(progress);
                            // Formats the fraction with two decimals and drops the leading digit
                            // and separator, for example 0.37 formats as "0.37" and becomes 37.
                            int intProgress = Integer.parseInt(format.substring(2, format.length()));
                            //设置进度条
                            npDialogDownloadProgress.setProgress(intProgress);

                            // On full progress, the APK at path/chu.apk is handed to the package
                            // installer through a file Uri with the APK MIME type.
                            if (progress==1.0){
                                String downloadPath = path + File.separator + "chu.apk";
                                Logger.error("DOWNLOADTAG", downloadPath+"**********");
                                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                                // NEW_TASK starts the installer in its own task, ahead of this
                                // app's process being ended a few lines below.
                                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                installIntent.setDataAndType(Uri.parse("file://" + downloadPath), "application/vnd.android.package-archive");
                                startActivity(installIntent);
                                Process.killProcess(Process.myPid());
                            }
                        }
                    });
        }
    }

}
