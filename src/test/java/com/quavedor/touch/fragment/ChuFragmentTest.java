package com.quavedor.touch.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import backend.BackendServer;
import backend.State;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.friend.MyFriendActivity;
import com.quavedor.touch.activity.main.MainActivity;
import com.quavedor.touch.activity.main.MatchingActivity;
import com.quavedor.touch.activity.message.MessageListActivity;
import com.quavedor.touch.utils.PreferenceUtils;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;

public class ChuFragmentTest extends AppTest {

  static Intent matchTap(MainActivity main) {
    main.findViewById(R.id.ib_main_chu).performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    Intent i;
    while ((i = nextStarted(main)) != null && !i.getComponent().getClassName().equals(MatchingActivity.class.getName())) {
    }
    return i;
  }

  @Test
  public void hoursDotsEntriesSexAndShareFans() {
    State s = BackendServer.state();
    s.openStart = "00:00";
    s.openEnd = "23:59";
    try {
      login("chu");
      PreferenceUtils.putBoolean2("addFriend", true);
      MainActivity main = start(MainActivity.class, new Intent());
      settle();
      assertEquals("00:00~23:59", ((TextView) main.findViewById(R.id.tv_home_chu_time)).getText().toString());
      assertEquals(View.GONE, main.findViewById(R.id.iv_home_chu_time).getVisibility());
      assertEquals(View.VISIBLE, main.findViewById(R.id.iv_home_chu_point).getVisibility());
      assertEquals(View.VISIBLE, main.findViewById(R.id.iv_home_chu_firends_point).getVisibility());

      click(main.findViewById(R.id.iv_home_chu_friends));
      assertEquals(MyFriendActivity.class.getName(), nextStarted(main).getComponent().getClassName());
      click(main.findViewById(R.id.iv_home_chu_message));
      assertEquals(MessageListActivity.class.getName(), nextStarted(main).getComponent().getClassName());

      click(main.findViewById(R.id.iv_home_chu_sex));
      click(main.findViewById(R.id.iv_home_chu_male));
      assertEquals(1, PreferenceUtils.getInt2("select_sex", 0));
      assertEquals(1, matchTap(main).getIntExtra("gender", -1));

      // share first to WeChat: matching follows the share
      click(main.findViewById(R.id.iv_home_chu_share));
      click(main.findViewById(R.id.iv_home_chu_wechat));
      assertEquals(MatchingActivity.class.getName(), matchTap(main).getComponent().getClassName());
    } finally {
      s.openStart = s.openEnd = null;
    }
  }

  @Test
  public void closedHoursShowTheBannerAndReadMessagesNoDot() {
    State s = BackendServer.state();
    int hour = (Integer.parseInt(new SimpleDateFormat("HH").format(new Date())) + 2) % 24;
    s.openStart = String.format("%02d:00", hour);
    s.openEnd = String.format("%02d:30", hour);
    try {
      login("chu closed");
      PreferenceUtils.putInt2("message_red", 1);
      MainActivity main = start(MainActivity.class, new Intent());
      settle();
      assertEquals(View.VISIBLE, main.findViewById(R.id.iv_home_chu_time).getVisibility());
      assertEquals(View.GONE, main.findViewById(R.id.iv_home_chu_point).getVisibility());
      assertEquals(View.GONE, main.findViewById(R.id.iv_home_chu_firends_point).getVisibility());
    } finally {
      s.openStart = s.openEnd = null;
    }
  }

  @Test
  public void chosenSexSurvivesComingBackToTheScreen() {
    login("sex");
    ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
    MainActivity main = c.get();
    settle();
    click(main.findViewById(R.id.iv_home_chu_female));
    c.pause().stop().restart().start().resume();
    settle();
    assertEquals(2, matchTap(main).getIntExtra("gender", -1));
  }

  @Test
  public void firstRunGuideCoversTheScreenUntilTapped() {
    login("guide");
    MainActivity main = start(MainActivity.class, new Intent());
    settle();
    ViewGroup content = (ViewGroup) main.findViewById(R.id.rl_main_chu_root).getParent();
    View guide = content.getChildAt(content.getChildCount() - 1);
    assertTrue(guide instanceof ImageView);
    guide.performClick();
    assertEquals(1, PreferenceUtils.getInt2("isGuide", 0));
    assertEquals(-1, content.indexOfChild(guide));

    MainActivity again = start(MainActivity.class, new Intent());
    settle();
    ViewGroup content2 = (ViewGroup) again.findViewById(R.id.rl_main_chu_root).getParent();
    assertEquals(1, content2.getChildCount());
  }
}
