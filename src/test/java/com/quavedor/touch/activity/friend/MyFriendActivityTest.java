/*
 * Tests the friends list screen: reaching it from the main screen's chu tab, where its rows and
 * buttons lead, deleting a friend after a long press, and paging. friends() waits until the list
 * shows exactly n rows, so each test states how many friends it created. Navigation checks read
 * the intent each tap started rather than opening the new screens.
 */
package com.quavedor.touch.activity.friend;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.main.MainActivity;
import com.quavedor.touch.activity.personal.PersonalHomeActivity;
import com.quavedor.touch.utils.PreferenceUtils;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MyFriendActivityTest extends AppTest {

  static ListView friends(MyFriendActivity f, int n) {
    ListView lv = f.findViewById(R.id.lv_friend_my_listview);
    idleUntil("friends", () -> rows(lv) == n);
    return lv;
  }

  @Test
  public void friendsOpenFromChuTabAndLeadToTheirScreens() {
    int me = login("me"), a = user("alice");
    befriend(me, a);
    MainActivity main = start(MainActivity.class, new Intent());
    idleUntil("chu tab", () -> main.findViewById(R.id.iv_home_chu_friends) != null);
    click(main.findViewById(R.id.iv_home_chu_friends));
    MyFriendActivity f = start(MyFriendActivity.class, started(main, MyFriendActivity.class));
    ListView lv = friends(f, 1);
    View r = row(lv, 0);
    assertEquals("alice", text(r, R.id.tv_item_friend_my_nickname));
    lv.performItemClick(r, 0, 0);
    assertEquals(a + "", started(f, PersonalHomeActivity.class).getStringExtra("userid"));
    // Set to 1 first so the assertion below shows that tapping the call icon resets flag_friend to
    // 0.
    PreferenceUtils.putInt2("flag_friend", 1);
    click(r.findViewById(R.id.iv_item_friend_my_call));
    assertEquals(a + "", started(f, CallFriendActivity.class).getStringExtra("call_user_Id"));
    assertEquals(0, PreferenceUtils.getInt2("flag_friend", 1));

    click(f.findViewById(R.id.rl_friends_add));
    started(f, ApplicantFriendActivity.class);
    click(f.findViewById(R.id.rl_friend_call_note));
    started(f, CallRecordActivity.class);
    click(f.findViewById(R.id.iv_friends_add_menu));
    // The popup is taken as the application's latest popup window. Choosing an entry closes it,
    // and the menu button shows it again.
    PopupWindow menu = shadowOf(f.getApplication()).getLatestPopupWindow();
    click(menu.getContentView().findViewById(R.id.tv_friend_add));
    started(f, AddFriendActivity.class);
    assertFalse(menu.isShowing());
    click(f.findViewById(R.id.iv_friends_add_menu));
    assertTrue(menu.isShowing());
    click(menu.getContentView().findViewById(R.id.tv_friend_black));
    started(f, BlackListActivity.class);
  }

  @Test
  public void longPressAsksThenDeletesTheFriendOnTheServer() {
    int me = login("me"), a = user("alice"), b = user("bob");
    befriend(me, a);
    befriend(me, b);
    ListView lv = friends(start(MyFriendActivity.class, new Intent()), 2);
    // Calls the long-click listener directly on the second row, which is bob; the confirmation
    // dialog names him.
    lv.getOnItemLongClickListener().onItemLongClick(lv, row(lv, 1), 1, 1);
    MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
    assertEquals("bob", d.getContentView().getText().toString());
    click(d.getActionButton(DialogAction.POSITIVE));
    idleUntil("deleted", () -> rows(lv) == 1);
    assertEquals("操作成功", toast());
    // After confirmation the friendship is gone on both sides: my record no longer mentions bob,
    // and bob's list is empty.
    assertFalse(api(me, "/commun/record", "page", 0).toString().contains("bob"));
    assertEquals(0, api(b, "/commun/record", "page", 0).getAsJsonArray("lists").size());
  }

  @Test
  public void pullingUpAtTheEndLoadsTheNextPageUntilNoneIsLeft() {
    int me = login("me");
    // 21 friends against a first page of 20. One pull-up adds the 21st row; a second finds nothing
    // and shows the no-more-data toast, leaving 21 rows.
    for (int k = 0; k < 21; k++) befriend(me, user("f" + k));
    ListView lv = friends(start(MyFriendActivity.class, new Intent()), 20);
    pullUp(lv);
    idleUntil("second page", () -> rows(lv) == 21);
    pullUp(lv);
    idleUntil("no more", () -> "已无更多数据".equals(toast()));
    assertEquals(21, rows(lv));
  }
}
