package com.quavedor.touch.receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.PopupWindow;
import cn.jpush.android.api.c_2;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.friend.MyFriendActivity;
import com.quavedor.touch.activity.jpush.SystemNotificationActivity;
import com.quavedor.touch.activity.main.MainActivity;
import com.quavedor.touch.activity.main.VideoActivity;
import com.quavedor.touch.utils.PreferenceUtils;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MyReceiverTest extends AppTest {

  /** Broadcasts a push as the JPush SDK does; returns the activity it started, or null. */
  static Intent push(String action, int type, String params) {
    Application app = RuntimeEnvironment.getApplication();
    String extra = "{\"extra\":{\"type\":" + type + ",\"params\":{" + params + "}}}";
    app.sendBroadcast(new Intent(action).addCategory(app.getPackageName()).putExtra(c_2.x, 7).putExtra(c_2.w_2, extra));
    shadowOf(Looper.getMainLooper()).idle();
    return shadowOf(app).getNextStartedActivity();
  }

  @Test
  public void aFriendRequestMarksTheRedDotAndOpensMyFriends() {
    login("me");
    PreferenceUtils.putBoolean2("addFriend", false);
    push(c_2.f, 2, "");
    assertFalse(PreferenceUtils.getBoolean2("addFriend", false));
    assertNull(push(c_2.f, 1, ""));
    assertTrue(PreferenceUtils.getBoolean2("addFriend", false));
    Intent i = push(c_2.g, 1, "");
    assertEquals(MyFriendActivity.class.getName(), i.getComponent().getClassName());
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, i.getFlags());
  }

  @Test
  public void openedPushesOfTypesTwoAndThreeOpenMainAndTheNotificationPage() {
    login("me");
    assertEquals(MainActivity.class.getName(), push(c_2.g, 2, "").getComponent().getClassName());
    String url = System.getProperty("touch.server") + "page/message/0";
    Intent page = push(c_2.g, 3, "\"url\":\"" + url + "\"");
    assertEquals(SystemNotificationActivity.class.getName(), page.getComponent().getClassName());
    SystemNotificationActivity a = start(SystemNotificationActivity.class, page);
    assertEquals(url, shadowOf((WebView) a.findViewById(R.id.system_webview)).getLastLoadedUrl());
    assertNull(push(c_2.g, 9, ""));
    assertNull(push(c_2.b, 1, ""));
  }

  @Test
  public void aCallPushOpensMainsCallPopupThatRefusesOrAnswers() {
    int me = login("me"), gold = user("goldie");
    String m = api(gold, "/commun/call", "touser_id", me).get("matchId").getAsString();
    String params = "\"headimg\":\"h.png\",\"matchId\":\"" + m + "\",\"nickname\":\"goldie\",\"userId\":" + gold;
    Intent i = push(c_2.g, 4, params);
    assertEquals(1, i.getIntExtra("is_call", 0));
    assertEquals(gold, i.getIntExtra("notifyuserid", 0));
    assertEquals(m, i.getStringExtra("notifymatchid"));
    MainActivity main = start(MainActivity.class, i);
    PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
    assertTrue(popup.isShowing());
    assertEquals("goldie", text(popup.getContentView(), R.id.tv_chu_other_nick_name));
    click(popup.getContentView().findViewById(R.id.iv_chu_other_hang_up));
    idleUntil("refused", () -> {
      try {
        api(me, "/commun/answer", "touser_id", gold);
        return false;
      } catch (IllegalStateException noPendingCall) {
        return true;
      }
    });

    MainActivity again = start(MainActivity.class, push(c_2.g, 4, params));
    click(shadowOf(again.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_chu_other_connect));
    idleUntil("call", () -> shadowOf(again).peekNextStartedActivity() != null);
    Intent video = started(again, VideoActivity.class);
    assertEquals(gold + "", video.getStringExtra("account"));
    assertEquals(2, video.getIntExtra("state", 0));
    assertEquals(m, PreferenceUtils.getString2("matchId", ""));
  }
}
