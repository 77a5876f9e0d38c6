/*
 * Routes video control calls either to one local sender or to per-user remote receivers. The
 * sender and the receiver manager are built at construction from the same EGL context. Each
 * per-user call goes to the sender when the uid equals `localUid`. Otherwise the receiver is
 * looked up under the manager's read lock, and an unknown uid is silently ignored. `addReceiver`
 * and `removeReceiver` take the write lock instead, so no lookup can run while the map is
 * changing. Global rotation and mirror values are also stored in the manager so that receivers
 * created later start with them.
 */
package com.netease.nrtc.video2.engine;

import android.content.Context;

import com.netease.nrtc.engine.EngineConfig;
import com.netease.nrtc.rec.ActiveUserHandler;
import com.netease.nrtc.trace.OrcTrace;
import com.netease.nrtc.util.shared.SharedState;
import com.netease.nrtc.video2.VideoReceiverManager;
import com.netease.nrtc.video2.gl.EglBase;
import com.netease.nrtc.video2.receiver.BaseReceiver;
import com.netease.nrtc.video2.receiver.BaseSender;
import com.netease.nrtc.video2.receiver.VideoReceiver;
import com.netease.nrtc.video2.receiver.VideoSender;

import java.util.Collection;

public final class VideoEngine implements ActiveUserHandler
{
    /**
     * Defaults to 0 until a caller assigns it, so before that a uid of 0 is routed to the sender.
     */
    public long localUid;
    public EglBase eglBase;
    public BaseSender sender;
    public VideoReceiverManager receivers;

    public VideoEngine(Context context, EngineConfig engineConfig, VideoEventListener listener)
    {
        sender = null;
        receivers = null;
        // Its context is passed to both the sender and the receiver manager, so this must happen
        // before either is built.
        eglBase = EglBase.create();
        EglBase.Context eglContext = eglBase.getEglBaseContext();
        sender = new VideoSender(context, eglContext, engineConfig, listener);
        receivers = new VideoReceiverManager(context, eglBase.getEglBaseContext(), listener);
        OrcTrace.info("VideoEngine2_J", "video engine 2 create");
    }

    public final void start()
    {
        // Affects only the sender; receivers are controlled per uid through `startReceiving` and
        // `stopReceiving`.
        sender.setRunning(true);
    }

    public final void stop()
    {
        sender.setRunning(false);
    }

    public final void enableVideo(long uid)
    {
        if (uid == localUid)
        {
            sender.setVideoEnabled(true);
        }
        else
        {
            VideoReceiverManager manager = this.receivers;
            try
            {
                // Read lock: several lookups can run together, but none can overlap `addReceiver`
                // or `removeReceiver`. It is released in `finally` even if the receiver call
                // throws.
                manager.lock.readLock().lock();
                BaseReceiver receiver = (BaseReceiver) manager.receiverMap.get(uid);
                // A uid with no receiver, such as one not added yet or already removed, is a
                // no-op.
                if (receiver != null)
                {
                    receiver.setVideoEnabled(true);
                }
            }
            finally
            {
                manager.lock.readLock().unlock();
            }
        }
    }

    public final void disableVideo(long uid)
    {
        if (uid == localUid)
        {
            sender.setVideoEnabled(false);
        }
        else
        {
            VideoReceiverManager manager = this.receivers;
            try
            {
                manager.lock.readLock().lock();
                BaseReceiver receiver = (BaseReceiver) manager.receiverMap.get(uid);
                if (receiver != null)
                {
                    receiver.setVideoEnabled(false);
                }
            }
            finally
            {
                manager.lock.readLock().unlock();
            }
        }
    }

    /**
     * Has no local-uid branch, so the local uid is reached only if it was added as a receiver.
     */
    public final void startReceiving(long uid)
    {
        VideoReceiverManager manager = this.receivers;
        try
        {
            manager.lock.readLock().lock();
            BaseReceiver receiver = (BaseReceiver) manager.receiverMap.get(uid);
            if (receiver != null)
            {
                receiver.setReceiving(true);
            }
        }
        finally
        {
            manager.lock.readLock().unlock();
        }
    }

    public final void stopReceiving(long uid)
    {
        VideoReceiverManager manager = this.receivers;
        try
        {
            manager.lock.readLock().lock();
            BaseReceiver receiver = (BaseReceiver) manager.receiverMap.get(uid);
            if (receiver != null)
            {
                receiver.setReceiving(false);
            }
        }
        finally
        {
            manager.lock.readLock().unlock();
        }
    }

    public final void setScaleMode(long uid, int scaleMode)
    {
        if (uid == localUid)
        {
            sender.setScaleMode(scaleMode);
        }
        else
        {
            VideoReceiverManager manager = this.receivers;
            try
            {
                manager.lock.readLock().lock();
                BaseReceiver receiver = (BaseReceiver) manager.receiverMap.get(uid);
                if (receiver != null)
                {
                    receiver.setScaleMode(scaleMode);
                }
            }
            finally
            {
                manager.lock.readLock().unlock();
            }
        }
    }

    /**
     * Changes receivers only, not the sender.
     */
    public final void setMirror(boolean mirror)
    {
        VideoReceiverManager manager = this.receivers;
        try
        {
            manager.lock.readLock().lock();
            for (BaseReceiver receiver : (Collection<BaseReceiver>) manager.receiverMap.values())
            {
                receiver.setMirror(mirror);
            }
            // Stored while still under the read lock. Because `addReceiver` reads this value under
            // the write lock, a receiver added later sees the new value, and one added earlier was
            // already updated by the loop.
            manager.mirror.set(mirror);
        }
        finally
        {
            manager.lock.readLock().unlock();
        }
    }

    /**
     * Unlike `setMirror`, this also rotates the sender.
     */
    public final void setRotation(int rotation)
    {
        sender.setRotation(rotation);
        VideoReceiverManager manager = this.receivers;
        try
        {
            manager.lock.readLock().lock();
            for (BaseReceiver receiver : (Collection<BaseReceiver>) manager.receiverMap.values())
            {
                receiver.setRotation(rotation);
            }
            // Saved so that `addReceiver` can apply it to receivers created later.
            manager.rotation.set(rotation);
        }
        finally
        {
            manager.lock.readLock().unlock();
        }
    }

    /**
     * Uses the per-view rotation setters, which are separate from the global `setRotation`.
     */
    public final void setRotationFor(long uid, int rotation)
    {
        if (uid == localUid)
        {
            sender.setViewRotation(rotation);
        }
        else
        {
            VideoReceiverManager manager = this.receivers;
            try
            {
                manager.lock.readLock().lock();
                BaseReceiver receiver = (BaseReceiver) manager.receiverMap.get(uid);
                if (receiver != null)
                {
                    receiver.setViewRotation(rotation);
                }
            }
            finally
            {
                manager.lock.readLock().unlock();
            }
        }
    }

    public final void setEncoderMode(int encoderMode)
    {
        sender.setEncoderMode(encoderMode);
    }

    @Override
    public final void setActiveUser(long uid)
    {
        // Only the sender receives the active-user change.
        sender.setActiveUser(uid);
    }

    public final void addReceiver(long uid, int scaleMode)
    {
        VideoReceiverManager manager = this.receivers;
        try
        {
            manager.lock.writeLock().lock();
            // A duplicate uid keeps the existing receiver, and the new `scaleMode` is ignored.
            if (!manager.receiverMap.containsKey(uid))
            {
                Context context = manager.context;
                EglBase.Context eglContext = manager.eglContext;
                SharedState sharedState = manager.sharedState;
                VideoEventListener listener = manager.listener;
                BaseReceiver receiver = new VideoReceiver(context, eglContext, sharedState, listener, uid, scaleMode);
                manager.receiverMap.put(uid, receiver);
                // A new receiver starts with the current rotation and mirror state.
                receiver.setRotation(manager.rotation.get());
                receiver.setMirror(manager.mirror.get());
            }
        }
        finally
        {
            manager.lock.writeLock().unlock();
        }
    }

    public final void removeReceiver(long uid)
    {
        VideoReceiverManager manager = this.receivers;
        try
        {
            manager.lock.writeLock().lock();
            // Removed while holding the write lock, so no per-uid call can reach this receiver
            // during or after `release`.
            BaseReceiver receiver = (BaseReceiver) manager.receiverMap.remove(Long.valueOf(uid));
            if (receiver != null)
            {
                receiver.release();
            }
        }
        finally
        {
            manager.lock.writeLock().unlock();
        }
    }

    public final void setPreviewEnabled(boolean enabled)
    {
        sender.setPreviewEnabled(enabled);
    }

    /**
     * Pausing affects only the sender, but resuming resumes the sender and every receiver.
     */
    public final void setPaused(boolean paused)
    {
        if (paused)
        {
            sender.pause();
            return;
        }
        else
        {
            sender.resume();
            VideoReceiverManager manager = this.receivers;
            try
            {
                manager.lock.readLock().lock();
                for (BaseReceiver receiver : (Collection<BaseReceiver>) manager.receiverMap.values())
                {
                    receiver.resume();
                }
            }
            finally
            {
                manager.lock.readLock().unlock();
            }
            return;
        }
    }
}
