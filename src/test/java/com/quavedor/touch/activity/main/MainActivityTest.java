/*
 * Tests the main screen. Switching tabs shows one fragment at a time by tag, the push id is
 * reported to the backend, and a user without labels gets a label dialog. A second tap on the chu
 * tab starts matching two seconds later. closed() moves the backend's opening hours to a half-hour
 * window two hours ahead, or clears them. The last test raises the backend's minimum version to
 * show the update dialog, then checks that pressing back twice exits, with the exit caught by a
 * security manager.
 */
package com.quavedor.touch.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Fragment;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import backend.BackendServer;
import backend.State;
import cn.jpush.android.api.JPushInterface;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.personal.PersonalLabelActivity;
import com.quavedor.touch.utils.PreferenceUtils;
import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTest {

  static boolean shown(MainActivity main, String tag) {
    // A fragment counts as shown only if it exists and is visible; a tag never added yields false.
    Fragment f = main.getFragmentManager().findFragmentByTag(tag);
    return f != null && f.isVisible();
  }

  static void back(MainActivity main) {
    // Calls onKeyDown directly with a back key-down event.
    main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
  }

  /** Opening hours that exclude now (two hours ahead); null = all day. */
  public static void closed(boolean closed) {
    // At 23:xx the hour is (23+2)%24 = 1, giving 01:00 to 01:30, a window that excludes now.
    int hour = (Integer.parseInt(new SimpleDateFormat("HH").format(new Date())) + 2) % 24;
    BackendServer.state().openStart = closed ? String.format("%02d:00", hour) : null;
    BackendServer.state().openEnd = closed ? String.format("%02d:30", hour) : null;
  }

  @Test
  public void tabsPushIdLabelDialogAndMatchButton() {
    int me = login("main");
    MainActivity main = start(MainActivity.class, new Intent());
    settle();
    // The value JPushInterface.e gives for the activity must equal the equipment id the backend
    // stored for the user.
    assertEquals(JPushInterface.e(main), BackendServer.state().equipmentId(me));
    assertTrue(shown(main, "chufragment"));
    click(main.findViewById(R.id.ib_main_chat));
    assertTrue(shown(main, "squarefragment"));
    assertFalse(shown(main, "chufragment"));
    click(main.findViewById(R.id.ib_main_me));
    assertTrue(shown(main, "mefragment"));
    click(main.findViewById(R.id.ib_main_chu));
    assertTrue(shown(main, "chufragment"));
    settle();

    // a user without labels is asked to complete them
    MaterialDialog label = null;
    // Scans all shown dialogs and keeps the last MaterialDialog among them.
    for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof MaterialDialog) label = (MaterialDialog) d;
    assertEquals("完善兴趣标签,领取10钻石", label.getContentView().getText().toString());
    label.getActionButton(DialogAction.POSITIVE).performClick();
    started(main, PersonalLabelActivity.class);

    // second tap on chu inside the opening hours: matching 2 s later, with the chosen sex
    PreferenceUtils.putInt2("gender", 2);
    click(main.findViewById(R.id.ib_main_chu));
    // One second in, nothing has started; the matching screen appears after the second second.
    advance(1000);
    assertNull(nextStarted(main));
    advance(1000);
    assertEquals(2, started(main, MatchingActivity.class).getIntExtra("gender", -1));
  }

  @Test
  public void outsideOpeningHoursTheMatchButtonSaysNotOpen() {
    // The finally block restores all-day hours, since the backend state is shared with other
    // tests.
    closed(true);
    try {
      login("closed");
      MainActivity main = start(MainActivity.class, new Intent());
      settle();
      assertEquals(View.VISIBLE, main.findViewById(R.id.iv_home_chu_time).getVisibility());
      click(main.findViewById(R.id.ib_main_chu));
      advance(2500);
      assertEquals("未到开放时间", toast());
      assertNull(nextStarted(main));
    } finally {
      closed(false);
    }
  }

  @Test
  public void forcedUpdateHoldsBackElseBackTwiceExits() {
    State s = BackendServer.state();
    login("update");
    s.minVersion = 2;
    MainActivity old = start(MainActivity.class, new Intent());
    settle();
    // minVersion is reset after the first screen has read it, so the next MainActivity sees no
    // forced update.
    s.minVersion = 0;
    assertTrue(old.getFragmentManager().findFragmentByTag("downloadDialogFragment") != null);
    back(old);
    // While the update dialog is up, back shows no toast and does not finish the screen.
    assertNull(toast());
    assertFalse(old.isFinishing());

    MainActivity main = start(MainActivity.class, new Intent());
    settle();
    assertNull(main.getFragmentManager().findFragmentByTag("downloadDialogFragment"));
    back(main);
    assertEquals("再次点击退出程序", toast());
    assertFalse(main.isFinishing());
    SecurityManager sm = System.getSecurityManager();
    // The replacement manager allows every permission but turns System.exit into a
    // SecurityException carrying the status. This lets the second back be observed without ending
    // the JVM; the old manager is restored in finally.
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
      back(main);
      fail("no exit");
    } catch (SecurityException e) {
      assertEquals("exit 0", e.getMessage());
    } finally {
      System.setSecurityManager(sm);
    }
    // The activity is finishing even though the exit was stopped.
    assertTrue(main.isFinishing());
  }
}
