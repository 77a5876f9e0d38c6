package com.quavedor.touch.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import backend.BackendServer;
import backend.State;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.main.VideoActivity;
import com.quavedor.touch.activity.main.VideoActivityTest;
import com.quavedor.touch.utils.PreferenceUtils;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AddFriendsDialogFragmentTest extends AppTest {

  /** In a call, the peer's friend request (code 5) opens the dialog. */
  static View requested(VideoActivity v, int peer, int me) {
    BackendServer.state().call(peer, "/call/apply_addfriend", "touser_id", me);
    settle();
    return ((AddFriendsDialogFragment) v.getFragmentManager().findFragmentByTag("addFriendsDialogFragment")).getView();
  }

  @Test
  public void peersRequestAgreedMakesFriends() {
    State s = BackendServer.state();
    int peer = s.createUser("asker", 2), me = login("asked");
    VideoActivity v = VideoActivityTest.matchCall(peer);
    View d = requested(v, peer, me);
    assertEquals("asker", ((TextView) d.findViewById(R.id.tv_add_friends_nickname)).getText().toString());
    click(d.findViewById(R.id.bt_add_friends_agree));
    settle();
    assertTrue(s.call(me, "/commun/record", "page", 0).contains("\"user_id\":\"" + peer + "\""));
    assertEquals(1, PreferenceUtils.getInt2("isfriend", 0));
    assertEquals(View.GONE, v.findViewById(R.id.tv_video_add_friends).getVisibility());
  }

  @Test
  public void declinedThenReported() {
    State s = BackendServer.state();
    int peer = s.createUser("pest", 2), me = login("annoyed");
    VideoActivity v = VideoActivityTest.matchCall(peer);
    click(requested(v, peer, me).findViewById(R.id.iv_add_friends_cancel));
    settle();
    assertTrue(s.call(me, "/commun/friend_apply").contains("\"status\":3"));

    // the avatar opens the dialog again; report from there
    click(v.findViewById(R.id.sdv_video_add_friends));
    settle();
    AddFriendsDialogFragment d = (AddFriendsDialogFragment) v.getFragmentManager().findFragmentByTag("addFriendsDialogFragment");
    click(d.getView().findViewById(R.id.tv_add_friends_report));
    settle();
    ReportDialogFragment report = (ReportDialogFragment) v.getFragmentManager().findFragmentByTag("AddFriendsDialogFragment");
    ((AlertDialog) report.getDialog()).getListView().performItemClick(null, 0, 0);
    settle();
    assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void blockingEndsTheCallAndStopsTheirCalls() {
    State s = BackendServer.state();
    int peer = s.createUser("blocked", 2), me = login("blocker");
    VideoActivity v = VideoActivityTest.matchCall(peer);
    click(requested(v, peer, me).findViewById(R.id.tv_defriend));
    settle();
    assertTrue(v.isFinishing());
    try {
      s.call(peer, "/commun/call", "touser_id", me);
      fail("a blocked user could call");
    } catch (IllegalStateException expected) {
      assertEquals("you are blocked", expected.getMessage());
    }
  }
}
