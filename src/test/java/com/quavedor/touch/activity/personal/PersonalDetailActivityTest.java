package com.quavedor.touch.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import backend.BackendServer;
import backend.State;
import com.afollestad.materialdialogs.DialogAction;
import com.google.gson.JsonParser;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.friend.CallAnchorActivity;
import com.quavedor.touch.activity.main.MainActivity;
import com.quavedor.touch.activity.media.PlayVideoAndPhotoActivity;
import com.quavedor.touch.activity.square.PlayPrivatePhotoActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class PersonalDetailActivityTest extends AppTest {

  static final String CLIP = System.getProperty("touch.server") + "files/private/clip.mp4";

  /** The user's diamonds, as the backend reports them. */
  static int diamonds(int user) {
    return new JsonParser().parse(BackendServer.state().call(user, "/member/my_surplus")).getAsJsonObject().get("surplus").getAsInt();
  }

  static int anchor(String name) {
    State s = BackendServer.state();
    int a = s.createUser(name, 2);
    s.call(a, "/plaza/enterPlaza", "chat_price", 10, "city_name", "Hangzhou");
    return a;
  }

  static PersonalDetailActivity detail(int anchor) {
    PersonalDetailActivity d = start(PersonalDetailActivity.class, new Intent().putExtra("anchor_id", anchor + ""));
    GridView grid = d.findViewById(R.id.mgv_personal_content);
    idleUntil("detail", () -> grid.getAdapter() != null);
    return d;
  }

  @Test
  public void anchorFromTheSquareSharesAddsFriendAndCalls() {
    State s = BackendServer.state();
    int me = login("me");
    int a = anchor("anna");
    MainActivity main = start(MainActivity.class, new Intent());
    click(main.findViewById(R.id.ib_main_chat));
    GridView active = main.findViewById(R.id.gv_square_active);
    idleUntil("square", () -> rows(active) > 0);
    active.performItemClick(null, rows(active) - 1, 0);
    Intent i = nextStarted(main);
    assertEquals(PersonalDetailActivity.class.getName(), i.getComponent().getClassName());
    assertEquals(a + "", i.getStringExtra("anchor_id"));
    PersonalDetailActivity d = start(PersonalDetailActivity.class, i);
    idleUntil("detail", () -> "anna".equals(text(d.getWindow().getDecorView(), R.id.tv_personal_detail_nickname)));
    View v = d.getWindow().getDecorView();
    assertEquals("Hangzhou", text(v, R.id.tv_personal_detail_address));
    assertEquals("10钻石/分钟", text(v, R.id.tv_personal_detail_price_chat));
    assertEquals("100%", text(v, R.id.tv_personal_detail_listener));

    click(d.findViewById(R.id.personal_detail_share));
    PopupWindow share = shadowOf(d.getApplication()).getLatestPopupWindow();
    assertTrue(share.isShowing());
    click(share.getContentView().findViewById(R.id.tv_personal_detail_wechat));
    String shared = ShadowLog.getLogsForTag("ShareAction").get(0).msg;
    assertTrue(shared, shared.startsWith("WEIXIN ") && shared.contains(" http://h5.anchor-share.example/Index/user/user_id/" + a + " "));
    click(share.getContentView().findViewById(R.id.tv_personal_detail_cancel));
    assertFalse(share.isShowing());

    click(d.findViewById(R.id.tv_personal_detail_add_friend));
    idleUntil("request", () -> "加好友发送成功".equals(ShadowToast.getTextOfLatestToast()));
    assertTrue(s.call(a, "/commun/friend_apply").contains("\"user_id\":" + me));

    click(d.findViewById(R.id.tv_personal_detail_call));
    idleUntil("refused", () -> "not enough diamonds".equals(ShadowToast.getTextOfLatestToast()));
    s.addDiamonds(me, 100);
    click(d.findViewById(R.id.tv_personal_detail_call));
    idleUntil("call", () -> shadowOf(d).peekNextStartedActivity() != null);
    Intent call = nextStarted(d);
    assertEquals(CallAnchorActivity.class.getName(), call.getComponent().getClassName());
    assertEquals("anna", call.getStringExtra("anchor_nickname"));
    assertEquals(a + "", call.getStringExtra("anchor_id"));
    assertTrue(Integer.parseInt(call.getStringExtra("anchor_match_id")) > 0);
  }

  @Test
  public void aFriendAnchorIsNotAskedAgain() {
    int me = login("me");
    int a = anchor("anna");
    befriend(me, a);
    PersonalDetailActivity d = detail(a);
    click(d.findViewById(R.id.tv_personal_detail_add_friend));
    assertEquals("该主播已是您的好友哦", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void paidVideoPlaysInTheStreamPlayerAfterPaying() {
    State s = BackendServer.state();
    int me = login("me");
    int a = anchor("anna");
    s.addPrivate(a, 1, 0);
    s.call(a, "/plaza/upload_private", "type", 2, "price", 20, "img_url", "cover.png", "video_url", CLIP);
    s.addDiamonds(me, 25);
    PersonalDetailActivity d = detail(a);
    GridView grid = d.findViewById(R.id.mgv_personal_content);
    grid.performItemClick(null, 0, 0);
    Intent photo = nextStarted(d);
    assertEquals(PlayPrivatePhotoActivity.class.getName(), photo.getComponent().getClassName());
    assertEquals(1, photo.getIntExtra("play_private_type", 0));

    grid.performItemClick(null, 1, 1);
    MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
    assertEquals("20钻石", ask.getTitleView().getText().toString());
    click(ask.getActionButton(DialogAction.POSITIVE));
    idleUntil("paid", () -> !ask.isShowing());
    assertEquals(5, diamonds(me));
    Intent play = nextStarted(d);
    assertEquals(PlayVideoAndPhotoActivity.class.getName(), play.getComponent().getClassName());
    assertEquals(CLIP, play.getStringExtra("play_private_url"));

    grid.performItemClick(null, 1, 1); // bought once: the next tap pays nothing
    click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
    idleUntil("opened", () -> shadowOf(d).peekNextStartedActivity() != null);
    assertEquals(5, diamonds(me));
  }

  @Test
  public void unpaidItemWithoutDiamondsIsRefused() {
    State s = BackendServer.state();
    int me = login("me");
    int a = anchor("anna");
    s.addPrivate(a, 1, 50);
    PersonalDetailActivity d = detail(a);
    ((GridView) d.findViewById(R.id.mgv_personal_content)).performItemClick(null, 0, 0);
    MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
    click(ask.getActionButton(DialogAction.POSITIVE));
    idleUntil("refused", () -> !ask.isShowing());
    assertEquals("剩余钻石数不足", ShadowToast.getTextOfLatestToast());
    assertEquals(null, nextStarted(d));
    assertEquals(0, diamonds(me));
  }
}
