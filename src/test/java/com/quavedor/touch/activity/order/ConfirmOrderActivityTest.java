/*
 * Exercises the order confirmation screen reached from the diamond purchase list. It covers an
 * unpaid Alipay answer, a paid one, and the checks on payment method and installed apps before a
 * WeChat request. Payment apps are made visible by installing fake packages into Robolectric's
 * package manager, and PayTask's canned result decides the Alipay outcome. The @After hook resets
 * that result so one test's paid answer cannot leak into the next, and the diamond balance is read
 * from the backend to show that unpaid flows add nothing.
 */
package com.quavedor.touch.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import backend.BackendServer;
import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonParser;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.activity.withdrawal.BuyDiamondActivity;
import com.quavedor.touch.activity.withdrawal.BuyDiamondActivityTest;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class ConfirmOrderActivityTest extends AppTest {

  @After
  public void unpaid() {
    PayTask.setResult(null);
  }

  /**
   * Registers a bare PackageInfo under the given name so that the activity's installed-app check
   * sees that app as present.
   */
  static void install(String packageName) {
    PackageInfo info = new PackageInfo();
    info.packageName = packageName;
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
  }

  /**
   * Calls the backend state directly rather than going through the app, parses the JSON reply and
   * returns its surplus field.
   */
  static int surplus(int me) {
    return new JsonParser().parse(BackendServer.state().call(me, "/member/my_surplus")).getAsJsonObject().get("surplus").getAsInt();
  }

  /**
   * The row indexes the diamond package list of the purchase screen; row 0 yields an order of 60
   * diamonds for 6, as the first test checks.
   */
  static ConfirmOrderActivity open(int row) {
    BuyDiamondActivity buy = BuyDiamondActivityTest.open();
    return start(ConfirmOrderActivity.class, BuyDiamondActivityTest.order(buy, row));
  }

  @Test
  public void alipayAnswersUnpaidSoNoDiamondsAreAdded() {
    int me = logIn("13914140004");
    install("com.eg.android.AlipayGphone");
    ConfirmOrderActivity order = open(0);
    assertEquals("60", order.tvConfinrmOrderNumber.getText().toString());
    assertEquals("6", order.tvConfinrmOrderMoney.getText().toString());
    order.btConfinrmOrderPay.performClick();
    // With no result set, PayTask reports a failure; the activity must show the failure toast,
    // start nothing and leave the balance at 0.
    idleUntil("pay result", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
    assertNull(nextStarted(order));
    assertEquals(0, surplus(me));
  }

  @Test
  public void paidAlipayResultOpensOrderSuccess() {
    logIn("13914140005");
    install("com.eg.android.AlipayGphone");
    // With 9000 inside resultStatus, the activity treats the payment as paid, finishes itself and
    // starts the success screen.
    PayTask.setResult("resultStatus={9000};memo={};result={}");
    final ConfirmOrderActivity order = open(1);
    order.btConfinrmOrderPay.performClick();
    idleUntil("order success", () -> shadowOf(order).peekNextStartedActivity() != null);
    Intent success = nextStarted(order);
    assertEquals(OrderSuccessActivity.class.getName(), success.getComponent().getClassName());
    assertTrue(order.isFinishing());
    OrderSuccessActivity done = start(OrderSuccessActivity.class, success);
    done.btOrdderSurcessBack.performClick();
    assertTrue(done.isFinishing());
  }

  @Test
  public void weChatNeedsAMethodAndTheAppAndStaysUnpaid() {
    int me = logIn("13914140006");
    ConfirmOrderActivity order = open(2);
    // Alipay is unchecked and WeChat was never checked, so no method is selected and the first
    // toast asks for one.
    order.cbConfinrmOrderAlipy.setChecked(false);
    order.btConfinrmOrderPay.performClick();
    assertEquals("请选择一种支付方式", ShadowToast.getTextOfLatestToast());
    order.cbConfinrmOrderAlipy.setChecked(true);
    order.btConfinrmOrderPay.performClick();
    assertEquals("请先安装支付宝", ShadowToast.getTextOfLatestToast());
    // Checking WeChat unchecks Alipay, so the two boxes behave as a single choice.
    order.cbConfinrmOrderWeixin.setChecked(true);
    assertTrue(!order.cbConfinrmOrderAlipy.isChecked());
    order.btConfinrmOrderPay.performClick();
    assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    install("com.tencent.mm");
    order.btConfinrmOrderPay.performClick();
    // The WXAPI log line is the trace of the sent request; the test then shows that sending it
    // neither opens a success screen nor changes the balance.
    idleUntil("pay request", () -> ShadowLog.getLogsForTag("WXAPI").size() > 0);
    assertTrue(ShadowLog.getLogsForTag("WXAPI").get(0).msg.endsWith("sent PayReq, not paid"));
    assertNull(nextStarted(order));
    assertEquals(0, surplus(me));
  }
}
