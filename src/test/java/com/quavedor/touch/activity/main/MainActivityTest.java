package com.quavedor.touch.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.PopupWindow;
import backend.BackendServer;
import backend.State;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.c_2;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.personal.PersonalLabelActivity;
import com.quavedor.touch.utils.PreferenceUtils;
import java.security.Permission;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

  static boolean shown(MainActivity main, String tag) {
    android.app.Fragment f = main.getFragmentManager().findFragmentByTag(tag);
    return f != null && f.isVisible();
  }

  static void idleFor(int ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  @Test
  public void tabsPushIdLabelDialogAndMatchButton() {
    int me = login("main");
    MainActivity main = start(MainActivity.class, new Intent());
    settle();
    assertEquals(JPushInterface.e(main), BackendServer.state().equipmentId(me));
    assertTrue(shown(main, "chufragment"));
    main.findViewById(R.id.ib_main_chat).performClick();
    settle();
    assertTrue(shown(main, "squarefragment"));
    assertFalse(shown(main, "chufragment"));
    main.findViewById(R.id.ib_main_me).performClick();
    settle();
    assertTrue(shown(main, "mefragment"));
    main.findViewById(R.id.ib_main_chu).performClick();
    settle();
    assertTrue(shown(main, "chufragment"));

    // a user without labels is asked to complete them
    MaterialDialog label = null;
    for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof MaterialDialog) label = (MaterialDialog) d;
    assertEquals("完善兴趣标签,领取10钻石", label.getContentView().getText().toString());
    label.getActionButton(DialogAction.POSITIVE).performClick();
    assertEquals(PersonalLabelActivity.class.getName(), nextStarted(main).getComponent().getClassName());

    // second tap on chu inside the opening hours: matching 2 s later, with the chosen sex
    PreferenceUtils.putInt2("gender", 2);
    main.findViewById(R.id.ib_main_chu).performClick();
    idleFor(1000);
    assertNull(nextStarted(main));
    idleFor(1000);
    Intent matching = nextStarted(main);
    assertEquals(MatchingActivity.class.getName(), matching.getComponent().getClassName());
    assertEquals(2, matching.getIntExtra("gender", -1));
  }

  @Test
  public void outsideOpeningHoursTheMatchButtonSaysNotOpen() {
    State s = BackendServer.state();
    int hour = (Integer.parseInt(new SimpleDateFormat("HH").format(new Date())) + 2) % 24;
    s.openStart = String.format("%02d:00", hour);
    s.openEnd = String.format("%02d:30", hour);
    try {
      login("closed");
      MainActivity main = start(MainActivity.class, new Intent());
      settle();
      main.findViewById(R.id.ib_main_chu).performClick();
      idleFor(2500);
      assertEquals("未到开放时间", ShadowToast.getTextOfLatestToast());
      assertNull(nextStarted(main));
    } finally {
      s.openStart = s.openEnd = null;
    }
  }

  @Test
  public void forcedUpdateHoldsBackElseBackTwiceExits() {
    State s = BackendServer.state();
    login("update");
    s.minVersion = 2;
    MainActivity old;
    try {
      old = start(MainActivity.class, new Intent());
      settle();
    } finally {
      s.minVersion = 0;
    }
    assertTrue(old.getFragmentManager().findFragmentByTag("downloadDialogFragment") != null);
    old.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertNull(ShadowToast.getLatestToast());
    assertFalse(old.isFinishing());

    MainActivity main = start(MainActivity.class, new Intent());
    settle();
    assertNull(main.getFragmentManager().findFragmentByTag("downloadDialogFragment"));
    main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertEquals("再次点击退出程序", ShadowToast.getTextOfLatestToast());
    assertFalse(main.isFinishing());
    SecurityManager sm = System.getSecurityManager();
    System.setSecurityManager(new SecurityManager() {
      @Override
      public void checkPermission(Permission perm) {
      }

      @Override
      public void checkExit(int status) {
        throw new SecurityException("exit " + status);
      }
    });
    try {
      main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
      fail("no exit");
    } catch (SecurityException e) {
      assertEquals("exit 0", e.getMessage());
    } finally {
      System.setSecurityManager(sm);
    }
    assertTrue(main.isFinishing());
  }

  static Intent openedPush(int type, int peer, String matchId) {
    String extra = "{\"extra\":{\"type\":" + type + ",\"params\":{\"headimg\":\"\",\"matchId\":\"" + matchId
        + "\",\"nickname\":\"gold\",\"userId\":" + peer + "}}}";
    return new Intent(c_2.g).setPackage("com.quavedor.touch").addCategory("com.quavedor.touch").putExtra(c_2.w_2, extra);
  }

  @Test
  public void goldAnchorPushShowsCallPopupAndConnectCalls() {
    State s = BackendServer.state();
    int me = login("callee");
    int gold = s.createUser("gold", 2);
    String matchId = s.call(gold, "/commun/call", "touser_id", me).replaceAll("\\D", "");
    RuntimeEnvironment.getApplication().sendBroadcast(openedPush(4, gold, matchId));
    idleUntil("the push", () -> true);
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    assertEquals(1, intent.getIntExtra("is_call", 0));
    MainActivity main = start(MainActivity.class, intent);
    settle();
    PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    assertTrue(popup.isShowing());
    popup.getContentView().findViewById(R.id.iv_chu_other_connect).performClick();
    settle();
    Intent video = nextStarted(main);
    assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
    assertEquals(String.valueOf(gold), video.getStringExtra("account"));
    assertEquals(2, video.getIntExtra("state", 0));
    assertEquals(matchId, PreferenceUtils.getString2("matchId", ""));
    assertTrue(main.isFinishing());
  }

  @Test
  public void goldAnchorPopupHangUpRefusesTheCall() {
    State s = BackendServer.state();
    int me = login("refuser");
    int gold = s.createUser("gold", 2);
    String matchId = s.call(gold, "/commun/call", "touser_id", me).replaceAll("\\D", "");
    RuntimeEnvironment.getApplication().sendBroadcast(openedPush(4, gold, matchId));
    idleUntil("the push", () -> true);
    MainActivity main = start(MainActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    settle();
    PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    popup.getContentView().findViewById(R.id.iv_chu_other_hang_up).performClick();
    settle();
    assertFalse(popup.isShowing());
    try {
      s.call(me, "/commun/answer", "touser_id", gold);
      fail("the refused call can still be answered");
    } catch (IllegalStateException expected) {
    }
  }
}
