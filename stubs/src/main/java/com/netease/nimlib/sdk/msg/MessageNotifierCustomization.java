// Stands in for NIM's hook that lets an app write the notification text and ticker of a message.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.session.MessageImpl;

public interface MessageNotifierCustomization {
    String makeNotifyContent(String nick, MessageImpl message);

    String makeTicker(String nick, MessageImpl message);
}
