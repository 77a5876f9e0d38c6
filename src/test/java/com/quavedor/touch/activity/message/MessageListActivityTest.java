/*
 * Drives the system-message path end to end against the test backend. A fresh system message is
 * posted, and the home screen's message icon opens the list. The first row is checked against the
 * newest backend entry, and tapping it leads to the detail screen and then to the web page for the
 * message's URL. Expected values come from the backend's own /system/message answer rather than
 * literals, so the checks hold whatever other messages the account has.
 */
package com.quavedor.touch.activity.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import backend.BackendServer;
import com.google.gson.Gson;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.main.MainActivity;
import com.quavedor.touch.http.entity.MessageListEntity;
import com.quavedor.touch.utils.DateUtils;
import com.quavedor.touch.utils.PreferenceUtils;
import org.junit.Test;

public class MessageListActivityTest extends AppTest {

  /**
   * Parses element 0 of the backend's lists array for the user. The test below relies on that
   * element being the message it has just posted, so the backend must return messages newest
   * first.
   */
  public static MessageListEntity newest(int user) {
    return new Gson().fromJson(api(user, "/system/message").getAsJsonArray("lists").get(0), MessageListEntity.class);
  }

  @Test
  public void systemMessagesOpenFromChuTabNewestFirstThenTheirDetailAndPage() {
    int me = login("me");
    BackendServer.state().systemMessage("New gifts", "Eight new gifts are in the shop.");
    MessageListEntity m = newest(me);
    // The row count is taken from the backend so that the wait on the list matches however many
    // messages exist.
    int all = api(me, "/system/message").getAsJsonArray("lists").size();
    MainActivity main = start(MainActivity.class, new Intent());
    idleUntil("chu tab", () -> main.findViewById(R.id.iv_home_chu_message) != null);
    click(main.findViewById(R.id.iv_home_chu_message));
    MessageListActivity list = start(MessageListActivity.class, started(main, MessageListActivity.class));
    // Opening the list is expected to have stored 1 under message_red in preferences.
    assertEquals(1, PreferenceUtils.getInt2("message_red", 0));
    ListView lv = list.findViewById(R.id.lv_message_listview);
    idleUntil("messages", () -> rows(lv) == all);
    View r = row(lv, 0);
    assertEquals("New gifts", text(r, R.id.tv_message_title));
    assertEquals("Eight new gifts are in the shop.", text(r, R.id.tv_message_info));
    // sendtime is in seconds, and multiplying by 1000 gives the milliseconds DateUtils formats;
    // for example, "12" becomes 12000.
    assertEquals(DateUtils.formatDateTime(Long.parseLong(m.getSendtime()) * 1000), text(r, R.id.tv_message_time));
    lv.performItemClick(r, 0, 0);
    MessageInfoActivity info = start(MessageInfoActivity.class, started(list, MessageInfoActivity.class));
    assertEquals("Eight new gifts are in the shop.", text(info.getWindow().getDecorView(), R.id.tv_message_info_context));
    click(info.findViewById(R.id.bt_message_info_url));
    Intent page = started(info, MessageWebviewActivity.class);
    assertEquals(m.getUrl(), page.getStringExtra("msgUrl"));
    MessageWebviewActivity web = start(MessageWebviewActivity.class, page);
    assertEquals(m.getUrl(), shadowOf((WebView) web.findViewById(R.id.webView_message)).getLastLoadedUrl());
  }
}
