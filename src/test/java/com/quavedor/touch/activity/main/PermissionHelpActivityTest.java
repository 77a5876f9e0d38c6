/*
 * Drives the permission help screen, reached from the last welcome page, through its open-all
 * sequence on a stepped clock. The permissions are asked one at a time in row order. A denied row
 * stays hidden, and a row whose permission is already granted appears without a request. The
 * screen ends by starting the splash screen and finishing. The static answer helper plays the
 * system dialog so other tests can reuse it.
 */
package com.quavedor.touch.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

public class PermissionHelpActivityTest extends AppTest {

  /** Plays the system's permission dialog: answers the last request. */
  public static void answer(PermissionHelpActivity help, boolean grant) {
    // Only the most recent request is answered, so a caller must answer before the screen asks for
    // the next permission; when nothing has been asked, r is null and the next line throws.
    PermissionsRequest r = shadowOf(help).getLastRequestedPermission();
    // The grant lands in the application shadow before the callback runs, so any check of the
    // permission made inside onRequestPermissionsResult already sees it as held.
    if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(r.requestedPermissions);
    // The result array has a single entry, so this helper only fits requests for one permission at
    // a time.
    help.onRequestPermissionsResult(r.requestCode, r.requestedPermissions,
        new int[] {grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
  }

  @Test
  public void openAllAsksInTurnShowsGrantedRowsThenSplash() {
    WelcomeActivity welcome = start(WelcomeActivity.class, null);
    ((ViewPager) welcome.findViewById(R.id.weclome_vp)).setCurrentItem(2);
    welcome.findViewById(R.id.rl_weclome_begin).performClick();
    PermissionHelpActivity help = start(PermissionHelpActivity.class, nextStarted(welcome));
    // Camera is granted after the screen is created but before open-all, which is what later lets
    // its row appear without a request.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    View record = help.findViewById(R.id.rl_permission_open_record);
    View camera = help.findViewById(R.id.rl_permission_open_camera);
    View notify = help.findViewById(R.id.rl_permission_open_notify);
    View address = help.findViewById(R.id.rl_permission_open_address);
    View all = help.findViewById(R.id.tv_permission_open_all);
    assertEquals(View.GONE, record.getVisibility());
    assertEquals(View.GONE, camera.getVisibility());

    all.performClick();
    // Open-all disables itself and asks for nothing at once; the first request appears only after
    // 1500 ms of clock.
    assertFalse(all.isClickable());
    assertNull(shadowOf(help).getLastRequestedPermission());
    advance(1500);
    assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(help).getLastRequestedPermission().requestedPermissions[0]);
    answer(help, false);
    assertEquals(View.GONE, record.getVisibility());
    advance(500); // camera is already granted: shown without asking
    assertEquals(View.VISIBLE, camera.getVisibility());
    // The last request is still the audio one, so camera was never asked for.
    assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(help).getLastRequestedPermission().requestedPermissions[0]);
    assertEquals(View.GONE, notify.getVisibility());
    advance(1000);
    assertEquals(View.VISIBLE, notify.getVisibility());
    advance(1000);
    assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(help).getLastRequestedPermission().requestedPermissions[0]);
    answer(help, true);
    assertEquals(View.VISIBLE, address.getVisibility());
    advance(1000);
    // The button is clickable again 1000 ms after the last answer, and the splash starts 500 ms
    // after that, finishing this screen.
    assertTrue(all.isClickable());
    assertFalse(help.isFinishing());
    advance(500);
    assertEquals(SplashActivity.class.getName(), screenStarted(help).getComponent().getClassName());
    assertTrue(help.isFinishing());
  }
}
