// Stand-in for NRTC's receiver registry: the uid -> receiver map and what new receivers are built from.
package com.netease.nrtc.video2;

import android.content.Context;

import com.netease.nrtc.util.shared.SharedState;
import com.netease.nrtc.video2.engine.VideoEventListener;
import com.netease.nrtc.video2.gl.EglBase;
import com.netease.nrtc.video2.receiver.BaseReceiver;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class VideoReceiverManager {
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public final Map<Long, BaseReceiver> receiverMap = new HashMap<Long, BaseReceiver>();
    public final AtomicBoolean mirror = new AtomicBoolean(false);
    public final AtomicInteger rotation = new AtomicInteger(0);
    public final Context context;
    public final EglBase.Context eglContext;
    public final SharedState sharedState = new SharedState();
    public final VideoEventListener listener;

    public VideoReceiverManager(Context context, EglBase.Context eglContext, VideoEventListener listener) {
        this.context = context;
        this.eglContext = eglContext;
        this.listener = listener;
    }
}
