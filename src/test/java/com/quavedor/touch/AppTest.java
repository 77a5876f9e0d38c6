package com.quavedor.touch;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import backend.BackendServer;
import backend.State;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.quavedor.touch.http.entity.UserEntity;
import com.quavedor.touch.utils.PreferenceUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.quavedor.touch.http.HttpClient;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Base of the app's tests: TouchApplication from the manifest, the backend stand-in running. */
@RunWith(TouchTestRunner.class)
public abstract class AppTest {

  @Before
  public void startBackend() throws ReflectiveOperationException {
    BackendServer.start();
    // one bus per process: the subscribers of earlier tests' screens are gone
    Field bus = EventBus.class.getDeclaredField("defaultInstance");
    bus.setAccessible(true);
    bus.set(null, null);
    // a drawn frame takes no time, so the app's timers run to the second
    ShadowChoreographer.setFrameDelay(Duration.ZERO);
    // Robolectric's media player plays any sound the app names (a second long)
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    // the app's HTTP client counts its requests in flight, for settle()
    Field client = HttpClient.class.getDeclaredField("client");
    client.setAccessible(true);
    ((AsyncHttpClient) client.get(null)).setThreadPool(
        new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>()) {
          @Override
          public void execute(Runnable task) {
            requests.incrementAndGet();
            super.execute(task);
          }

          @Override
          protected void afterExecute(Runnable task, Throwable t) {
            requests.decrementAndGet();
          }
        });
  }

  /** Runs the main looper until the condition holds; HTTP answers arrive from other threads. */
  public static void idleUntil(String what, BooleanSupplier done) {
    long end = System.currentTimeMillis() + 10_000;
    while (true) {
      shadowOf(Looper.getMainLooper()).idle();
      if (done.getAsBoolean()) return;
      if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }

  private static final AtomicInteger requests = new AtomicInteger();

  /** Runs the main looper until no request of the app's HTTP client is in flight and no answer waits. */
  public static void settle() {
    idleUntil("the app's requests", () -> requests.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
  }

  /** Clicks as a finger would: then runs the looper (ButterKnife ignores a second click in the same frame). */
  public static void tap(android.view.View v) {
    v.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Starts an activity as the system would and runs it to the resumed state. */
  public static <T extends Activity> T start(Class<T> cls, Intent intent) {
    ActivityController<T> c = Robolectric.buildActivity(cls, intent == null ? null : intent.setClass(
        org.robolectric.RuntimeEnvironment.getApplication(), cls));
    return c.setup().get();
  }

  /** The next activity that the given one started, or null. */
  public static Intent nextStarted(Activity from) {
    return shadowOf(from).getNextStartedActivity();
  }

  /** A fresh user with a bound phone, logged in as PhoneLoginActivity does (tel_login, its prefs, IM login); returns the id. */
  public static int login(String nickname) {
    State s = BackendServer.state();
    int id = s.createUser(nickname, 1);
    String mobile = "139" + (10000000 + id);
    s.call(id, "/member/bind_mobile", "mobile_number", mobile, "mobile_code", s.smsCode(mobile));
    UserEntity u = new Gson().fromJson(s.call(id, "/login/tel_login", "mobile_number", mobile, "mobile_code", s.smsCode(mobile)),
        UserEntity.class);
    PreferenceUtils.putInt2("noDisturb", u.getNoDisturb());
    PreferenceUtils.putInt2("is_anchor", u.getStatus());
    PreferenceUtils.putString2("invitCode", u.getInvitCode());
    PreferenceUtils.putInt2("userId", u.getUserId());
    PreferenceUtils.putString2("uid", u.getUserId() + "");
    PreferenceUtils.putString2("yunToken", u.getYunxinToken());
    PreferenceUtils.putString2("userToken", u.getToken());
    PreferenceUtils.putString2("chuId", u.getChuid());
    PreferenceUtils.putString2("head_image_url", u.getHeadimg());
    PreferenceUtils.putString2("nickname", u.getNickname());
    NIMClient.getService(AuthService.class).login(new LoginInfo(id + "", u.getYunxinToken()));
    return id;
  }
}
