/*
 * Drives the anchor-calling screen against the in-process backend and the NIM test server.
 * callAnchor() opens the screen the way a user does, from an anchor's detail page, and the tests
 * follow the call from there. An accepted call goes into the paid video screen; a rejected or
 * cancelled one goes to its closing. The billing test shares one backend State with the app, so
 * the diamond balances it reads back show what the app charged.
 */
package com.quavedor.touch.activity.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import backend.BackendServer;
import backend.State;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.main.VideoActivity;
import com.quavedor.touch.activity.main.VideoActivityTest;
import com.quavedor.touch.activity.personal.PersonalDetailActivity;
import com.quavedor.touch.fragment.SquareFragmentTest;
import org.junit.Test;

public class CallAnchorActivityTest extends AppTest {

  /** From the anchor's detail page, the call button: the calling screen. */
  static CallAnchorActivity callAnchor(int anchor) {
    PersonalDetailActivity detail = start(PersonalDetailActivity.class, new Intent().putExtra("anchor_id", "" + anchor));
    settle();
    click(detail.findViewById(R.id.tv_personal_detail_call));
    settle();
    CallAnchorActivity c = start(CallAnchorActivity.class, started(detail, CallAnchorActivity.class));
    settle();
    return c;
  }

  @Test
  public void anchorCallIsChargedEachMinuteUntilTheDiamondsRunOut() {
    State s = BackendServer.state();
    int anchor = SquareFragmentTest.anchor("paid anchor", 2), me = login("payer");
    // The payer starts with 15 diamonds. The first 10 s of the call bring this to 5, and a rose
    // costs 1 more. The 4 left are still there after the call ends for lack of diamonds.
    s.addDiamonds(me, 15);
    CallAnchorActivity c = callAnchor(anchor);
    assertEquals("paid anchor", text(c.getWindow().getDecorView(), R.id.call_anchor_nickname));
    // The anchor's answer is registered on the backend before the callee acknowledgement is
    // delivered to the app.
    s.call(anchor, "/plaza/answer", "touser_id", me);
    CallFriendActivityTest.answer(AVChatEventType.CALLEE_ACK_AGREE);
    Intent call = started(c, VideoActivity.class);
    assertEquals("MatchAddressAnchor", call.getStringExtra("match_anchor"));
    assertTrue(c.isFinishing());

    VideoActivity video = start(VideoActivity.class, call);
    settle();
    View price = video.findViewById(R.id.tv_video_user_time_price);
    assertEquals(View.VISIBLE, price.getVisibility());
    assertEquals(View.GONE, video.findViewById(R.id.tv_video_time).getVisibility());
    // After 10 s of simulated time the price label is hidden and the balance has dropped from 15
    // to 5.
    advance(10000);
    settle();
    assertEquals(View.GONE, price.getVisibility());
    assertEquals(5, s.diamonds(me));
    VideoActivityTest.sendGift(video, 1); // a rose reaches the anchor
    assertEquals(4, s.diamonds(me));
    // The anchor's income on the ranking endpoint counts the single rose.
    assertEquals(1, api(me, "/call/ranking", "touser_id", anchor).getAsJsonObject("data").get("income").getAsInt());
    assertFalse(video.isFinishing());
    // Advances one second at a time, for at most 120 s, until the video screen closes itself. The
    // balance check after it shows the remaining 4 diamonds are not taken.
    for (int i = 0; i < 120 && !video.isFinishing(); i++) advance(1000);
    settle();
    assertEquals("剩余钻石不足", toast());
    assertTrue(video.isFinishing());
    assertEquals(4, s.diamonds(me));
  }

  @Test
  public void anchorRejectsOrTheCallerCancels() {
    int anchor = SquareFragmentTest.anchor("shy anchor", 2), me = login("hopeful");
    BackendServer.state().addDiamonds(me, 100);
    CallAnchorActivity rejected = callAnchor(anchor);
    // After a reject the calling screen closes itself. A second call then shows that the cancel
    // button closes it too.
    CallFriendActivityTest.answer(AVChatEventType.CALLEE_ACK_REJECT);
    assertTrue(rejected.isFinishing());
    CallAnchorActivity cancelled = callAnchor(anchor);
    click(cancelled.findViewById(R.id.call_anchor_cancel));
    assertTrue(cancelled.isFinishing());
  }
}
