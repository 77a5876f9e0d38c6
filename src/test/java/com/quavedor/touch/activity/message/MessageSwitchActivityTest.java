/*
 * Checks that the notification switches screen reflects the server's settings when shown and
 * writes changes back when left. The backend is seeded with friends and call on and system off,
 * and the screen is reached from settings. Two switches are then flipped, pausing and stopping the
 * activity must push the new values, and restarting it must read them back.
 */
package com.quavedor.touch.activity.message;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.Switch;
import com.google.gson.JsonObject;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import com.quavedor.touch.activity.square.SettingActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MessageSwitchActivityTest extends AppTest {

  @Test
  public void switchesAreReadOnOpenAndSavedOnLeave() {
    int me = login("me");
    api(me, "/member/set", "addfriend", 1, "call", 1, "system", 0);
    SettingActivity set = start(SettingActivity.class, new Intent());
    click(set.findViewById(R.id.rl_setting_message));
    ActivityController<MessageSwitchActivity> c =
        Robolectric.buildActivity(MessageSwitchActivity.class, started(set, MessageSwitchActivity.class)).setup();
    MessageSwitchActivity m = c.get();
    Switch friends = m.findViewById(R.id.switch_message_friends), call = m.findViewById(R.id.switch_message_call),
        system = m.findViewById(R.id.switch_message_system);
    idleUntil("read", () -> friends.isChecked() && call.isChecked());
    assertFalse(system.isChecked());
    call.setChecked(false);
    system.setChecked(true);
    // The save is awaited only after pause and stop, which ties the write to leaving the screen.
    c.pause().stop();
    idleUntil("saved", () -> api(me, "/member/read").get("call").getAsInt() == 0);
    JsonObject s = api(me, "/member/read");
    assertEquals(1, s.get("addfriend").getAsInt());
    assertEquals(1, s.get("system").getAsInt());
    // Restarting through the same controller reuses the same switch views, so the final wait reads
    // the values the screen loads again.
    c.restart().start().resume();
    idleUntil("read again", () -> system.isChecked() && !call.isChecked() && friends.isChecked());
  }
}
