package com.quavedor.touch.activity.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import io.vov.vitamio.widget.VideoView;
import org.junit.Test;

public class PlayVideoAndPhotoActivityTest extends AppTest {

  @Test
  public void streamsTheUrlWithTheControlPanel() {
    login("me");
    String url = System.getProperty("touch.server") + "files/private/clip.mp4";
    // as PersonalDetailActivity starts it for a paid video
    PlayVideoAndPhotoActivity p = start(PlayVideoAndPhotoActivity.class, new Intent().putExtra("play_private_type", 2)
        .putExtra("play_private_url", url).putExtra("play_private_image_url", "cover.png"));
    idleUntil("buffered", () -> "100%".equals(text(p.getWindow().getDecorView(), R.id.load_rate)));
    assertEquals(View.GONE, p.findViewById(R.id.probar).getVisibility());
    assertEquals(View.GONE, p.findViewById(R.id.load_rate).getVisibility());
    PopupWindow panel = shadowOf(p.getApplication()).getLatestPopupWindow();
    assertTrue(panel.getContentView() instanceof VideoControlPanel);
    VideoView video = p.findViewById(R.id.buffer);
    View play = panel.getContentView().findViewById(R.id.iv_video_control_play);
    play.performClick();
    assertTrue(video.isPlaying());
    play.performClick();
    assertEquals(false, video.isPlaying());
    click(panel.getContentView().findViewById(R.id.iv_video_control_back));
    assertTrue(p.isFinishing());
  }
}
