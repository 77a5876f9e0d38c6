package com.quavedor.touch.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Switch;
import backend.BackendServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.square.SettingActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MessageSwitchActivityTest extends AppTest {

  static JsonObject settings(int user) {
    return new JsonParser().parse(BackendServer.state().call(user, "/member/read")).getAsJsonObject();
  }

  @Test
  public void switchesAreReadOnOpenAndSavedOnLeave() {
    int me = login("me");
    BackendServer.state().call(me, "/member/set", "addfriend", 1, "call", 1, "system", 0);
    SettingActivity set = start(SettingActivity.class, new Intent());
    click(set.findViewById(R.id.rl_setting_message));
    ActivityController<MessageSwitchActivity> c = Robolectric.buildActivity(MessageSwitchActivity.class, nextStarted(set)).setup();
    MessageSwitchActivity m = c.get();
    Switch friends = m.findViewById(R.id.switch_message_friends), call = m.findViewById(R.id.switch_message_call),
        system = m.findViewById(R.id.switch_message_system);
    idleUntil("read", () -> friends.isChecked() && call.isChecked());
    assertEquals(false, system.isChecked());
    call.setChecked(false);
    system.setChecked(true);
    c.pause().stop();
    idleUntil("saved", () -> settings(me).get("call").getAsInt() == 0);
    JsonObject s = settings(me);
    assertEquals(1, s.get("addfriend").getAsInt());
    assertEquals(1, s.get("system").getAsInt());
    c.restart().start().resume();
    idleUntil("read again", () -> system.isChecked() && !call.isChecked());
    assertTrue(friends.isChecked());
  }
}
