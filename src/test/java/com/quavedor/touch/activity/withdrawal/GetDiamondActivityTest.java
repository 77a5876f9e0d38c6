/*
 * Opens the get-diamonds screen from the Me tab and checks that it shows the invite code stored
 * under invitCode. The invite button must then offer a share board whose first entry is WEIXIN.
 * Picking that entry is verified through the ShareAction log. Its message must carry the platform,
 * the stored nickname and an invite link holding the user's id.
 */
package com.quavedor.touch.activity.withdrawal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.main.MainActivity;
import com.quavedor.touch.utils.PreferenceUtils;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class GetDiamondActivityTest extends AppTest {

  @Test
  public void showsInviteCodeAndSharesTheInviteLink() {
    int me = logIn("13914140014");
    MainActivity main = meTab();
    main.findViewById(R.id.tv_me_get_diamond).performClick();
    Intent intent = nextStarted(main);
    assertEquals(GetDiamondActivity.class.getName(), intent.getComponent().getClassName());
    GetDiamondActivity get = start(GetDiamondActivity.class, intent);
    String code = get.tvDiamondInviteCode.getText().toString();
    assertFalse(code.isEmpty());
    assertEquals(PreferenceUtils.getString2("invitCode", ""), code);

    get.btDiamondInviteFriends.performClick();
    // The share board is a plain AlertDialog list, so ShadowAlertDialog exposes its items and
    // clickOnItem(0) picks the first.
    AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("WEIXIN", board.getListView().getAdapter().getItem(0));
    shadowOf(board).clickOnItem(0);
    // Only the first ShareAction log entry is read, so this check relies on it being the only
    // share in the test.
    String shared = ShadowLog.getLogsForTag("ShareAction").get(0).msg;
    assertTrue(shared, shared.startsWith("WEIXIN "));
    assertTrue(shared, shared.contains(" " + PreferenceUtils.getString2("nickname", "") + "邀请你加入触"));
    assertTrue(shared, shared.contains(" http://invite.example/invite.php?uid=" + me + " [触]"));
  }
}
