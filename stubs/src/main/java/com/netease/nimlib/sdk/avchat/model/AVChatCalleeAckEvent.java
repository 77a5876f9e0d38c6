// Stands in for NIM AVChat's callee answer to a call this phone made.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;

public class AVChatCalleeAckEvent {
    private final AVChatEventType event;
    private final boolean deviceReady;

    public AVChatCalleeAckEvent(AVChatEventType event, boolean deviceReady) {
        this.event = event;
        this.deviceReady = deviceReady;
    }

    public AVChatEventType getEvent() {
        return event;
    }

    public boolean isDeviceReady() {
        return deviceReady;
    }
}
