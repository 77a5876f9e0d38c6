package com.quavedor.touch.activity.friend;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import backend.BackendServer;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.personal.PersonalHomeActivity;
import org.junit.Test;

public class ChatListActivityTest extends AppTest {

  @Test
  public void recentChatsNewestFirstOpenHomeAndBlackList() {
    int me = login("me");
    int a = BackendServer.state().createUser("alice", 2), b = BackendServer.state().createUser("bob", 1);
    befriend(me, a);
    befriend(me, b);
    ChatListActivity chats = start(ChatListActivity.class, new Intent());
    ListView lv = chats.findViewById(R.id.lv_home_chat_listview);
    idleUntil("chats", () -> rows(lv) == 2);
    assertEquals("bob", text(row(lv, 0), R.id.tv_item_friend_my_nickname));
    lv.performItemClick(row(lv, 1), 1, 1);
    Intent home = nextStarted(chats);
    assertEquals(PersonalHomeActivity.class.getName(), home.getComponent().getClassName());
    assertEquals(a + "", home.getStringExtra("userid"));
    click(chats.findViewById(R.id.tv_home_chat_black_list));
    assertEquals(BlackListActivity.class.getName(), nextStarted(chats).getComponent().getClassName());
  }
}
