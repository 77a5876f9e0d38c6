// Stands in for NIM AVChat's callee answers to a call.
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatEventType {
    CALLEE_ACK_AGREE(1), CALLEE_ACK_REJECT(2), CALLEE_ACK_BUSY(3);

    private final int value;

    AVChatEventType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
