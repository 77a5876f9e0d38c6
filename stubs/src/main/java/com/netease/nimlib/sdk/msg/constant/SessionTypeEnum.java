// Stands in for NIM's session types: one-to-one chat and team chat.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P(0), Team(1);

    private final int value;

    SessionTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
