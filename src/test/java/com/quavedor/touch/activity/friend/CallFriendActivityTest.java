/*
 * Tests the friend-calling screen. call() opens it with the friend's id, avatar and nickname
 * extras. answer() delivers the callee's acknowledgement to the last outgoing chat on the NIM test
 * server. The tests check which acknowledgement opens the video screen, which keeps the caller
 * waiting and which closes the screen. Backend calls made in the friend's name play the other
 * phone's side.
 */
package com.quavedor.touch.activity.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import backend.BackendServer;
import backend.State;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.main.VideoActivity;
import com.quavedor.touch.utils.PreferenceUtils;
import org.junit.Test;

public class CallFriendActivityTest extends AppTest {

  static CallFriendActivity call(int friend) {
    // The head image extra is empty, and the friend id travels as a string.
    CallFriendActivity c = start(CallFriendActivity.class, new Intent()
        .putExtra("call_user_Id", "" + friend).putExtra("call_head_img", "").putExtra("call_nickname", "friend"));
    settle();
    return c;
  }

  /** The callee's phone answers the call this one placed. */
  static void answer(AVChatEventType event) {
    // Answers whichever outgoing call was placed last. It must therefore follow the call it is
    // meant for, with no other call in between.
    NimServer.calleeAck(NimServer.lastOutgoingChatId(), event.getValue());
    settle();
  }

  @Test
  public void friendAgreesAndTheCallOpens() {
    int friend = user("called friend"), me = login("friend caller");
    CallFriendActivity c = call(friend);
    // Placing a call stores these preference values: flag_friend 1, isfriend 2 and a positive
    // matchId.
    assertEquals(1, PreferenceUtils.getInt2("flag_friend", 0));
    assertEquals(2, PreferenceUtils.getInt2("isfriend", 0));
    assertTrue(PreferenceUtils.getInt2("matchId", 0) > 0);
    BackendServer.state().call(friend, "/commun/answer", "touser_id", me);
    answer(AVChatEventType.CALLEE_ACK_AGREE);
    Intent video = started(c, VideoActivity.class);
    assertEquals("" + friend, video.getStringExtra("account"));
    assertEquals(2, video.getIntExtra("state", 0));
    assertTrue(c.isFinishing());
  }

  @Test
  public void busyStaysRejectClosesCancelLeavesAMissedCall() {
    State s = BackendServer.state();
    int friend = user("busy friend"), other = user("other"), me = login("persistent caller");
    // other calls friend and friend answers, so friend is already in a call when this caller
    // dials.
    s.call(other, "/commun/call", "touser_id", friend);
    s.call(friend, "/commun/answer", "touser_id", other);
    CallFriendActivity busy = call(friend);
    answer(AVChatEventType.CALLEE_ACK_BUSY);
    // A busy reply shows a toast but leaves the screen open. The caller cancels, and other's call
    // is closed on the backend before the next attempt.
    assertEquals("对方正在通话中", toast());
    assertFalse(busy.isFinishing());
    click(busy.findViewById(R.id.call_friend_cancel));
    s.call(other, "/call/close", "match_id", 0);

    CallFriendActivity rejected = call(friend);
    s.call(friend, "/commun/refuse", "touser_id", me);
    answer(AVChatEventType.CALLEE_ACK_REJECT);
    assertEquals("对方拒绝接听", toast());
    assertTrue(rejected.isFinishing());

    CallFriendActivity cancelled = call(friend);
    click(cancelled.findViewById(R.id.call_friend_cancel));
    settle();
    assertTrue(cancelled.isFinishing());
    // An agree that arrives after cancel starts no activity, and the backend lists this caller
    // among the friend's missed calls.
    answer(AVChatEventType.CALLEE_ACK_AGREE); // the call was hung up: a late answer opens nothing
    assertNull(nextStarted(cancelled));
    assertTrue(s.call(friend, "/chatrecord/missed").contains("\"userId\":" + me));
  }
}
