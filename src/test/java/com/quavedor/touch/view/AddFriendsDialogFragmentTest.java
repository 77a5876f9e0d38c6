/*
 * Plays the other side of a matched video call through BackendServer.state().call and checks the
 * friend dialog that a code-5 push opens. It covers agreeing, declining then reporting, and
 * blocking, and checks each outcome on the backend's state as well as on screen.
 */
package com.quavedor.touch.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import backend.BackendServer;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.main.VideoActivity;
import com.quavedor.touch.activity.main.VideoActivityTest;
import com.quavedor.touch.utils.PreferenceUtils;
import org.junit.Test;

public class AddFriendsDialogFragmentTest extends AppTest {

  static View dialog(VideoActivity v) {
    settle();
    return ((AddFriendsDialogFragment) v.getFragmentManager().findFragmentByTag("addFriendsDialogFragment")).getView();
  }

  /** In a call, the peer's friend request (code 5) opens the dialog. */
  static View requested(VideoActivity v, int peer, int me) {
    // The backend pushes code 5, carrying the asker's headimg, chuid and nickname, to the user
    // named by touser_id; that push fills the dialog.
    BackendServer.state().call(peer, "/call/apply_addfriend", "touser_id", me);
    return dialog(v);
  }

  @Test
  public void peersRequestAgreedMakesFriends() {
    int peer = user("asker"), me = login("asked");
    VideoActivity v = VideoActivityTest.matchCall(peer);
    View d = requested(v, peer, me);
    assertEquals("asker", text(d, R.id.tv_add_friends_nickname));
    click(d.findViewById(R.id.bt_add_friends_agree));
    settle();
    // Only /call/addfriend with agree 1 adds the two users to each other's friend sets. So the
    // peer appearing on me's first page of /commun/record shows that the agree reached the
    // backend.
    assertTrue(BackendServer.state().call(me, "/commun/record", "page", 0).contains("\"user_id\":\"" + peer + "\""));
    assertEquals(1, PreferenceUtils.getInt2("isfriend", 0));
    assertEquals(View.GONE, v.findViewById(R.id.tv_video_add_friends).getVisibility());
  }

  @Test
  public void declinedThenReported() {
    int peer = user("pest"), me = login("annoyed");
    VideoActivity v = VideoActivityTest.matchCall(peer);
    click(requested(v, peer, me).findViewById(R.id.iv_add_friends_cancel));
    settle();
    // Status 3 is a rejected request; the backend sets it when /call/addfriend arrives with any
    // agree other than 1.
    assertTrue(BackendServer.state().call(me, "/commun/friend_apply").contains("\"status\":3"));
    // the avatar opens the dialog again; report from there
    click(v.findViewById(R.id.sdv_video_add_friends));
    click(dialog(v).findViewById(R.id.tv_add_friends_report));
    settle();
    ReportDialogFragment report = (ReportDialogFragment) v.getFragmentManager().findFragmentByTag("AddFriendsDialogFragment");
    ((AlertDialog) report.getDialog()).getListView().performItemClick(null, 0, 0);
    settle();
    assertEquals("举报成功", toast());
  }

  @Test
  public void blockingEndsTheCallAndStopsTheirCalls() {
    int peer = user("blocked"), me = login("blocker");
    VideoActivity v = VideoActivityTest.matchCall(peer);
    click(requested(v, peer, me).findViewById(R.id.tv_defriend));
    settle();
    assertTrue(v.isFinishing());
    // The backend refuses /commun/call with this message when the callee's black list holds the
    // caller; /call/pull_black is what fills that list.
    assertEquals("you are blocked", refused(peer, "/commun/call", "touser_id", me));
  }
}
