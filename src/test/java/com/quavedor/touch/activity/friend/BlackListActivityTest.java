/*
 * Puts two users on a fresh user's black list through the backend and opens BlackListActivity. It
 * checks that tapping a row opens that user's home page. It also checks that confirming the
 * long-press dialog removes the user from both the list and the backend.
 */
package com.quavedor.touch.activity.friend;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.personal.PersonalHomeActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BlackListActivityTest extends AppTest {

  @Test
  public void longPressRemovesFromTheBlackList() {
    int me = login("me"), a = user("alice"), b = user("bob");
    api(me, "/call/pull_black", "touser_id", a);
    api(me, "/call/pull_black", "touser_id", b);
    BlackListActivity bl = start(BlackListActivity.class, new Intent());
    ListView lv = bl.findViewById(R.id.lv_friend_black_listview);
    // The list is filled by an HTTP answer from another thread, so the looper runs until both rows
    // are there.
    idleUntil("black list", () -> rows(lv) == 2);
    // bob was blacked last and appears first, as row 0.
    View bob = row(lv, 0);
    // Rows on this list hide the call icon.
    assertEquals(View.GONE, bob.findViewById(R.id.iv_item_friend_my_call).getVisibility());
    lv.performItemClick(bob, 0, 0);
    assertEquals(b + "", started(bl, PersonalHomeActivity.class).getStringExtra("userid"));
    // The long-click listener is called directly, with the same row and position as the tap.
    lv.getOnItemLongClickListener().onItemLongClick(lv, bob, 0, 0);
    MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
    assertEquals("bob", d.getContentView().getText().toString());
    click(d.getActionButton(DialogAction.POSITIVE));
    idleUntil("removed", () -> rows(lv) == 1);
    assertEquals("移除成功", toast());
    // Only alice remains, checked through the backend's own API rather than through the screen.
    assertEquals(a, api(me, "/member/black_lists").getAsJsonArray("lists").get(0).getAsJsonObject().get("user_id").getAsInt());
    assertEquals(1, api(me, "/member/black_lists").getAsJsonArray("lists").size());
  }
}
