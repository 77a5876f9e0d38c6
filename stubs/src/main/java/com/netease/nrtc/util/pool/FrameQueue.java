// Stand-in for NRTC's frame pool: hands out video frames with room for a payload and takes them back.
package com.netease.nrtc.util.pool;

import com.netease.nrtc.video2.VideoFrame;

import java.util.concurrent.ConcurrentLinkedQueue;

public class FrameQueue {
    private final ConcurrentLinkedQueue<VideoFrame> free = new ConcurrentLinkedQueue<VideoFrame>();

    public VideoFrame get(int size) {
        VideoFrame frame = free.poll();
        if (frame == null)
            frame = new VideoFrame();
        if (frame.data == null || frame.data.length < size)
            frame.data = new byte[size];
        frame.dataLen = 0;
        return frame;
    }

    public void recycle(VideoFrame frame) {
        if (frame != null)
            free.offer(frame);
    }
}
