/*
 * Checks where the splash screen sends a returning user. With no stored token it goes to login and
 * passes a match number fetched from the backend. It goes back into the main screen when a stored
 * token is accepted, and to login when the backend refuses the token. Without the audio permission
 * it goes to the permission help screen. Each test builds the splash the way the app reaches it,
 * through WelcomeActivity with the first-run flag already set, then polls until the splash has
 * started its next screen.
 */
package com.quavedor.touch.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import backend.BackendServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.login.LoginActivity;
import com.quavedor.touch.utils.CrashHandler;
import com.quavedor.touch.utils.PreferenceUtils;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SplashActivityTest extends AppTest {

  /**
   * Grants are made on the application shadow, so every permission check during the test sees
   * them.
   */
  static void grant(String... permissions) {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
  }

  /** A later start: WelcomeActivity forwards to the splash. */
  static SplashActivity splash() {
    // With this flag at 1, WelcomeActivity skips its pages and forwards straight to the splash, as
    // WelcomeActivityTest checks.
    PreferenceUtils.putInt2("isFrist", 1);
    return start(SplashActivity.class, nextStarted(start(WelcomeActivity.class, null)));
  }

  static Intent navigation(SplashActivity splash) {
    // A one-element array lets the lambda pass the found intent out, since a captured local must
    // be effectively final.
    Intent[] next = new Intent[1];
    idleUntil("splash navigation", () -> {
      // The clock is stepped 100 ms per poll until the splash has started a screen, because the
      // splash navigates after a delay rather than on creation.
      advance(100);
      return (next[0] = screenStarted(splash)) != null;
    });
    return next[0];
  }

  @Test
  public void withoutTokenFetchesMatchNumberThenLogin() throws Exception {
    grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    int peer = BackendServer.state().createUser("peer", 1);
    SplashActivity splash = splash();
    assertEquals(View.VISIBLE, splash.findViewById(R.id.iv_channel_image).getVisibility());
    assertEquals("华为", PreferenceUtils.getString2("UMENG_CHANNEL", ""));
    Intent login = navigation(splash);
    assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    // The expected number is asked from the backend as the peer; the assertion below needs it to
    // equal the number the splash handed to login.
    String num = new JSONObject(BackendServer.state().call(peer, "/login/match_num")).getString("num");
    assertEquals(num, login.getStringExtra("matchNumber"));
    assertTrue(splash.isFinishing());
  }

  @Test
  public void storedTokenLogsInAgainAndUploadsTheCrashLog() {
    grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    int id = logIn("13800110001");
    // a new handler: the singleton may hold an earlier test's storage folder
    new CrashHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
    NIMClient.getService(AuthService.class).logout(); // the process died
    SplashActivity splash = splash();
    assertEquals(MainActivity.class.getName(), navigation(splash).getComponent().getClassName());
    assertEquals(String.valueOf(id), NimServer.loggedInAccount());
    // The crash log reaches the backend some time after the new login, so the test waits for it
    // before checking that it names the user and the exception message.
    idleUntil("log upload", () -> BackendServer.state().errorLog(id) != null);
    assertTrue(BackendServer.state().errorLog(id).contains("UserID:" + id));
    assertTrue(BackendServer.state().errorLog(id).contains("boom"));
  }

  @Test
  public void aTokenTheBackendRefusesGoesToLogin() {
    grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    // The backend does not accept this stored token, so the splash falls back to login.
    PreferenceUtils.putString2("userToken", "expired");
    assertEquals(LoginActivity.class.getName(), navigation(splash()).getComponent().getClassName());
  }

  @Test
  public void withoutRecordPermissionGoesToPermissionHelp() {
    // Camera alone is not enough: without RECORD_AUDIO the splash sends the user to permission
    // help.
    grant(Manifest.permission.CAMERA);
    SplashActivity splash = splash();
    assertEquals(PermissionHelpActivity.class.getName(), navigation(splash).getComponent().getClassName());
  }
}
