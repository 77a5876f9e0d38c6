/*
 * Checks a forced update with the backend's min_version_code raised. The main screen shows the
 * download dialog, and the back key leaves it open. The agree button downloads files/touch.apk,
 * kills the process and starts a view intent for the saved chu.apk.
 */
package com.quavedor.touch.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import backend.BackendServer;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.activity.main.MainActivity;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

public class DownloadDialogFragmentTest extends AppTest {

  @Test
  public void forcedUpdateDownloadsTheApkAndInstallsIt() throws Exception {
    logIn("13914140026");
    // /system/check_download then reports min_version_code 1000, which the test expects to force
    // the update. The finally restores 0 because the server's static state carries over to later
    // tests.
    BackendServer.state().minVersion = 1000;
    try {
      final MainActivity main = start(MainActivity.class, new Intent());
      idleUntil("update dialog", () -> main.getFragmentManager().findFragmentByTag("downloadDialogFragment") != null);
      final DownloadDialogFragment update = (DownloadDialogFragment) main.getFragmentManager().findFragmentByTag("downloadDialogFragment");
      idleUntil("dialog view", () -> update.btAddFriendsAgree != null);
      assertTrue(update.getDialog().isShowing());
      update.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
      assertTrue(update.getDialog().isShowing());
      update.btAddFriendsAgree.performClick();
      assertEquals(View.VISIBLE, update.npDialogDownloadProgress.getVisibility());
      // Checked right after the click, before any idling: the progress bar is already shown and
      // the button already disabled.
      assertFalse(update.btAddFriendsAgree.isEnabled());
      idleUntil("install", () -> ShadowProcess.wasKilled(Process.myPid()));
      Intent install = nextStarted(main);
      assertEquals(Intent.ACTION_VIEW, install.getAction());
      assertEquals("application/vnd.android.package-archive", install.getType());
      File apk = new File(install.getData().getPath());
      assertEquals("chu.apk", apk.getName());
      // The server builds the apk from serverVersion on each request, and the saved file must
      // match what it serves now.
      try (InputStream in = new URL(System.getProperty("touch.server") + "files/touch.apk").openStream()) {
        assertArrayEquals(in.readAllBytes(), Files.readAllBytes(apk.toPath()));
      }
    } finally {
      BackendServer.state().minVersion = 0;
    }
  }
}
