package com.quavedor.touch.activity.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import backend.BackendServer;
import backend.State;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.personal.PersonalHomeActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BlackListActivityTest extends AppTest {

  @Test
  public void longPressRemovesFromTheBlackList() {
    State s = BackendServer.state();
    int me = login("me");
    int a = s.createUser("alice", 2), b = s.createUser("bob", 1);
    s.call(me, "/call/pull_black", "touser_id", a);
    s.call(me, "/call/pull_black", "touser_id", b);
    BlackListActivity bl = start(BlackListActivity.class, new Intent());
    ListView lv = bl.findViewById(R.id.lv_friend_black_listview);
    idleUntil("black list", () -> rows(lv) == 2);
    View bob = row(lv, 0);
    assertEquals(View.GONE, bob.findViewById(R.id.iv_item_friend_my_call).getVisibility());
    lv.performItemClick(bob, 0, 0);
    Intent home = nextStarted(bl);
    assertEquals(PersonalHomeActivity.class.getName(), home.getComponent().getClassName());
    assertEquals(b + "", home.getStringExtra("userid"));

    lv.getOnItemLongClickListener().onItemLongClick(lv, bob, 0, 0);
    MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
    assertEquals("bob", d.getContentView().getText().toString());
    click(d.getActionButton(DialogAction.POSITIVE));
    idleUntil("removed", () -> rows(lv) == 1);
    assertEquals("移除成功", ShadowToast.getTextOfLatestToast());
    String left = s.call(me, "/member/black_lists");
    assertFalse(left.contains("bob"));
    assertEquals(1, left.split("user_id").length - 1);
  }

  @Test
  public void anEmptyBlackListSaysSo() {
    login("me");
    BlackListActivity bl = start(BlackListActivity.class, new Intent());
    idleUntil("empty", () -> bl.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
    assertEquals("没有黑名单", text(bl.getWindow().getDecorView(), R.id.tv_empty));
  }
}
