/*
 * Tests the screen that plays one of the user's private videos and lets them reprice or delete it.
 * Each test adds one private item through BackendServer and opens it from slot 0, using
 * privateSlot and choosePrice from ChangePricePhotoActivityTest. It then acts on the item and
 * reads the user's private items back from the server with privates.
 */
package com.quavedor.touch.activity.media;

import static com.quavedor.touch.activity.square.ChangePricePhotoActivityTest.choosePrice;
import static com.quavedor.touch.activity.square.ChangePricePhotoActivityTest.privateSlot;
import static com.quavedor.touch.activity.square.ChangePricePhotoActivityTest.privates;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import backend.BackendServer;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PrivatePlayVideoActivityTest extends AppTest {

  static PrivatePlayVideoActivity open(int me) {
    // Adds one private item for me priced 10, the price the screen is expected to show.
    BackendServer.state().addPrivate(me, 2, 10);
    Intent intent = privateSlot(0);
    // Slot 0 must route to the video player for this item.
    assertEquals(PrivatePlayVideoActivity.class.getName(), intent.getComponent().getClassName());
    return start(PrivatePlayVideoActivity.class, intent);
  }

  @Test
  public void playsAndChangesThePriceOfAVideo() {
    int me = logIn("13914140001");
    final PrivatePlayVideoActivity video = open(me);
    assertEquals("10", video.tvPrivatePlayDiamonds.getText().toString());
    video.ivPrivatePlayVideo.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.GONE, video.ivPrivatePlayPhoto.getVisibility());
    // Choosing the third price button saves a price of 20, as read back below. The screen closes
    // once the save is done.
    choosePrice(video.tvPrivatePlayChangePrice, R.id.bt_private_image_third);
    idleUntil("price saved", video::isFinishing);
    assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    assertEquals(20, privates(me).get(0).getAsJsonObject().get("price").getAsInt());
  }

  @Test
  public void confirmingWithoutChoosingKeepsThePrice() {
    int me = logIn("13914140030");
    final PrivatePlayVideoActivity video = open(me);
    video.tvPrivatePlayChangePrice.performClick();
    // Confirming the price popup with no button chosen still closes the screen, but the stored
    // price stays 10.
    shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_private_image_confirm).performClick();
    idleUntil("price saved", video::isFinishing);
    assertEquals(10, privates(me).get(0).getAsJsonObject().get("price").getAsInt());
  }

  @Test
  public void deletesAVideo() {
    int me = logIn("13914140002");
    final PrivatePlayVideoActivity video = open(me);
    video.vvPrivatePlayDelete.performClick();
    idleUntil("deleted", video::isFinishing);
    // After the delete, this user has no private items left on the server.
    assertEquals(0, privates(me).size());
  }
}
