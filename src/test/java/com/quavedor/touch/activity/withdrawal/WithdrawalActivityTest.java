/*
 * Covers the withdrawal form opened from my diamonds, for a user with ￥18.80 withdrawable. fill
 * types the Alipay account, name and amount and taps submit; confirm accepts the dialog that
 * follows a valid fill. The first test ends on WithdrawalEndActivity and then a record list with
 * one entry. The second shows each invalid input giving its own toast and no dialog. The third
 * shows a server refusal leaving the form open.
 */
package com.quavedor.touch.activity.withdrawal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;
import backend.BackendServer;
import backend.State;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WithdrawalActivityTest extends AppTest {

  /** A logged-in user with 18.80 withdrawable (a fan's 188-diamond gift). */
  static int earner(String mobile) {
    int me = logIn(mobile);
    State s = BackendServer.state();
    int fan = s.createUser("fan", 2);
    s.addDiamonds(fan, 188);
    // Setup must come before open, since the balance is read when My diamonds loads.
    s.call(fan, "/call/give_gift", "touser_id", me, "gift_id", 7);
    return me;
  }

  /** The withdrawal screen as My diamonds opens it. */
  static WithdrawalActivity open() {
    final MyDiamondActivity d = MyDiamondActivityTest.open();
    d.btAlipay.performClick();
    // Starting the withdrawal screen waits on a server reply, so the shadow is peeked before the
    // intent is taken.
    idleUntil("withdrawal screen", () -> shadowOf(d).peekNextStartedActivity() != null);
    return start(WithdrawalActivity.class, nextStarted(d));
  }

  /**
   * Each call replaces all three fields before the click; an empty string leaves a field blank for
   * the completeness check.
   */
  static void fill(WithdrawalActivity w, String account, String name, String money) {
    w.etWithdrawalAlipay.setText(account);
    w.etWithdrawalName.setText(name);
    w.etWithdrawalMoney.setText(money);
    w.btWithdrawlComplete.performClick();
  }

  /**
   * Takes whatever dialog is latest, so call it only right after a fill that passed every check.
   */
  static void confirm() {
    ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
  }

  @Test
  public void withdrawsToAlipayAndListsTheRecord() {
    earner("13914140019");
    final WithdrawalActivity w = open();
    assertEquals("18.80", w.tvWithdrawalBalance.getText().toString());
    fill(w, "alice@pay.example", "Alice", "12");
    confirm();
    idleUntil("withdrawal done", () -> shadowOf(w).peekNextStartedActivity() != null);
    Intent end = nextStarted(w);
    assertEquals(WithdrawalEndActivity.class.getName(), end.getComponent().getClassName());
    // A successful withdrawal also finishes the form.
    assertTrue(w.isFinishing());

    WithdrawalEndActivity done = start(WithdrawalEndActivity.class, end);
    assertEquals("alice@pay.example", done.tvWithdrawalEndAlipay.getText().toString());
    assertEquals("12", done.tvWithdrawalEndMoney.getText().toString());
    done.btWithdrawalEndRecord.performClick();
    assertTrue(done.isFinishing());
    final WithdrawalRecordActivity record = start(WithdrawalRecordActivity.class, nextStarted(done));
    idleUntil("records", () -> record.lvWithdrawalResord.getAdapter() != null);
    // The record total shows the 12 withdrawn formatted to two decimals.
    assertEquals("￥ 12.00", record.tvWithdrawalRecordMoney.getText().toString());
    ListAdapter rows = record.lvWithdrawalResord.getAdapter();
    assertEquals(1, rows.getCount());
    View row = rows.getView(0, null, record.lvWithdrawalResord);
    assertEquals("alice@pay.example", ((TextView) row.findViewById(R.id.tv_item_withdrawal_title)).getText().toString());
    assertEquals("(审核中)", ((TextView) row.findViewById(R.id.tv_item_withdrawal_state)).getText().toString());
  }

  @Test
  public void checksFieldsBalanceAndMinimumBeforeAsking() {
    earner("13914140020");
    WithdrawalActivity w = open();
    // Kept to prove that none of the invalid fills below opens a new dialog.
    MaterialDialog before = (MaterialDialog) ShadowDialog.getLatestDialog();
    // Each fill breaks one rule: a blank name, an unparsable amount, more than the 18.80 balance,
    // then less than 10.
    fill(w, "bob@pay.example", "", "12");
    assertEquals("提现信息填写不完整", ShadowToast.getTextOfLatestToast());
    fill(w, "bob@pay.example", "Bob", ".");
    assertEquals("请输入正确的提现金额", ShadowToast.getTextOfLatestToast());
    fill(w, "bob@pay.example", "Bob", "18.81");
    assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
    fill(w, "bob@pay.example", "Bob", "9.99");
    assertEquals("至少提现10元", ShadowToast.getTextOfLatestToast());
    assertTrue(ShadowDialog.getLatestDialog() == before);
    // 10 is exactly the minimum, so it passes every check and reaches the confirmation dialog.
    fill(w, "bob@pay.example", "Bob", "10");
    MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
    // Cancelling closes the dialog, starts nothing and keeps the form.
    ask.getActionButton(DialogAction.NEGATIVE).performClick();
    assertFalse(ask.isShowing());
    assertNull(nextStarted(w));
    assertFalse(w.isFinishing());
  }

  @Test
  public void serverRefusalKeepsTheScreen() {
    int me = earner("13914140021");
    final WithdrawalActivity w = open();
    // A direct backend withdrawal of 10 leaves 8.80, below the 12 the form asks for. The form
    // still shows 18.80, so its local check passes and the refusal comes from the server.
    BackendServer.state().call(me, "/member/add_withdrawals", "price", 10, "alipay_no", "x@pay.example", "alipay_name", "X");
    fill(w, "x@pay.example", "X", "12");
    confirm();
    // The failure toast follows the server reply, so the test polls for it.
    idleUntil("refusal", () -> "提现失败".equals(ShadowToast.getTextOfLatestToast()));
    assertNull(nextStarted(w));
    assertFalse(w.isFinishing());
  }
}
