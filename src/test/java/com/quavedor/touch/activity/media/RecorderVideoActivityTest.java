/*
 * Records a clip with the recorder screen and checks the handoff to the preview. The first press
 * of the record button starts recording, and the label then reads 59. The second press starts
 * PlayVideoActivity with the recorded file's path and name and finishes the recorder.
 */
package com.quavedor.touch.activity.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.quavedor.touch.AppTest;
import java.io.File;
import org.junit.Test;

public class RecorderVideoActivityTest extends AppTest {

  @Test
  public void recordsWithTheCameraViewAndPreviewsTheFile() {
    logIn("13914140003");
    RecorderVideoActivity rec = start(RecorderVideoActivity.class, new Intent());
    rec.ivRecorderVideoBtn.performClick();
    // Idling the main looper runs the work posted by the press before the time label is checked.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("59秒", rec.ivRecorderVideoTime.getText().toString());
    rec.ivRecorderVideoBtn.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Intent play = nextStarted(rec);
    assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
    File file = rec.mrvRecorderVideo.getmVecordFile();
    assertEquals(file.getAbsolutePath(), play.getStringExtra("path"));
    assertEquals(file.getName(), play.getStringExtra("videoName"));
    // The recorded file must exist on disk, not merely be named in the intent.
    assertTrue(file.isFile());
    assertTrue(rec.isFinishing());
  }
}
