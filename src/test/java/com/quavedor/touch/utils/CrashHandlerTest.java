package com.quavedor.touch.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.activity.main.SplashActivity;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

public class CrashHandlerTest extends AppTest {

  @Test
  public void crashIsLoggedAndUploadedAtTheNextStart() throws Exception {
    int me = login("crasher");
    // The app's singleton was made in an earlier test's process, with that test's storage dir: start afresh.
    java.lang.reflect.Field instance = CrashHandler.class.getDeclaredField("instance");
    instance.setAccessible(true);
    instance.set(null, null);
    CrashHandler.getInstance().init(null);
    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
    assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    File log = new File(Environment.getExternalStorageDirectory(), "Log/ErrorLog" + me + ".txt");
    String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
    assertTrue(text, text.contains("UserID:" + me + "\n") && text.contains("错误信息：\nboom\n"));

    start(SplashActivity.class, new Intent());
    final Pattern stored = Pattern.compile("http://127\\.0\\.0\\.1:\\d+/files/up/\\d+\\.txt");
    final String[] url = new String[1];
    idleUntil("log upload", () -> ShadowLog.getLogs().stream().anyMatch(l -> {
      Matcher m = stored.matcher(l.msg.replace("\\/", "/"));
      return l.tag.endsWith("uploadToServer") && m.find() && (url[0] = m.group()) != null;
    }));
    try (InputStream in = new URL(url[0]).openStream()) {
      assertArrayEquals(Files.readAllBytes(log.toPath()), in.readAllBytes());
    }
  }
}
