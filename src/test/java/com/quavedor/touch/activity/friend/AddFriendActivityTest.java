/*
 * Drives AddFriendActivity as a user would: it types a query into the search field, fires the
 * keyboard's search action and reads the result list. One test finds a user by chuid, sends a
 * friend request and opens that user's profile. The other checks that a blank query is refused,
 * that an existing friend's row hides the add button, and that cancel closes the screen.
 */
package com.quavedor.touch.activity.friend;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.personal.PersonalHomeActivity;
import org.junit.Test;

public class AddFriendActivityTest extends AppTest {

  /**
   * Submits q through the editor's search action, not a button, so the activity's editor listener
   * runs. The list is returned at once and may stay empty until the HTTP answer arrives.
   */
  static ListView search(AddFriendActivity a, String q) {
    EditText et = a.findViewById(R.id.et_friends_add_search);
    et.setText(q);
    et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    return a.findViewById(R.id.lv_friend_add_listview);
  }

  @Test
  public void searchByChuIdAndSendARequest() {
    int me = login("me"), a = user("alice");
    String chuid = api(a, "/member/userinfo").get("chuid").getAsString();
    AddFriendActivity add = start(AddFriendActivity.class, new Intent());
    // The spaces around the chuid check that a padded query still finds exactly one user.
    ListView lv = search(add, " " + chuid + " ");
    idleUntil("result", () -> rows(lv) == 1);
    View r = row(lv, 0);
    assertEquals("alice", text(r, R.id.tv_item_friend_add_nickname));
    assertEquals(chuid, text(r, R.id.tv_item_friend_add_chuid));
    click(r.findViewById(R.id.tv_item_friend_add));
    // A freshly bound row is read here because r was bound before the answer came. The add button
    // turns GONE once the request is sent.
    idleUntil("sent", () -> row(lv, 0).findViewById(R.id.tv_item_friend_add).getVisibility() == View.GONE);
    assertEquals("添加好友申请发送成功", toast());
    assertTrue(api(a, "/commun/friend_apply").toString().contains("\"user_id\":" + me));
    lv.performItemClick(r, 0, 0);
    assertEquals(a + "", started(add, PersonalHomeActivity.class).getStringExtra("userid"));
  }

  @Test
  public void anEmptySearchIsRefusedAndFriendsHaveNoAddButton() {
    int me = login("me"), a = user("alice");
    befriend(me, a);
    AddFriendActivity add = start(AddFriendActivity.class, new Intent());
    search(add, "   ");
    assertEquals("请输入要搜索的内容", toast());
    // A blank query leaves searchResults unset.
    assertNull(add.searchResults);
    ListView lv = search(add, api(a, "/member/userinfo").get("chuid").getAsString());
    idleUntil("result", () -> rows(lv) == 1);
    assertEquals(View.GONE, row(lv, 0).findViewById(R.id.tv_item_friend_add).getVisibility());
    click(add.findViewById(R.id.tv_friends_add_cancel));
    assertTrue(add.isFinishing());
  }
}
