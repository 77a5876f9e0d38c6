package com.quavedor.touch.activity.personal;

import static com.quavedor.touch.activity.personal.HarvestRankingActivityTest.ranking;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import backend.BackendServer;
import backend.State;
import com.google.gson.JsonArray;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import org.junit.Test;

public class RewardRankingActivityTest extends AppTest {

  @Test
  public void spendersRankedWithMedalsForTheTopThree() {
    State s = BackendServer.state();
    int me = login("me");
    int star = s.createUser("star", 2);
    for (int k = 1; k <= 4; k++) {
      int giver = s.createUser("giver" + k, 1);
      s.addDiamonds(giver, 100 * k);
      for (int n = 0; n < k; n++) s.call(giver, "/call/give_gift", "gift_id", 6, "touser_id", star);
    }
    JsonArray top = ranking(me, "/member/award_ranking", 0);
    RewardRankingActivity r = start(RewardRankingActivity.class, new Intent());
    ListView lv = r.findViewById(R.id.lv_reward_listview);
    idleUntil("ranking", () -> rows(lv) == top.size());
    for (int i = 0; i < 4; i++) {
      View v = row(lv, i);
      assertEquals(top.get(i).getAsJsonObject().get("nickname").getAsString(), text(v, R.id.tv_item_reward_nickname));
      assertEquals(top.get(i).getAsJsonObject().get("diamond").getAsString(), text(v, R.id.tv_item_reward_money));
      assertEquals(i < 3 ? "" : "4", text(v, R.id.tv_item_reward_icon));
    }
    lv.performItemClick(row(lv, 1), 1, 1);
    Intent home = nextStarted(r);
    assertEquals(PersonalHomeActivity.class.getName(), home.getComponent().getClassName());
    assertEquals(top.get(1).getAsJsonObject().get("user_id").getAsString(), home.getStringExtra("userid"));
  }
}
