/*
 * Checks the two paths of the welcome screen, which the isFrist preference tells apart. On a first
 * run it shows three pages, with a begin button only on the last page; pressing begin stores 1 in
 * the flag and opens permission help. Once the flag is 1, the screen forwards straight to the
 * splash and finishes.
 */
package com.quavedor.touch.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.utils.PreferenceUtils;
import org.junit.Test;

public class WelcomeActivityTest extends AppTest {

  @Test
  public void firstRunShowsThreePagesAndBeginLeadsToPermissionHelp() {
    WelcomeActivity welcome = start(WelcomeActivity.class, null);
    ViewPager pager = welcome.findViewById(R.id.weclome_vp);
    View begin = welcome.findViewById(R.id.rl_weclome_begin);
    assertEquals(3, pager.getAdapter().getCount());
    // Begin stays hidden until the pager reaches index 2, the third page.
    assertEquals(View.GONE, begin.getVisibility());
    pager.setCurrentItem(2);
    assertEquals(View.VISIBLE, begin.getVisibility());
    begin.performClick();
    assertEquals(PermissionHelpActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
    assertEquals(1, PreferenceUtils.getInt2("isFrist", 0));
  }

  @Test
  public void laterStartsGoStraightToSplash() {
    PreferenceUtils.putInt2("isFrist", 1);
    WelcomeActivity welcome = start(WelcomeActivity.class, null);
    assertEquals(SplashActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
    assertTrue(welcome.isFinishing());
  }
}
