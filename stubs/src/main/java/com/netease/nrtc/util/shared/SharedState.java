// Stand-in for NRTC's state shared by one engine's receivers: their common frame pool.
package com.netease.nrtc.util.shared;

import com.netease.nrtc.util.pool.FrameQueue;

public class SharedState extends FrameQueue {
}
