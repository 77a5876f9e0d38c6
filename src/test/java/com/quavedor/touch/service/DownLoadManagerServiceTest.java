/*
 * Checks the gift download service against the loopback backend: the splash screen starts it, each
 * test idles until a preference or a log line marks the end, then checks the stored files and
 * URLs. One test expects every gift's mp3 and webp in filesDir/gift, with the URL of each saved
 * under a key such as "3mp3". The other presets "finish" to 1 and expects no download at all.
 */
package com.quavedor.touch.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import com.lzy.a.b_2;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.activity.main.MainActivity;
import com.quavedor.touch.activity.main.SplashActivity;
import com.quavedor.touch.utils.PreferenceUtils;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import okhttp3.Dispatcher;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class DownLoadManagerServiceTest extends AppTest {

  /** The service as the splash screen starts it. */
  static DownLoadManagerService startFromSplash() {
    // Skips any other service the splash screen starts until it reaches DownLoadManagerService.
    // The shadow gives null once no started service is left, so the loop then throws. Only
    // onCreate runs, through create().
    SplashActivity splash = start(SplashActivity.class, new Intent());
    Intent intent = shadowOf(splash).getNextStartedService();
    while (!intent.getComponent().getClassName().equals(DownLoadManagerService.class.getName())) {
      intent = shadowOf(splash).getNextStartedService();
    }
    return Robolectric.buildService(DownLoadManagerService.class, intent).create().get();
  }

  static byte[] fetch(String url) throws IOException {
    try (InputStream in = new URL(url).openStream()) {
      return in.readAllBytes();
    }
  }

  @Test
  public void downloadsEveryGiftOnceAndStopsThroughMainScreen() throws IOException {
    logIn("13914140023");
    start(MainActivity.class, new Intent());
    startFromSplash();
    idleUntil("all gifts", () -> PreferenceUtils.getInt2("finish", 0) == 1);
    assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
    Application app = RuntimeEnvironment.getApplication();
    assertEquals(DownLoadManagerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    File dir = new File(app.getFilesDir(), "gift");
    for (int g = 1; g <= 8; g++) {
      for (String ext : new String[] {"mp3", "webp"}) {
        String url = PreferenceUtils.getString2(g + ext, "");
        assertEquals(System.getProperty("touch.server") + "files/gift/" + g + "." + ext, url);
        // The saved file must equal what the server serves at this moment. The webp and mp3 for
        // gift g are built from g alone (one colour at 128x128, and 10 + g silent frames), so a
        // second fetch returns the same bytes.
        assertArrayEquals(fetch(url), Files.readAllBytes(new File(dir, g + "." + ext).toPath()));
      }
    }
  }

  @Test
  public void finishedDownloadsAreNotRepeated() {
    logIn("13914140024");
    PreferenceUtils.putInt2("finish", 1);
    startFromSplash();
    final String filesDir = RuntimeEnvironment.getApplication().getFilesDir().toString();
    idleUntil("gift list", () -> ShadowLog.getLogs().stream().anyMatch(l -> l.tag.endsWith("DANG") && l.msg.contains(filesDir)));
    Dispatcher downloads = b_2.a().getOkHttpClient().dispatcher();
    // No request may still be running or queued on the dispatcher of the client that b_2.a()
    // returns.
    assertEquals(0, downloads.runningCallsCount() + downloads.queuedCallsCount());
    assertFalse(new File(filesDir, "gift").exists());
  }
}
