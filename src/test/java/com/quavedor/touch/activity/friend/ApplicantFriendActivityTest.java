package com.quavedor.touch.activity.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import backend.BackendServer;
import backend.State;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.personal.PersonalHomeActivity;
import com.quavedor.touch.utils.PreferenceUtils;
import org.junit.Test;

public class ApplicantFriendActivityTest extends AppTest {

  @Test
  public void acceptAndRejectAnswerPendingRequests() {
    State s = BackendServer.state();
    int me = login("me");
    int a = s.createUser("alice", 2), b = s.createUser("bob", 1);
    s.call(a, "/call/apply_addfriend", "touser_id", me);
    s.call(b, "/call/apply_addfriend", "touser_id", me);
    PreferenceUtils.putBoolean2("addFriend", true);
    MyFriendActivity friends = start(MyFriendActivity.class, new Intent());
    assertEquals(View.VISIBLE, friends.findViewById(R.id.iv_item_firend_point).getVisibility());
    click(friends.findViewById(R.id.rl_friends_add));
    ApplicantFriendActivity ap = start(ApplicantFriendActivity.class, nextStarted(friends));
    assertFalse(PreferenceUtils.getBoolean2("addFriend", true));
    ListView lv = ap.findViewById(R.id.lv_friend_applicant_listview);
    idleUntil("requests", () -> rows(lv) == 2);

    View bob = row(lv, 0), alice = row(lv, 1);
    assertEquals("bob", text(bob, R.id.tv_item_applicant_friend_nickname));
    click(alice.findViewById(R.id.tv_item_applicant_friend_ty));
    idleUntil("accepted", () -> alice.findViewById(R.id.tv_item_applicant_friend_type).getVisibility() == View.VISIBLE);
    assertEquals("已同意", text(alice, R.id.tv_item_applicant_friend_type));
    assertEquals(View.GONE, alice.findViewById(R.id.tv_item_applicant_friend_ty).getVisibility());
    click(bob.findViewById(R.id.tv_item_applicant_friend_jj));
    idleUntil("rejected", () -> bob.findViewById(R.id.tv_item_applicant_friend_type).getVisibility() == View.VISIBLE);
    assertEquals("已拒绝", text(bob, R.id.tv_item_applicant_friend_type));
    String friendsOfMe = s.call(me, "/commun/record", "page", 0);
    assertTrue(friendsOfMe.contains("alice"));
    assertFalse(friendsOfMe.contains("bob"));

    lv.performItemClick(bob, 0, 0);
    Intent home = nextStarted(ap);
    assertEquals(PersonalHomeActivity.class.getName(), home.getComponent().getClassName());
    assertEquals(b + "", home.getStringExtra("userid"));
  }

  @Test
  public void answeredRequestsShowTheirStateWithoutButtons() {
    State s = BackendServer.state();
    int me = login("me");
    int a = s.createUser("alice", 2);
    s.call(a, "/call/apply_addfriend", "touser_id", me);
    s.call(me, "/call/addfriend", "touser_id", a, "agree", 0);
    ApplicantFriendActivity ap = start(ApplicantFriendActivity.class, new Intent());
    ListView lv = ap.findViewById(R.id.lv_friend_applicant_listview);
    idleUntil("requests", () -> rows(lv) == 1);
    View r = row(lv, 0);
    assertEquals(View.GONE, r.findViewById(R.id.tv_item_applicant_friend_ty).getVisibility());
    assertEquals(View.GONE, r.findViewById(R.id.tv_item_applicant_friend_jj).getVisibility());
    assertEquals(View.VISIBLE, r.findViewById(R.id.tv_item_applicant_friend_type).getVisibility());
  }

  @Test
  public void noRequestsShowTheEmptyPanel() {
    login("me");
    ApplicantFriendActivity ap = start(ApplicantFriendActivity.class, new Intent());
    idleUntil("empty", () -> ap.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
    assertEquals(View.GONE, ap.findViewById(R.id.lv_friend_applicant_listview).getVisibility());
  }
}
