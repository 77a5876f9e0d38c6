/*
 * Tests the login screen and the route to it. The first test walks the welcome pager, the
 * permission help screen and the splash screen with simulated time, then compares the login ticker
 * with the backend's match number. QQ and WeChat sign-ins each run on a fresh ANDROID_ID. They
 * check the stored token, user id, NIM login, nickname prefix and avatar, and that the same device
 * signs in to the same account again. Other tests cover the phone button with and without a
 * network, and the bundled agreement page.
 */
package com.quavedor.touch.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.widget.TextView;
import backend.BackendServer;
import com.netease.nimlib.sdk.NimServer;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.main.PermissionHelpActivity;
import com.quavedor.touch.activity.main.PermissionHelpActivityTest;
import com.quavedor.touch.activity.main.SplashActivity;
import com.quavedor.touch.activity.main.WelcomeActivity;
import com.quavedor.touch.utils.PreferenceUtils;
import java.net.URL;
import java.net.URLConnection;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

  static LoginActivity login() {
    return start(LoginActivity.class, new Intent().putExtra("matchNumber", "12"));
  }

  /** A device of its own: QQ and WeChat identities derive from ANDROID_ID. */
  static void newDevice() {
    // The hex form of System.nanoTime() differs from call to call, giving each test its own
    // identity.
    Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
        Long.toHexString(System.nanoTime()));
  }

  @Test
  public void guideTapsThroughToLoginWhoseTickerShowsTheMatchNumber() throws Exception {
    int peer = BackendServer.state().createUser("peer", 1);
    WelcomeActivity welcome = start(WelcomeActivity.class, null);
    ((ViewPager) welcome.findViewById(R.id.weclome_vp)).setCurrentItem(2);
    welcome.findViewById(R.id.rl_weclome_begin).performClick();
    PermissionHelpActivity help = start(PermissionHelpActivity.class, nextStarted(welcome));
    help.findViewById(R.id.tv_permission_open_all).performClick();
    advance(1500);
    // Each answer follows a pause in simulated time: record first, then camera. After 3.5 s more,
    // the help screen has started the splash screen.
    PermissionHelpActivityTest.answer(help, true); // record
    advance(500);
    PermissionHelpActivityTest.answer(help, true); // camera
    advance(3500);
    SplashActivity splash = start(SplashActivity.class, screenStarted(help));
    Intent[] next = new Intent[1];
    // The splash screen starts login only after a delay, so each poll advances 100 ms before
    // checking. The one-element array lets the lambda hand the intent out.
    idleUntil("login screen", () -> {
      advance(100);
      return (next[0] = screenStarted(splash)) != null;
    });
    LoginActivity login = start(LoginActivity.class, next[0]);
    advance(3000);
    String num = new JSONObject(BackendServer.state().call(peer, "/login/match_num")).getString("num");
    // The backend number has its commas removed for the ticker, so "1,234" must read "1234".
    assertEquals(num.replace(",", ""), ((TextView) login.findViewById(R.id.tv_login_number)).getText().toString());
  }

  @Test
  public void qqSignInStoresTheAccountAndOpensTheProfileForm() throws Exception {
    newDevice();
    LoginActivity login = login();
    login.findViewById(R.id.iv_login_qq).performClick();
    idleUntil("sign-in", login::isFinishing);
    // A first QQ sign-in leads to the profile form rather than the main screen.
    assertEquals(UserInformationActivity.class.getName(), screenStarted(login).getComponent().getClassName());
    int id = PreferenceUtils.getInt2("userId", 0);
    assertFalse(PreferenceUtils.getString2("userToken", "").isEmpty());
    assertEquals(String.valueOf(id), PreferenceUtils.getString2("uid", ""));
    assertEquals(String.valueOf(id), NimServer.loggedInAccount());
    assertTrue(PreferenceUtils.getString2("nickname", "").startsWith("qq_"));
    // The stored avatar URL must be served as image/png.
    URLConnection avatar = new URL(PreferenceUtils.getString2("head_image_url", "")).openConnection();
    assertEquals("image/png", avatar.getContentType());
  }

  @Test
  public void weChatSignInAgainFindsTheSameAccount() {
    newDevice();
    LoginActivity login = login();
    login.findViewById(R.id.iv_login_wechat).performClick();
    idleUntil("sign-in", login::isFinishing);
    int id = PreferenceUtils.getInt2("userId", 0);
    assertTrue(PreferenceUtils.getString2("nickname", "").startsWith("weixin_"));
    // Only the stored userId is removed; signing in again on the same device must yield the same
    // id.
    PreferenceUtils.remove2("userId");
    LoginActivity again = login();
    again.findViewById(R.id.iv_login_wechat).performClick();
    idleUntil("sign-in", again::isFinishing);
    assertEquals(id, PreferenceUtils.getInt2("userId", 0));
  }

  @Test
  public void phoneOpensPhoneLoginButNotOffline() {
    LoginActivity login = login();
    login.findViewById(R.id.iv_login_phone).performClick();
    assertEquals(PhoneLoginActivity.class.getName(), screenStarted(login).getComponent().getClassName());
    ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    // With no active network, neither the phone nor the QQ button starts anything. The toast asks
    // to check the network, and the screen stays open.
    shadowOf(cm).setActiveNetworkInfo(null);
    login.findViewById(R.id.iv_login_phone).performClick();
    login.findViewById(R.id.iv_login_qq).performClick();
    assertNull(screenStarted(login));
    assertEquals("请检查当前网络状态", ShadowToast.getTextOfLatestToast());
    assertFalse(login.isFinishing());
  }

  @Test
  public void agreementShowsTheBundledPage() throws Exception {
    LoginActivity login = login();
    login.findViewById(R.id.iv_user_protocol).performClick();
    UserProtocolActivity protocol = start(UserProtocolActivity.class, screenStarted(login));
    assertEquals("file:///android_asset/TouchServiceDeal.html",
        shadowOf((android.webkit.WebView) protocol.findViewById(R.id.wv_user_protocol)).getLastLoadedUrl());
    // Opening the asset shows that the page the WebView loads is packaged with the app.
    protocol.getAssets().open("TouchServiceDeal.html").close();
    protocol.findViewById(R.id.iv_back).performClick();
    assertTrue(protocol.isFinishing());
  }
}
