/*
 * Exercises the my-diamonds screen: diamond count, withdrawable money, fan list, price list and
 * the withdrawal button. Each test sets up gifts on the backend before open, because the screen
 * reads them when it loads. open then waits for both server answers. The withdrawal button is
 * shown reaching three outcomes. Enough money starts WithdrawalActivity. Too little shows a dialog
 * and starts nothing. A QQ sign-in user is asked to bind a phone.
 */
package com.quavedor.touch.activity.withdrawal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import backend.BackendServer;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.login.BindingPhoneActivity;
import com.quavedor.touch.activity.login.LoginActivity;
import com.quavedor.touch.activity.main.MainActivity;
import com.quavedor.touch.activity.order.ConfirmOrderActivity;
import com.quavedor.touch.activity.personal.PersonalHomeActivity;
import com.quavedor.touch.utils.PreferenceUtils;
import com.quavedor.touch.view.HorizontalListView;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MyDiamondActivityTest extends AppTest {

  /** Opens My diamonds from the Me tab and waits for both answers. */
  static MyDiamondActivity open() {
    MainActivity main = meTab();
    main.findViewById(R.id.tv_me_my_diamond).performClick();
    Intent intent = nextStarted(main);
    assertEquals(MyDiamondActivity.class.getName(), intent.getComponent().getClassName());
    final MyDiamondActivity d = start(MyDiamondActivity.class, intent);
    // balance and the price adapter are filled by separate answers; waiting on both keeps the
    // asserts off a half-loaded screen.
    idleUntil("diamonds and prices", () -> d.balance != null && d.lvMyDiamondPrice.getAdapter() != null);
    return d;
  }

  @Test
  public void showsBalanceFansAndPricesAndLeadsToOrderAndWithdrawal() {
    int me = logIn("13914140015");
    int fan = BackendServer.state().createUser("fan", 2);
    BackendServer.state().addDiamonds(fan, 200);
    // The fan spends on gift 7 for me; received gifts count as withdrawable money, not as my own
    // diamonds.
    BackendServer.state().call(fan, "/call/give_gift", "touser_id", me, "gift_id", 7);
    MyDiamondActivity d = open();
    // My diamond count stays 0 while the received 188 diamonds show as ￥18.80, the fan row
    // repeating the 188 with a leading space.
    assertEquals("0", d.tvMyDiamondNumber.getText().toString());
    assertEquals("可提现：￥18.80", d.tvMyDiamondMoney.getText().toString());
    HorizontalListView fans = d.HorizontialDiamondList;
    assertEquals(View.VISIBLE, fans.getVisibility());
    View row = fans.getAdapter().getView(0, null, fans);
    assertEquals(" 188", ((TextView) row.findViewById(R.id.tv_item_diamond_num)).getText().toString());
    // The listener is called directly, not through a click on the HorizontalListView.
    d.friendClickListener.onItemClick(fans, row, 0, 0);
    assertEquals(PersonalHomeActivity.class.getName(), nextStarted(d).getComponent().getClassName());

    ListView prices = d.lvMyDiamondPrice;
    // Row 1 is the second price: 300 diamonds for 30 with recharge_id 2, after row 0's 60 for 6
    // with id 1 in BuyDiamondActivityTest.
    prices.performItemClick(prices.getAdapter().getView(1, null, prices), 1, 1);
    Intent order = nextStarted(d);
    assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
    assertEquals("300", order.getStringExtra("number"));
    assertEquals("30", order.getStringExtra("price"));
    assertEquals("2", order.getStringExtra("recharge_id"));

    d.btAlipay.performClick();
    // The withdrawal screen starts only after a server round trip, so the shadow is peeked, which
    // does not consume the intent, and nextStarted then takes it.
    idleUntil("withdrawal screen", () -> shadowOf(d).peekNextStartedActivity() != null);
    Intent withdraw = nextStarted(d);
    assertEquals(WithdrawalActivity.class.getName(), withdraw.getComponent().getClassName());
    // The balance extra is the money string 18.80, matching the label, not the diamond count.
    assertEquals("18.80", withdraw.getStringExtra("balance"));

    d.tvMyDiamondRecord.performClick();
    assertEquals(WithdrawalRecordActivity.class.getName(), nextStarted(d).getComponent().getClassName());
  }

  @Test
  public void withdrawalStopsBelowTheMinimum() {
    logIn("13914140016");
    MyDiamondActivity d = open();
    // A new user has no fans, so the empty hint shows and nothing is withdrawable.
    assertEquals(View.VISIBLE, d.tvEmpty.getVisibility());
    d.btAlipay.performClick();
    MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    dialog.getActionButton(DialogAction.POSITIVE).performClick();
    assertTrue(!dialog.isShowing());
    assertNull(nextStarted(d));
  }

  @Test
  public void qqUserWithoutPhoneIsAskedToBindOne() {
    Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
        Long.toHexString(System.nanoTime()));
    LoginActivity login = start(LoginActivity.class, new Intent().putExtra("matchNumber", "1"));
    login.findViewById(R.id.iv_login_qq).performClick();
    // QQ sign-in finishes the login screen when done, and only then is the new userId in
    // preferences for the next line.
    idleUntil("QQ sign-in", login::isFinishing);
    int me = PreferenceUtils.getInt2("userId", 0);
    int fan = BackendServer.state().createUser("fan", 1);
    BackendServer.state().addDiamonds(fan, 100);
    // Two gifts leave exactly ￥10.00 withdrawable, the smallest amount WithdrawalActivityTest
    // accepts, so the button passes the minimum and reaches the bind prompt.
    BackendServer.state().call(fan, "/call/give_gift", "touser_id", me, "gift_id", 6);
    BackendServer.state().call(fan, "/call/give_gift", "touser_id", me, "gift_id", 1);
    MyDiamondActivity d = open();
    assertEquals("可提现：￥10.00", d.tvMyDiamondMoney.getText().toString());
    // The current latest dialog is kept so the wait can detect a new one, since the bind dialog
    // appears only after a server reply.
    final Dialog before = ShadowDialog.getLatestDialog();
    d.btAlipay.performClick();
    idleUntil("bind dialog", () -> ShadowDialog.getLatestDialog() != before);
    MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
    dialog.getActionButton(DialogAction.POSITIVE).performClick();
    assertEquals(BindingPhoneActivity.class.getName(), nextStarted(d).getComponent().getClassName());
  }
}
