/*
 * Collects a new user's profile (avatar, nickname, sex, birthday and location), sends it to the
 * server and opens MainActivity once the server accepts it. onCreate binds the views and creates
 * cropParams, initViews sets up the picker and refills avatar and nickname from preferences, and
 * initData attaches the listeners. The avatar flows from a popup through a camera or gallery
 * intent to CropHelper, then onCropSuccess uploads the file, and the returned URL lands in
 * headImageUrl. The location label is filled by automatic location until one attempt fails, after
 * which taps open CityPickerActivity.
 */
package com.quavedor.touch.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.b.b_2;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.a_2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.main.MainActivity;
import com.quavedor.touch.application.BaseActivity;
import com.quavedor.touch.application.TouchApplication;
import com.quavedor.touch.crop.CropCallback;
import com.quavedor.touch.crop.CropDialog;
import com.quavedor.touch.crop.CropHelper;
import com.quavedor.touch.crop.CropParams;
import com.quavedor.touch.http.CommonProtocol;
import com.quavedor.touch.http.HttpClient;
import com.quavedor.touch.http.NetApi;
import com.quavedor.touch.utils.ImageLoader;
import com.quavedor.touch.utils.LoadingDialogUtils;
import com.quavedor.touch.utils.PreferenceUtils;
import com.quavedor.touch.utils.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CropCallback lets CropHelper report crop results back here and read cropParams through
 * getCropParams.
 */
public class UserInformationActivity extends BaseActivity implements View.OnClickListener, CropCallback {

    @BindView(R.id.sdv_user_info_avatar)
    SimpleDraweeView sdvUserInfoPhoto;
    @BindView(R.id.et_user_info_nickname)
    EditText etUserInfoNickname;
    @BindView(R.id.tv_user_info_birthday)
    TextView tvUserInfoBirthday;
    @BindView(R.id.rl_user_info_birthday)
    RelativeLayout rlUserInfoBirthday;
    @BindView(R.id.bt_user_info_complete)
    Button btUserInfoComplete;
    @BindView(R.id.cb_user_info_female)
    CheckBox cbUserInfoFemale;
    @BindView(R.id.cb_user_info_male)
    CheckBox cbUserInfoMale;
    @BindView(R.id.tv_user_info_location)
    TextView tvUserInfoLocation;
    @BindView(R.id.rl_user_info_layout)
    RelativeLayout rlUserInfoLayout;
    /**
     * Set to this activity in onCreate and used as the owner of the loading dialog.
     */
    private Context context;

    private b_2 datePicker;  // 日期选择器
    /**
     * Stays empty until restored from preferences or set by an upload, and submission is refused
     * while it is empty.
     */
    String headImageUrl = "";

    /**
     * A new client is created on each startLocation call.
     */
    public AMapLocationClient locationClient = null;      // 高德定位初始化

    /**
     * Kept apart from 127 and 128, the photo request codes, so onActivityResult can tell the city
     * picker's result from theirs.
     */
    public static final int REQUEST_CITY_PICKER = 111;

    /**
     * Once this turns true, location taps open the city picker and no longer start automatic
     * location.
     */
    private boolean locationFailed = false;    /** 定位是否失败 */

    public static void start(Activity from){
        Intent intent = new Intent(from, UserInformationActivity.class);
        from.startActivity(intent);
    }

    /**
     * 1 means male and 2 means female. "select_sex", the sex to match with, is seeded with the
     * other sex. The default of 2 is sent when neither box has been ticked.
     */
    int sex = 2;    // 性别

    /**
     * Reacts only when a box becomes checked, so unticking the checked box leaves sex at its last
     * value. Example: ticking female sets sex 2 and select_sex 1.
     */
    CompoundButton.OnCheckedChangeListener sexCheckListener
            = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if(R.id.cb_user_info_female == compoundButton.getId() && b){    // 女
                // Unchecking the other box calls this listener again with b false, which matches
                // neither branch, so there is no loop.
                cbUserInfoMale.setChecked(false);
                sex = 2;
                PreferenceUtils.putInt2("select_sex", 1);
            }
            else if(R.id.cb_user_info_male == compoundButton.getId() && b){     // 男
                cbUserInfoFemale.setChecked(false);
                sex = 1;
                PreferenceUtils.putInt2("select_sex", 2);
            }
        }
    };

    /**
     * Message 0 carries a URL string in obj and loads it into the avatar view; any other what
     * value is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:     // 加载头像
                    String url = (String) msg.obj;
                    ImageLoader.load(sdvUserInfoPhoto, url);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_information);
        ButterKnife.bind(this);

        // Must exist before the popup buttons or CropHelper callbacks run, since both read it.
        cropParams = new CropParams(this);
        context = this;
    }

    @Override
    public void initViews() {
        datePicker = new b_2(this, 1);//获取实例
        datePicker.a(1986, 1, 1);
        datePicker.b(2020, 1, 1);
        //监听日期选定事件
        datePicker.a(new b_2.e_2() {
            @Override
            public void a(String date, String time) {
                // The picker's date string is shown as-is and later sent unchanged as the
                // birthday.
                tvUserInfoBirthday.setText(date);
            }
        });

        // Restores an avatar URL saved by an earlier upload, and setting headImageUrl lets the
        // completeness check pass without a new upload.
        if (!TextUtils.isEmpty(PreferenceUtils.getString2("head_image_url", ""))) {
            ImageLoader.load(sdvUserInfoPhoto, PreferenceUtils.getString2("head_image_url", ""));
            headImageUrl = PreferenceUtils.getString2("head_image_url", "");
        }

        // Prefills the nickname saved at an earlier submit attempt.
        if (!TextUtils.isEmpty(PreferenceUtils.getString2("nickname", ""))) {
            etUserInfoNickname.setText(PreferenceUtils.getString2("nickname", ""));
        }
    }

    @Override
    public void initData() {
        sdvUserInfoPhoto.setOnClickListener(this);
        btUserInfoComplete.setOnClickListener(this);
        tvUserInfoBirthday.setOnClickListener(this);
        rlUserInfoLayout.setOnClickListener(this);
        tvUserInfoLocation.setOnClickListener(this);
        cbUserInfoFemale.setOnCheckedChangeListener(sexCheckListener);
        cbUserInfoMale.setOnCheckedChangeListener(sexCheckListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sdv_user_info_avatar:     // 更换头像
                // The popup is anchored to the root layout, and its buttons are handled by
                // popupClickListener.
                showPhotoPopup(UserInformationActivity.this, R.id.rl_user_info_layout, popupClickListener);

                break;
            case R.id.tv_user_info_birthday:    // 生日
                datePicker.o();

                break;
            case R.id.tv_user_info_location:    // 地区
                if (!locationFailed) {  // 尚未定位失败, 自动定位
                    startLocation();
                    // The dialog is dismissed by the location listener in both its success and
                    // error branches.
                    LoadingDialogUtils.show(context, "正在定位中");
                } else {    // 自动定位失败 , 手动定位
                    Intent intent = new Intent(this, CityPickerActivity.class);
                    startActivityForResult(intent, REQUEST_CITY_PICKER);
                }
                break;
            case R.id.bt_user_info_complete:    // 提交资料
                String nickname = etUserInfoNickname.getText().toString().trim();
                String birthday = tvUserInfoBirthday.getText().toString().trim();

                // The nickname is saved before the completeness check, so it is kept even when
                // submission is refused.
                if (!TextUtils.isEmpty(nickname )) {
                    PreferenceUtils.putString2("nickname", nickname);
                }

                // Location is not checked; whatever text the label holds at this point is sent.
                if (TextUtils.isEmpty(headImageUrl) || TextUtils.isEmpty(nickname) || TextUtils.isEmpty(birthday)) {
                    ToastUtils.show("资料填写不完整");
                    return;
                }
                String location = tvUserInfoLocation.getText().toString().trim();
                // Sends sex as 2 if neither box was ever ticked.
                saveUserInfo(headImageUrl, nickname, sex, birthday, location);
                break;
        }
    }

    // 获取格式化的时间 : yyyy
    public static String formatYear(Date date) {
        // A new formatter is made on each call and nothing is shared between calls; a Date in 1990
        // gives "1990".
        SimpleDateFormat format = new SimpleDateFormat("yyyy");

        return format.format(date);
    }

    /**
     * 上传用户头像
     */
    public void uploadAvatar(final File file) {
        // Authenticates with the stored userToken, or an empty string when none is saved.
        NetApi.updateHeadPhoto(
                PreferenceUtils.getString2("userToken", ""),
                file,
                new HttpClient.HttpCallback() {
                    @Override
                    public void onSuccess(CommonProtocol commonProtocol) {
                        // The local file is shown before the response is parsed, so the avatar
                        // changes even if the response carries no URL.
                        sdvUserInfoPhoto.setImageURI(Uri.fromFile(file));

                        try {
                            // optString gives an empty string when headimg_url is absent. That
                            // clears headImageUrl and blocks submission, while the URL saved in
                            // preferences stays untouched.
                            headImageUrl = new JSONObject(commonProtocol.info).optString("headimg_url");

                            if (!TextUtils.isEmpty(headImageUrl)) {
                                PreferenceUtils.putString2("head_image_url", headImageUrl);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(CommonProtocol commonProtocol) {}
                }
        );
    }

    /**
     * 上传用户资料
     */
    public void saveUserInfo(String headUrl, String nickname, int sex, String birthday, String location) {
        NetApi.addUserInfo(
                PreferenceUtils.getString2("userToken", ""),
                headUrl,
                nickname,
                sex,
                birthday,
                location,
                new HttpClient.HttpCallback() {
                    @Override
                    public void onSuccess(CommonProtocol commonProtocol) {
                        ToastUtils.show("修改成功");
                        // On success this opens MainActivity and finishes, so Back does not return
                        // to this form.
                        Intent intent = new Intent(UserInformationActivity.this, MainActivity.class);
                        startActivity(intent);
                        UserInformationActivity.this.finish();
                    }

                    @Override
                    public void onFailure(CommonProtocol commonProtocol) {

                    }
                }
        );
    }

    CropDialog photoPopup;

    /**更换头像**/
    public void showPhotoPopup(Activity activity, int viewid, View.OnClickListener clickListener){

        // A new dialog is built on each call and kept in the field so popupClickListener can
        // dismiss it.
        photoPopup = new CropDialog(activity, clickListener);
        photoPopup.showAtLocation((View) activity.findViewById(viewid), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the window while the popup is open, and the dismiss listener restores full opacity.
        setWindowAlpha(activity, 0.5f);
        photoPopup.setOnDismissListener(new PopupWindow.OnDismissListener(){
            @Override
            public void onDismiss() {
                setWindowAlpha(activity, 1f);
            }
        });
    }

    /**
     * A requested alpha of 0.5 is applied as 0.3, and any other value is used as given, so 1 stays
     * 1. The Float is unboxed for the comparison, so a null alpha throws.
     */
    public static void setWindowAlpha(Activity activity, Float alpha){
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        if(alpha == 0.5f)
            lp.alpha = 0.3f;
        else
            lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**点击弹出框里的内容**/
    private View.OnClickListener popupClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            // Dismissing first fires the dismiss listener, which restores the window's opacity
            // before the camera or gallery opens.
            photoPopup.dismiss();

            // Resets the params so settings from an earlier pick do not carry over.
            cropParams.reset();
            switch (v.getId()) {
                case R.id.btn_take_photo:

                    // compress must be false, because onCropSuccess uploads only in that case.
                    cropParams.enable = true;
                    cropParams.compress = false;
                    Intent cameraIntent = CropHelper.buildCameraIntent(cropParams);
                    // Request code 127 is for the camera and 128 for the gallery; onActivityResult
                    // passes both to CropHelper.
                    startActivityForResult(cameraIntent, 127);
                    break;
                case R.id.btn_pick_photo:

                    cropParams.enable = true;
                    cropParams.compress = false;
                    Intent galleryIntent = CropHelper.buildGalleryIntent(cropParams);
                    startActivityForResult(galleryIntent, 128);
                    break;
            }
        }
    };

    CropParams cropParams;
    /** 头像的本地存储路径 */
    String imagePath;

    @Override
    public void onCropSuccess(Uri uri) {
        // Both popup branches set compress to false, so a crop started from this popup always
        // uploads.
        if (!cropParams.compress) {
            // Keeps the local path of the cropped image alongside the upload.
            imagePath = uri.getPath();
            uploadAvatar(new File(uri.getPath()));
        }
    }

    @Override
    public void onCropFailed(Uri uri) {

    }

    @Override
    public void onCropCancelled() {

    }

    @Override
    public void onCropError(String msg) {

    }

    @Override
    public void startCropActivity(Intent intent, int requestCode) {
        // CropHelper launches its crop screen through this method, and the result returns through
        // onActivityResult under the given request code.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public CropParams getCropParams() {
        return cropParams;
    }

    /**
     * 开始定位
     */
    private void startLocation(){
        //初始化client
        locationClient = new AMapLocationClient(TouchApplication.getAppContext());
        //设置定位参数
        a_2 locationOption = new a_2();
        locationOption.b(true);
        locationClient.a(locationOption);
        // 启动定位
        locationClient.a();

        locationClient.a(new com.amap.api.location.b_2() {
            @Override
            public void a(AMapLocation location) {
                if (location != null) {
                    if (location.d() == 0) {            // 定位成功
                        LoadingDialogUtils.dismiss();
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        String country = location.i();
                        String city = location.j();
                        // The label changes only when both country and city are non-empty. Equal
                        // values are shown once, as "X"; otherwise the label reads "country,city".
                        if (!TextUtils.isEmpty(country) && !TextUtils.isEmpty(city)) {
                            if (TextUtils.equals(city, country)) {   // 两者相同时只显示一个
                                tvUserInfoLocation.setText(city);
                            }else {
                                tvUserInfoLocation.setText(country + "," + city);
                            }
                        }
                    } else {                             // 定位失败
                        LoadingDialogUtils.dismiss();
                        // The negation moves the flag from false to true on the first failure;
                        // taps then open the city picker, so no further attempt can flip it back.
                        locationFailed = !locationFailed;
                        tvUserInfoLocation.setText("自动定位失败，手动定位");
                        // The red failure text stays until the city picker returns a non-empty
                        // city, which resets the colour to black.
                        tvUserInfoLocation.setTextColor(getResources().getColor(R.color.red));
                    }
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are ignored, including a cancelled photo pick or city
        // pick.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 127:
                case 128:
                    CropHelper.handleResult(this, requestCode, resultCode, data);
                    break;
                case REQUEST_CITY_PICKER:
                    // An empty or absent cityName leaves the label and its red colour unchanged.
                    String city = data.getStringExtra("cityName");
                    if (!TextUtils.isEmpty(city)) {
                        tvUserInfoLocation.setText(city);
                        tvUserInfoLocation.setTextColor(getResources().getColor(R.color.black));

                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clears CropHelper's cached image files before the activity goes away.
        CropHelper.clearCache();
        super.onDestroy();
    }
}
