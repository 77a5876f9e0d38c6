package com.quavedor.touch.activity.friend;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import org.junit.Test;

public class CallRecordActivityTest extends AppTest {

  @Test
  public void recentAndMissedCallsInTwoTabsEachRowCallsBack() {
    int me = login("me"), a = user("alice"), b = user("bob");
    api(a, "/commun/cancel", "match_id", api(a, "/commun/call", "touser_id", me).get("matchId").getAsInt());
    api(me, "/commun/call", "touser_id", b);
    api(b, "/commun/answer", "touser_id", me);
    MyFriendActivity friends = start(MyFriendActivity.class, new Intent());
    click(friends.findViewById(R.id.rl_friend_call_note));
    CallRecordActivity cr = start(CallRecordActivity.class, started(friends, CallRecordActivity.class));
    ListView lately = cr.findViewById(R.id.lv_call_record_lately), missed = cr.findViewById(R.id.lv_call_record_missed);
    // Both lists fill in the background; the missed list is loaded while still hidden.
    idleUntil("records", () -> rows(lately) == 2 && rows(missed) == 1);
    assertEquals(View.GONE, missed.getVisibility());
    assertEquals("bob", text(row(lately, 0), R.id.tv_item_friend_my_nickname));
    click(cr.findViewById(R.id.rl_call_record_missed));
    assertEquals(View.VISIBLE, missed.getVisibility());
    assertEquals(View.GONE, lately.getVisibility());
    View alice = row(missed, 0);
    assertEquals("alice", text(alice, R.id.tv_item_friend_my_nickname));
    click(alice.findViewById(R.id.iv_item_friend_my_call));
    assertEquals(a + "", started(cr, CallFriendActivity.class).getStringExtra("call_user_Id"));
    click(cr.findViewById(R.id.rl_call_record_lately));
    assertEquals(View.VISIBLE, lately.getVisibility());
  }
}
