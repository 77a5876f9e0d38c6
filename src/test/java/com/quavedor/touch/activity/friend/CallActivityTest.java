package com.quavedor.touch.activity.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import backend.BackendServer;
import backend.State;
import com.netease.nimlib.sdk.NimServer;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.main.VideoActivity;
import com.quavedor.touch.utils.PreferenceUtils;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CallActivityTest extends AppTest {

  /** The caller's phone rings this one (its server request first, as its call screen does). */
  static Intent ring(int caller, int me, String extra, String path) {
    BackendServer.state().call(caller, path, "touser_id", me);
    NimServer.incomingCall(String.valueOf(caller), String.valueOf(me), extra);
    shadowOf(Looper.getMainLooper()).idle();
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  @Test
  public void friendCallRingsAndIsAccepted() {
    State s = BackendServer.state();
    int friend = s.createUser("caller friend", 2);
    int me = login("callee");
    PreferenceUtils.putInt2("flag_friend", 0);
    Intent ringing = ring(friend, me, "", "/commun/call");
    assertEquals(CallActivity.class.getName(), ringing.getComponent().getClassName());
    assertNull(ringing.getStringExtra("is_anchor"));
    CallActivity call = start(CallActivity.class, ringing);
    settle();
    assertEquals("caller friend", ((TextView) call.findViewById(R.id.call_nickname)).getText().toString());

    click(call.findViewById(R.id.iv_call_agree));
    settle();
    Intent video = nextStarted(call);
    assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
    assertEquals(String.valueOf(friend), video.getStringExtra("account"));
    assertNull(video.getStringExtra("match_anchor"));
    assertEquals(2, PreferenceUtils.getInt2("isfriend", 0));
    assertEquals(friend, PreferenceUtils.getInt2("matchedUserId", 0));
    assertTrue(PreferenceUtils.getInt2("matchId", 0) > 0);
    assertTrue(call.isFinishing());
  }

  @Test
  public void anchorCallIsAcceptedAsAnAnchorCall() {
    State s = BackendServer.state();
    int caller = s.createUser("paying caller", 1);
    s.addDiamonds(caller, 100);
    int me = login("anchor callee");
    s.call(me, "/plaza/enterPlaza", "chat_price", "10");
    s.call(caller, "/plaza/callodcast", "touser_id", me);
    PreferenceUtils.putInt2("flag_friend", 0);
    Intent ringing = ring(caller, me, "MatchAddressAnchor", "/commun/call");
    assertEquals("MatchAddressAnchor", ringing.getStringExtra("is_anchor"));
    CallActivity call = start(CallActivity.class, ringing);
    settle();
    click(call.findViewById(R.id.iv_call_agree));
    settle();
    Intent video = nextStarted(call);
    assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
    assertEquals("Anchor", video.getStringExtra("match_anchor"));
  }

  @Test
  public void refusedCallCannotBeAnsweredAnyMore() {
    State s = BackendServer.state();
    int friend = s.createUser("refused", 2);
    int me = login("refuser");
    PreferenceUtils.putInt2("flag_friend", 0);
    CallActivity call = start(CallActivity.class, ring(friend, me, "", "/commun/call"));
    settle();
    click(call.findViewById(R.id.iv_call_refuse));
    settle();
    assertTrue(call.isFinishing());
    try {
      s.call(me, "/commun/answer", "touser_id", friend);
      fail("the refused call is still pending");
    } catch (IllegalStateException expected) {
    }
  }
}
