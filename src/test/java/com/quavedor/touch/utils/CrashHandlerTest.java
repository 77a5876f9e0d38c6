/*
 * Checks that an uncaught exception kills the process and writes ErrorLog<user id>.txt under
 * external storage. It then checks that the next splash start uploads that text unchanged to
 * /member/upload_log, where State keeps the last log per user.
 */
package com.quavedor.touch.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import backend.BackendServer;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.activity.main.SplashActivity;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

public class CrashHandlerTest extends AppTest {

  @Test
  public void crashIsLoggedAndUploadedAtTheNextStart() throws Exception {
    int me = logIn("13914140025");
    // The app's singleton was made in an earlier test's process, with that test's storage dir: start afresh.
    java.lang.reflect.Field instance = CrashHandler.class.getDeclaredField("instance");
    instance.setAccessible(true);
    instance.set(null, null);
    CrashHandler.getInstance().init(null);
    // Calls the current default uncaught-exception handler directly, as a dying thread would.
    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
    assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    File log = new File(Environment.getExternalStorageDirectory(), "Log/ErrorLog" + me + ".txt");
    String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
    assertTrue(text, text.contains("UserID:" + me + "\n") && text.contains("错误信息：\nboom\n"));

    start(SplashActivity.class, new Intent());
    idleUntil("log upload", () -> BackendServer.state().errorLog(me) != null);
    // State.errorLog holds the uploaded bytes decoded as UTF-8, so equality means the file went up
    // byte for byte.
    assertEquals(text, BackendServer.state().errorLog(me));
  }
}
