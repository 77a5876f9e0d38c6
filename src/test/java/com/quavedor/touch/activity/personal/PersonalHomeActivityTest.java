package com.quavedor.touch.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.VideoView;
import backend.BackendServer;
import backend.State;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.friend.CallFriendActivity;
import com.quavedor.touch.activity.friend.MyFriendActivity;
import com.quavedor.touch.activity.square.PlayPrivatePhotoActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

public class PersonalHomeActivityTest extends AppTest {

  static PersonalHomeActivity home(int user) {
    PersonalHomeActivity h = start(PersonalHomeActivity.class, new Intent().putExtra("userid", user + ""));
    idleUntil("profile", () -> h.userInfo != null);
    return h;
  }

  @Test
  public void aFriendsPageCallsDeletesThenAddsAgain() {
    State s = BackendServer.state();
    int me = login("me");
    int a = s.createUser("alice", 2);
    befriend(me, a);
    s.call(a, "/member/user_update", "introduce", "hello there");
    MyFriendActivity friends = start(MyFriendActivity.class, new Intent());
    ListView lv = friends.findViewById(R.id.lv_friend_my_listview);
    idleUntil("friends", () -> rows(lv) == 1);
    lv.performItemClick(row(lv, 0), 0, 0);
    PersonalHomeActivity h = start(PersonalHomeActivity.class, nextStarted(friends));
    idleUntil("profile", () -> h.userInfo != null);
    View v = h.getWindow().getDecorView();
    assertEquals("alice", text(v, R.id.tv_personal_home_nickname));
    assertEquals("hello there", text(v, R.id.tv_personal_home_introduce));
    assertEquals("1", text(v, R.id.tv_personal_home_friends));
    assertEquals("呼叫好友", text(v, R.id.bt_personal_home_add));
    assertEquals(View.VISIBLE, h.findViewById(R.id.tv_delete_friend).getVisibility());

    click(h.findViewById(R.id.bt_personal_home_add));
    Intent call = nextStarted(h);
    assertEquals(CallFriendActivity.class.getName(), call.getComponent().getClassName());
    assertEquals(a + "", call.getStringExtra("call_user_Id"));
    assertEquals("alice", call.getStringExtra("call_nickname"));

    click(h.findViewById(R.id.tv_delete_friend));
    idleUntil("deleted", () -> "加好友".equals(text(v, R.id.bt_personal_home_add)));
    assertEquals(View.GONE, h.findViewById(R.id.tv_delete_friend).getVisibility());
    assertFalse(s.call(me, "/commun/record", "page", 0).contains("alice"));
    click(h.findViewById(R.id.bt_personal_home_add));
    idleUntil("request sent", () -> h.findViewById(R.id.bt_personal_home_add).getVisibility() == View.GONE);
    assertTrue(s.call(a, "/commun/friend_apply").contains("\"user_id\":" + me));

    click(h.findViewById(R.id.sdv_personal_home_photo));
    Intent photo = nextStarted(h);
    assertEquals(PersonalHomePhotoActivity.class.getName(), photo.getComponent().getClassName());
    assertEquals(h.userInfo.getUserData().getHeadimg(), photo.getStringExtra("url"));
    PersonalHomePhotoActivity big = start(PersonalHomePhotoActivity.class, photo);
    click(big.findViewById(R.id.sdv_personal_home_photo));
    assertTrue(big.isFinishing());
  }

  @Test
  public void recentMatchesOpenTheirOwnPages() {
    State s = BackendServer.state();
    login("me");
    int a = s.createUser("alice", 2), b = s.createUser("bob", 1);
    s.call(a, "/match/new_match", "paired_sex", 0);
    s.call(b, "/match/new_match", "paired_sex", 0);
    PersonalHomeActivity h = home(a);
    ListView matches = h.findViewById(R.id.lv_personal_home_listview);
    assertEquals(1, rows(matches));
    assertEquals("bob", text(row(matches, 0), R.id.tv_item_friend_my_nickname));
    assertEquals("加好友", text(h.getWindow().getDecorView(), R.id.bt_personal_home_add));
    matches.performItemClick(row(matches, 0), 0, 0);
    assertEquals(b + "", nextStarted(h).getStringExtra("userid"));
  }

  @Test
  public void privateMediaOpenWhenPaidAndAskForDiamondsOtherwise() {
    State s = BackendServer.state();
    int me = login("me");
    int a = s.createUser("alice", 2);
    s.addPrivate(a, 1, 0);
    s.call(a, "/plaza/upload_private", "type", 2, "price", 20, "img_url", "cover.png",
        "video_url", System.getProperty("touch.server") + "files/private/clip.mp4");
    PersonalHomeActivity h = home(a);
    GridView grid = h.findViewById(R.id.gv_personal_home_photo);
    assertEquals(2, grid.getAdapter().getCount());

    grid.performItemClick(null, 0, 0);
    Intent photo = nextStarted(h);
    assertEquals(PlayPrivatePhotoActivity.class.getName(), photo.getComponent().getClassName());
    assertEquals(1, photo.getIntExtra("play_private_type", 0));
    assertEquals(h.userInfo.getPrivateLists().get(0).getImgUrl(), photo.getStringExtra("play_private_url"));
    PlayPrivatePhotoActivity shown = start(PlayPrivatePhotoActivity.class, photo);
    assertEquals(View.VISIBLE, shown.findViewById(R.id.sdv_play_private).getVisibility());
    assertEquals(View.GONE, shown.findViewById(R.id.vv_play_private).getVisibility());

    grid.performItemClick(null, 1, 1);
    MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
    assertEquals("打赏钻石，看私照", ask.getContentView().getText().toString());
    click(ask.getActionButton(DialogAction.POSITIVE));
    idleUntil("refused", () -> !ask.isShowing());
    assertEquals("剩余钻石数不足", ShadowToast.getTextOfLatestToast());
    assertEquals(null, nextStarted(h));

    s.addDiamonds(me, 50);
    grid.performItemClick(null, 1, 1);
    MaterialDialog ask2 = (MaterialDialog) ShadowDialog.getLatestDialog();
    click(ask2.getActionButton(DialogAction.POSITIVE));
    idleUntil("paid", () -> !ask2.isShowing());
    assertEquals(30, PersonalDetailActivityTest.diamonds(me));
    Intent video = nextStarted(h);
    assertEquals(2, video.getIntExtra("play_private_type", 0));
    assertEquals(System.getProperty("touch.server") + "files/private/clip.mp4", video.getStringExtra("play_private_url"));
    PlayPrivatePhotoActivity played = start(PlayPrivatePhotoActivity.class, video);
    VideoView vv = played.findViewById(R.id.vv_play_private);
    assertEquals(View.VISIBLE, vv.getVisibility());
    assertEquals(video.getStringExtra("play_private_url"), shadowOf(vv).getVideoURIString());
    shadowOf(vv).getOnPreparedListener().onPrepared(null); // Robolectric's VideoView prepares nothing itself
    assertEquals(View.GONE, played.findViewById(R.id.sdv_play_private).getVisibility());
    assertEquals(ShadowVideoView.START, shadowOf(vv).getCurrentVideoState());
  }
}
