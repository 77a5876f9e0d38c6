/*
 * Tests the video recorder reached from the Me tab's first private slot. It covers recording by
 * two taps, the automatic stop at sixty seconds, and picking a file from the gallery, each ending
 * in the preview screen and then the upload screen. preview() walks that shared tail and returns
 * the upload activity. The local click helper idles the main looper after each tap so posted work
 * runs before the assertions. A picked file that is deleted before upload must fail and leave the
 * screen open.
 */
package com.quavedor.touch.activity.record;

import static com.quavedor.touch.activity.square.ChangePricePhotoActivityTest.privateSlot;
import static com.quavedor.touch.activity.square.ChangePricePhotoActivityTest.privates;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.media.MediaVideoActivity;
import com.quavedor.touch.activity.media.PlayVideoActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

public class MediaRecorderActivityTest extends AppTest {

  /** The recorder as the Me tab's empty video slot opens it. */
  static MediaRecorderActivity open() {
    Intent intent = privateSlot(0);
    assertEquals(MediaRecorderActivity.class.getName(), intent.getComponent().getClassName());
    return start(MediaRecorderActivity.class, intent);
  }

  /**
   * Unlike a bare performClick, this idles the main looper so that work the tap posts runs before
   * the next assertion.
   */
  static void click(Activity a, int id) {
    a.findViewById(id).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The preview the activity started, and "use" on it: returns the upload screen. */
  static MediaVideoActivity preview(Activity from, String path) {
    Intent intent = nextStarted(from);
    assertEquals(PlayVideoActivity.class.getName(), intent.getComponent().getClassName());
    assertEquals(path, intent.getStringExtra("path"));
    // The recorder finishes itself once it hands the file to the preview.
    assertTrue(from.isFinishing());
    PlayVideoActivity play = start(PlayVideoActivity.class, intent);
    // Tapping play must hide the still frame; tv_play_video_change then accepts the clip, finishes
    // the preview and opens the upload screen.
    click(play, R.id.iv_play_video);
    assertEquals(View.GONE, play.findViewById(R.id.iv_play_video_frame).getVisibility());
    click(play, R.id.tv_play_video_change);
    assertTrue(play.isFinishing());
    Intent use = nextStarted(play);
    assertEquals(MediaVideoActivity.class.getName(), use.getComponent().getClassName());
    return start(MediaVideoActivity.class, use);
  }

  @Test
  public void recordsPreviewsAndUploadsAPrivateVideo() {
    int me = logIn("13914140007");
    MediaRecorderActivity rec = open();
    click(rec, R.id.iv_media_recorder_video_btn);
    // Right after recording starts, the countdown reads 59 seconds.
    assertEquals("59秒", ((TextView) rec.findViewById(R.id.iv_media_recorder_video_time)).getText().toString());
    click(rec, R.id.iv_media_recorder_video_btn);
    String path = shadowOf(rec).peekNextStartedActivity().getStringExtra("path");
    // The recording is saved as 0.mp4 and must exist on disk before the preview opens.
    assertTrue(path, path.endsWith(File.separator + "0.mp4") && new File(path).isFile());

    final MediaVideoActivity upload = preview(rec, path);
    // A new video defaults to free, and the upload is checked as a type-2 item with an .mp4 URL in
    // the backend list.
    assertEquals("免费", ((TextView) upload.findViewById(R.id.tv_media_video_price)).getText().toString());
    click(upload, R.id.bt_media_video_upload);
    idleUntil("upload", upload::isFinishing);
    assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
    JsonObject video = privates(me).get(0).getAsJsonObject();
    assertEquals(2, video.get("type").getAsInt());
    assertTrue(video.get("videoUrl").getAsString().endsWith(".mp4"));
  }

  @Test
  public void recordingStopsItselfAfterSixtySeconds() {
    logIn("13914140008");
    MediaRecorderActivity rec = open();
    click(rec, R.id.iv_media_recorder_video_btn);
    // After 58 idle seconds nothing has started. One more second, 59 in all, brings the countdown
    // to 0, and the recorder starts the preview itself and finishes.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
    assertTrue(shadowOf(rec).peekNextStartedActivity() == null);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals("0秒", ((TextView) rec.findViewById(R.id.iv_media_recorder_video_time)).getText().toString());
    assertEquals(PlayVideoActivity.class.getName(), nextStarted(rec).getComponent().getClassName());
    assertTrue(rec.isFinishing());
  }

  @Test
  public void picksOnlyVideosUnderAMinuteAndReportsAFailedUpload() throws IOException {
    logIn("13914140009");
    MediaRecorderActivity rec = open();
    click(rec, R.id.iv_media_recorder_video_photo);
    Intent pick = nextStarted(rec);
    assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
    assertEquals("video/*", pick.getType());
    File file = new File(rec.getCacheDir(), "picked.mp4");
    // An empty file is enough because the duration comes from the shadow metadata registered for
    // this path.
    new FileOutputStream(file).close();
    String path = file.getAbsolutePath();

    // A duration of exactly 60000 ms is rejected with the too-long toast, so the limit is strict;
    // 59999 ms is accepted below.
    ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
    shadowOf(rec).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    assertEquals("视频过长，请选择一分钟以内的", ShadowToast.getTextOfLatestToast());
    assertTrue(shadowOf(rec).peekNextStartedActivity() == null);

    ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "59999");
    shadowOf(rec).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    final MediaVideoActivity upload = preview(rec, path);
    // Deleting the file after the preview makes the upload fail, which must leave the upload
    // screen open with the failure toast.
    assertTrue(file.delete());
    click(upload, R.id.bt_media_video_upload);
    idleUntil("upload failure", () -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
    assertTrue(!upload.isFinishing());
  }
}
