/*
 * Shows a permission help screen whose open-all button runs a timed sequence of checks and then
 * hands back to SplashActivity. Pressing it disables the button and shows a loading dialog;
 * main-thread callbacks then fire at 1.5, 2, 3, 4, 5 and 5.5 seconds to check record audio, check
 * camera, reveal the notify row, check location, dismiss the dialog and re-enable the button, and
 * finally launch SplashActivity and finish. Each check reveals its row when the permission is
 * already held, or asks for it and lets handlePermissionResult show or hide the row when the
 * answer arrives.
 */
package com.quavedor.touch.activity.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavedor.touch.R;
import com.quavedor.touch.application.BaseActivity;
import com.quavedor.touch.utils.LoadingDialogUtils;

public class PermissionHelpActivity extends BaseActivity {

    /**
     * The back icon and the open-all text are the only views with click handling, and both route
     * to onClick.
     */
    @BindView(R.id.iv_permission_back)
    ImageView ivPermissionBack;
    @BindView(R.id.tv_permission_open_all)
    TextView tvPermissionOpenAll;
    /**
     * Status rows, one per check; the code only toggles their visibility.
     */
    @BindView(R.id.rl_permission_open_record)
    RelativeLayout rlPermissionOpenRecord;
    @BindView(R.id.rl_permission_open_camera)
    RelativeLayout rlPermissionOpenCamera;
    @BindView(R.id.rl_permission_open_notify)
    RelativeLayout rlPermissionOpenNotify;    @BindView(R.id.rl_permission_open_address)
    RelativeLayout rlPermissionOpenAddress;

    /**
     * Request codes passed to requestPermissions and matched in handlePermissionResult; codes 3
     * and 4 both drive the address row.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_RECORD_AUDIO = 2;
    private static final int REQUEST_COARSE_LOCATION = 3;
    private static final int REQUEST_FINE_LOCATION = 4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_permission_help);
        // Binding comes after setContentView because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    /**
     * A granted permission shows the row at once without any dialog; when the system says a
     * rationale is due, no request is made and the row keeps its current visibility.
     */
    private void checkRecordPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO},
                        REQUEST_RECORD_AUDIO);
            }
        } else {
            rlPermissionOpenRecord.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Same flow as the record check, for the camera permission and REQUEST_CAMERA.
     */
    private void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                        REQUEST_CAMERA);
            }
        }else {
            rlPermissionOpenCamera.setVisibility(View.VISIBLE);
        }
    }
    /**
     * The notify row has no permission check and is always revealed at the 3-second step.
     */
    private void showNotifyOption() {
        rlPermissionOpenNotify.setVisibility(View.VISIBLE);
    }    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        REQUEST_COARSE_LOCATION);
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        REQUEST_FINE_LOCATION);
            }
        }else {
            rlPermissionOpenAddress.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.iv_permission_back, R.id.tv_permission_open_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_permission_back:
                finish();
                break;
            case R.id.tv_permission_open_all:
                // The button stays unclickable until the 5-second step, so repeated presses cannot
                // start a second set of timers during the run.
                tvPermissionOpenAll.setClickable(false);
                LoadingDialogUtils.show(this,"正在检测中");
                // Each step is posted from this press on the main thread, so the delays count from
                // the click rather than from the previous step, which fixes the order of the
                // checks.
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkRecordPermission();
                    }
                }, 1500);
                Handler mHandler2 = new Handler();
                mHandler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkCameraPermission();
                    }
                }, 2000);
                Handler mHandler3 = new Handler();
                mHandler3.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showNotifyOption();
                    }
                }, 3000);
                Handler mHandler4 = new Handler();
                mHandler4.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkLocationPermission();
                    }
                }, 4000);
                Handler mHandler5 = new Handler();
                mHandler5.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This already runs on the main thread, where runOnUiThread executes the
                        // block immediately.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialogUtils.dismiss();
                                tvPermissionOpenAll.setClickable(true);
                            }
                        });
                    }
                }, 5000);
                Handler mHandler6 = new Handler();
                mHandler6.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //检测完成重启app
                        Intent intent = new Intent(PermissionHelpActivity.this, SplashActivity.class);
                        // This runs half a second after the dialog is dismissed, whatever the
                        // checks found, and SplashActivity then applies its own permission gate
                        // again.
                        startActivity(intent);
                        finish();
                    }
                }, 5500);


                break;
        }
    }

    /**
     * 回调响应权限开关选项
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code picks the row, and the first grant result picks its visibility.
        handlePermissionResult(requestCode, grantResults);
    }

    private void handlePermissionResult(int requestCode, int[] grantResults) {
        // an interrupted request delivers no results
        if (grantResults.length == 0) {
            return;
        }
        // Each request asks for a single permission, so grantResults[0] is that permission's
        // answer; for example, a denied REQUEST_CAMERA hides the camera row with GONE.
        if (requestCode == REQUEST_CAMERA) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                rlPermissionOpenCamera.setVisibility(View.VISIBLE);
            } else {
                rlPermissionOpenCamera.setVisibility(View.GONE);
            }
        } else if (requestCode == REQUEST_RECORD_AUDIO) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                rlPermissionOpenRecord.setVisibility(View.VISIBLE);
            } else {
                rlPermissionOpenRecord.setVisibility(View.GONE);
            }
        }else if (requestCode == REQUEST_COARSE_LOCATION) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                rlPermissionOpenAddress.setVisibility(View.VISIBLE);
            } else {
                rlPermissionOpenAddress.setVisibility(View.GONE);
            }
        }else if (requestCode == REQUEST_FINE_LOCATION) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                rlPermissionOpenAddress.setVisibility(View.VISIBLE);
            } else {
                rlPermissionOpenAddress.setVisibility(View.GONE);
            }
        }
    }

}
