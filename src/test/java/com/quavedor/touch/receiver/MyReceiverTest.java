/*
 * Drives the app's push handling through the test backend. A user logs in on the home screen,
 * backend actions (friend requests, notices, system messages, calls) reach the phone, and the
 * tests check stored flags, posted notifications and the activities that tapping them starts. push
 * fakes a broadcast directly, home builds the logged-in main screen, and tap fires a posted
 * notification's content intent. push and tap both drain the main looper and consume the next
 * started activity. The tests share the userId, addFriend and matchId preference keys with the
 * app.
 */
package com.quavedor.touch.receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import backend.BackendServer;
import cn.jpush.android.api.c_2;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.friend.MyFriendActivity;
import com.quavedor.touch.activity.jpush.SystemNotificationActivity;
import com.quavedor.touch.activity.main.MainActivity;
import com.quavedor.touch.activity.main.VideoActivity;
import com.quavedor.touch.activity.message.MessageListActivityTest;
import com.quavedor.touch.fragment.SquareFragmentTest;
import com.quavedor.touch.utils.PreferenceUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MyReceiverTest extends AppTest {

  /** Broadcasts a push as the JPush SDK does; returns the activity it started, or null. */
  static Intent push(String action, int type, String params) {
    Application app = RuntimeEnvironment.getApplication();
    // params is pasted raw between braces, so callers pass ready-quoted pairs; type 2 with ""
    // gives {"extra":{"type":2,"params":{}}}.
    String extra = "{\"extra\":{\"type\":" + type + ",\"params\":{" + params + "}}}";
    // The package name goes in as the category, the payload under c_2.w_2 and the int 7 under
    // c_2.x.
    app.sendBroadcast(new Intent(action).addCategory(app.getPackageName()).putExtra(c_2.x, 7).putExtra(c_2.w_2, extra));
    shadowOf(Looper.getMainLooper()).idle();
    // getNextStartedActivity removes the intent it returns, so a later call does not see the same
    // start again.
    return shadowOf(app).getNextStartedActivity();
  }

  /** This phone logged in as a new user on the home screen, which stores its registration id with the backend. */
  static ActivityController<MainActivity> home(String nickname) {
    login(nickname);
    // setup runs the activity through create, start and resume.
    ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
    settle();
    return c;
  }

  /** Taps the status bar notification with this text, as the user would; returns the activity it started, or null. */
  static Intent tap(String alert) throws PendingIntent.CanceledException {
    Application app = RuntimeEnvironment.getApplication();
    // First drain lets pending notifications post before they are searched.
    shadowOf(Looper.getMainLooper()).idle();
    for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications())
      if (alert.equals(n.extras.getString(Notification.EXTRA_TEXT))) n.contentIntent.send();
    shadowOf(Looper.getMainLooper()).idle();
    return shadowOf(app).getNextStartedActivity();
  }

  @Test
  public void aFriendRequestFromTheBackendLightsTheRedDotAndItsNotificationOpensMyFriends() throws Exception {
    ActivityController<MainActivity> c = home("me");
    // Clearing the flag first proves that the request below is what sets it.
    PreferenceUtils.putBoolean2("addFriend", false);
    push(c_2.f, 2, "");
    // A hand-made type 2 push with no params leaves the flag unset.
    assertFalse(PreferenceUtils.getBoolean2("addFriend", false));
    api(user("Nyx"), "/call/apply_addfriend", "touser_id", PreferenceUtils.getInt2("userId", 0));
    // Delivers the push that the backend's friend request caused.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(PreferenceUtils.getBoolean2("addFriend", false));
    // Cycling the activity out and back lets the screen show the flag that is now stored.
    c.pause().stop().restart().start().resume();
    assertEquals(View.VISIBLE, c.get().findViewById(R.id.iv_home_chu_firends_point).getVisibility());
    Intent i = tap("Nyx wants to be your friend");
    assertEquals(MyFriendActivity.class.getName(), i.getComponent().getClassName());
    // Flags are compared exactly, so any extra flag fails the test.
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, i.getFlags());
  }

  @Test
  public void theServersNoticeOpensMainAndASystemMessageItsPage() throws Exception {
    home("me");
    BackendServer.state().notice(PreferenceUtils.getInt2("userId", 0), "Matching opens at eight");
    assertEquals(MainActivity.class.getName(), tap("Matching opens at eight").getComponent().getClassName());
    BackendServer.state().systemMessage("Gift week", "Every gift counts double.");
    Intent page = tap("Gift week");
    assertEquals(SystemNotificationActivity.class.getName(), page.getComponent().getClassName());
    SystemNotificationActivity a = start(SystemNotificationActivity.class, page);
    // The newest entry in this user's message list supplies the URL that the web view should have
    // loaded.
    String url = MessageListActivityTest.newest(PreferenceUtils.getInt2("userId", 0)).getUrl();
    assertEquals(url, shadowOf((WebView) a.findViewById(R.id.system_webview)).getLastLoadedUrl());
    // Hand-made pushes of types 9 and 1 start no activity.
    assertNull(push(c_2.g, 9, ""));
    assertNull(push(c_2.b, 1, ""));
  }

  @Test
  public void aGoldAnchorsCallIsNotifiedAndOpensMainsCallPopupThatRefusesOrAnswers() throws Exception {
    home("me");
    int me = PreferenceUtils.getInt2("userId", 0), gold = SquareFragmentTest.anchor("goldie", 2), fan = user("fan");
    // Funds the fan and sends two gifts of id 8 to the anchor, the setup this test relies on for
    // goldie to be a gold anchor.
    BackendServer.state().addDiamonds(fan, 1040);
    api(fan, "/call/give_gift", "gift_id", 8, "touser_id", gold);
    api(fan, "/call/give_gift", "gift_id", 8, "touser_id", gold);
    // The match id is kept to check that it travels through the notification extras.
    String m = api(gold, "/commun/call", "touser_id", me).get("matchId").getAsString();
    Intent i = tap("goldie is calling you");
    assertEquals(1, i.getIntExtra("is_call", 0));
    assertEquals(gold, i.getIntExtra("notifyuserid", 0));
    assertEquals(m, i.getStringExtra("notifymatchid"));
    // Starting MainActivity with the tapped intent is what shows the call popup.
    MainActivity main = start(MainActivity.class, i);
    PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
    assertTrue(popup.isShowing());
    assertEquals("goldie", text(popup.getContentView(), R.id.tv_chu_other_nick_name));
    click(popup.getContentView().findViewById(R.id.iv_chu_other_hang_up));
    settle(); // the refusal has reached the backend: the call can no longer be answered
    // Answering is now rejected by the backend.
    refused(me, "/commun/answer", "touser_id", gold);

    // A second call gives a new match id, m2, to answer.
    String m2 = api(gold, "/commun/call", "touser_id", me).get("matchId").getAsString();
    MainActivity again = start(MainActivity.class, tap("goldie is calling you"));
    click(shadowOf(again.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_chu_other_connect));
    // Connecting starts the video screen only after the backend replies, so this waits for it.
    idleUntil("call", () -> shadowOf(again).peekNextStartedActivity() != null);
    Intent video = started(again, VideoActivity.class);
    assertEquals(gold + "", video.getStringExtra("account"));
    assertEquals(2, video.getIntExtra("state", 0));
    // Answering stores the second call's match id, not the refused one.
    assertEquals(m2, PreferenceUtils.getString2("matchId", ""));
  }
}
