package com.quavedor.touch.activity.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import backend.BackendServer;
import backend.State;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.main.MainActivity;
import com.quavedor.touch.activity.personal.PersonalHomeActivity;
import com.quavedor.touch.utils.PreferenceUtils;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MyFriendActivityTest extends AppTest {

  static String started(android.app.Activity a) {
    return nextStarted(a).getComponent().getClassName();
  }

  @Test
  public void friendsOpenFromChuTabAndLeadToTheirScreens() {
    int me = login("me");
    int a = BackendServer.state().createUser("alice", 2);
    befriend(me, a);
    MainActivity main = start(MainActivity.class, new Intent());
    idleUntil("chu tab", () -> main.findViewById(R.id.iv_home_chu_friends) != null);
    click(main.findViewById(R.id.iv_home_chu_friends));
    Intent i = nextStarted(main);
    assertEquals(MyFriendActivity.class.getName(), i.getComponent().getClassName());
    MyFriendActivity f = start(MyFriendActivity.class, i);
    ListView lv = f.findViewById(R.id.lv_friend_my_listview);
    idleUntil("friends", () -> rows(lv) == 1);
    View r = row(lv, 0);
    assertEquals("alice", text(r, R.id.tv_item_friend_my_nickname));

    lv.performItemClick(r, 0, 0);
    Intent home = nextStarted(f);
    assertEquals(PersonalHomeActivity.class.getName(), home.getComponent().getClassName());
    assertEquals(a + "", home.getStringExtra("userid"));
    PreferenceUtils.putInt2("flag_friend", 1);
    click(r.findViewById(R.id.iv_item_friend_my_call));
    Intent call = nextStarted(f);
    assertEquals(CallFriendActivity.class.getName(), call.getComponent().getClassName());
    assertEquals(a + "", call.getStringExtra("call_user_Id"));
    assertEquals(0, PreferenceUtils.getInt2("flag_friend", 1));

    click(f.findViewById(R.id.rl_friends_add));
    assertEquals(ApplicantFriendActivity.class.getName(), started(f));
    click(f.findViewById(R.id.rl_friend_call_note));
    assertEquals(CallRecordActivity.class.getName(), started(f));
    click(f.findViewById(R.id.iv_friends_add_menu));
    PopupWindow menu = shadowOf(f.getApplication()).getLatestPopupWindow();
    assertTrue(menu.isShowing());
    click(menu.getContentView().findViewById(R.id.tv_friend_add));
    assertEquals(AddFriendActivity.class.getName(), started(f));
    assertFalse(menu.isShowing());
    click(f.findViewById(R.id.iv_friends_add_menu));
    click(menu.getContentView().findViewById(R.id.tv_friend_black));
    assertEquals(BlackListActivity.class.getName(), started(f));
  }

  @Test
  public void longPressAsksThenDeletesTheFriendOnTheServer() {
    int me = login("me");
    int a = BackendServer.state().createUser("alice", 2);
    int b = BackendServer.state().createUser("bob", 1);
    befriend(me, a);
    befriend(me, b);
    MyFriendActivity f = start(MyFriendActivity.class, new Intent());
    ListView lv = f.findViewById(R.id.lv_friend_my_listview);
    idleUntil("friends", () -> rows(lv) == 2);
    lv.getOnItemLongClickListener().onItemLongClick(lv, row(lv, 1), 1, 1);
    MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
    assertEquals("bob", d.getContentView().getText().toString());
    click(d.getActionButton(DialogAction.POSITIVE));
    idleUntil("deleted", () -> rows(lv) == 1);
    assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
    assertFalse(BackendServer.state().call(me, "/commun/record", "page", 0).contains("bob"));
    assertFalse(BackendServer.state().call(b, "/commun/record", "page", 0).contains("\"" + me + "\""));
  }

  @Test
  public void pullingUpAtTheEndLoadsTheNextPageUntilNoneIsLeft() {
    int me = login("me");
    for (int k = 0; k < 21; k++) befriend(me, BackendServer.state().createUser("f" + k, 2));
    MyFriendActivity f = start(MyFriendActivity.class, new Intent());
    ListView lv = f.findViewById(R.id.lv_friend_my_listview);
    idleUntil("first page", () -> rows(lv) == 20);
    pullUp(lv);
    idleUntil("second page", () -> rows(lv) == 21);
    pullUp(lv);
    idleUntil("no more", () -> "已无更多数据".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(21, rows(lv));
  }
}
