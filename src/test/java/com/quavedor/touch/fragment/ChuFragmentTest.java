/*
 * Tests the home tab of MainActivity: the open-hours label and dots, the friends and message
 * entries, the sex filter sent to MatchingActivity, share then match, and the first-run guide
 * overlay. matchTap taps the centre button, moves the clock past the delay and skips started
 * intents until MatchingActivity, because a share may start other screens first. The first test
 * widens the backend's open hours to the whole day. It restores them to null in finally, so later
 * tests see the default.
 */
package com.quavedor.touch.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import backend.BackendServer;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.friend.MyFriendActivity;
import com.quavedor.touch.activity.main.MainActivity;
import com.quavedor.touch.activity.main.MatchingActivity;
import com.quavedor.touch.activity.message.MessageListActivity;
import com.quavedor.touch.utils.PreferenceUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ChuFragmentTest extends AppTest {

  /** The second tap on chu: matching 2 s later (a share board may come first). */
  static Intent matchTap(MainActivity main) {
    main.findViewById(R.id.ib_main_chu).performClick();
    // Matching starts 2 s after the tap, so 2.1 s moves just past it.
    advance(2100);
    Intent i;
    // Drains started intents until MatchingActivity; if matching never started the loop ends with
    // i null.
    while ((i = nextStarted(main)) != null && !i.getComponent().getClassName().equals(MatchingActivity.class.getName())) {}
    return i;
  }

  @Test
  public void hoursDotsEntriesSexAndShareFans() {
    // Whole-day hours keep the result independent of when the test runs.
    BackendServer.state().openStart = "00:00";
    BackendServer.state().openEnd = "23:59";
    try {
      login("chu");
      // Set before the activity starts so the friends dot asserted below is visible.
      PreferenceUtils.putBoolean2("addFriend", true);
      MainActivity main = start(MainActivity.class, new Intent());
      settle();
      assertEquals("00:00~23:59", text(main.getWindow().getDecorView(), R.id.tv_home_chu_time));
      assertEquals(View.GONE, main.findViewById(R.id.iv_home_chu_time).getVisibility());
      assertEquals(View.VISIBLE, main.findViewById(R.id.iv_home_chu_point).getVisibility());
      assertEquals(View.VISIBLE, main.findViewById(R.id.iv_home_chu_firends_point).getVisibility());
      click(main.findViewById(R.id.iv_home_chu_friends));
      started(main, MyFriendActivity.class);
      click(main.findViewById(R.id.iv_home_chu_message));
      started(main, MessageListActivity.class);

      click(main.findViewById(R.id.iv_home_chu_sex));
      click(main.findViewById(R.id.iv_home_chu_male));
      assertEquals(1, PreferenceUtils.getInt2("select_sex", 0));
      // Choosing male stores select_sex 1, and the matching intent carries gender 1.
      assertEquals(1, matchTap(main).getIntExtra("gender", -1));
      // share first to WeChat: matching follows the share
      click(main.findViewById(R.id.iv_home_chu_share));
      click(main.findViewById(R.id.iv_home_chu_wechat));
      assertTrue(matchTap(main) != null);
    } finally {
      BackendServer.state().openStart = BackendServer.state().openEnd = null;
    }
  }

  @Test
  public void chosenSexSurvivesComingBackToTheScreen() {
    login("sex");
    // A controller is used so pause, stop, restart and resume can be driven on the same instance.
    ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
    settle();
    click(c.get().findViewById(R.id.iv_home_chu_female));
    // A full leave-and-return cycle; the female choice must come back as gender 2.
    c.pause().stop().restart().start().resume();
    settle();
    assertEquals(2, matchTap(c.get()).getIntExtra("gender", -1));
    // un-chosen, it stays so after coming back
    click(c.get().findViewById(R.id.iv_home_chu_female));
    c.pause().stop().restart().start().resume();
    settle();
    // 0 means no sex chosen: the second tap cleared female, and the return keeps it cleared.
    assertEquals(0, matchTap(c.get()).getIntExtra("gender", -1));
  }

  @Test
  public void firstRunGuideCoversTheScreenUntilTapped() {
    login("guide");
    MainActivity main = start(MainActivity.class, new Intent());
    settle();
    ViewGroup content = (ViewGroup) main.findViewById(R.id.rl_main_chu_root).getParent();
    // The guide is the last child of the root's parent, so it covers the screen.
    View guide = content.getChildAt(content.getChildCount() - 1);
    assertTrue(guide instanceof ImageView);
    guide.performClick();
    assertEquals(1, PreferenceUtils.getInt2("isGuide", 0));
    // The tap stores isGuide 1 and removes the guide, so a later start leaves the root as the only
    // child.
    assertEquals(-1, content.indexOfChild(guide));
    MainActivity again = start(MainActivity.class, new Intent());
    settle();
    assertEquals(1, ((ViewGroup) again.findViewById(R.id.rl_main_chu_root).getParent()).getChildCount());
  }
}
