package com.quavedor.touch.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import backend.BackendServer;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import java.io.File;
import java.util.zip.ZipFile;
import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class AboutActivityTest extends AppTest {

  @Test
  public void upToDateWhenTheServerHasNoNewerVersion() {
    int me = login("me");
    BackendServer.state().serverVersion = 1;
    AboutActivity about = start(AboutActivity.class, new Intent());
    assertEquals("V 1.0", text(about.getWindow().getDecorView(), R.id.tv_about_verson));
    click(about.findViewById(R.id.bt_about_check_download));
    idleUntil("checked", () -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    for (int i = 0; i < 5; i++) click(about.findViewById(R.id.iv_personal_data_set));
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("用户ID:" + me + "---版本号:V 1.0"));
  }

  @Test
  public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
    login("me");
    BackendServer.state().serverVersion = 2;
    AboutActivity about = start(AboutActivity.class, new Intent());
    click(about.findViewById(R.id.bt_about_check_download));
    idleUntil("dialog", () -> about.getFragmentManager().findFragmentByTag("checkDownloadDialogFragment") != null);
    DialogFragment dialog = (DialogFragment) about.getFragmentManager().findFragmentByTag("checkDownloadDialogFragment");
    click(dialog.getDialog().findViewById(R.id.bt_check_download_agree));
    idleUntil("install", () -> shadowOf(about).peekNextStartedActivity() != null);
    Intent install = nextStarted(about);
    assertEquals(Intent.ACTION_VIEW, install.getAction());
    assertEquals("application/vnd.android.package-archive", install.getType());
    File apk = new File(Environment.getExternalStorageDirectory(), "download/chu.apk");
    assertEquals("file://" + apk.getAbsolutePath(), install.getData().toString());
    try (ZipFile zip = new ZipFile(apk)) {
      assertNotNull(zip.getEntry("META-INF/MANIFEST.MF"));
      assertTrue(new String(zip.getInputStream(zip.getEntry("META-INF/MANIFEST.MF")).readAllBytes()).contains("Version-Code: 2"));
    }
    assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    BackendServer.state().serverVersion = 1;
  }
}
