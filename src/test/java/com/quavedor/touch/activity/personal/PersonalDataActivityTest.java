/*
 * Tests the profile screen reached from SettingActivity and the editors it opens for nickname,
 * introduction and labels, along with its sex popup, birth-year picker and avatar upload. Each
 * change is made through the UI, then checked on the server through the user-info API, and in one
 * test on screen again after the activity is stopped and resumed. The helpers open, edit and
 * pickSex follow the route a user takes and wait on the main looper for the HTTP answers. Each
 * test therefore only states what to change and what should follow.
 */
package com.quavedor.touch.activity.personal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import com.google.gson.JsonObject;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.square.SettingActivity;
import com.quavedor.touch.utils.PreferenceUtils;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class PersonalDataActivityTest extends AppTest {

  /** Starts the screen the way the settings row does; returns its controller. */
  public static ActivityController<PersonalDataActivity> open() {
    SettingActivity set = start(SettingActivity.class, new Intent());
    click(set.findViewById(R.id.rl_setting_personal));
    ActivityController<PersonalDataActivity> c =
        Robolectric.buildActivity(PersonalDataActivity.class, started(set, PersonalDataActivity.class)).setup();
    // The chuid label fills only once the profile request answers, so a non-empty chuid marks the
    // screen as loaded.
    idleUntil("profile", () -> !text(c.get().getWindow().getDecorView(), R.id.tv_personal_data_chuid).isEmpty());
    return c;
  }

  /** Opens a row's screen, types into its field and saves; the screen closes once saved. */
  static void edit(Activity data, int row, Class<? extends Activity> cls, int field, String value, int save) {
    click(data.findViewById(row));
    // The editor is started from the intent the row fired, so it receives the extras the app
    // passes.
    Activity a = start(cls, started(data, cls));
    ((EditText) a.findViewById(field)).setText(value);
    click(a.findViewById(save));
    // The editor is expected to finish only after the save is accepted, so finishing marks the
    // value as stored.
    idleUntil("saved", a::isFinishing);
  }

  @Test
  public void nicknameLabelsAndIntroductionAreSavedAndShownOnReturn() {
    int me = login("me");
    ActivityController<PersonalDataActivity> c = open();
    PersonalDataActivity data = c.get();
    View v = data.getWindow().getDecorView();
    assertEquals("me", text(v, R.id.tv_personal_data_nickname));
    click(data.findViewById(R.id.rl_personal_data_nickname));
    PersonalNicknameActivity nick = start(PersonalNicknameActivity.class, started(data, PersonalNicknameActivity.class));
    EditText et = nick.findViewById(R.id.et_personal_nickname);
    assertEquals("me", et.getText().toString());
    // A nickname of spaces counts as empty and is refused with a toast.
    et.setText("  ");
    click(nick.findViewById(R.id.bt_personal_nickname_save));
    assertEquals("请输入昵称", toast());
    edit(data, R.id.rl_personal_data_nickname, PersonalNicknameActivity.class, R.id.et_personal_nickname, "Neo", R.id.bt_personal_nickname_save);
    // The saved nickname is also kept in preferences, where other screens read it.
    assertEquals("Neo", PreferenceUtils.getString2("nickname", ""));
    edit(data, R.id.rl_personal_data_introduce, PersonalIntroduceActivity.class, R.id.et_personal_introduce, "likes tea",
        R.id.bt_personal_introduce_save);

    click(data.findViewById(R.id.rl_personal_data_label));
    PersonalLabelActivity label = start(PersonalLabelActivity.class, started(data, PersonalLabelActivity.class));
    ListView labels = label.findViewById(R.id.lv_personal_label);
    // More than two rows are needed for row 2 to exist, and the labels load over HTTP.
    idleUntil("labels", () -> rows(labels) > 2);
    click(label.findViewById(R.id.bt_personal_label_save));
    assertEquals("请选择标签", toast());
    labels.setItemChecked(0, true);
    labels.setItemChecked(2, true);
    // The saved label is the checked items joined by a comma in row order, so rows "a" and "c"
    // give "a,c".
    String picked = labels.getItemAtPosition(0) + "," + labels.getItemAtPosition(2);
    click(label.findViewById(R.id.bt_personal_label_save));
    idleUntil("saved", label::isFinishing);

    JsonObject p = api(me, "/member/userinfo");
    assertEquals("Neo", p.get("nickname").getAsString());
    assertEquals(picked, p.get("label").getAsString());
    assertEquals("likes tea", p.get("introduce").getAsString());
    assertEquals(10, api(me, "/member/my_surplus").get("surplus").getAsInt()); // the bonus for a first label
    // Stopping and resuming makes the screen load the profile again, so the values shown next come
    // back from the server.
    c.pause().stop().restart().start().resume();
    idleUntil("reloaded", () -> "Neo".equals(text(v, R.id.tv_personal_data_nickname)));
    assertEquals(picked, text(v, R.id.tv_personal_data_label));
    assertEquals("likes tea", text(v, R.id.tv_personal_data_introduce));
  }

  @Test
  public void sexAndBirthYearArePicked() {
    int me = login("me");
    PersonalDataActivity data = open().get();
    View v = data.getWindow().getDecorView();
    click(data.findViewById(R.id.rl_personal_data_sex));
    PopupWindow sex = shadowOf(data.getApplication()).getLatestPopupWindow();
    // In this popup btn_pick_photo is the female choice: the label changes at once, and the server
    // is then waited on for sex 2.
    click(sex.getContentView().findViewById(R.id.btn_pick_photo));
    assertFalse(sex.isShowing());
    assertEquals("女", text(v, R.id.tv_personal_data_sex));
    idleUntil("sex saved", () -> "2".equals(api(me, "/member/userinfo").get("sex").getAsString()));
    click(data.findViewById(R.id.rl_personal_data_birthday));
    AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
    ((NumberPicker) ((ViewGroup) shadowOf(picker).getView()).getChildAt(0)).setValue(1990);
    click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    assertEquals("1990", text(v, R.id.tv_personal_data_birthday));
    idleUntil("year saved", () -> "1990".equals(api(me, "/member/userinfo").get("birthday").getAsString()));
  }

  /** Opens the sex popup and taps one of its buttons. */
  static void pickSex(PersonalDataActivity data, int button) {
    click(data.findViewById(R.id.rl_personal_data_sex));
    click(shadowOf(data.getApplication()).getLatestPopupWindow().getContentView().findViewById(button));
  }

  @Test
  public void aSexPickIsComparedWithTheServersAndSentAgainAfterAFailure() {
    int me = login("me");
    // The server starts with sex 2, so the screen opens showing female.
    api(me, "/member/user_update", "sex", 2);
    PersonalDataActivity data = open().get();
    assertEquals("女", text(data.getWindow().getDecorView(), R.id.tv_personal_data_sex));
    // In this popup btn_take_photo picks male, which the server stores as 1.
    pickSex(data, R.id.btn_take_photo);
    idleUntil("male saved", () -> "1".equals(api(me, "/member/userinfo").get("sex").getAsString()));
    ConnectivityManager cm = (ConnectivityManager) data.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo on = cm.getActiveNetworkInfo();
    // Picking female with no active network fails. Picking it again once the network is back must
    // still reach the server, so the repeated pick is not skipped as unchanged.
    shadowOf(cm).setActiveNetworkInfo(null);
    pickSex(data, R.id.btn_pick_photo);
    shadowOf(cm).setActiveNetworkInfo(on);
    pickSex(data, R.id.btn_pick_photo);
    idleUntil("female saved", () -> "2".equals(api(me, "/member/userinfo").get("sex").getAsString()));
  }

  @Test
  public void aPickedPhotoIsCroppedUploadedAndBecomesTheAvatar() throws Exception {
    int me = login("me");
    PersonalDataActivity data = open().get();
    // An 80 by 60 PNG in the cache directory serves as the photo the gallery returns.
    File picked = new File(data.getCacheDir(), "picked.png");
    try (FileOutputStream out = new FileOutputStream(picked)) {
      Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    click(data.findViewById(R.id.rl_personal_data_photo));
    click(shadowOf(data.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo));
    // Choosing from the photo popup opens the gallery with an ACTION_GET_CONTENT intent.
    Intent gallery = nextStarted(data);
    assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
    // Feeds the file back as the gallery's result. The screen then crops and uploads it and stores
    // the returned URL.
    shadowOf(data).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    idleUntil("avatar saved", () -> "操作成功".equals(toast()));
    String url = PreferenceUtils.getString2("head_image_url", "");
    // The avatar URL must lie under files/up/ on the server named by the touch.server system
    // property, and must equal headimg on the server.
    assertTrue(url, url.startsWith(System.getProperty("touch.server") + "files/up/"));
    assertEquals(url, api(me, "/member/userinfo").get("headimg").getAsString());
  }
}
