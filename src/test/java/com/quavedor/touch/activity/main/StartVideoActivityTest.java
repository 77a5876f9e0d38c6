package com.quavedor.touch.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import backend.BackendServer;
import backend.State;
import com.netease.nimlib.sdk.NimServer;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartVideoActivityTest extends AppTest {

  static Intent appStarted() {
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  static String name(Intent i) {
    return i.getComponent().getClassName();
  }

  /** The other phone waits for a match, this one starts matching and is paired: the match screen. */
  static StartVideoActivity matched(int peer, Intent matching) {
    BackendServer.state().call(peer, "/match/new_match", "paired_sex", 0);
    MatchingActivity m = start(MatchingActivity.class, matching);
    settle();
    assertTrue(m.isFinishing());
    Intent found = appStarted();
    assertEquals(StartVideoActivity.class.getName(), name(found));
    StartVideoActivity sv = start(StartVideoActivity.class, found);
    settle();
    return sv;
  }

  @Test
  public void pairedUsersBothPressChuAndTheCallStarts() {
    State s = BackendServer.state();
    int b = s.createUser("partner", 2);
    login("matcher");
    MainActivity main = start(MainActivity.class, new Intent());
    settle();
    click(main.findViewById(R.id.ib_main_chu));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    Intent matching = nextStarted(main);
    assertEquals(MatchingActivity.class.getName(), name(matching));

    StartVideoActivity sv = matched(b, matching);
    assertEquals("partner", ((TextView) sv.findViewById(R.id.tv_start_video_nickname)).getText().toString());
    s.call(b, "/match/chu", "match_id", 0);
    click(sv.findViewById(R.id.iv_start_video_chu));
    settle();
    Intent video = nextStarted(sv);
    assertEquals(VideoActivity.class.getName(), name(video));
    assertEquals(String.valueOf(b), video.getStringExtra("account"));
    assertEquals(2, video.getIntExtra("state", 0));
    assertTrue(sv.isFinishing());
  }

  @Test
  public void firstToPressWaitsThenThePartnersCallIsTakenAtOnce() {
    State s = BackendServer.state();
    int b = s.createUser("partner", 2);
    int a = login("first");
    StartVideoActivity sv = matched(b, new Intent().putExtra("gender", 0));
    click(sv.findViewById(R.id.iv_start_video_chu));
    settle();
    assertEquals("正在等对方确认", ((TextView) sv.findViewById(R.id.tv_start_video_calling)).getText().toString());
    assertNull(nextStarted(sv));

    // the partner presses second and, told to, calls this phone
    s.call(b, "/match/chu", "match_id", 0);
    NimServer.incomingCall(String.valueOf(b), String.valueOf(a), "");
    shadowOf(Looper.getMainLooper()).idle();
    Intent video = appStarted();
    assertEquals(VideoActivity.class.getName(), name(video));
    assertEquals(String.valueOf(b), video.getStringExtra("account"));
  }

  @Test
  public void changingPartnerOrThePartnerLeavingGoesBackToMatching() {
    State s = BackendServer.state();
    int b = s.createUser("partner", 2), c = s.createUser("partner 2", 1);
    login("changer");
    StartVideoActivity sv = matched(b, new Intent().putExtra("gender", 0));
    click(sv.findViewById(R.id.iv_start_video_exchange));
    settle();
    assertTrue(sv.isFinishing());

    // the next partner changes: this side is told (code 2) and matches again with its sex
    StartVideoActivity sv2 = matched(c, new Intent().putExtra("gender", 1));
    s.call(c, "/match/replace", "match_id", 0);
    shadowOf(Looper.getMainLooper()).idle();
    Intent again = nextStarted(sv2);
    assertEquals(MatchingActivity.class.getName(), name(again));
    assertTrue(sv2.isFinishing());
  }

  @Test
  public void aMinuteWithoutChuChangesPartner() {
    State s = BackendServer.state();
    int b = s.createUser("slow", 2);
    login("waiter");
    StartVideoActivity sv = matched(b, new Intent().putExtra("gender", 0));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
    assertFalse(sv.isFinishing());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    settle();
    assertTrue(sv.isFinishing());
  }

  @Test
  public void cancelledMatchingLeavesThePool() {
    State s = BackendServer.state();
    login("leaver");
    MatchingActivity m = start(MatchingActivity.class, new Intent().putExtra("gender", 0));
    settle();
    click(m.findViewById(R.id.bt_matching_cancel));
    settle();
    assertTrue(m.isFinishing());
    int b = s.createUser("late", 2);
    assertEquals("{}", s.call(b, "/match/new_match", "paired_sex", 0));
    s.call(b, "/match/cancel", "paired_sex", "0");
  }
}
