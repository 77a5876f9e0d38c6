/*
 * Checks the recharge record screen, reached through the record link on buy diamonds. open reuses
 * BuyDiamondActivityTest.open and waits until the list either gets an adapter or shows its empty
 * view. One test places a paid Alipay order and an unpaid WeChat order and expects only the paid
 * one to be listed and totalled. The other expects the empty hint for a user who never recharged.
 */
package com.quavedor.touch.activity.withdrawal;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;
import backend.BackendServer;
import backend.State;
import com.google.gson.JsonParser;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import org.junit.Test;

public class RechargeRecordActivityTest extends AppTest {

  static RechargeRecordActivity open() {
    BuyDiamondActivity buy = BuyDiamondActivityTest.open();
    buy.tvBuyDiamondRecord.performClick();
    final RechargeRecordActivity record = start(RechargeRecordActivity.class, nextStarted(buy));
    // Either end state is accepted because a user with no records shows the empty view, and
    // waiting on the adapter alone could then hang.
    idleUntil("records", () -> record.lvRechargeResord.getAdapter() != null || record.rlEmpty.getVisibility() == View.VISIBLE);
    return record;
  }

  @Test
  public void listsPaidOrdersOnly() {
    int me = logIn("13914140017");
    State s = BackendServer.state();
    String paid = s.call(me, "/pay/new_alipay_create_order", "recharge_id", 2);
    // The order is marked paid on the backend by its out_trade_no; the WeChat order below stays
    // unpaid and must not appear.
    s.payOrder(new JsonParser().parse(paid).getAsJsonObject().get("out_trade_no").getAsString());
    s.call(me, "/pay/wechat_create_order", "recharge_id", 1);
    final RechargeRecordActivity record = open();
    // The total label fills from its own answer, so it gets a wait of its own beyond the list.
    idleUntil("diamonds", () -> record.tvWithdrawalRecordMoney.getText().length() > 0);
    // Only the paid recharge_id 2 order counts, giving 300; the unpaid id 1 order adds nothing to
    // the total or the rows.
    assertEquals("300", record.tvWithdrawalRecordMoney.getText().toString());
    assertEquals(1, record.lvRechargeResord.getAdapter().getCount());
    View row = record.lvRechargeResord.getAdapter().getView(0, null, record.lvRechargeResord);
    assertEquals("+￥ 300", ((TextView) row.findViewById(R.id.tv_item_recharge_money)).getText().toString());
  }

  @Test
  public void noRechargeShowsTheEmptyHint() {
    logIn("13914140018");
    RechargeRecordActivity record = open();
    assertEquals(View.VISIBLE, record.rlEmpty.getVisibility());
    assertEquals("你还没有充值过", record.tvEmpty.getText().toString());
  }
}
