package com.quavedor.touch;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import backend.BackendServer;
import com.quavedor.touch.activity.login.PhoneLoginActivity;
import com.quavedor.touch.activity.main.MainActivity;
import com.quavedor.touch.utils.PreferenceUtils;
import backend.State;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.quavedor.touch.http.entity.UserEntity;
import com.loopj.android.http.AsyncHttpClient;
import com.quavedor.touch.http.HttpClient;
import java.lang.reflect.Field;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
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
    // Robolectric's media player plays any sound the app names (a second long)
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    // the app's HTTP client counts its requests in flight, for settle(), and runs them one at a
    // time: android-async-http 1.4.9 shares one HttpContext between its requests, so two at once
    // can pick up each other's released connection ("Connection has been shut down")
    Field client = HttpClient.class.getDeclaredField("client");
    client.setAccessible(true);
    ((AsyncHttpClient) client.get(null)).setThreadPool(
        new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>()) {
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

  /** ButterKnife's click debouncer is re-enabled by a posted runnable; one left queued by an earlier test would eat every click. */
  @Before
  public void enableClicks() throws ReflectiveOperationException {
    java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
    enabled.setAccessible(true);
    enabled.setBoolean(null, true);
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

  /** The next screen of this app that was started, skipping implicit intents (permission dialogs, gallery); null if none. */
  public static Intent screenStarted(Activity from) {
    Intent i;
    while ((i = nextStarted(from)) != null && i.getComponent() == null) {}
    return i;
  }

  /** Moves the main looper's clock on, running what falls due (timers, delayed posts). */
  public static void advance(long ms) {
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
  }

  /** Logs in by phone through PhoneLoginActivity (code from the backend), as a user would; returns the user id. */
  public static int logIn(String mobile) {
    PhoneLoginActivity a = start(PhoneLoginActivity.class, new Intent());
    ((EditText) a.findViewById(R.id.et_phone_login_number)).setText(mobile);
    a.findViewById(R.id.bt_phone_login_verify).performClick();
    ((EditText) a.findViewById(R.id.et_phone_login_verify)).setText(BackendServer.state().smsCode(mobile));
    a.findViewById(R.id.bt_phone_login).performClick();
    idleUntil("phone login", a::isFinishing);
    while (nextStarted(a) != null) {} // the screen it opened is not started here
    return PreferenceUtils.getInt2("userId", 0);
  }

  private static int phones = 0;

  /** A fresh user logged in through the phone login screen (logIn), then named; returns its id. */
  public static int login(String nickname) {
    int id = logIn("139" + String.format("%08d", (System.nanoTime() / 1000 + ++phones) % 100000000));
    BackendServer.state().call(id, "/member/user_update", "nickname", nickname);
    PreferenceUtils.putString2("nickname", nickname);
    return id;
  }

  /** Another user (the other phone), with a filled profile. */
  public static int user(String nickname) {
    return BackendServer.state().createUser(nickname, 2);
  }

  public static String toast() {
    return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
  }

  /** data of an API call made as this user's phone. */
  public static com.google.gson.JsonObject api(int user, String path, Object... kv) {
    return new com.google.gson.JsonParser().parse(BackendServer.state().call(user, path, kv)).getAsJsonObject();
  }

  /** The backend's refusal of a call made as this user's phone (fails if it is accepted). */
  public static String refused(int user, String path, Object... kv) {
    try {
      BackendServer.state().call(user, path, kv);
    } catch (IllegalStateException e) {
      return e.getMessage();
    }
    throw new AssertionError(path + " was accepted");
  }

  /** The next activity that from started, asserted to be cls. */
  public static Intent started(Activity from, Class<?> cls) {
    Intent i = nextStarted(from);
    org.junit.Assert.assertEquals(cls.getName(), i == null ? null : i.getComponent().getClassName());
    return i;
  }

  /** other asks me and I accept, as the two phones would. */
  public static void befriend(int me, int other) {
    BackendServer.state().call(other, "/call/apply_addfriend", "touser_id", me);
    BackendServer.state().call(me, "/call/addfriend", "touser_id", other, "agree", 1);
  }

  /** Clicks a view, then runs the main looper (ButterKnife's click debounce is reset by a post). */
  public static void click(android.view.View v) {
    v.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Rows in a list's adapter, -1 before it has one. */
  public static int rows(android.widget.AdapterView<?> list) {
    return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
  }

  /** A fresh view of row i, as the list would show it. */
  public static android.view.View row(android.widget.AdapterView<?> list, int i) {
    return list.getAdapter().getView(i, null, list);
  }

  /** The text of the TextView with this id under v. */
  public static String text(android.view.View v, int id) {
    return ((android.widget.TextView) v.findViewById(id)).getText().toString();
  }

  /** Drags a RefreshLayout's list up at its last row, as a finger would, and waits out its delay. */
  public static void pullUp(android.widget.ListView lv) {
    lv.setSelection(rows(lv) - 1);
    shadowOf(Looper.getMainLooper()).idle();
    android.view.View layout = (android.view.View) lv.getParent();
    long t = android.os.SystemClock.uptimeMillis();
    layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 300, 0));
    layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, 100, 100, 0));
    layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_UP, 100, 100, 0));
    advance(1000);
  }

  /** MainActivity with the Me tab chosen, as the user taps it. */
  public static MainActivity meTab() {
    MainActivity main = start(MainActivity.class, new Intent());
    main.findViewById(R.id.ib_main_me).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    return main;
  }
}
