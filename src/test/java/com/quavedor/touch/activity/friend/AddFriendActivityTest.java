package com.quavedor.touch.activity.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import backend.BackendServer;
import backend.State;
import com.google.gson.JsonParser;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.personal.PersonalHomeActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AddFriendActivityTest extends AppTest {

  static String chuid(int user) {
    return new JsonParser().parse(BackendServer.state().call(user, "/member/userinfo")).getAsJsonObject().get("chuid").getAsString();
  }

  static void search(AddFriendActivity a, String q) {
    EditText et = a.findViewById(R.id.et_friends_add_search);
    et.setText(q);
    et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
  }

  @Test
  public void searchByChuIdAndSendARequest() {
    State s = BackendServer.state();
    int me = login("me");
    int a = s.createUser("alice", 2);
    AddFriendActivity add = start(AddFriendActivity.class, new Intent());
    ListView lv = add.findViewById(R.id.lv_friend_add_listview);
    search(add, " " + chuid(a) + " ");
    idleUntil("result", () -> rows(lv) == 1);
    View r = row(lv, 0);
    assertEquals("alice", text(r, R.id.tv_item_friend_add_nickname));
    assertEquals(chuid(a), text(r, R.id.tv_item_friend_add_chuid));
    click(r.findViewById(R.id.tv_item_friend_add));
    idleUntil("sent", () -> r.findViewById(R.id.tv_item_friend_add).getVisibility() == View.GONE);
    assertEquals("添加好友申请发送成功", ShadowToast.getTextOfLatestToast());
    assertTrue(s.call(a, "/commun/friend_apply").contains("\"user_id\":" + me));

    lv.performItemClick(r, 0, 0);
    Intent home = nextStarted(add);
    assertEquals(PersonalHomeActivity.class.getName(), home.getComponent().getClassName());
    assertEquals(a + "", home.getStringExtra("userid"));
  }

  @Test
  public void friendsHaveNoAddButtonAndUnknownIdsFindNobody() {
    int me = login("me");
    int a = BackendServer.state().createUser("alice", 2);
    befriend(me, a);
    AddFriendActivity add = start(AddFriendActivity.class, new Intent());
    ListView lv = add.findViewById(R.id.lv_friend_add_listview);
    search(add, chuid(a));
    idleUntil("result", () -> rows(lv) == 1);
    assertEquals(View.GONE, row(lv, 0).findViewById(R.id.tv_item_friend_add).getVisibility());
    search(add, "999999999");
    idleUntil("nothing", () -> add.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
    assertEquals("没有搜索到好友！", text(add.getWindow().getDecorView(), R.id.tv_empty));
    assertEquals(View.GONE, lv.getVisibility());
  }

  @Test
  public void anEmptySearchIsRefusedWithoutARequest() {
    login("me");
    AddFriendActivity add = start(AddFriendActivity.class, new Intent());
    search(add, "   ");
    idleUntil("toast", () -> "请输入要搜索的内容".equals(ShadowToast.getTextOfLatestToast()));
    assertNull(add.searchResults);
    click(add.findViewById(R.id.tv_friends_add_cancel));
    assertTrue(add.isFinishing());
  }
}
