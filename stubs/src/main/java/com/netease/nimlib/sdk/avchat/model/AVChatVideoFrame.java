// Stands in for NIM AVChat's video frame handed to the frame filter.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatVideoFrame {
    public byte[] data;
    public int width;
    public int height;
    public int format;
}
