/*
 * Covers the anchor detail screen in two tests. One reaches it from the square grid on the home
 * screen and checks profile fields, WeChat sharing, the friend request and a call that first fails
 * for lack of diamonds. The other opens it directly and buys a private video. anchor() puts a user
 * onto the square with a chat price of 10 and a city, which the displayed fields must match, and
 * payment prompts go through PersonalHomeActivityTest.pay.
 */
package com.quavedor.touch.activity.personal;

import static com.quavedor.touch.activity.personal.PersonalHomeActivityTest.CLIP;
import static com.quavedor.touch.activity.personal.PersonalHomeActivityTest.pay;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import backend.BackendServer;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.friend.CallAnchorActivity;
import com.quavedor.touch.activity.main.MainActivity;
import com.quavedor.touch.activity.media.PlayVideoAndPhotoActivity;
import com.quavedor.touch.activity.square.PlayPrivatePhotoActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class PersonalDetailActivityTest extends AppTest {

  /**
   * Returns the new user's id. The square entry is what the grid click and the price and city
   * fields rely on.
   */
  static int anchor() {
    int a = user("anna");
    api(a, "/plaza/enterPlaza", "chat_price", 10, "city_name", "Hangzhou");
    return a;
  }

  @Test
  public void anchorFromTheSquareSharesAddsFriendAndCalls() {
    int me = login("me"), a = anchor();
    MainActivity main = start(MainActivity.class, new Intent());
    click(main.findViewById(R.id.ib_main_chat));
    GridView active = main.findViewById(R.id.gv_square_active);
    idleUntil("square", () -> rows(active) > 0);
    // The last cell is tapped on the expectation that the new anchor sits at the end of the grid,
    // and the anchor_id check then confirms it.
    active.performItemClick(null, rows(active) - 1, 0);
    Intent i = started(main, PersonalDetailActivity.class);
    assertEquals(a + "", i.getStringExtra("anchor_id"));
    PersonalDetailActivity d = start(PersonalDetailActivity.class, i);
    View v = d.getWindow().getDecorView();
    idleUntil("detail", () -> "anna".equals(text(v, R.id.tv_personal_detail_nickname)));
    assertEquals("Hangzhou", text(v, R.id.tv_personal_detail_address));
    assertEquals("10钻石/分钟", text(v, R.id.tv_personal_detail_price_chat));
    assertEquals("100%", text(v, R.id.tv_personal_detail_listener));

    click(d.findViewById(R.id.personal_detail_share));
    PopupWindow share = shadowOf(d.getApplication()).getLatestPopupWindow();
    click(share.getContentView().findViewById(R.id.tv_personal_detail_wechat));
    // The share is observed through its log line, which must name the WEIXIN platform and carry
    // the anchor's share page ending in the anchor id.
    String shared = ShadowLog.getLogsForTag("ShareAction").get(0).msg;
    assertTrue(shared, shared.startsWith("WEIXIN ") && shared.contains(" http://h5.anchor-share.example/Index/user/user_id/" + a + " "));
    click(share.getContentView().findViewById(R.id.tv_personal_detail_cancel));
    assertFalse(share.isShowing());

    click(d.findViewById(R.id.tv_personal_detail_add_friend));
    idleUntil("request", () -> "加好友发送成功".equals(toast()));
    assertTrue(api(a, "/commun/friend_apply").toString().contains("\"user_id\":" + me));
    click(d.findViewById(R.id.tv_personal_detail_call));
    // With a zero balance the call is refused; adding 100 diamonds lets the second tap start the
    // call screen with a positive match id.
    idleUntil("refused", () -> "not enough diamonds".equals(toast()));
    BackendServer.state().addDiamonds(me, 100);
    click(d.findViewById(R.id.tv_personal_detail_call));
    idleUntil("call", () -> shadowOf(d).peekNextStartedActivity() != null);
    Intent call = started(d, CallAnchorActivity.class);
    assertEquals("anna", call.getStringExtra("anchor_nickname"));
    assertEquals(a + "", call.getStringExtra("anchor_id"));
    assertTrue(Integer.parseInt(call.getStringExtra("anchor_match_id")) > 0);
  }

  @Test
  public void paidVideoPlaysInTheStreamPlayerAndIsPaidOnce() {
    int me = login("me"), a = anchor();
    // The seeded item becomes cell 0 and opens as type 1; the uploaded type-2 video priced 20
    // becomes cell 1, so the grid holds two cells.
    BackendServer.state().addPrivate(a, 1, 0);
    api(a, "/plaza/upload_private", "type", 2, "price", 20, "img_url", "cover.png", "video_url", CLIP);
    BackendServer.state().addDiamonds(me, 25);
    PersonalDetailActivity d = start(PersonalDetailActivity.class, new Intent().putExtra("anchor_id", a + ""));
    GridView grid = d.findViewById(R.id.mgv_personal_content);
    idleUntil("detail", () -> rows(grid) == 2);
    grid.performItemClick(null, 0, 0);
    assertEquals(1, started(d, PlayPrivatePhotoActivity.class).getIntExtra("play_private_type", 0));
    grid.performItemClick(null, 1, 1);
    pay();
    // 25 minus the 20 price leaves 5, and the same 5 after the second tap shows that the purchase
    // is remembered.
    assertEquals(5, api(me, "/member/my_surplus").get("surplus").getAsInt());
    assertEquals(CLIP, started(d, PlayVideoAndPhotoActivity.class).getStringExtra("play_private_url"));
    grid.performItemClick(null, 1, 1); // bought once: the next tap pays nothing
    pay();
    started(d, PlayVideoAndPhotoActivity.class);
    assertEquals(5, api(me, "/member/my_surplus").get("surplus").getAsInt());
  }
}
