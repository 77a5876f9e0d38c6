/*
 * Covers the version check on the About screen, driven by BackendServer's serverVersion. With the
 * server at 1 the check only toasts. At 2 it offers a dialog whose agree button downloads the
 * package to the external download folder and hands it to the system installer. A check answered
 * while the screen is stopped still shows its dialog when the screen returns.
 */
package com.quavedor.touch.activity.personal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import backend.BackendServer;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import java.io.File;
import java.util.zip.ZipFile;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

public class AboutActivityTest extends AppTest {

  @Test
  public void upToDateWhenTheServerHasNoNewerVersion() {
    login("me");
    // The label shows V 1.0, and a server version of 1 offers no update.
    BackendServer.state().serverVersion = 1;
    AboutActivity about = start(AboutActivity.class, new Intent());
    assertEquals("V 1.0", text(about.getWindow().getDecorView(), R.id.tv_about_verson));
    click(about.findViewById(R.id.bt_about_check_download));
    idleUntil("checked", () -> "已经是最新版本".equals(toast()));
  }

  @Test
  public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
    login("me");
    BackendServer.state().serverVersion = 2;
    AboutActivity about = start(AboutActivity.class, new Intent());
    click(about.findViewById(R.id.bt_about_check_download));
    String tag = "checkDownloadDialogFragment";
    idleUntil("dialog", () -> about.getFragmentManager().findFragmentByTag(tag) != null);
    DialogFragment dialog = (DialogFragment) about.getFragmentManager().findFragmentByTag(tag);
    click(dialog.getDialog().findViewById(R.id.bt_check_download_agree));
    // Pressing back while the download runs does not dismiss the dialog, as the next line asserts.
    dialog.getDialog().onBackPressed(); // the download goes on to the installer
    assertTrue(dialog.getDialog().isShowing());
    idleUntil("install", () -> shadowOf(about).peekNextStartedActivity() != null);
    BackendServer.state().serverVersion = 1;
    Intent install = nextStarted(about);
    assertEquals(Intent.ACTION_VIEW, install.getAction());
    assertEquals("application/vnd.android.package-archive", install.getType());
    File apk = new File(Environment.getExternalStorageDirectory(), "download/chu.apk");
    assertEquals("file://" + apk.getAbsolutePath(), install.getData().toString());
    try (ZipFile zip = new ZipFile(apk)) {
      // The downloaded file is a real zip whose manifest carries Version-Code 2, the version the
      // server offered.
      assertTrue(new String(zip.getInputStream(zip.getEntry("META-INF/MANIFEST.MF")).readAllBytes()).contains("Version-Code: 2"));
    }
    // After handing the package to the installer, the app kills its own process.
    assertTrue(ShadowProcess.wasKilled(Process.myPid()));
  }

  @Test
  public void aNewerVersionFoundWhileAwayIsOfferedOnReturn() {
    login("me");
    BackendServer.state().serverVersion = 2;
    ActivityController<AboutActivity> c = Robolectric.buildActivity(AboutActivity.class, new Intent()).setup();
    c.get().findViewById(R.id.bt_about_check_download).performClick();
    // Saving state and stopping before the answer arrives means the answer reaches a stopped
    // screen. There, committing a dialog fragment after onSaveInstanceState would throw, so the
    // dialog must wait for the return.
    c.pause().saveInstanceState(new Bundle()).stop();
    settle();
    // Dropping the version back to 1 before resuming shows that the dialog comes from the answer
    // kept while stopped, not from a new check.
    BackendServer.state().serverVersion = 1;
    c.restart().start().resume();
    shadowOf(Looper.getMainLooper()).idle();
    assertNotNull(c.get().getFragmentManager().findFragmentByTag("checkDownloadDialogFragment"));
  }
}
