// Stand-in for NRTC's jitter buffer: keeps frames in timestamp order, evicting the oldest beyond its capacity.
package com.netease.nrtc.video2;

import java.util.LinkedList;
import java.util.ListIterator;

public class JitterBuffer {
    public interface Callback {
        void onTimestamp(long lastRenderTime);
    }

    // 1: frames are taken out as they are rendered.
    public final int mode = 1;
    private final int capacity;
    private final Callback callback;
    private final LinkedList<VideoFrame> frames = new LinkedList<VideoFrame>();
    private final LinkedList<VideoFrame> recycled = new LinkedList<VideoFrame>();

    public JitterBuffer(int capacity, long sessionId, Callback callback) {
        this.capacity = capacity;
        this.callback = callback;
    }

    public synchronized void reset() {
        frames.clear();
        recycled.clear();
    }

    public synchronized void push(VideoFrame frame) {
        ListIterator<VideoFrame> it = frames.listIterator(frames.size());
        while (it.hasPrevious()) {
            if (it.previous().timestamp <= frame.timestamp) {
                it.next();
                break;
            }
        }
        it.add(frame);
        if (frames.size() > capacity)
            recycled.add(frames.removeFirst());
    }

    public synchronized boolean hasRecycled() {
        return !recycled.isEmpty();
    }

    public synchronized VideoFrame takeRecycled() {
        return recycled.poll();
    }

    public VideoFrame takeFrame() {
        VideoFrame frame;
        synchronized (this) {
            frame = frames.poll();
        }
        if (frame != null && callback != null)
            callback.onTimestamp(frame.timestamp);
        return frame;
    }

    public synchronized VideoFrame peekFrame() {
        return frames.peek();
    }
}
