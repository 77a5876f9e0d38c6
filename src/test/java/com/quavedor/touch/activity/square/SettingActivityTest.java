/*
 * Tests the settings screen against BackendServer and NimServer. One test taps each row and checks
 * which activity it starts. The other walks the exit button through its confirmation dialog.
 * Cancelling must leave the screen, the IM login and the stored session untouched. Confirming must
 * start LoginActivity, finish settings and clear the IM account, token and user id. The
 * server-side logout is then checked through a second user's view of this user's status.
 */
package com.quavedor.touch.activity.square;

import static com.quavedor.touch.activity.login.BindingPhoneActivityTest.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import backend.BackendServer;
import com.afollestad.materialdialogs.DialogAction;
import com.netease.nimlib.sdk.NimServer;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.login.LoginActivity;
import com.quavedor.touch.activity.message.MessageSwitchActivity;
import com.quavedor.touch.activity.personal.AboutActivity;
import com.quavedor.touch.activity.personal.OpinionActivity;
import com.quavedor.touch.activity.personal.PersonalDataActivity;
import com.quavedor.touch.utils.PreferenceUtils;
import org.json.JSONObject;
import org.junit.Test;

public class SettingActivityTest extends AppTest {

  @Test
  public void rowsOpenTheirScreens() {
    login("me");
    SettingActivity set = start(SettingActivity.class, new Intent());
    // rows and opens are parallel arrays: index i of one must match index i of the other, so
    // reorder both together.
    int[] rows = {R.id.rl_setting_personal, R.id.rl_setting_message, R.id.rl_setting_opinion, R.id.rl_setting_about};
    Class<?>[] opens = {PersonalDataActivity.class, MessageSwitchActivity.class, OpinionActivity.class, AboutActivity.class};
    for (int i = 0; i < rows.length; i++) {
      click(set.findViewById(rows[i]));
      started(set, opens[i]);
    }
    // The mark row is expected to start nothing, so nextStarted returns null here.
    click(set.findViewById(R.id.rl_setting_mark));
    assertNull(nextStarted(set));
  }

  /** 1 online, 3 offline, as another user sees it. */
  static int status(int viewer, int id) throws Exception {
    // A backend error or a reply without a status field surfaces as an exception, which the
    // polling lambda below wraps.
    return new JSONObject(BackendServer.state().call(viewer, "/plaza/userInfo", "touser_id", id)).getInt("status");
  }

  @Test
  public void exitAsksThenLogsOutOnTheServerClearsTheSessionAndOpensLogin() throws Exception {
    int id = logIn("13900550001");
    int peer = BackendServer.state().createUser("peer", 2);
    // While logged in, the peer sees this user as online before the exit begins.
    assertEquals(1, status(peer, id));
    SettingActivity setting = start(SettingActivity.class, new Intent());
    click(setting.findViewById(R.id.bt_setting_exit));
    // Negative is tried first: it must close the dialog without starting a screen or logging out
    // of IM.
    dialog().getActionButton(DialogAction.NEGATIVE).performClick();
    assertFalse(dialog().isShowing());
    assertNull(screenStarted(setting));
    assertEquals(String.valueOf(id), NimServer.loggedInAccount());

    click(setting.findViewById(R.id.bt_setting_exit));
    dialog().getActionButton(DialogAction.POSITIVE).performClick();
    assertEquals(LoginActivity.class.getName(), screenStarted(setting).getComponent().getClassName());
    assertTrue(setting.isFinishing());
    assertNull(NimServer.loggedInAccount());
    assertEquals("", PreferenceUtils.getString2("userToken", ""));
    assertEquals(0, PreferenceUtils.getInt2("userId", 0));
    // The server logout completes after the local checks, so the test polls until the peer sees 3.
    // The checked exception from status is rethrown as AssertionError because the lambda cannot
    // throw it.
    idleUntil("server logout", () -> {
      try {
        return status(peer, id) == 3;
      } catch (Exception e) {
        throw new AssertionError(e);
      }
    });
  }
}
