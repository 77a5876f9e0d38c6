/*
 * Covers a user's personal home page in three tests. The first opens a friend from the friends
 * list, calls, deletes and re-adds them, and opens the enlarged avatar. The second opens a page by
 * user id and checks recent matches. The third covers private media that open free as photos or
 * cost diamonds as a video. home() waits until the activity's userInfo is filled before any view
 * is read, and pay() is shared with PersonalDetailActivityTest to accept the diamond price dialog.
 */
package com.quavedor.touch.activity.personal;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import backend.BackendServer;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.friend.CallFriendActivity;
import com.quavedor.touch.activity.friend.MyFriendActivity;
import com.quavedor.touch.activity.square.PlayPrivatePhotoActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PersonalHomeActivityTest extends AppTest {

  /**
   * Built by plain concatenation from the touch.server system property, so the property must be
   * set and end with a slash for the URL to be well formed.
   */
  static final String CLIP = System.getProperty("touch.server") + "files/private/clip.mp4";

  static PersonalHomeActivity home(Intent i) {
    PersonalHomeActivity h = start(PersonalHomeActivity.class, i);
    // Views are read only after userInfo is non-null, since the profile fields are filled from it.
    idleUntil("profile", () -> h.userInfo != null);
    return h;
  }

  /** Taps the pay button of the price dialog and waits for it to close. */
  static void pay() {
    MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
    assertEquals("打赏钻石，看私照", ask.getContentView().getText().toString());
    click(ask.getActionButton(DialogAction.POSITIVE));
    // Waiting for the dialog to close lets the payment request finish before callers read the
    // balance or the next started activity.
    idleUntil("paid", () -> !ask.isShowing());
  }

  @Test
  public void aFriendsPageCallsDeletesThenAddsAgain() {
    int me = login("me"), a = user("alice");
    befriend(me, a);
    api(a, "/member/user_update", "introduce", "hello there");
    MyFriendActivity friends = start(MyFriendActivity.class, new Intent());
    ListView lv = friends.findViewById(R.id.lv_friend_my_listview);
    idleUntil("friends", () -> rows(lv) == 1);
    lv.performItemClick(row(lv, 0), 0, 0);
    PersonalHomeActivity h = home(started(friends, PersonalHomeActivity.class));
    View v = h.getWindow().getDecorView();
    assertEquals("alice", text(v, R.id.tv_personal_home_nickname));
    assertEquals("hello there", text(v, R.id.tv_personal_home_introduce));
    // alice has one friend, the logged-in user.
    assertEquals("1", text(v, R.id.tv_personal_home_friends));
    // For an existing friend the add button carries the call label and starts CallFriendActivity
    // instead of sending a request.
    assertEquals("呼叫好友", text(v, R.id.bt_personal_home_add));
    click(h.findViewById(R.id.bt_personal_home_add));
    assertEquals("alice", started(h, CallFriendActivity.class).getStringExtra("call_nickname"));

    click(h.findViewById(R.id.tv_delete_friend));
    // After deleting, the same button goes back to the add label, the delete link is hidden and
    // alice is gone from the record list.
    idleUntil("deleted", () -> "加好友".equals(text(v, R.id.bt_personal_home_add)));
    assertEquals(View.GONE, h.findViewById(R.id.tv_delete_friend).getVisibility());
    assertFalse(api(me, "/commun/record", "page", 0).toString().contains("alice"));
    click(h.findViewById(R.id.bt_personal_home_add));
    // Sending a request hides the add button, and the backend's list of applications for alice
    // must then include the logged-in user.
    idleUntil("request sent", () -> h.findViewById(R.id.bt_personal_home_add).getVisibility() == View.GONE);
    assertTrue(api(a, "/commun/friend_apply").toString().contains("\"user_id\":" + me));

    click(h.findViewById(R.id.sdv_personal_home_photo));
    Intent photo = started(h, PersonalHomePhotoActivity.class);
    assertEquals(h.userInfo.getUserData().getHeadimg(), photo.getStringExtra("url"));
    PersonalHomePhotoActivity big = start(PersonalHomePhotoActivity.class, photo);
    click(big.findViewById(R.id.sdv_personal_home_photo));
    assertTrue(big.isFinishing());
  }

  @Test
  public void recentMatchesOpenTheirOwnPages() {
    login("me");
    int a = user("alice"), b = user("bob");
    // Both users ask for a match with the same paired_sex, and alice's page is then expected to
    // list bob as her only recent match.
    api(a, "/match/new_match", "paired_sex", 0);
    api(b, "/match/new_match", "paired_sex", 0);
    PersonalHomeActivity h = home(new Intent().putExtra("userid", a + ""));
    ListView matches = h.findViewById(R.id.lv_personal_home_listview);
    assertEquals(1, rows(matches));
    assertEquals("bob", text(row(matches, 0), R.id.tv_item_friend_my_nickname));
    assertEquals("加好友", text(h.getWindow().getDecorView(), R.id.bt_personal_home_add));
    matches.performItemClick(row(matches, 0), 0, 0);
    assertEquals(b + "", started(h, PersonalHomeActivity.class).getStringExtra("userid"));
  }

  @Test
  public void privateMediaOpenWhenPaidAndAskForDiamondsOtherwise() {
    int me = login("me"), a = user("alice");
    BackendServer.state().addPrivate(a, 1, 0);
    api(a, "/plaza/upload_private", "type", 2, "price", 20, "img_url", "cover.png", "video_url", CLIP);
    PersonalHomeActivity h = home(new Intent().putExtra("userid", a + ""));
    GridView grid = h.findViewById(R.id.gv_personal_home_photo);
    // Cell 0 is the seeded photo. It opens without a price prompt as type 1 with its image URL,
    // and the viewer hides its video view.
    grid.performItemClick(null, 0, 0);
    Intent photo = started(h, PlayPrivatePhotoActivity.class);
    assertEquals(1, photo.getIntExtra("play_private_type", 0));
    assertEquals(h.userInfo.getPrivateLists().get(0).getImgUrl(), photo.getStringExtra("play_private_url"));
    PlayPrivatePhotoActivity shown = start(PlayPrivatePhotoActivity.class, photo);
    assertEquals(View.GONE, shown.findViewById(R.id.vv_play_private).getVisibility());

    grid.performItemClick(null, 1, 1);
    // With no diamonds the price dialog still appears, but confirming gives the shortage toast and
    // starts nothing.
    pay();
    assertEquals("剩余钻石数不足", toast());
    assertNull(nextStarted(h));
    BackendServer.state().addDiamonds(me, 50);
    grid.performItemClick(null, 1, 1);
    pay();
    // 50 minus the 20 price leaves 30. The video then opens in the same viewer as type 2 with the
    // clip URL.
    assertEquals(30, api(me, "/member/my_surplus").get("surplus").getAsInt());
    Intent video = started(h, PlayPrivatePhotoActivity.class);
    assertEquals(2, video.getIntExtra("play_private_type", 0));
    assertEquals(CLIP, video.getStringExtra("play_private_url"));
  }
}
