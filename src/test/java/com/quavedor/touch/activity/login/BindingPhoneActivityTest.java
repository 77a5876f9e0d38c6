/*
 * Tests binding a phone number to an account that has none. qqUser() signs in through the QQ
 * button on a fresh device identity, giving an account without a mobile number. hasMobile() reads
 * the backend's mobile_status for an id. binding() fills both fields and taps bind without
 * waiting, so callers check a toast or poll for the refusal dialog. The tests reach the screen
 * from the withdrawal page and watch the code button's countdown. They also check that an empty
 * field, a wrong code or a number already in use leaves the account unbound.
 */
package com.quavedor.touch.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import backend.BackendServer;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.withdrawal.MyDiamondActivity;
import com.quavedor.touch.utils.PreferenceUtils;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BindingPhoneActivityTest extends AppTest {

  /** A user signed in by QQ (no phone number), as LoginActivity does it; returns the id. */
  static int qqUser() {
    // A fresh ANDROID_ID gives a fresh QQ identity, and so a new account.
    LoginActivityTest.newDevice();
    LoginActivity login = start(LoginActivity.class, new Intent());
    login.findViewById(R.id.iv_login_qq).performClick();
    idleUntil("sign-in", login::isFinishing);
    screenStarted(login);
    return PreferenceUtils.getInt2("userId", 0);
  }

  static int hasMobile(int id) throws Exception {
    return new JSONObject(BackendServer.state().call(id, "/member/check_mobile")).getInt("mobile_status");
  }

  /** The latest MaterialDialog shown, or null. */
  public static MaterialDialog dialog() {
    // A latest dialog of any other kind also yields null.
    return ShadowDialog.getLatestDialog() instanceof MaterialDialog ? (MaterialDialog) ShadowDialog.getLatestDialog() : null;
  }

  static BindingPhoneActivity binding(String number, String code) {
    BindingPhoneActivity b = start(BindingPhoneActivity.class, new Intent());
    ((EditText) b.findViewById(R.id.et_binding_phone_phone)).setText(number);
    ((EditText) b.findViewById(R.id.et_binding_phone_code)).setText(code);
    b.findViewById(R.id.bt_bin_ding_phone_binding).performClick();
    return b;
  }

  @Test
  public void withdrawingWithoutAPhoneLeadsToBindingOne() throws Exception {
    int id = qqUser();
    int fan = BackendServer.state().createUser("fan", 2);
    // The fan needs diamonds to give gift 7. The receiver's money label is then polled until it
    // shows 18.80.
    BackendServer.state().addDiamonds(fan, 188);
    BackendServer.state().call(fan, "/call/give_gift", "touser_id", id, "gift_id", 7);
    MyDiamondActivity diamonds = start(MyDiamondActivity.class, new Intent());
    TextView money = (TextView) diamonds.findViewById(R.id.tv_my_diamond_money);
    idleUntil("balance", () -> money.getText().toString().contains("18.80"));
    diamonds.findViewById(R.id.bt_alipay).performClick();
    idleUntil("bind dialog", () -> dialog() != null);
    // Confirming the dialog starts the binding screen, which is then opened from that intent.
    dialog().getActionButton(DialogAction.POSITIVE).performClick();
    BindingPhoneActivity b = start(BindingPhoneActivity.class, screenStarted(diamonds));

    ((EditText) b.findViewById(R.id.et_binding_phone_phone)).setText("13900440001");
    Button getCode = (Button) b.findViewById(R.id.bt_binding_phone_get_code);
    getCode.performClick();
    // advance(0) runs the tasks due now, so the button is already disabled and counting down from
    // 60.
    advance(0);
    assertFalse(getCode.isEnabled());
    assertEquals("获取验证码(60)s", getCode.getText().toString());
    ((EditText) b.findViewById(R.id.et_binding_phone_code)).setText(BackendServer.state().smsCode("13900440001"));
    b.findViewById(R.id.bt_bin_ding_phone_binding).performClick();
    idleUntil("binding", b::isFinishing);
    assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
    assertEquals(1, hasMobile(id));
  }

  @Test
  public void anEmptyFieldAWrongCodeOrATakenNumberIsRefused() throws Exception {
    // This number is later refused as taken by another account. logIn comes first because qqUser
    // then signs in as the new user.
    logIn("13900440002");
    int id = qqUser();
    // A code of one space counts as incomplete; the form is refused on the device with a toast.
    assertFalse(binding("13900440003", " ").isFinishing());
    assertEquals("信息填写不完整", ShadowToast.getTextOfLatestToast());

    String code = BackendServer.state().smsCode("13900440003");
    // Picks a code sure to differ from the one the backend sent: 1111 if the real code is 0000,
    // else 0000.
    BindingPhoneActivity b = binding("13900440003", code.equals("0000") ? "1111" : "0000");
    idleUntil("refusal", () -> dialog() != null);
    assertEquals("wrong verification code", dialog().getContentView().getText().toString());
    assertFalse(b.isFinishing());

    binding("13900440002", BackendServer.state().smsCode("13900440002"));
    // The taken number gets its own valid code, yet the refusal names another account, and the QQ
    // user still has no mobile.
    idleUntil("refusal", () -> dialog().getContentView().getText().toString().contains("another"));
    assertEquals(0, hasMobile(id));
  }
}
