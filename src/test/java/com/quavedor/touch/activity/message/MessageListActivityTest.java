package com.quavedor.touch.activity.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ListView;
import backend.BackendServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.main.MainActivity;
import com.quavedor.touch.http.entity.MessageListEntity;
import com.quavedor.touch.utils.DateUtils;
import com.quavedor.touch.utils.PreferenceUtils;
import org.junit.Test;

public class MessageListActivityTest extends AppTest {

  static JsonArray messages(int user) {
    return new JsonParser().parse(BackendServer.state().call(user, "/system/message")).getAsJsonObject().getAsJsonArray("lists");
  }

  @Test
  public void systemMessagesOpenFromChuTabNewestFirstAndShowTheirPage() {
    int me = login("me");
    BackendServer.state().systemMessage("New gifts", "Eight new gifts are in the shop.");
    JsonArray all = messages(me);
    MainActivity main = start(MainActivity.class, new Intent());
    idleUntil("chu tab", () -> main.findViewById(R.id.iv_home_chu_message) != null);
    click(main.findViewById(R.id.iv_home_chu_message));
    Intent i = nextStarted(main);
    assertEquals(MessageListActivity.class.getName(), i.getComponent().getClassName());
    MessageListActivity list = start(MessageListActivity.class, i);
    assertEquals(1, PreferenceUtils.getInt2("message_red", 0));
    ListView lv = list.findViewById(R.id.lv_message_listview);
    idleUntil("messages", () -> rows(lv) == all.size());
    assertEquals("New gifts", text(row(lv, 0), R.id.tv_message_title));
    assertEquals("Eight new gifts are in the shop.", text(row(lv, 0), R.id.tv_message_info));
    long sent = all.get(0).getAsJsonObject().get("sendtime").getAsLong();
    assertEquals(DateUtils.formatDateTime(sent * 1000), text(row(lv, 0), R.id.tv_message_time));

    lv.performItemClick(row(lv, 0), 0, 0);
    Intent page = nextStarted(list);
    String url = all.get(0).getAsJsonObject().get("url").getAsString();
    assertEquals(url, page.getStringExtra("msgUrl"));
    MessageWebviewActivity web = start(MessageWebviewActivity.class, page);
    assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView_message)).getLastLoadedUrl());
  }

  @Test
  public void messageDetailShowsTheEntityAndOpensItsPage() {
    int me = login("me");
    MessageListEntity entity = new Gson().fromJson(messages(me).get(0), MessageListEntity.class);
    Bundle b = new Bundle();
    b.putSerializable("entity", entity);
    // as MessageInfoActivity.start(activity, bundle) builds it
    MessageInfoActivity info = start(MessageInfoActivity.class, new Intent().putExtra("message", b));
    assertEquals(entity.getTitle(), text(info.getWindow().getDecorView(), R.id.tv_message_info_title));
    assertEquals(entity.getContent(), text(info.getWindow().getDecorView(), R.id.tv_message_info_context));
    assertEquals(DateUtils.formatDateTime(Long.parseLong(entity.getSendtime()) * 1000),
        text(info.getWindow().getDecorView(), R.id.tv_message_info_time));
    click(info.findViewById(R.id.bt_message_info_url));
    assertEquals(entity.getUrl(), nextStarted(info).getStringExtra("msgUrl"));
  }
}
