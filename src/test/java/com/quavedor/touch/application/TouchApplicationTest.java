/*
 * Checks how the application reacts to IM status changes pushed through NimServer. A broken
 * network keeps the session. A kick-out clears the user token, IM token and user id, shows a toast
 * and starts LoginActivity from the application context.
 */
package com.quavedor.touch.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.StatusCode;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.activity.login.LoginActivity;
import com.quavedor.touch.utils.PreferenceUtils;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class TouchApplicationTest extends AppTest {

  @Test
  public void loggedInElsewhereClearsTheSessionAndOpensLogin() {
    logIn("13900660001");
    NimServer.onlineStatus(StatusCode.NET_BROKEN); // the IM client reconnects by itself
    advance(0);
    // After NET_BROKEN the stored user id must survive.
    assertTrue(PreferenceUtils.getInt2("userId", 0) > 0);
    NimServer.onlineStatus(StatusCode.KICKOUT);
    advance(0);
    Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    // Only these three flags are masked and compared, so other flags do not matter; NEW_TASK is
    // required because the start comes from the application, not an activity.
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP,
        login.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    assertEquals("该账户在其他地方登录", ShadowToast.getTextOfLatestToast());
    assertEquals("", PreferenceUtils.getString2("userToken", ""));
    assertEquals("", PreferenceUtils.getString2("yunToken", ""));
    assertEquals(0, PreferenceUtils.getInt2("userId", 0));
  }
}
