package com.quavedor.touch.activity.friend;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import backend.BackendServer;
import backend.State;
import com.google.gson.JsonParser;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import org.junit.Test;

public class CallRecordActivityTest extends AppTest {

  @Test
  public void recentAndMissedCallsInTwoTabsEachRowCallsBack() {
    State s = BackendServer.state();
    int me = login("me");
    int a = s.createUser("alice", 2), b = s.createUser("bob", 1);
    String m = s.call(a, "/commun/call", "touser_id", me);
    s.call(a, "/commun/cancel", "match_id", new JsonParser().parse(m).getAsJsonObject().get("matchId").getAsInt());
    s.call(me, "/commun/call", "touser_id", b);
    s.call(b, "/commun/answer", "touser_id", me);

    MyFriendActivity friends = start(MyFriendActivity.class, new Intent());
    click(friends.findViewById(R.id.rl_friend_call_note));
    CallRecordActivity cr = start(CallRecordActivity.class, nextStarted(friends));
    ListView lately = cr.findViewById(R.id.lv_call_record_lately), missed = cr.findViewById(R.id.lv_call_record_missed);
    idleUntil("records", () -> rows(lately) == 2 && rows(missed) == 1);
    assertEquals(View.VISIBLE, lately.getVisibility());
    assertEquals(View.GONE, missed.getVisibility());
    assertEquals("bob", text(row(lately, 0), R.id.tv_item_friend_my_nickname));

    click(cr.findViewById(R.id.rl_call_record_missed));
    assertEquals(View.VISIBLE, missed.getVisibility());
    assertEquals(View.GONE, lately.getVisibility());
    View alice = row(missed, 0);
    assertEquals("alice", text(alice, R.id.tv_item_friend_my_nickname));
    click(alice.findViewById(R.id.iv_item_friend_my_call));
    Intent call = nextStarted(cr);
    assertEquals(CallFriendActivity.class.getName(), call.getComponent().getClassName());
    assertEquals(a + "", call.getStringExtra("call_user_Id"));
    click(cr.findViewById(R.id.rl_call_record_lately));
    assertEquals(View.VISIBLE, lately.getVisibility());
  }
}
