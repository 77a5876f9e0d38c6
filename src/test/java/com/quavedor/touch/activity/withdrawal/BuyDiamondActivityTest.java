/*
 * Checks the buy-diamonds screen as the Me tab opens it. Its price list loads from the backend,
 * and a tapped row starts ConfirmOrderActivity with that row's number, price and recharge_id as
 * string extras. The record link opens RechargeRecordActivity. open and order are public helpers,
 * and RechargeRecordActivityTest builds on open.
 */
package com.quavedor.touch.activity.withdrawal;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.main.MainActivity;
import com.quavedor.touch.activity.order.ConfirmOrderActivity;
import org.junit.Test;

public class BuyDiamondActivityTest extends AppTest {

  /** Buy diamonds as the Me tab opens it, with the price list loaded. */
  public static BuyDiamondActivity open() {
    MainActivity main = meTab();
    main.findViewById(R.id.tv_me_buy_diamond).performClick();
    Intent intent = nextStarted(main);
    assertEquals(BuyDiamondActivity.class.getName(), intent.getComponent().getClassName());
    final BuyDiamondActivity buy = start(BuyDiamondActivity.class, intent);
    // The adapter is set only once the price answer arrives, so waiting on it ensures rows exist
    // before order taps one.
    idleUntil("price list", () -> buy.lvMyDiamondPrice.getAdapter() != null);
    return buy;
  }

  /** The order intent a tap on the given price row starts. */
  public static Intent order(BuyDiamondActivity buy, int row) {
    ListView prices = buy.lvMyDiamondPrice;
    // performItemClick takes a row view, built here from the adapter; the row index is passed as
    // both position and id.
    prices.performItemClick(prices.getAdapter().getView(row, null, prices), row, row);
    Intent intent = nextStarted(buy);
    assertEquals(ConfirmOrderActivity.class.getName(), intent.getComponent().getClassName());
    return intent;
  }

  @Test
  public void listsPricesAndOrdersTheRowTapped() {
    logIn("13914140013");
    BuyDiamondActivity buy = open();
    ListView prices = buy.lvMyDiamondPrice;
    assertEquals(4, prices.getAdapter().getCount());
    Intent intent = order(buy, 0);
    assertEquals("60", intent.getStringExtra("number"));
    assertEquals("6", intent.getStringExtra("price"));
    assertEquals("1", intent.getStringExtra("recharge_id"));
    buy.tvBuyDiamondRecord.performClick();
    assertEquals(RechargeRecordActivity.class.getName(), nextStarted(buy).getComponent().getClassName());
  }
}
