/*
 * Checks paging of the earnings ranking. Twenty-one gift receivers are created so the list spans
 * more than one page, and the first load must show 20 rows. Pulling up must append the backend's
 * page 1 after them. The first appended row must show the top entry of page 1 with rank 21 and
 * open that user's home page.
 */
package com.quavedor.touch.activity.personal;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import backend.BackendServer;
import com.google.gson.JsonObject;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import org.junit.Test;

public class HarvestRankingActivityTest extends AppTest {

  /**
   * Returns row i of the lists array for the given page of the given ranking path.
   */
  static JsonObject ranked(int user, String path, int page, int i) {
    return api(user, path, "page", page).getAsJsonArray("lists").get(i).getAsJsonObject();
  }

  @Test
  public void loadingMoreAppendsTheNextPageOfEarners() {
    int me = login("me"), giver = user("giver");
    // One diamond per gift is added, so each of the 21 gifts of id 1 can be paid for.
    BackendServer.state().addDiamonds(giver, 21);
    for (int k = 0; k < 21; k++) api(giver, "/call/give_gift", "gift_id", 1, "touser_id", user("earner" + k));
    // The size of page 1 is read from the backend, so the test does not assume how many entries
    // spill past the first 20.
    int more = api(me, "/member/revenue_ranking", "page", 1).getAsJsonArray("lists").size();
    HarvestRankingActivity h = start(HarvestRankingActivity.class, new Intent());
    ListView lv = h.findViewById(R.id.lv_harvers_listview);
    idleUntil("first page", () -> rows(lv) == 20);
    pullUp(lv);
    idleUntil("second page", () -> rows(lv) == 20 + more);
    JsonObject first = ranked(me, "/member/revenue_ranking", 1, 0);
    assertEquals(first.get("nickname").getAsString(), text(row(lv, 20), R.id.tv_item_reward_nickname));
    assertEquals("21", text(row(lv, 20), R.id.tv_item_reward_icon));
    lv.performItemClick(row(lv, 20), 20, 20);
    assertEquals(first.get("user_id").getAsString(), started(h, PersonalHomeActivity.class).getStringExtra("userid"));
  }
}
