/*
 * Tests the screen for changing the price of a private photo, reached by seeding one item and
 * tapping slot 3 of the Me tab's private grid. choosePrice opens the price popup and waits until
 * its fourth option reads 50, which shows the price list has loaded. It then taps an option and
 * confirms. The tests cover saving a new price, confirming without a choice, deleting, and a
 * change rejected because the item was first removed on the backend; privates() reads the backend
 * list directly.
 */
package com.quavedor.touch.activity.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import backend.BackendServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.main.MainActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ChangePricePhotoActivityTest extends AppTest {

  /** Taps slot p of the Me tab's private grid (0-2 videos, 3-8 photos); returns the intent it starts. */
  public static Intent privateSlot(int p) {
    MainActivity main = meTab();
    final GridView grid = main.findViewById(R.id.gv_me_private);
    idleUntil("private grid", () -> grid.getAdapter() != null);
    // getView builds the cell from the adapter so that the click carries a real view, and p is
    // passed as both position and id.
    grid.performItemClick(grid.getAdapter().getView(p, null, grid), p, p);
    return nextStarted(main);
  }

  /** The user's private items as the backend holds them. */
  public static JsonArray privates(int user) {
    return new JsonParser().parse(BackendServer.state().call(user, "/plaza/my_private")).getAsJsonObject().getAsJsonArray("lists");
  }

  /** Opens the price popup (prices loaded), taps the option view, confirms. */
  public static void choosePrice(View priceButton, int option) {
    final PopupWindow[] pop = new PopupWindow[1];
    priceButton.performClick();
    pop[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    final TextView last = pop[0].getContentView().findViewById(R.id.tv_private_image_four);
    // Waiting on the fourth option's text makes sure the prices have arrived before an option is
    // tapped.
    idleUntil("prices", () -> last.getText().toString().equals("50"));
    assertTrue(pop[0].isShowing());
    pop[0].getContentView().findViewById(option).performClick();
    pop[0].getContentView().findViewById(R.id.bt_private_image_confirm).performClick();
  }

  static ChangePricePhotoActivity open(int me) {
    // The seeded item is the one slot 3 opens, and the first test sees 20 as its diamonds.
    BackendServer.state().addPrivate(me, 1, 20);
    Intent intent = privateSlot(3);
    assertEquals(ChangePricePhotoActivity.class.getName(), intent.getComponent().getClassName());
    return start(ChangePricePhotoActivity.class, intent);
  }

  @Test
  public void changesThePriceOfAPhoto() {
    int me = logIn("13914140010");
    final ChangePricePhotoActivity photo = open(me);
    assertEquals("20", photo.tvChangePhotoDiamonds.getText().toString());
    // The fourth option is the one reading 50, so the backend price changes from 20 to 50.
    choosePrice(photo.tvChangePhotoPrice, R.id.bt_private_image_four);
    idleUntil("price saved", photo::isFinishing);
    assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    assertEquals(50, privates(me).get(0).getAsJsonObject().get("price").getAsInt());
  }

  @Test
  public void confirmingWithoutChoosingKeepsThePrice() {
    int me = logIn("13914140029");
    final ChangePricePhotoActivity photo = open(me);
    photo.tvChangePhotoPrice.performClick();
    PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    // Confirming with no option tapped still finishes the screen, and the backend price stays 20.
    pop.getContentView().findViewById(R.id.bt_private_image_confirm).performClick();
    idleUntil("price saved", photo::isFinishing);
    assertEquals(20, privates(me).get(0).getAsJsonObject().get("price").getAsInt());
  }

  @Test
  public void deletesAPhoto() {
    int me = logIn("13914140011");
    final ChangePricePhotoActivity photo = open(me);
    photo.ivChangePhotoDelete.performClick();
    idleUntil("deleted", photo::isFinishing);
    assertEquals(0, privates(me).size());
  }

  @Test
  public void priceChangeOfAGonePhotoFailsAndStays() {
    int me = logIn("13914140012");
    ChangePricePhotoActivity photo = open(me);
    // Deleting the item on the backend while the screen is open makes the later price change fail,
    // so the screen stays open with the retry toast.
    BackendServer.state().call(me, "/plaza/delete_private", "private_id", privates(me).get(0).getAsJsonObject().get("privateId").getAsInt());
    choosePrice(photo.tvChangePhotoPrice, R.id.tv_private_image_first);
    idleUntil("refusal", () -> "修改失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(photo.isFinishing());
  }
}
