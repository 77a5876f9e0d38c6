package com.quavedor.touch.activity.square;

import static org.junit.Assert.assertNull;

import android.content.Intent;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.message.MessageSwitchActivity;
import com.quavedor.touch.activity.personal.AboutActivity;
import com.quavedor.touch.activity.personal.OpinionActivity;
import com.quavedor.touch.activity.personal.PersonalDataActivity;
import org.junit.Test;

public class SettingActivityTest extends AppTest {

  @Test
  public void rowsOpenTheirScreens() {
    login("me");
    SettingActivity set = start(SettingActivity.class, new Intent());
    int[] rows = {R.id.rl_setting_personal, R.id.rl_setting_message, R.id.rl_setting_opinion, R.id.rl_setting_about};
    Class<?>[] opens = {PersonalDataActivity.class, MessageSwitchActivity.class, OpinionActivity.class, AboutActivity.class};
    for (int i = 0; i < rows.length; i++) {
      click(set.findViewById(rows[i]));
      started(set, opens[i]);
    }
    click(set.findViewById(R.id.rl_setting_mark));
    assertNull(nextStarted(set));
  }
}
