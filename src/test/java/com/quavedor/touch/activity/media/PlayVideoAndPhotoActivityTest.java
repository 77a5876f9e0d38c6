/*
 * Streams a private video from the test server in the player screen and checks its control panel.
 * Once buffering reaches 100%, the progress bar hides. The panel, shown as a popup, toggles
 * playback with one button, and its back button finishes the screen.
 */
package com.quavedor.touch.activity.media;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import io.vov.vitamio.widget.VideoView;
import org.junit.Test;

public class PlayVideoAndPhotoActivityTest extends AppTest {

  @Test
  public void streamsTheUrlWithTheControlPanel() {
    login("me");
    // as PersonalDetailActivity starts it for a paid video
    PlayVideoAndPhotoActivity p = start(PlayVideoAndPhotoActivity.class, new Intent().putExtra("play_private_type", 2)
        .putExtra("play_private_url", System.getProperty("touch.server") + "files/private/clip.mp4"));
    // Buffering completes asynchronously, so the test polls the load rate text until it reads
    // 100%.
    idleUntil("buffered", () -> "100%".equals(text(p.getWindow().getDecorView(), R.id.load_rate)));
    assertEquals(View.GONE, p.findViewById(R.id.probar).getVisibility());
    View panel = shadowOf(p.getApplication()).getLatestPopupWindow().getContentView();
    assertTrue(panel instanceof VideoControlPanel);
    VideoView video = p.findViewById(R.id.buffer);
    panel.findViewById(R.id.iv_video_control_play).performClick();
    assertTrue(video.isPlaying());
    panel.findViewById(R.id.iv_video_control_play).performClick();
    assertFalse(video.isPlaying());
    click(panel.findViewById(R.id.iv_video_control_back));
    assertTrue(p.isFinishing());
  }
}
