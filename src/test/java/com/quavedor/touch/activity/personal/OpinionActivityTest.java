/*
 * Checks the feedback form's validation order. Whitespace-only text is rejected before the contact
 * field is looked at, and an empty contact is rejected next while the screen stays open. Only with
 * both fields filled is the form sent, the activity finished and a thank-you toast shown.
 */
package com.quavedor.touch.activity.personal;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;
import com.quavedor.touch.AppTest;
import com.quavedor.touch.R;
import org.junit.Test;

public class OpinionActivityTest extends AppTest {

  @Test
  public void feedbackNeedsTextAndContactThenIsSent() {
    login("me");
    OpinionActivity o = start(OpinionActivity.class, new Intent());
    EditText text = o.findViewById(R.id.et_opinion_text), phone = o.findViewById(R.id.et_opinion_phone);
    text.setText("   ");
    phone.setText("13800000000");
    click(o.findViewById(R.id.bt_opinion_save));
    assertEquals("请填写意见或建议", toast());
    text.setText("more filters please");
    phone.setText("");
    click(o.findViewById(R.id.bt_opinion_save));
    assertEquals("请填写您的联系方式", toast());
    assertFalse(o.isFinishing());
    phone.setText("13800000000");
    click(o.findViewById(R.id.bt_opinion_save));
    idleUntil("sent", o::isFinishing);
    assertEquals("感谢您的宝贵意见", toast());
  }
}
