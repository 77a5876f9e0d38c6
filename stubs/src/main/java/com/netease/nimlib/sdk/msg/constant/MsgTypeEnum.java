// Stands in for NIM's message types.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text, image, audio, video, file, location, custom, notification, avchat, tip
}
