/*
 * Shows an update prompt, downloads a new package when the user agrees, and hands the file to the
 * system installer. onCreateView reads the URL from the "download" argument into downloadUrl,
 * which onClick later depends on. The agree handler swaps the prompt for a progress bar, locks the
 * dialog, and passes the URL, this fragment and an anonymous d_2 handler to the b_2 chain. That
 * handler's progress method moves the bar and, at full progress, starts the installer and ends the
 * app process.
 */
package com.quavedor.touch.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.lzy.a.b_2;
import com.lzy.a.c.d_2;

import okhttp3.Response;
import okhttp3.Call;

import java.io.File;
import java.text.DecimalFormat;

/**
 * @Title: CheckDownloadDialogFragment
 * @Package com.quavedor.touch.view
 * @Description: 版本更新
 */
public class CheckDownloadDialogFragment extends DialogFragment {
    @BindView(R.id.tv_dialog_check_download_one)
    TextView tvDialogCheckDownloadOne;
    @BindView(R.id.tv_dialog_check_download_two)
    TextView tvDialogCheckDownloadTwo;
    @BindView(R.id.bt_check_download_agree)
    Button btCheckDownloadAgree;
    @BindView(R.id.bt_check_download_cancel)
    Button btCheckDownloadCancel;
    @BindView(R.id.np_dialog_check_download_progress)
    NumberProgressBar npDialogCheckDownloadProgress;
    private String downloadUrl;
    private String downloadedFilePath;

    /**
     * The framework recreates fragments through this public no-argument constructor, so it must
     * stay.
     */
    public CheckDownloadDialogFragment() {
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
        // The no-title feature has to be requested before the view is attached to the dialog,
        // which is why it comes first here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.layout_check_dialog_fragment, container);
        ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        // Callers must set arguments holding the URL under "download"; without them getArguments()
        // returns null and this line throws.
        downloadUrl = bundle.getString("download");

        // The bar counts whole percent, 0 to 100, matching the integer worked out in the progress
        // callback.
        npDialogCheckDownloadProgress.setMax(100);
        return view;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);

        // 设置Content前设定
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @OnClick(R.id.bt_check_download_agree)
    public void onClick() {
        // Hiding the text and both buttons leaves only the progress bar visible.
        npDialogCheckDownloadProgress.setVisibility(View.VISIBLE);
        tvDialogCheckDownloadOne.setVisibility(View.GONE);
        tvDialogCheckDownloadTwo.setVisibility(View.GONE);
        btCheckDownloadAgree.setVisibility(View.GONE);
        btCheckDownloadCancel.setVisibility(View.GONE);
        // Nor can back close it: the finished download is handed to the installer from here.
        setCancelable(false);
        btCheckDownloadAgree.setEnabled(false);

        // The APK is written to a "download" folder under the external storage root, named
        // "chu.apk" below.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "download";//储存地址


        // With a null or empty URL nothing further runs, and the dialog stays in its locked
        // progress state.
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

                            // Kept only for logging; the install step builds its own path from
                            // path and the fixed file name.
                            downloadedFilePath = file.getAbsolutePath();
                            Logger.error("DOWNLOADTAG", downloadedFilePath);
                        }

                        /**
                         * 下载失败调用此方法
                         */
                        @Override
                        public void a(Call call, Response response, Exception e) {
                            // Failure only defers to the superclass, so the bar simply stops where
                            // it was.
                            super.a(call, response, e);
                        }

                        /**
                         * 下载进度
                         */
                        @Override
                        public void a(long currentSize, long totalSize, float progress, long networkSpeed) {
                            super.a(currentSize, totalSize, progress, networkSpeed);

                            //float转int
                            String format = new DecimalFormat("######0.00").format(progress);
                            // Takes the digits after the decimal point as the percent, e.g. 0.37
                            // formats to "0.37" and gives 37, 0.05 gives "05" and then 5.
                            int intProgress = Integer.parseInt(format.substring(2, format.length()));
                            Logger.error("FORMAT",intProgress+"*********************"+downloadedFilePath);
                            //设置进度条
                            npDialogCheckDownloadProgress.setProgress(intProgress);

                            // The installer is started from the progress callback, on the exact
                            // float 1.0, not from the success method.
                            if (progress==1.0){
                                String downloadPath = path + File.separator + "chu.apk";
                                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                                // The new-task flag lets the installer open as its own task.
                                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The file URI points at the same folder and name passed to the
                                // d_2 constructor.
                                installIntent.setDataAndType(Uri.parse("file://" + downloadPath), "application/vnd.android.package-archive");
                                startActivity(installIntent);

                                // The app's process is ended right after the installer is started.
                                Process.killProcess(Process.myPid());
                            }
                        }
                    });
        }
    }

    @OnClick(R.id.bt_check_download_cancel)
    public void onCancelClick() {
        // Cancel just closes the dialog; nothing has been requested yet at this point.
        dismiss();
    }

}
