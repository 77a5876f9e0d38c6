package com.quavedor.touch.activity.personal;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import backend.BackendServer;
import backend.State;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import org.junit.Test;

public class HarvestRankingActivityTest extends AppTest {

  static JsonArray ranking(int user, String path, int page) {
    return new JsonParser().parse(BackendServer.state().call(user, path, "page", page)).getAsJsonObject().getAsJsonArray("lists");
  }

  @Test
  public void loadingMoreAppendsTheNextPageOfEarners() {
    State s = BackendServer.state();
    int me = login("me");
    int giver = s.createUser("giver", 1);
    s.addDiamonds(giver, 21);
    for (int k = 0; k < 21; k++) s.call(giver, "/call/give_gift", "gift_id", 1, "touser_id", s.createUser("earner" + k, 2));
    JsonArray second = ranking(me, "/member/revenue_ranking", 1);
    HarvestRankingActivity h = start(HarvestRankingActivity.class, new Intent());
    ListView lv = h.findViewById(R.id.lv_harvers_listview);
    idleUntil("first page", () -> rows(lv) == 20);
    assertEquals(ranking(me, "/member/revenue_ranking", 0).get(0).getAsJsonObject().get("nickname").getAsString(),
        text(row(lv, 0), R.id.tv_item_reward_nickname));
    pullUp(lv);
    idleUntil("second page", () -> rows(lv) == 20 + second.size());
    assertEquals(second.get(0).getAsJsonObject().get("nickname").getAsString(), text(row(lv, 20), R.id.tv_item_reward_nickname));
    assertEquals("21", text(row(lv, 20), R.id.tv_item_reward_icon));
    lv.performItemClick(row(lv, 20), 20, 20);
    assertEquals(second.get(0).getAsJsonObject().get("user_id").getAsString(), nextStarted(h).getStringExtra("userid"));
  }
}
