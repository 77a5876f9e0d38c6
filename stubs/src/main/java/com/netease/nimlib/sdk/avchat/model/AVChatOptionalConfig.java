// Stands in for NIM AVChat's per-call options.
package com.netease.nimlib.sdk.avchat.model;

/**
 * Both settings are stored but never read, unlike NIM, where they shape the call.
 */
public class AVChatOptionalConfig {
    private boolean serverRecordVideo;
    private boolean videoRotate = true;

    public AVChatOptionalConfig enableServerRecordVideo(boolean enable) {
        serverRecordVideo = enable;
        return this;
    }

    public AVChatOptionalConfig enableVideoRotate(boolean enable) {
        videoRotate = enable;
        return this;
    }
}
