/*
 * Asks the package manager for the launcher activity of the app's own package, falling back to
 * WelcomeActivity when none resolves, and lets the launch.activity system property override that
 * choice. The chosen class is built with Robolectric and set up to the resumed state. Its decor
 * view tree is then printed, one line per view, with id, text, bounds and visibility. When
 * Robolectric runs in NATIVE graphics mode, the decor view is also drawn into a bitmap and written
 * as a PNG to launch.screenshot or to target/screenshot.png.
 */
package com.quavedor.touch;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import backend.BackendServer;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

/**
 * "Starts the program" as a phone would, with the backend stand-in (stubs/backend) in the same
 * JVM: Robolectric creates TouchApplication from the manifest; this resolves the launcher activity from the manifest, starts it under
 * Robolectric, prints its view tree and, in NATIVE graphics mode, saves a PNG of its window.
 * Its name matches none of Surefire's default test patterns, so a plain `mvn test` skips it;
 * run it with `mvn -q test -Prun` (add -Dgraphics=NATIVE for target/screenshot.png,
 * -Dactivity=.activity.login.LoginActivity for another screen).
 */
@RunWith(TouchTestRunner.class)
public class LaunchApp {

  @Test
  public void launch() throws Exception {
    // Timer for the closing line; it covers the backend start, activity setup, the dump and any
    // screenshot.
    long start = System.nanoTime();
    // The result of start() is printed as the port, and touch.server is the URL that
    // TouchTestRunner set before the app was created.
    System.out.println("[launch] backend stand-in on port " + BackendServer.start()
        + ", touch.server=" + System.getProperty("touch.server"));
    Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
        .queryIntentActivities(main, 0);
    // When several activities resolve, only the first is used.
    String launcher = found.isEmpty() ? com.quavedor.touch.activity.main.WelcomeActivity.class.getName() : found.get(0).activityInfo.name;
    System.out.println("[launch] launcher activity from manifest: " + launcher
        + (found.isEmpty() ? " (not resolved, using WelcomeActivity)" : ""));
    String wanted = System.getProperty("launch.activity", "");
    if (!wanted.isEmpty()) {
      // A leading dot means a name relative to the package; e.g. .activity.login.LoginActivity
      // gets the package name put in front, while any other value is taken as a full class name.
      launcher = wanted.startsWith(".") ? RuntimeEnvironment.getApplication().getPackageName() + wanted : wanted;
      System.out.println("[launch] starting " + launcher + " instead (-Dactivity)");
    }

    @SuppressWarnings("unchecked")
    Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launcher);
    // The same launcher intent, now given an explicit component, is the intent the activity
    // receives.
    Activity activity = Robolectric.buildActivity(cls, main.setClassName(
        RuntimeEnvironment.getApplication(), launcher)).setup().get();
    View root = activity.getWindow().getDecorView();
    System.out.println("[launch] maven.repo.local (where Robolectric finds android-all): "
        + System.getProperty("maven.repo.local"));
    System.out.println("[launch] application: " + activity.getApplication().getClass().getName());
    System.out.println("[launch] title: " + activity.getTitle());
    System.out.println("[launch] view tree:");
    dump(root, "  ");

    // Reads the mode Robolectric is configured with for this test, so no screenshot is attempted
    // in the default mode.
    GraphicsMode.Mode mode = ConfigurationRegistry.get(GraphicsMode.Mode.class);
    System.out.println("[launch] graphics mode: " + mode);
    if (mode == GraphicsMode.Mode.NATIVE) {
      // Fallback size for a window that was never laid out, so createBitmap never receives a zero
      // dimension.
      int w = root.getWidth() > 0 ? root.getWidth() : 480;
      int h = root.getHeight() > 0 ? root.getHeight() : 800;
      Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
      root.draw(new Canvas(bitmap));
      File out = new File(System.getProperty("launch.screenshot", "target/screenshot.png"));
      // Creates the output's directories so the stream can open.
      out.getParentFile().mkdirs();
      // try-with-resources closes the stream even if compress throws.
      try (FileOutputStream fos = new FileOutputStream(out)) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
      }
      System.out.println("[launch] screenshot " + w + "x" + h + " saved to " + out.getAbsolutePath());
    }
    System.out.printf("[launch] done in %.1f s (inside the Robolectric sandbox)%n",
        (System.nanoTime() - start) / 1e9);
  }

  /**
   * Prints v and then, depth first, every descendant, each level indented two spaces deeper.
   */
  private static void dump(View v, String indent) {
    StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
    if (v.getId() != View.NO_ID) {
      try {
        // Ids defined as resources resolve to their entry names; an id with no resource entry
        // makes the lookup throw, and it is printed in hex instead.
        line.append(" id=").append(v.getResources().getResourceEntryName(v.getId()));
      } catch (RuntimeException e) {
        line.append(" id=0x").append(Integer.toHexString(v.getId()));
      }
    }
    if (v instanceof TextView) {
      line.append(" text=\"").append(((TextView) v).getText()).append('"');
    }
    // Position is relative to the parent (left,top), followed by width x height in pixels.
    line.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
        .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
    if (v.getVisibility() != View.VISIBLE) {
      // Visible views get no marker; any other visibility is GONE or INVISIBLE.
      line.append(v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
    }
    System.out.println(line);
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        dump(g.getChildAt(i), indent + "  ");
      }
    }
  }
}
