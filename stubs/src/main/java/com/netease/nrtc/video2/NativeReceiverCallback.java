// Stand-in for NRTC's native-to-Java receiver callback holder (the native side is a stand-in too).
package com.netease.nrtc.video2;

import android.content.Context;

import com.netease.nrtc.video2.control.ReceiverControl;

public class NativeReceiverCallback {
    final Context context;
    final long sessionId;
    final ReceiverControl receiver;

    public NativeReceiverCallback(Context context, long sessionId, ReceiverControl receiver) {
        this.context = context;
        this.sessionId = sessionId;
        this.receiver = receiver;
    }
}
