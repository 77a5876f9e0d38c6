/*
 * Shows and edits the user's profile: it fetches the profile from the server into bound text
 * views, and lets rows open other screens, a sex popup, a year picker or a photo popup. Sex and
 * birthday edits go straight to NetApi.updateUserInfo, and sex is mirrored in the "sex"
 * preference. A new head photo goes through CropHelper and comes back in onCropped. It is then
 * uploaded, and the URL returned by the server is saved with a second updateUserInfo call. Views
 * work only after onCreate has bound them. Each popup listener dismisses the popup stored by its
 * show method, so that popup must be shown first.
 */
package com.quavedor.touch.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.c_2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quavedor.touch.R;
import com.quavedor.touch.application.BaseActivity;
import com.quavedor.touch.crop.CropCallback;
import com.quavedor.touch.crop.CropHelper;
import com.quavedor.touch.crop.CropDialog;
import com.quavedor.touch.crop.CropParams;
import com.quavedor.touch.http.CommonProtocol;
import com.quavedor.touch.http.HttpClient;
import com.quavedor.touch.http.NetApi;
import com.quavedor.touch.http.entity.PersonalEntity;
import com.quavedor.touch.utils.ImageLoader;
import com.quavedor.touch.utils.JsonUtils;
import com.quavedor.touch.utils.Logger;
import com.quavedor.touch.utils.PreferenceUtils;
import com.quavedor.touch.utils.ToastUtils;
import com.quavedor.touch.view.SexPickPopup;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料 页
 */
public class PersonalDataActivity extends BaseActivity implements View.OnClickListener, CropCallback {

  @BindView(R.id.iv_back)                                      ImageView        ivBack;
  @BindView(R.id.sdv_personal_data_photo)                      SimpleDraweeView sdvPersonalDataPhoto;
  @BindView(R.id.rl_personal_data_photo)                       RelativeLayout   rlPersonalDataPhoto;
  @BindView(R.id.rl_personal_data_nickname)                    RelativeLayout   rlPersonalDataNickname;
  @BindView(R.id.rl_personal_data_sex)                         RelativeLayout   rlPersonalDataSex;
  @BindView(R.id.rl_personal_data_birthday)                    RelativeLayout   rlPersonalDataBirthday;
  @BindView(R.id.rl_personal_data_label)                       RelativeLayout   rlPersonalDataLabel;
  @BindView(R.id.rl_personal_data_introduce)                   RelativeLayout   rlPersonalDataIntroduce;
  @BindView(R.id.tv_personal_data_nickname)                    TextView         tvPersonalDataNickname;
  @BindView(R.id.tv_personal_data_sex)                         TextView         tvPersonalDataSex;
  @BindView(R.id.tv_personal_data_birthday)                    TextView         tvPersonalDataBirthday;
  @BindView(R.id.tv_personal_data_label)                       TextView         tvPersonalDataLabel;
  @BindView(R.id.tv_personal_data_introduce)                   TextView         tvPersonalDataIntroduce;
  @BindView(R.id.tv_personal_data_chuid)                       TextView         tvPersonalDataChuid;

  /**
   * Set by showSexPopup and null until the sex row has been clicked once. sexClickListener
   * dismisses whatever popup this holds.
   */
  SexPickPopup sexPopup;
  /**
   * Created in onCreate, reset before each photo action, and read by CropHelper through
   * getCropParams.
   */
  CropParams   cropParams;
  /**
   * Empty until an upload reply has been parsed. It then holds the URL from that reply.
   */
  String headImageUrl = "";

  private c_2             datePicker;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_personal_data);
    // Binding must come before anything touches the view fields, including loadPersonalData in
    // initViews and the listeners set in initData.
    ButterKnife.bind(this);
    cropParams = new CropParams(this);
  }

  public static void start(Activity activity) {
    activity.startActivity(new Intent(activity, PersonalDataActivity.class));
  }

  @Override public void initViews() {
    // Uses the views bound in onCreate, so it must not run before onCreate.
    loadPersonalData();

    datePicker = new c_2(this, c_2.b_2.YEAR_MONTH);
    datePicker.a(new Date());
    datePicker.a(false);
    datePicker.b(true);
    // The callback writes the year of the Date it receives into the birthday text and sends the
    // same year string to the server. The text is set before the request, so it stays even if the
    // update fails.
    datePicker.a(new c_2.a_2() {
      @Override public void a(Date date) {
        tvPersonalDataBirthday.setText(formatYear(date));
        updateBirthday(formatYear(date));
      }
    });
  }

  /**
   * Only the four-digit year is kept; month and day are dropped. A new formatter is built on each
   * call with the default locale.
   */
  public static String formatYear(Date date) {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
    return sdf.format(date);
  }

  @Override public void initData() {
    // One listener serves every row, and onClick branches on the view id.
    ivBack.setOnClickListener(this);
    rlPersonalDataPhoto.setOnClickListener(this);
    rlPersonalDataNickname.setOnClickListener(this);
    rlPersonalDataSex.setOnClickListener(this);
    rlPersonalDataBirthday.setOnClickListener(this);
    rlPersonalDataLabel.setOnClickListener(this);
    rlPersonalDataIntroduce.setOnClickListener(this);
  }

  @Override public void onClick(View v) {
    // Ids not listed here fall through and do nothing.
    switch (v.getId()) {
    case R.id.iv_back:               //返回
      finish();
      break;
    case R.id.rl_personal_data_photo:          //更改头像
      // The popup is anchored to rl_personal_data_layout, which must exist in the layout set in
      // onCreate.
      showPhotoPopup(this, R.id.rl_personal_data_layout, photoClickListener);
      break;
    case R.id.rl_personal_data_nickname:       //昵称
      PersonalNicknameActivity.start(this);
      break;
    case R.id.rl_personal_data_sex:            //性别
      showSexPopup(this, R.id.rl_personal_data_layout, sexClickListener);
      break;
    case R.id.rl_personal_data_birthday:       //生日
      datePicker.d();
      break;
    case R.id.rl_personal_data_label:          //标签
      PersonalLabelActivity.start(this);
      break;
    case R.id.rl_personal_data_introduce:      //个人介绍
      PersonalIntroduceActivity.start(this);
      break;
    }
  }

  private View.OnClickListener sexClickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      sexPopup.dismiss();
      // A user with no stored value counts as 1.
      int sex = PreferenceUtils.getInt2("sex", 1);
      switch (v.getId()) {
      // btn_take_photo selects 1 with the label 男, and btn_pick_photo selects 2 with 女. Any other
      // id keeps the stored value, so the check below sends nothing.
      case R.id.btn_take_photo:
        tvPersonalDataSex.setText("男");
        sex = 1;
        break;
      case R.id.btn_pick_photo:
        sex = 2;
        tvPersonalDataSex.setText("女");
        break;
      }
      if (sex != PreferenceUtils.getInt2("sex", 1)) {
        // The preference is written before the server replies; a failed update puts the other
        // value back.
        PreferenceUtils.putInt2("sex", sex);
        // Example: stored value 1, then btn_pick_photo gives 2. Since 2 differs from 1, the
        // preference becomes 2 and updateSex(2) is sent. On failure updateSex writes 1 back.
        updateSex(sex);
      }
    }
  };

  private View.OnClickListener photoClickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      photoPopup.dismiss();
      // Resetting first stops settings from an earlier pick carrying over into this one.
      cropParams.reset();
      switch (v.getId()) {
      case R.id.btn_take_photo:             //拍照
        pickFromGallery = false;
        cropParams.cropEnabled = true;
        cropParams.skipCrop = false;
        Intent takePhotoIntent = CropHelper.takePhotoIntent(cropParams);
        // Request code 127 returns through onActivityResult, which passes it to
        // CropHelper.handleResult only on RESULT_OK.
        startActivityForResult(takePhotoIntent, 127);

        break;
      case R.id.btn_pick_photo:             //从相册中选取
        pickFromGallery = true;
        cropParams.cropEnabled = true;
        cropParams.skipCrop = false;
        Intent pickPhotoIntent = CropHelper.pickPhotoIntent(cropParams);
        // The output file sits in the external storage root and is named by the current time in
        // milliseconds, as <millis>.jpg.
        File outputImage = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + System.currentTimeMillis() + ".jpg");
        photoUri = Uri.fromFile(outputImage);
        // The same URI is set on the crop params and on the intent, so the picker and the cropper
        // share one output file.
        cropParams.outputUri = photoUri;
        pickPhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(pickPhotoIntent, 128);
        break;
      }
    }
  };

  public void loadPersonalData() {
    // The cached sex is shown at once, so the label is not blank while the request is pending.
    int sex = PreferenceUtils.getInt2("sex", 1);
    tvPersonalDataSex.setText(sex == 2 ? "女" : "男");
    NetApi.getPersonalData(
        PreferenceUtils.getString2("userToken", ""),
        new HttpClient.HttpCallback() {
          @Override public void onSuccess(CommonProtocol result) {
            // If parsing yields null, every view keeps what it showed before.
            PersonalEntity personalEntity = JsonUtils.fromJson(result.info, PersonalEntity.class);
            if (personalEntity != null) {
              // Only the head image is guarded against null. The text fields are set with whatever
              // the entity returns.
              if (personalEntity.getHeadimg() != null) {
                ImageLoader.load(sdvPersonalDataPhoto, personalEntity.getHeadimg());
              }
              tvPersonalDataNickname.setText(personalEntity.getNickname());
              // The server sends sex as a string, and only "2" means female. It is stored, so a
              // later pick is compared with the server's value.
              int serverSex = "2".equals(personalEntity.getSex()) ? 2 : 1;
              tvPersonalDataSex.setText(serverSex == 2 ? "女" : "男");
              PreferenceUtils.putInt2("sex", serverSex);
              tvPersonalDataBirthday.setText(personalEntity.getBirthday());
              tvPersonalDataLabel.setText(personalEntity.getLabel());
              tvPersonalDataIntroduce.setText(personalEntity.getIntroduce());
              tvPersonalDataChuid.setText(personalEntity.getChuid());
            }
          }

          @Override public void onFailure(CommonProtocol error) {
            // Failure is only logged, so the cached sex label and empty fields remain.
            Logger.error("onFailure", error.info);
          }
        });
  }

  public void uploadHeadPhoto(final File file) {
    NetApi.updateHeadPhoto(
        PreferenceUtils.getString2("userToken", ""),
        file,
        new HttpClient.HttpCallback() {
          @Override public void onSuccess(CommonProtocol result) {
            // The local file is shown right away instead of waiting for the server's image URL.
            sdvPersonalDataPhoto.setImageURI(Uri.fromFile(file));
            try {
              JSONObject jsonObject = new JSONObject(result.info);
              // optString returns an empty string when the key is absent, and that empty value is
              // still stored and sent on.
              headImageUrl = jsonObject.optString("headimg_url");
              // The URL is saved here under "head_image_url". updateHeadImage saves it under
              // "headimg" only if its own request succeeds.
              PreferenceUtils.putString2("head_image_url", headImageUrl);
              updateHeadImage(headImageUrl);
            } catch (JSONException e) {
              // On a malformed reply the new image is still shown, but no URL is saved and no
              // second request is made.
              e.printStackTrace();
            }
          }

          @Override public void onFailure(CommonProtocol error) {
            Logger.error("onFailure", error.info);
            ToastUtils.show("操作失败");
          }
        });
  }

  public void updateHeadImage(final String headImageUrl) {
    // Only the head image slot is filled; every other slot gets an empty string or -1.
    NetApi.updateUserInfo(
        PreferenceUtils.getString2("userToken", ""),
        headImageUrl,
        "",
        -1,
        "",
        "",
        "",
        new HttpClient.HttpCallback() {
          @Override public void onSuccess(CommonProtocol result) {
            PreferenceUtils.putString2("headimg", headImageUrl);
            ToastUtils.show("操作成功");
          }

          @Override public void onFailure(CommonProtocol error) {
            ToastUtils.show("操作失败");
          }
        });
  }

  /**
   * Only the sex value is filled in; a failed update puts back the other value in the local
   * preference, which the caller already set.
   */
  public void updateSex(final int sex) {
    NetApi.updateUserInfo(
        PreferenceUtils.getString2("userToken", ""),
        "",
        "",
        sex,
        "",
        "",
        "",
        new HttpClient.HttpCallback() {
          @Override public void onSuccess(CommonProtocol result) {
            // On success this writes the same value the caller already stored.
            PreferenceUtils.putInt2("sex", sex);
          }

          @Override public void onFailure(CommonProtocol error) {
            // The value is flipped back: a failed update of 2 restores 1, and a failed update of 1
            // restores 2.
            PreferenceUtils.putInt2("sex", sex == 1 ? 2 : 1);
          }
        });
  }

  public void updateBirthday(final String birthday) {
    // Only the birthday slot is filled. The "birthday" preference is written on success only, and
    // a failure is ignored.
    NetApi.updateUserInfo(
        PreferenceUtils.getString2("userToken", ""),
        "",
        "",
        -1,
        birthday,
        "",
        "",
        new HttpClient.HttpCallback() {
          @Override public void onSuccess(CommonProtocol result) {
            PreferenceUtils.putString2("birthday", birthday);
          }

          @Override public void onFailure(CommonProtocol error) {

          }
        });
  }

  public void showSexPopup(
      final Activity activity,
      int layoutID,
      View.OnClickListener onClickListener) {
    // A new popup replaces the field on each call, so the listener always dismisses the most
    // recent one.
    sexPopup = new SexPickPopup(activity, onClickListener);
    // Shown at the bottom centre of the anchor view with no offset.
    sexPopup.showAtLocation((View) activity.findViewById(layoutID), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    //设置背景颜色变暗
    setWindowAlpha(activity, 0.5f);
    //添加pop窗口关闭事件
    sexPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override public void onDismiss() {
        // Dismissal by any means restores full opacity.
        setWindowAlpha(activity, 1f);
      }
    });
  }

  CropDialog photoPopup;

  public void showPhotoPopup(
      final Activity activity,
      int layoutID,
      View.OnClickListener onClickListener) {
    // As with the sex popup, the field is replaced each time, and photoClickListener dismisses
    // this instance.
    photoPopup = new CropDialog(activity, onClickListener);
    photoPopup.showAtLocation((View) activity.findViewById(layoutID), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    //设置背景颜色变暗
    setWindowAlpha(activity, 0.5f);
    //添加pop窗口关闭事件
    photoPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override public void onDismiss() {
        setWindowAlpha(activity, 1f);
      }
    });
  }

  public static void setWindowAlpha(Activity activity, Float alpha) {
    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
    //传入0.5时实际使用0.3
    lp.alpha = alpha == 0.5f ? 0.3f : alpha;
    activity.getWindow().setAttributes(lp);
  }

  String imagePath;

  @Override public void onCropped(Uri uri) {
    // Both photo buttons clear skipCrop, so both paths reach the upload. When skipCrop is set, the
    // uri is ignored.
    if (!cropParams.skipCrop) {
      imagePath = uri.getPath();
      uploadHeadPhoto(new File(uri.getPath()));
    }
  }

  @Override public void onCropCancel() {
  }

  @Override public void onCropStart(Uri uri) {
  }

  @Override public void onCropError(String errorMsg) {
  }

  @Override public void startCropActivity(Intent intent, int code) {
    // CropHelper starts its activity through this method, so the result comes back to this
    // activity's onActivityResult.
    startActivityForResult(intent, code);
  }

  @Override public CropParams getCropParams() {
    return cropParams;
  }

  @Override protected void onDestroy() {
    CropHelper.clear();
    super.onDestroy();
  }

  private boolean pickFromGallery = true;

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Cancelled or failed results never reach CropHelper.handleResult, so no upload follows them.
    if (resultCode == Activity.RESULT_OK) {
      CropHelper.handleResult(this, requestCode, resultCode, data);
    }
  }

  private Uri photoUri;
}
