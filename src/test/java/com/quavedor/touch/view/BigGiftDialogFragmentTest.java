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

  /** Nothing in the app opens this dialog; shown over a call, it fills itself from code 11. */
  @Test
  public void bigGiftAnnouncementFillsFromCode11() {
    int peer = user("generous"), fan = user("lucky");
    login("watcher");
    VideoActivity v = VideoActivityTest.matchCall(peer);
    BigGiftDialogFragment big = new BigGiftDialogFragment();
    big.show(v.getFragmentManager(), "big");
    settle();
    BackendServer.state().addDiamonds(peer, 188);
    BackendServer.state().call(peer, "/call/give_gift", "gift_id", 7, "touser_id", fan, "match_id", 0);
    settle();
    View d = big.getView();
    assertEquals("car", text(d, R.id.tv_big_gift_name));
    assertEquals("generous", text(d, R.id.tv_big_gift_from));
    assertEquals("lucky", text(d, R.id.tv_big_gift_to));
    click(d.findViewById(R.id.tv_big_gift_cancel));
    assertFalse(big.isAdded());
  }
}
