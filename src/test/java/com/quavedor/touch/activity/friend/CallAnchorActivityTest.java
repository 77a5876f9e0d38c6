package com.quavedor.touch.activity.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import backend.BackendServer;
import backend.State;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.main.VideoActivity;
import com.quavedor.touch.activity.personal.PersonalDetailActivity;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CallAnchorActivityTest extends AppTest {

  /** From the anchor's detail page, the call button: the calling screen. */
  static CallAnchorActivity callAnchor(int anchor) {
    PersonalDetailActivity detail = start(PersonalDetailActivity.class, new Intent().putExtra("anchor_id", String.valueOf(anchor)));
    settle();
    click(detail.findViewById(R.id.tv_personal_detail_call));
    settle();
    Intent calling = nextStarted(detail);
    assertEquals(CallAnchorActivity.class.getName(), calling.getComponent().getClassName());
    CallAnchorActivity c = start(CallAnchorActivity.class, calling);
    settle();
    return c;
  }

  @Test
  public void anchorCallIsChargedEachMinuteUntilTheDiamondsRunOut() {
    State s = BackendServer.state();
    int anchor = s.createUser("paid anchor", 2);
    s.call(anchor, "/plaza/enterPlaza", "chat_price", "10");
    int me = login("payer");
    s.addDiamonds(me, 15);
    CallAnchorActivity c = callAnchor(anchor);
    assertEquals("paid anchor", ((TextView) c.findViewById(R.id.call_anchor_nickname)).getText().toString());
    s.call(anchor, "/plaza/answer", "touser_id", me);
    NimServer.calleeAck(NimServer.lastOutgoingChatId(), AVChatEventType.CALLEE_ACK_AGREE.getValue());
    shadowOf(Looper.getMainLooper()).idle();
    Intent call = nextStarted(c);
    assertEquals(VideoActivity.class.getName(), call.getComponent().getClassName());
    assertEquals("MatchAddressAnchor", call.getStringExtra("match_anchor"));
    assertTrue(c.isFinishing());

    VideoActivity video = start(VideoActivity.class, call);
    settle();
    TextView price = video.findViewById(R.id.tv_video_user_time_price);
    assertEquals(View.VISIBLE, price.getVisibility());
    assertEquals(View.GONE, video.findViewById(R.id.tv_video_time).getVisibility());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    settle();
    assertEquals(View.GONE, price.getVisibility());
    assertEquals(5, s.diamonds(me));
    // the next charge falls a minute after the first (which came within the first 10 s)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
    settle();
    assertFalse(video.isFinishing());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    settle();
    assertEquals("剩余钻石不足", ShadowToast.getTextOfLatestToast());
    assertTrue(video.isFinishing());
    assertEquals(5, s.diamonds(me));
  }

  @Test
  public void anchorRejectsOrTheCallerCancels() {
    State s = BackendServer.state();
    int anchor = s.createUser("shy anchor", 2);
    s.call(anchor, "/plaza/enterPlaza", "chat_price", "10");
    int me = login("hopeful");
    s.addDiamonds(me, 100);
    CallAnchorActivity rejected = callAnchor(anchor);
    NimServer.calleeAck(NimServer.lastOutgoingChatId(), AVChatEventType.CALLEE_ACK_REJECT.getValue());
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(rejected.isFinishing());

    CallAnchorActivity cancelled = callAnchor(anchor);
    click(cancelled.findViewById(R.id.call_anchor_cancel));
    assertTrue(cancelled.isFinishing());
  }
}
