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
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Base of the app's tests: TouchApplication from the manifest, the backend stand-in running. */
@RunWith(TouchTestRunner.class)
public abstract class AppTest {

  @Before
  public void startBackend() {
    BackendServer.start();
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

  /** The next screen the activity started, skipping the system's permission dialogs; null if none. */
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

  /** MainActivity with the Me tab chosen, as the user taps it. */
  public static MainActivity meTab() {
    MainActivity main = start(MainActivity.class, new Intent());
    main.findViewById(R.id.ib_main_me).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    return main;
  }
}
