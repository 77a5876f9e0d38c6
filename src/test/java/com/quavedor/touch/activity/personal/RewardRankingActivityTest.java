/*
 * Checks the gift spenders ranking. Four givers send 1 to 4 gifts of id 6 to one user, so their
 * totals differ. Each of the first four rows must show the backend's nickname and diamond amount
 * in the same order. The top three show an empty rank label and the fourth shows "4", and tapping
 * a row opens that spender's home page.
 */
package com.quavedor.touch.activity.personal;

import static com.quavedor.touch.activity.personal.HarvestRankingActivityTest.ranked;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import backend.BackendServer;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import org.junit.Test;

public class RewardRankingActivityTest extends AppTest {

  @Test
  public void spendersRankedWithMedalsForTheTopThree() {
    int me = login("me"), star = user("star");
    for (int k = 1; k <= 4; k++) {
      int giver = user("giver" + k);
      // Giver k gets 100*k diamonds for k gifts; for example, the fourth giver gets 400 for four
      // gifts.
      BackendServer.state().addDiamonds(giver, 100 * k);
      for (int n = 0; n < k; n++) api(giver, "/call/give_gift", "gift_id", 6, "touser_id", star);
    }
    int all = api(me, "/member/award_ranking", "page", 0).getAsJsonArray("lists").size();
    RewardRankingActivity r = start(RewardRankingActivity.class, new Intent());
    ListView lv = r.findViewById(R.id.lv_reward_listview);
    idleUntil("ranking", () -> rows(lv) == all);
    for (int i = 0; i < 4; i++) {
      View v = row(lv, i);
      assertEquals(ranked(me, "/member/award_ranking", 0, i).get("nickname").getAsString(), text(v, R.id.tv_item_reward_nickname));
      assertEquals(ranked(me, "/member/award_ranking", 0, i).get("diamond").getAsString(), text(v, R.id.tv_item_reward_money));
      // Only the rank label of row 3 carries text, here "4"; for rows 0 to 2 it is empty.
      assertEquals(i < 3 ? "" : "4", text(v, R.id.tv_item_reward_icon));
    }
    lv.performItemClick(row(lv, 1), 1, 1);
    assertEquals(ranked(me, "/member/award_ranking", 0, 1).get("user_id").getAsString(),
        started(r, PersonalHomeActivity.class).getStringExtra("userid"));
  }
}
