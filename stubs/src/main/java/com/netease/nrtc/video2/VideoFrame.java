// Stand-in for NRTC's received video frame: the encoded payload and its header fields.
package com.netease.nrtc.video2;

public class VideoFrame {
    public int timestamp;
    public long arrivalTime;
    public byte frameType;
    public boolean keyFrame;
    public int rotate;
    public int width;
    public int height;
    public byte[] data;
    public int dataLen;
    public long frameTime;
}
