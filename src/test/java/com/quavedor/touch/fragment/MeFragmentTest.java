/*
 * Opens the Me tab and checks that it shows the profile from the backend: nickname, diamond count
 * and the chuid from /member/userinfo. Then each row must start its screen.
 */
package com.quavedor.touch.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import backend.BackendServer;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.friend.ChatListActivity;
import com.quavedor.touch.activity.main.MainActivity;
import com.quavedor.touch.activity.personal.HarvestRankingActivity;
import com.quavedor.touch.activity.personal.RewardRankingActivity;
import com.quavedor.touch.activity.square.SettingActivity;
import com.quavedor.touch.activity.withdrawal.BuyDiamondActivity;
import com.quavedor.touch.activity.withdrawal.GetDiamondActivity;
import com.quavedor.touch.activity.withdrawal.MyDiamondActivity;
import org.junit.Test;

public class MeFragmentTest extends AppTest {

  @Test
  public void meTabShowsMyProfileAndOpensItsScreens() {
    int me = login("meg");
    // Diamonds are added before start so the tab must show exactly 42.
    BackendServer.state().addDiamonds(me, 42);
    MainActivity main = start(MainActivity.class, new Intent());
    click(main.findViewById(R.id.ib_main_me));
    View v = main.getWindow().getDecorView();
    // The profile fills after the tab opens, and its views may not exist right after the click, so
    // the wait checks the view as well as both values.
    idleUntil("profile", () -> v.findViewById(R.id.tv_me_nickname) != null && "meg".equals(text(v, R.id.tv_me_nickname))
        && "42".equals(text(v, R.id.tv_me_diamonds)));
    assertEquals("ID: " + api(me, "/member/userinfo").get("chuid").getAsString(), text(v, R.id.tv_me_chuid));
    // rows and opens are parallel arrays matched by index; reorder both together.
    int[] rows = {R.id.tv_me_my_diamond, R.id.tv_me_buy_diamond, R.id.tv_me_get_diamond, R.id.tv_me_reward_ranking,
        R.id.tv_me_harvest_ranking, R.id.tv_me_chat_list, R.id.tv_me_setting};
    Class<?>[] opens = {MyDiamondActivity.class, BuyDiamondActivity.class, GetDiamondActivity.class, RewardRankingActivity.class,
        HarvestRankingActivity.class, ChatListActivity.class, SettingActivity.class};
    for (int i = 0; i < rows.length; i++) {
      click(v.findViewById(rows[i]));
      started(main, opens[i]);
    }
  }
}
