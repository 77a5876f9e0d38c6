/*
 * Exercises the phone-number login screen reached from LoginActivity. The first test types a
 * number key by key to see it grouped with dashes, runs the verification-code countdown on the
 * looper clock, and logs a new user in. That login ends on UserInformationActivity with the
 * messaging account and chuId stored. The second test shows a user with a completed profile going
 * to MainActivity instead. The third shows that a missing or wrong code neither finishes the
 * screen nor stores a token.
 */
package com.quavedor.touch.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import backend.BackendServer;
import com.netease.nimlib.sdk.NimServer;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.main.MainActivity;
import com.quavedor.touch.utils.PreferenceUtils;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PhoneLoginActivityTest extends AppTest {

  /**
   * Reaches the screen through the login screen's phone icon. screenStarted skips implicit intents
   * such as permission requests that LoginActivity may fire before the phone screen.
   */
  static PhoneLoginActivity phoneLogin() {
    LoginActivity login = start(LoginActivity.class, new Intent().putExtra("matchNumber", "12"));
    login.findViewById(R.id.iv_login_phone).performClick();
    return start(PhoneLoginActivity.class, screenStarted(login));
  }

  static EditText field(PhoneLoginActivity a, int id) {
    return (EditText) a.findViewById(id);
  }

  @Test
  public void formatsTheNumberCountsDownAndLogsANewUserIntoTheProfileForm() {
    PhoneLoginActivity a = phoneLogin();
    EditText number = field(a, R.id.et_phone_login_number);
    // Appending one character at a time lets the field's formatting run after every keystroke, as
    // typing would. This gives 3-4-4 groups, so 13900220001 becomes 139-0022-0001.
    for (char c : "13900220001".toCharArray()) number.getText().append(c);
    assertEquals("139-0022-0001", number.getText().toString());
    Button verify = (Button) a.findViewById(R.id.bt_phone_login_verify);
    verify.performClick();
    assertFalse(verify.isEnabled());
    // advance(0) runs the first countdown tick at once, showing 60. Each further second lowers it
    // by one, so 1000 ms later the button shows 59.
    advance(0);
    assertEquals("获取验证码(60)s", verify.getText().toString());
    advance(1000);
    assertEquals("获取验证码(59)s", verify.getText().toString());
    // The real code is read from the backend's record of the SMS it issued for this number.
    field(a, R.id.et_phone_login_verify).setText(BackendServer.state().smsCode("13900220001"));
    a.findViewById(R.id.bt_phone_login).performClick();
    idleUntil("login", a::isFinishing);
    assertEquals(UserInformationActivity.class.getName(), screenStarted(a).getComponent().getClassName());
    int id = PreferenceUtils.getInt2("userId", 0);
    assertEquals(String.valueOf(id), NimServer.loggedInAccount());
    // chuId is expected to be 600000 plus the user id, so for example user 5 gets 600005.
    assertEquals(String.valueOf(600000 + id), PreferenceUtils.getString2("chuId", ""));
    // After the full 60 seconds the countdown ends, which re-enables the button and restores its
    // plain label.
    advance(60000);
    assertTrue(verify.isEnabled());
    assertEquals("获取验证码", verify.getText().toString());
  }

  @Test
  public void aCompleteProfileGoesStraightToMain() {
    int id = logIn("13900220002");
    // Filling nickname, sex, birthday and city completes the profile, so the next login skips the
    // profile form.
    BackendServer.state().call(id, "/login/perfect_data", "nickname", "Ann", "sex", 1, "birthday", "1990", "city_name", "Xi'an");
    PhoneLoginActivity a = phoneLogin();
    field(a, R.id.et_phone_login_number).setText("13900220002");
    field(a, R.id.et_phone_login_verify).setText(BackendServer.state().smsCode("13900220002"));
    a.findViewById(R.id.bt_phone_login).performClick();
    idleUntil("login", a::isFinishing);
    assertEquals(MainActivity.class.getName(), screenStarted(a).getComponent().getClassName());
    assertEquals(id, PreferenceUtils.getInt2("userId", 0));
    assertEquals("Ann", PreferenceUtils.getString2("nickname", ""));
  }

  @Test
  public void anEmptyOrWrongCodeIsRefused() {
    PhoneLoginActivity a = phoneLogin();
    field(a, R.id.et_phone_login_number).setText("13900220003");
    a.findViewById(R.id.bt_phone_login).performClick();
    // With no code typed, the screen only toasts, and the check comes before any loading dialog is
    // shown.
    assertEquals("验证码", ShadowToast.getTextOfLatestToast());
    Dialog loading = ShadowDialog.getLatestDialog();
    assertTrue(loading == null || !loading.isShowing());
    String code = BackendServer.state().smsCode("13900220003");
    // Picks a code certain to differ from the real one: 1111 if the real code is 0000, otherwise
    // 0000.
    field(a, R.id.et_phone_login_verify).setText(code.equals("0000") ? "1111" : "0000");
    a.findViewById(R.id.bt_phone_login).performClick();
    advance(2000);
    assertNull(screenStarted(a));
    assertFalse(a.isFinishing());
    // An empty stored token shows that the refused login saved nothing.
    assertEquals("", PreferenceUtils.getString2("userToken", ""));
  }
}
