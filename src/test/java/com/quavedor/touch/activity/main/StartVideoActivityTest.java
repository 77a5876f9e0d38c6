/*
 * Exercises the pairing screen that follows random matching, against an in-process backend that
 * plays the partner's side. A match is made by putting the partner in the pool first and then
 * starting MatchingActivity on this phone. The match screen is started from the application rather
 * than from an activity, so appStarted reads it there. Each test then drives one outcome. Pressing
 * chu on both sides starts a video call, while pressing first waits for the partner's call.
 * Changing partner or the partner leaving returns to matching, a minute without chu changes
 * partner, and cancelling matching takes this user out of the pool.
 */
package com.quavedor.touch.activity.main;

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
import com.quavedor.touch.utils.PreferenceUtils;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartVideoActivityTest extends AppTest {

  /** The next screen started from the application (IM callbacks start screens from there). */
  static Intent appStarted(Class<?> cls) {
    // Reads the next started intent from the application shadow, so each call takes one start off
    // the queue and the caller must expect them in order.
    Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(cls.getName(), i.getComponent().getClassName());
    return i;
  }

  static void call(int user, String path, Object... kv) {
    BackendServer.state().call(user, path, kv);
  }

  /** The other phone waits for a match, this one starts matching and is paired (code 12): the match screen. */
  static StartVideoActivity matched(int peer, Intent matching) {
    // The peer joins the pool before MatchingActivity starts, so this phone's matching finds it at
    // once and is paired.
    call(peer, "/match/new_match", "paired_sex", 0);
    MatchingActivity m = start(MatchingActivity.class, matching);
    settle();
    // Matching finishes itself once the pair is made.
    assertTrue(m.isFinishing());
    StartVideoActivity sv = start(StartVideoActivity.class, appStarted(StartVideoActivity.class));
    settle();
    return sv;
  }

  @Test
  public void pairedUsersBothPressChuAndTheCallStarts() {
    int b = user("partner");
    login("matcher");
    MainActivity main = start(MainActivity.class, new Intent());
    settle();
    click(main.findViewById(R.id.ib_main_chu));
    advance(2000);
    StartVideoActivity sv = matched(b, started(main, MatchingActivity.class));
    assertEquals("partner", text(sv.getWindow().getDecorView(), R.id.tv_start_video_nickname));
    // The partner presses chu first on the server, so this phone's press completes the pair and
    // starts VideoActivity with the partner's id and a state extra of 2.
    call(b, "/match/chu", "match_id", 0);
    click(sv.findViewById(R.id.iv_start_video_chu));
    settle();
    Intent video = started(sv, VideoActivity.class);
    assertEquals("" + b, video.getStringExtra("account"));
    assertEquals(2, video.getIntExtra("state", 0));
    assertTrue(sv.isFinishing());
  }

  @Test
  public void firstToPressWaitsThenThePartnersCallIsTakenAtOnce() {
    int b = user("partner"), a = login("first");
    StartVideoActivity sv = matched(b, new Intent().putExtra("gender", 0));
    click(sv.findViewById(R.id.iv_start_video_chu));
    settle();
    // Pressing first only shows the waiting text and starts no screen.
    assertEquals("正在等对方确认", text(sv.getWindow().getDecorView(), R.id.tv_start_video_calling));
    assertNull(nextStarted(sv));
    // the partner presses second and, told to, calls this phone
    call(b, "/match/chu", "match_id", 0);
    // The partner's call arrives through the IM callback, so VideoActivity is read from the
    // application's started intents rather than from sv.
    NimServer.incomingCall("" + b, "" + a, "");
    settle();
    assertEquals("" + b, appStarted(VideoActivity.class).getStringExtra("account"));
  }

  @Test
  public void changingPartnerOrThePartnerLeavingGoesBackToMatching() {
    int b = user("partner"), c = user("partner 2");
    login("changer");
    StartVideoActivity sv = matched(b, new Intent().putExtra("gender", 0));
    click(sv.findViewById(R.id.iv_start_video_exchange));
    settle();
    assertTrue(sv.isFinishing());
    // the next partner changes: this side is told (code 2) and matches again with the sex chosen on the chu tab
    PreferenceUtils.putInt2("gender", 2);
    StartVideoActivity sv2 = matched(c, new Intent().putExtra("gender", 2));
    // The partner's replace request reaches this side, which returns to matching with gender 2 and
    // finishes.
    call(c, "/match/replace", "match_id", 0);
    settle();
    assertEquals(2, started(sv2, MatchingActivity.class).getIntExtra("gender", 0));
    assertTrue(sv2.isFinishing());
  }

  @Test
  public void aMinuteWithoutChuChangesPartner() {
    int b = user("slow");
    login("waiter");
    StartVideoActivity sv = matched(b, new Intent().putExtra("gender", 0));
    // At 59 s the screen is still open; one more second reaches the 60 s limit and it finishes to
    // change partner.
    advance(59000);
    assertFalse(sv.isFinishing());
    advance(1000);
    settle();
    assertTrue(sv.isFinishing());
  }

  @Test
  public void cancelledMatchingLeavesThePool() {
    login("leaver");
    MatchingActivity m = start(MatchingActivity.class, new Intent().putExtra("gender", 0));
    settle();
    click(m.findViewById(R.id.bt_matching_cancel));
    settle();
    assertTrue(m.isFinishing());
    int b = user("late");
    // After the cancel, a new matcher finds nobody and the backend answers an empty object; the
    // late user then cancels so it does not stay in the pool.
    assertEquals("{}", BackendServer.state().call(b, "/match/new_match", "paired_sex", 0));
    call(b, "/match/cancel", "paired_sex", "0");
  }
}
