/*
 * Checks the withdrawal record screen, reached from my diamonds, for a user who never withdrew: it
 * shows the empty hint and a ￥ 0.00 total.
 */
package com.quavedor.touch.activity.withdrawal;

import static org.junit.Assert.assertEquals;

import android.view.View;
import com.quavedor.touch.AppTest;
import org.junit.Test;

public class WithdrawalRecordActivityTest extends AppTest {

  @Test
  public void noWithdrawalShowsTheEmptyHint() {
    logIn("13914140022");
    MyDiamondActivity d = MyDiamondActivityTest.open();
    d.tvMyDiamondRecord.performClick();
    final WithdrawalRecordActivity record = start(WithdrawalRecordActivity.class, nextStarted(d));
    // Waits on the empty view, which shows once the server answers with no records.
    idleUntil("records", () -> record.rlEmpty.getVisibility() == View.VISIBLE);
    assertEquals("你还没有提现过", record.tvEmpty.getText().toString());
    assertEquals("￥ 0.00", record.tvWithdrawalRecordMoney.getText().toString());
  }
}
