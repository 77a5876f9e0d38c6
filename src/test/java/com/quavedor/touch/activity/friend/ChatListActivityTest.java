/*
 * Checks the recent chat list. With alice befriended before bob, bob comes first. Tapping a row
 * opens that user's home page with the id as a string extra, and the black-list link opens the
 * black-list screen.
 */
package com.quavedor.touch.activity.friend;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.personal.PersonalHomeActivity;
import org.junit.Test;

public class ChatListActivityTest extends AppTest {

  @Test
  public void recentChatsNewestFirstOpenHomeAndBlackList() {
    int me = login("me"), a = user("alice"), b = user("bob");
    befriend(me, a);
    befriend(me, b);
    ChatListActivity chats = start(ChatListActivity.class, new Intent());
    ListView lv = chats.findViewById(R.id.lv_home_chat_listview);
    idleUntil("chats", () -> rows(lv) == 2);
    assertEquals("bob", text(row(lv, 0), R.id.tv_item_friend_my_nickname));
    // Row 1 is alice, the older of the two friends.
    lv.performItemClick(row(lv, 1), 1, 1);
    assertEquals(a + "", started(chats, PersonalHomeActivity.class).getStringExtra("userid"));
    click(chats.findViewById(R.id.tv_home_chat_black_list));
    started(chats, BlackListActivity.class);
  }
}
