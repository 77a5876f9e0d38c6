/*
 * Checks the big-gift announcement during a call watched by a third user. Gifts priced at 188
 * diamonds or more make the backend push code 11 to every user, including the watcher.
 */
package com.quavedor.touch.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import backend.BackendServer;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.main.VideoActivity;
import com.quavedor.touch.activity.main.VideoActivityTest;
import org.junit.Test;

public class BigGiftDialogFragmentTest extends AppTest {

  /** A code-11 notification during a call shows the announcement, filled from it; a second one refills it. */
  @Test
  public void bigGiftAnnouncementFillsFromCode11() {
    int peer = user("generous"), fan = user("lucky");
    login("watcher");
    VideoActivity v = VideoActivityTest.matchCall(peer);
    // Exactly enough for gift 7 (car, 188) and then gift 8 (castle, 520), leaving 0. A transfer
    // below the gift's price fails with "not enough diamonds".
    BackendServer.state().addDiamonds(peer, 188 + 520);
    BackendServer.state().call(peer, "/call/give_gift", "gift_id", 7, "touser_id", fan, "match_id", 0);
    settle();
    BigGiftDialogFragment big = (BigGiftDialogFragment) v.getFragmentManager().findFragmentByTag("big_gift");
    View d = big.getView();
    assertEquals("car", text(d, R.id.tv_big_gift_name));
    assertEquals("generous", text(d, R.id.tv_big_gift_from));
    assertEquals("lucky", text(d, R.id.tv_big_gift_to));
    BackendServer.state().call(peer, "/call/give_gift", "gift_id", 8, "touser_id", fan, "match_id", 0);
    settle();
    assertEquals("castle", text(d, R.id.tv_big_gift_name));
    // The second push refills the fragment already shown instead of adding another.
    assertEquals(1, v.getFragmentManager().getFragments().stream().filter(f -> f instanceof BigGiftDialogFragment).count());
    click(d.findViewById(R.id.tv_big_gift_cancel));
    assertFalse(big.isAdded());
  }
}
