package com.quavedor.touch.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;
import backend.BackendServer;
import backend.State;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.main.VideoActivity;
import com.quavedor.touch.activity.main.VideoActivityTest;
import org.junit.Test;

public class BigGiftDialogFragmentTest extends AppTest {

  /** Nothing in the app opens this dialog; shown over a call, it fills itself from code 11. */
  @Test
  public void bigGiftAnnouncementFillsFromCode11() {
    State s = BackendServer.state();
    int peer = s.createUser("generous", 2), fan = s.createUser("lucky", 1);
    login("watcher");
    VideoActivity v = VideoActivityTest.matchCall(peer);
    BigGiftDialogFragment big = new BigGiftDialogFragment();
    big.show(v.getFragmentManager(), "big");
    settle();
    s.addDiamonds(peer, 188);
    s.call(peer, "/call/give_gift", "gift_id", 7, "touser_id", fan, "match_id", 0);
    settle();
    View d = big.getView();
    assertEquals("car", ((TextView) d.findViewById(R.id.tv_big_gift_name)).getText().toString());
    assertEquals("generous", ((TextView) d.findViewById(R.id.tv_big_gift_from)).getText().toString());
    assertEquals("lucky", ((TextView) d.findViewById(R.id.tv_big_gift_to)).getText().toString());
    click(d.findViewById(R.id.tv_big_gift_cancel));
    settle();
    assertFalse(big.isAdded());
  }
}
