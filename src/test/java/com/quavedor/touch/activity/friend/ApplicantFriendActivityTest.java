/*
 * Checks the friend-request screen end to end. Two users apply to me through the API, and the red
 * dot on MyFriendActivity leads to ApplicantFriendActivity, where each pending row is accepted or
 * rejected. Afterwards only the accepted user appears in my record list, and tapping a row opens
 * that applicant's profile.
 */
package com.quavedor.touch.activity.friend;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.personal.PersonalHomeActivity;
import com.quavedor.touch.utils.PreferenceUtils;
import org.junit.Test;

public class ApplicantFriendActivityTest extends AppTest {

  /**
   * Waits until the adapter holds exactly n rows, since the requests load over HTTP after the
   * screen starts.
   */
  static ListView requests(ApplicantFriendActivity ap, int n) {
    ListView lv = ap.findViewById(R.id.lv_friend_applicant_listview);
    idleUntil("requests", () -> rows(lv) == n);
    return lv;
  }

  /** Answers row i; the row as the list binds it again (scrolled away and back) shows the answer. */
  static void answer(ListView lv, int i, int button, String shown) {
    click(row(lv, i).findViewById(button));
    // Waits for the answer label to turn visible, which marks the server's reply. Each poll binds
    // a new row, so it reflects the entity's current state.
    idleUntil("answered", () -> row(lv, i).findViewById(R.id.tv_item_applicant_friend_type).getVisibility() == View.VISIBLE);
    View r = row(lv, i);
    assertEquals(shown, text(r, R.id.tv_item_applicant_friend_type));
    assertEquals(View.GONE, r.findViewById(R.id.tv_item_applicant_friend_ty).getVisibility());
    assertEquals(View.GONE, r.findViewById(R.id.tv_item_applicant_friend_jj).getVisibility());
  }

  @Test
  public void acceptAndRejectAnswerPendingRequests() {
    int me = login("me"), a = user("alice"), b = user("bob");
    api(a, "/call/apply_addfriend", "touser_id", me);
    api(b, "/call/apply_addfriend", "touser_id", me);
    // Sets the flag that shows the new-request dot. Opening the request screen must clear it,
    // which is checked once that screen has started.
    PreferenceUtils.putBoolean2("addFriend", true);
    MyFriendActivity friends = start(MyFriendActivity.class, new Intent());
    assertEquals(View.VISIBLE, friends.findViewById(R.id.iv_item_firend_point).getVisibility());
    click(friends.findViewById(R.id.rl_friends_add));
    ApplicantFriendActivity ap = start(ApplicantFriendActivity.class, started(friends, ApplicantFriendActivity.class));
    assertFalse(PreferenceUtils.getBoolean2("addFriend", true));
    ListView lv = requests(ap, 2);
    // bob applied after alice yet is row 0, so the newest request is listed first.
    View bob = row(lv, 0);
    assertEquals("bob", text(bob, R.id.tv_item_applicant_friend_nickname));
    answer(lv, 1, R.id.tv_item_applicant_friend_ty, "已同意");
    answer(lv, 0, R.id.tv_item_applicant_friend_jj, "已拒绝");
    String mine = api(me, "/commun/record", "page", 0).toString();
    // Accepting alice adds her to my record list, while rejecting bob leaves him out.
    assertTrue(mine.contains("alice") && !mine.contains("bob"));
    lv.performItemClick(bob, 0, 0);
    assertEquals(b + "", started(ap, PersonalHomeActivity.class).getStringExtra("userid"));
  }
}
