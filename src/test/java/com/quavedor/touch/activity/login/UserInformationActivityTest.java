/*
 * Tests the profile form a new user fills after sign-in. form() logs in by phone and opens the
 * form. choosePhoto() taps the avatar, picks camera or gallery in the popup and writes a 400x200
 * PNG where the app expects the picture. It returns that picture as the activity result and polls
 * until the stored avatar URL points at an upload. The main test sets birthday, sex and a city
 * from the picker, completes the form, and reads every field back from the backend. The second
 * test shows that a camera photo without a birthday keeps the form open.
 */
package com.quavedor.touch.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import backend.BackendServer;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.main.MainActivity;
import com.quavedor.touch.activity.personal.PersonalDataActivityTest;
import com.quavedor.touch.utils.PreferenceUtils;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import javax.imageio.ImageIO;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class UserInformationActivityTest extends AppTest {

  /** A new user by phone, on the form the login screen opens. */
  static UserInformationActivity form(String mobile) {
    logIn(mobile);
    return start(UserInformationActivity.class, new Intent());
  }

  static TextView text(Activity a, int id) {
    // Returns the view itself, not its text, so callers read getText().
    return (TextView) a.findViewById(id);
  }

  /** Taps the avatar and a popup button, then plays the camera or gallery: a 400x200 picture; waits for the upload. */
  static void choosePhoto(UserInformationActivity a, int button) throws Exception {
    a.findViewById(R.id.sdv_user_info_avatar).performClick();
    PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    popup.getContentView().findViewById(button).performClick();
    // The popup button starts an activity for result; its intent says where a camera picture is
    // expected.
    Intent sent = shadowOf(a).getNextStartedActivityForResult().intent;
    // For the camera, the file is the EXTRA_OUTPUT path of that intent. For the gallery, a file in
    // the cache directory is used, since its Uri comes back as the result data.
    File picture = button == R.id.btn_take_photo
        ? new File(((Uri) sent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()) : new File(a.getCacheDir(), "picture.png");
    try (FileOutputStream out = new FileOutputStream(picture)) {
      Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    shadowOf(a).receiveResult(sent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    // The upload is done once head_image_url contains /files/up/.
    idleUntil("avatar upload", () -> PreferenceUtils.getString2("head_image_url", "").contains("/files/up/"));
  }

  @Test
  public void avatarBirthdaySexAndListedCityCompleteTheProfile() throws Exception {
    UserInformationActivity a = form("13900330001");
    int id = PreferenceUtils.getInt2("userId", 0);
    choosePhoto(a, R.id.btn_pick_photo);
    // The 400x200 source must come back from the server as a 200x200 avatar.
    BufferedImage avatar = ImageIO.read(new URL(PreferenceUtils.getString2("head_image_url", "")));
    assertEquals(200, avatar.getWidth());
    assertEquals(200, avatar.getHeight());

    a.findViewById(R.id.tv_user_info_birthday).performClick();
    AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
    // The dialog's view holds the number pickers; child 0 is set to 1990, and the field then shows
    // just "1990".
    ViewGroup wheels = (ViewGroup) shadowOf(picker).getView();
    ((NumberPicker) wheels.getChildAt(0)).setValue(1990);
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    advance(0);
    assertEquals("1990", text(a, R.id.tv_user_info_birthday).getText().toString());

    ((CheckBox) a.findViewById(R.id.cb_user_info_male)).setChecked(true);
    assertEquals(2, PreferenceUtils.getInt2("select_sex", 0)); // a man matches with women
    a.findViewById(R.id.cb_user_info_female).performClick();
    // The two boxes exclude each other: checking female unchecks male and changes select_sex from
    // 2 to 1.
    assertFalse(((CheckBox) a.findViewById(R.id.cb_user_info_male)).isChecked());
    assertEquals(1, PreferenceUtils.getInt2("select_sex", 0)); // a woman, with men

    a.findViewById(R.id.tv_user_info_location).performClick(); // no fix: located nowhere
    advance(100);
    // The first tap writes the manual-location prompt into the field; the second opens the city
    // picker.
    assertEquals("自动定位失败，手动定位", text(a, R.id.tv_user_info_location).getText().toString());
    a.findViewById(R.id.tv_user_info_location).performClick();
    Intent pick = screenStarted(a);
    // The picker starts from a copy of the intent. Its result is handed back to the form by hand
    // through receiveResult.
    CityPickerActivity cities = start(CityPickerActivity.class, new Intent(pick));
    ListView list = (ListView) cities.findViewById(R.id.lv_city_picker);
    // Row 1 of the list is the city the form then shows as 上海.
    list.performItemClick(list.getChildAt(1), 1, 1);
    assertTrue(cities.isFinishing());
    shadowOf(a).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
    assertEquals("上海", text(a, R.id.tv_user_info_location).getText().toString());

    ((EditText) a.findViewById(R.id.et_user_info_nickname)).setText("Bo");
    a.findViewById(R.id.bt_user_info_complete).performClick();
    idleUntil("profile saved", a::isFinishing);
    assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    assertEquals(MainActivity.class.getName(), screenStarted(a).getComponent().getClassName());
    JSONObject me = new JSONObject(BackendServer.state().call(id, "/plaza/userInfo", "touser_id", id));
    assertEquals("Bo", me.getString("nickname"));
    // The backend stores sex 2 for the female box while select_sex holds 1; the personal data
    // screen shows 女.
    assertEquals(2, me.getInt("sex"));
    assertEquals("上海", me.getString("city"));
    assertEquals(PreferenceUtils.getString2("head_image_url", ""), me.getString("headimg"));
    assertEquals("1990", new JSONObject(BackendServer.state().call(id, "/member/userinfo")).getString("birthday"));
    assertEquals("女", text(PersonalDataActivityTest.open().get(), R.id.tv_personal_data_sex).getText().toString());
  }

  /** Plays the system's media scanner, which is asked about a camera intent's output file: answers with the file. */
  public static class MediaScanner extends ContentProvider {
    /**
     * Answers a call by returning the file Uri of the path given as arg, under EXTRA_STREAM. Every
     * other operation returns null or 0.
     */
    @Override public Bundle call(String method, String arg, Bundle extras) {
      Bundle out = new Bundle();
      out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
      return out;
    }
    @Override public boolean onCreate() { return true; }
    @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
    @Override public String getType(Uri u) { return null; }
    @Override public Uri insert(Uri u, ContentValues v) { return null; }
    @Override public int delete(Uri u, String s, String[] a) { return 0; }
    @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
  }

  @Test
  public void aCameraPhotoIsUploadedButTheFormNeedsABirthday() throws Exception {
    // Registers MediaScanner under the media store authority before the form starts, so the camera
    // path has a provider to call.
    Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
    UserInformationActivity a = form("13900330002");
    choosePhoto(a, R.id.btn_take_photo);
    a.findViewById(R.id.bt_user_info_complete).performClick(); // nickname from the login; no birthday
    assertEquals("资料填写不完整", ShadowToast.getTextOfLatestToast());
    assertNull(screenStarted(a));
    assertFalse(a.isFinishing());
  }
}
