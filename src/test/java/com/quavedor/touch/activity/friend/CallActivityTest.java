/*
 * Drives incoming video calls end to end. ring has the caller's side register the call with the
 * backend, pushes a NIM incoming call to this phone and starts the call screen from the intent the
 * app fires. Each test then taps agree or refuse. It checks which screen opens, what the app saves
 * in preferences and what the backend still allows afterwards.
 */
package com.quavedor.touch.activity.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import backend.BackendServer;
import com.netease.nimlib.sdk.NimServer;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.main.VideoActivity;
import com.quavedor.touch.utils.PreferenceUtils;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CallActivityTest extends AppTest {

  /** The caller's phone rings this one (its /commun/call first, as its calling screen does): the call screen. */
  static CallActivity ring(int caller, int me, String extra) {
    BackendServer.state().call(caller, "/commun/call", "touser_id", me);
    NimServer.incomingCall("" + caller, "" + me, extra);
    settle();
    Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(CallActivity.class.getName(), i.getComponent().getClassName());
    // An empty extra stands for a plain friend call, and the intent then carries no is_anchor
    // extra at all.
    assertEquals(extra.isEmpty() ? null : extra, i.getStringExtra("is_anchor"));
    CallActivity call = start(CallActivity.class, i);
    // Settles again so the requests the call screen makes while starting, such as the one behind
    // the caller's nickname, have been answered.
    settle();
    return call;
  }

  @Test
  public void friendCallRingsAndIsAccepted() {
    int friend = user("caller friend"), me = login("callee");
    CallActivity call = ring(friend, me, "");
    assertEquals("caller friend", text(call.getWindow().getDecorView(), R.id.call_nickname));
    click(call.findViewById(R.id.iv_call_agree));
    settle();
    Intent video = started(call, VideoActivity.class);
    assertEquals("" + friend, video.getStringExtra("account"));
    assertNull(video.getStringExtra("match_anchor"));
    assertEquals(2, PreferenceUtils.getInt2("isfriend", 0));
    assertEquals(friend, PreferenceUtils.getInt2("matchedUserId", 0));
    assertTrue(PreferenceUtils.getInt2("matchId", 0) > 0);
    assertTrue(call.isFinishing());
  }

  @Test
  public void anchorCallIsAcceptedAsAnAnchorCall() {
    int caller = user("paying caller"), me = login("anchor callee");
    // The caller gets 100 diamonds and the callee enters the plaza at a price of 10 before
    // /plaza/callodcast, the paid call that this test answers.
    BackendServer.state().addDiamonds(caller, 100);
    BackendServer.state().call(me, "/plaza/enterPlaza", "chat_price", "10");
    BackendServer.state().call(caller, "/plaza/callodcast", "touser_id", me);
    CallActivity call = ring(caller, me, "MatchAddressAnchor");
    click(call.findViewById(R.id.iv_call_agree));
    settle();
    Intent i = started(call, VideoActivity.class);
    assertEquals("Anchor", i.getStringExtra("match_anchor"));
    assertEquals(caller, PreferenceUtils.getInt2("matchedUserId", 0));
    VideoActivity video = start(VideoActivity.class, i);
    // Ninety one-second steps run every timer the video screen posts within 90 s, so an anchor
    // call must outlast a minute.
    for (int t = 0; t < 90; t++) advance(1000); // untimed: still up past a minute
    settle();
    assertFalse(video.isFinishing());
    // The caller hangs up through the backend; the video screen finishing shows the app follows
    // the other phone's close.
    BackendServer.state().call(caller, "/call/close", "match_id", 0);
    settle();
    assertTrue(video.isFinishing());
  }

  @Test
  public void refusedCallCannotBeAnsweredAnyMore() {
    int friend = user("refused"), me = login("refuser");
    CallActivity call = ring(friend, me, "");
    click(call.findViewById(R.id.iv_call_refuse));
    settle();
    assertTrue(call.isFinishing());
    // refused fails the test unless the backend rejects answering a call that was already refused.
    refused(me, "/commun/answer", "touser_id", friend);
  }
}
