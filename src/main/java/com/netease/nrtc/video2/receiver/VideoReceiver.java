/*
 * Receives encoded video payloads for one session, buffers them in a jitter buffer, and decodes
 * and renders them on a dedicated worker thread. receiveFrame decodes each payload into a pooled
 * frame and pushes it into the buffer. A frame arriving while a surface is attached starts the
 * worker if none runs. The worker's RenderLoop pulls frames, re-registers the codec when it is
 * marked dirty, renders, and reposts itself. Listener notifications are posted to the same worker
 * and are dropped while it is stopped. Each piece of shared state has its own lock.
 */
package com.netease.nrtc.video2.receiver;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.os.SystemClock;

import com.netease.nrtc.engine.EngineHelper;
import com.netease.nrtc.trace.OrcTrace;
import com.netease.nrtc.util.DeviceLevel;
import com.netease.nrtc.util.pool.FrameQueue;
import com.netease.nrtc.util.thread.ThreadChecker;
import com.netease.nrtc.video2.JitterBuffer;
import com.netease.nrtc.video2.VideoFeatures;
import com.netease.nrtc.video2.VideoFrame;
import com.netease.nrtc.video2.VideoNative;
import com.netease.nrtc.video2.codec.CodecUtils;
import com.netease.nrtc.video2.control.ReceiverControl;
import com.netease.nrtc.video2.decoder.FrameDecoder;
import com.netease.nrtc.video2.gl.EglBase;
import com.netease.nrtc.video2.listener.ReceiverListener;
import com.netease.nrtc.video2.render2.RenderCallback;
import com.netease.nrtc.video2.render2.SurfaceViewRender;
import com.netease.nrtc.video2.render2.VideoRenderer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class VideoReceiver extends BaseReceiver implements ReceiverControl, RenderCallback {
    /**
     * Gives each worker thread a distinct name suffix; shared by all receivers.
     */
    private static AtomicInteger threadCounter = new AtomicInteger(0);
    Context context;
    ReceiverListener callback;
    String TAG = "VideoReceiver_J";
    /**
     * Set once the first frame with a positive area reaches the render loop, so onFirstFrame fires
     * only once per receiver.
     */
    private boolean sizeReported = false;
    /**
     * Last mode chosen by registerCodec; isCodecFallbackAllowed and the render loop's error
     * handling read it under codecLock.
     */
    private int codecMode = 1;
    /**
     * Only compared in setFormat, where a change marks the codec dirty.
     */
    private int videoFormat = 5;
    /**
     * When true, the render loop re-registers the codec at the next key frame; it starts true, and
     * stopWorker, refreshCodec and setFormat set it again.
     */
    private boolean codecDirty = true;
    /**
     * Set by the render loop after result -2001 in mode 1; it makes registerCodec choose mode 2
     * unless feature 36L is on.
     */
    private boolean codecFailed = false;

    VideoNative videoNative = new VideoNative();

    private JitterBuffer jitterBuffer;
    private FrameDecoder decoder;
    private FrameQueue frameQueue;

    /**
     * Guards codecMode, codecDirty, codecFailed and videoFormat.
     */
    private final Object codecLock = new Object();
    private HandlerThread workerThread;
    EglBase.Context eglContext;
    EglBase eglBase;
    /**
     * Null whenever the worker is stopped; every method that posts work checks it under workerLock
     * first.
     */
    Handler workerHandler;
    private RenderLoop renderLoop;

    /**
     * Elapsed realtime of the last payload accepted while receiving; WatchdogTask stops the worker
     * once it is more than 60 s old.
     */
    AtomicLong lastActiveTime = new AtomicLong(0);
    /**
     * renderer and surfaceView are guarded by surfaceLock; the renderer is created and released
     * only by tasks on the worker thread.
     */
    VideoRenderer renderer = null;
    SurfaceViewRender surfaceView = null;
    final Object surfaceLock = new Object();

    private boolean receiving = false;
    private final Object receivingLock = new Object();

    private boolean rendering = false;
    private final Object renderingLock = new Object();

    private long sessionId = 0;
    private final Object sessionLock = new Object();

    private int deviceOrientation = 0;
    private final Object orientationLock = new Object();

    /**
     * Guards workerHandler, workerThread and renderLoop; receiveFrame takes it while already
     * holding surfaceLock.
     */
    final Object workerLock = new Object();

    private boolean autoRotate = true;
    private final Object autoRotateLock = new Object();

    private int protocolVersion;
    private final Object protocolLock = new Object();
    /**
     * A single instance, reposted every 30 s while the worker runs.
     */
    private Runnable watchdog = new WatchdogTask(this);
    ThreadChecker threadChecker;

    /**
     * Only stores its arguments and builds the jitter buffer, decoder and thread checker; no
     * thread starts until a frame arrives with a surface attached.
     */
    public VideoReceiver(Context context, EglBase.Context eglContext, FrameQueue frameQueue, ReceiverListener callback, long sessionId, int protocolVersion) {
        synchronized (workerLock) {
            this.context = context;
            this.callback = callback;
            this.sessionId = sessionId;
            this.protocolVersion = protocolVersion;
            this.frameQueue = frameQueue;
            this.jitterBuffer = new JitterBuffer(45, sessionId, new ReceiverCallbackAdapter(this));
            this.threadChecker = new ThreadChecker();
            this.decoder = new FrameDecoder();
            this.eglContext = eglContext;
            OrcTrace.info(TAG, this.sessionId, "create receiver");
        }
    }

    /**
     * Picks the decoder mode (1, 2 or 4) for the given frame size and registers it with the native receiver.
     */
    private int registerCodec(int width, int height) {
        int mode = 1;
        boolean useHardware = false;
        // Must run on the worker thread; RenderLoop calls it there under codecLock.
        threadChecker.checkThread();
        // True when the protocol version is 0 or below, or after codecFailed was set.
        boolean softwareOnly = !(getProtocolVersion() > 0 && !codecFailed);
        // Feature flag 36L takes precedence and selects mode 4 even when softwareOnly is true.
        if (VideoFeatures.isEnabled(36L)) {
            mode = 4;
        } else if (softwareOnly) {
            mode = 2;
        } else {
            if (!EngineHelper.forceHardwareDecoder.get()) {
                // Example: 640x480 gives 307200 pixels, which qualifies only when the device level
                // is below 7. 1280x720 gives 921600, over 350000, so hardware support is checked
                // on any level. 320x240 gives 76800 and keeps mode 1.
                long pixels = width * height;
                if (pixels > 200000L && (DeviceLevel.getLevel() < 7 || pixels > 350000L)) {
                    useHardware = CodecUtils.isHardwareDecoderSupported();
                }
            } else {
                // When hardware decoding is forced, frame size is ignored and hardware support
                // alone decides.
                CodecUtils.prepareHardwareDecoder();
                useHardware = CodecUtils.isHardwareDecoderSupported();
            }
            if (useHardware) {
                mode = 4;
            }
        }
        // The native registration result is returned; the render loop treats any nonzero value as
        // failure.
        codecMode = mode;
        return videoNative.registerReceiveCodec(videoNative.nativeHandle, codecMode, width, height);
    }

    final long getSessionId() {
        synchronized (sessionLock) {
            return sessionId;
        }
    }

    private int getDeviceOrientation() {
        synchronized (orientationLock) {
            return deviceOrientation;
        }
    }

    private boolean isAutoRotate() {
        synchronized (autoRotateLock) {
            return autoRotate;
        }
    }

    /**
     * The stop flag ends a running RenderLoop without a repost, and ReleaseRenderTask jumps ahead
     * of queued tasks. Nulling workerHandler makes later posts no-ops. If already stopped, the
     * method only logs, so the second call in dispose does nothing more.
     */
    final void stopWorker() {
        CountDownLatch latch = new CountDownLatch(1);
        HandlerThread thread;
        synchronized (workerLock) {
            if (workerHandler == null) {
                OrcTrace.info(TAG, sessionId, "worker is already stopped");
                return;
            }
            renderLoop.stopped.set(true);
            workerHandler.postAtFrontOfQueue(new ReleaseRenderTask(this, latch));
            thread = workerThread;
            workerHandler = null;
        }

        // The next worker must register the codec again on its first key frame.
        synchronized (codecLock) {
            codecDirty = true;
        }

        // The wait happens after workerLock is released; a RenderLoop pass still in progress takes
        // that lock before returning, and the release task can only run after it.
        EngineHelper.await(latch);
        // The latch guarantees ReleaseRenderTask has run; quit then ends the looper without
        // running whatever is still queued.
        thread.quit();
        OrcTrace.info(TAG, getSessionId(), "stop worker");
    }

    private int getProtocolVersion() {
        synchronized (protocolLock) {
            return protocolVersion;
        }
    }

    @Override
    public final void setProtocolVersion(int version) {
        OrcTrace.info(TAG, getSessionId(), "set protocol ver -> " + version);
        synchronized (protocolLock) {
            this.protocolVersion = version;
        }
    }

    @Override
    public final void onVideoSizeChanged(int width, int height, int rotate) {
        synchronized (workerLock) {
            if (workerHandler != null) {
                workerHandler.post(new NotifySizeTask(this, width, height, rotate));
            }
        }
    }

    @Override
    public final void receiveFrame(int timestamp, byte[] payload, int payloadLen) {
        // Payloads are ignored unless receiving is enabled.
        if (!isReceiving()) {
            return;
        }
        // Recorded before decoding, so even payloads that fail to decode keep the watchdog from
        // stopping the worker.
        long arrivalTime = SystemClock.elapsedRealtime();
        lastActiveTime.set(arrivalTime);
        VideoFrame frame = (VideoFrame) frameQueue.get(payloadLen);
        int len = -1;
        // The decoder is chosen by protocol version; any version other than 0, 1 or 2 leaves len
        // at -1, and the payload is dropped.
        switch (getProtocolVersion()) {
            case 0: {
                len = decoder.decodeNormal(payload, payloadLen, frame);
                break;
            }
            case 1: {
                len = decoder.decodeFast(payload, payloadLen, frame);
                break;
            }
            case 2: {
                len = decoder.decodeCompat(payload, payloadLen, frame);
                break;
            }
        }
        if (len <= 0) {
            return;
        }
        frame.timestamp = timestamp;
        frame.arrivalTime = arrivalTime;

        // For version 0 or below, the frame type comes from the low five bits of payload byte 24:
        // a value of 1 gives type 0, anything else type 1. Example: 0x65 has low bits 5, so the
        // frame becomes a key frame.
        if (getProtocolVersion() <= 0) {
            frame.frameType = (byte) ((payload[24] & 0x1f) == 1 ? 0 : 1);
        }
        frame.keyFrame = (frame.frameType == 1);
        // The worker is started only while a surface is attached; without one, frames are still
        // pushed into the jitter buffer.
        synchronized (surfaceLock) {
            if (surfaceView != null) {
                CountDownLatch latch = new CountDownLatch(1);
                synchronized (workerLock) {
                    if (workerHandler == null) {
                        // Thread names take the next counter value, such as receiver_0 and then
                        // receiver_1.
                        workerThread = new HandlerThread("receiver_" + threadCounter.getAndAdd(1), Process.THREAD_PRIORITY_URGENT_DISPLAY);
                        workerThread.start();
                        workerHandler = new Handler(workerThread.getLooper());
                        renderLoop = new RenderLoop();
                        // Posted at the front so setup runs before the render loop and watchdog
                        // posted below.
                        workerHandler.postAtFrontOfQueue(new SetupRenderTask(this, latch));
                    } else {
                        latch = null;
                    }
                }
                if (latch != null) {
                    // The latch is counted down here rather than awaited, so this call does not
                    // block on the setup task.
                    latch.countDown();
                    jitterBuffer.reset();
                    synchronized (workerLock) {
                        if (workerHandler != null) {
                            // The render loop first runs after 10 ms and the watchdog after 30 s.
                            workerHandler.postDelayed(renderLoop, 10);
                            workerHandler.postDelayed(watchdog, 30 * 1000);
                        }
                    }
                    OrcTrace.info(TAG, getSessionId(), "start worker");
                }
            }
        }

        // Frames the jitter buffer hands back are returned to the pool at once.
        jitterBuffer.push(frame);
        if (jitterBuffer.hasRecycled()) {
            frameQueue.recycle(jitterBuffer.takeRecycled());
        }
    }

    @Override
    public final void notifyEvent(long arg1, boolean arg2, String arg3) {
        synchronized (workerLock) {
            if (workerHandler != null) {
                workerHandler.post(new NotifyEventTask(this, arg1, arg2, arg3));
            }
        }
    }

    @Override
    public final void setReceiving(boolean enabled) {
        OrcTrace.info(TAG, getSessionId(), "enableReceiving ->" + enabled);
        synchronized (receivingLock) {
            receiving = enabled;
        }
        // Disabling also stops the worker; enabling starts nothing, since receiveFrame starts the
        // worker on demand.
        if (!enabled) {
            stopWorker();
        }
    }

    @Override
    public final boolean isReceiving() {
        synchronized (receivingLock) {
            return receiving;
        }
    }

    @Override
    public final boolean attachSurface(SurfaceViewRender view, boolean mirror, int scaleType) {
        // A view already bound to this session only gets new mirror and scaling settings, and the
        // call returns at once. A bound view throws when no surface is held here or its id differs
        // from this session. An unbound view is claimed, initialised with the shared EGL context
        // and this receiver as callback, and replaces the old surface. A null view releases the
        // current one.
        synchronized (surfaceLock) {
            if (view != null && view.attached()) {
                if (surfaceView == null) {
                    throw new RuntimeException("the canvas already attached a user");
                }
                if (view.attachedId() != getSessionId()) {
                    throw new RuntimeException("A render already exists");

                } else {
                    surfaceView.setMirror(mirror);
                    surfaceView.setScalingType(EngineHelper.toScalingType(scaleType));
                    return true;
                }
            } else if (view != null) {
                if (!view.tryAttachId(getSessionId())) {
                    OrcTrace.error(TAG, getSessionId(), "try attach id error");
                    return false;
                }
                view.init(eglContext, this);
                view.setMirror(mirror);
                view.setScalingType(EngineHelper.toScalingType(scaleType));
                if (surfaceView != null) {
                    surfaceView.release();
                    surfaceView = null;
                }
                surfaceView = view;
            } else {
                if (surfaceView != null) {
                    surfaceView.release();
                    surfaceView = null;
                }
            }
        }
        // The wait happens outside surfaceLock because AttachSurfaceTask takes that lock on the
        // worker thread.
        CountDownLatch latch = new CountDownLatch(1);
        synchronized (workerLock) {
            // With no worker, SetupRenderTask picks up the current surface when a worker later
            // starts.
            if (workerHandler == null) {
                return true;
            }
            workerHandler.postAtFrontOfQueue(new AttachSurfaceTask(this, latch));
        }
        EngineHelper.await(latch);
        return true;
    }

    @Override
    public final void onRefreshNeeded() {
        synchronized (workerLock) {
            if (workerHandler != null) {
                workerHandler.post(new NotifyRefreshTask(this));
            }
        }
    }

    @Override
    public final void refreshCodec() {
        OrcTrace.info(TAG, getSessionId(), "refresh video codec");
        // Takes effect at the next key frame the render loop handles.
        synchronized (codecLock) {
            this.codecDirty = true;
        }
    }

    @Override
    public final void setFormat(int format) {
        OrcTrace.info(TAG, getSessionId(), "set format -> " + format);
        synchronized (codecLock) {
            // Setting the same format again leaves the codec untouched.
            if (videoFormat != format) {
                videoFormat = format;
                this.codecDirty = true;
            }
        }
    }

    @Override
    public final void setRendering(boolean enabled) {
        OrcTrace.info(TAG, getSessionId(), "enableRending ->" + enabled);
        // When off, the render loop still consumes frames but skips native rendering and counts
        // each frame as a success.
        synchronized (renderingLock) {
            rendering = enabled;
        }
    }

    public final boolean isRendering() {
        synchronized (renderingLock) {
            return rendering;
        }
    }

    @Override
    public final void dispose() {
        // setReceiving(false) already stops the worker, so the explicit stopWorker only logs. The
        // surface and EGL base are released after the worker is gone, since its tasks use them.
        setReceiving(false);
        stopWorker();
        setRendering(false);
        synchronized (surfaceLock) {
            if (surfaceView != null) {
                surfaceView.release();
                surfaceView = null;
            }
        }

        jitterBuffer.reset();
        if (eglBase != null) {
            eglBase.release();
            eglBase = null;
        }
        OrcTrace.info(TAG, getSessionId(), "dispose receiver");
    }

    @Override
    public final void setDeviceOrientation(int orientation) {
        OrcTrace.info(TAG, getSessionId(), "setDeviceOrientation ->" + orientation);
        synchronized (orientationLock) {
            deviceOrientation = orientation;
        }
    }

    @Override
    public final void setAutoRotate(boolean autoRotate) {
        OrcTrace.info(TAG, getSessionId(), "set video auto rotate");
        synchronized (autoRotateLock) {
            this.autoRotate = autoRotate;
        }
    }

    @Override
    public final void notifyStatus(int arg1) {
        synchronized (workerLock) {
            if (workerHandler != null) {
                workerHandler.post(new NotifyStatusTask(this, arg1));
            }
        }
    }

    @Override
    public final boolean scheduleCodecRefresh() {
        // Returns true only when receiving and rendering are both on, a worker runs, and the
        // handler accepts the task; the refresh then runs 10 ms later.
        if (isReceiving() && isRendering()) {
            synchronized (workerLock) {
                if (workerHandler != null) {
                    return workerHandler.postDelayed(new RefreshCodecTask(this), 10);
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public final boolean isCodecFallbackAllowed() {
        synchronized (codecLock) {
            // Delegates to EngineHelper with the mode registerCodec last chose.
            return EngineHelper.isFallbackAllowed(codecMode);
        }
    }

    /**
     * Runs on the worker thread and reposts itself after each pass until stopped. A pass pulls
     * frames until it renders one or finds none; older frames and failed renders are recycled and
     * skipped. Pacing waits the remote frame-time gap minus the local elapsed time, and
     * smoothDelay adapts to how often the buffer runs dry.
     */
    final class RenderLoop implements Runnable {
        private VideoReceiver owner = VideoReceiver.this;
        /**
         * Result of the last native render call, or 0 when rendering is off; negative values
         * trigger the codec error handling below.
         */
        private int lastRegisterResult = -1;
        /**
         * Delay before the next pass: 20 ms after an empty poll, otherwise the clamped pacing
         * value.
         */
        private long waitDelay = 0;
        /**
         * Timestamp of the last accepted frame; frames with a smaller timestamp are dropped.
         */
        private long lastFrameTime = -1;
        /**
         * Local arrival time and frame time of the first rendered frame, used as the pacing
         * reference; set while either is still 0.
         */
        private long baseLocalTime = 0, baseFrameTime = 0;
        private int decodedStreak = 0;
        private int idleCount = 0;
        /**
         * Extra latency in ms added to the local reference, kept between 0 and 300.
         */
        private int smoothDelay = 0;
        /**
         * Set by stopWorker and checked before each frame and before reposting.
         */
        AtomicBoolean stopped = new AtomicBoolean(false);

        @Override
        public final void run() {
            owner.threadChecker.checkThread();
            while (!stopped.get()) {
                VideoFrame frame;
                if (jitterBuffer.mode == 1) {
                    frame = jitterBuffer.takeFrame();
                } else {
                    frame = jitterBuffer.peekFrame();
                }
                if (jitterBuffer.hasRecycled()) {
                    frameQueue.recycle(jitterBuffer.takeRecycled());
                }

                /*
                 * When no frame is ready the render delay grows (up to 300 ms); after a run of
                 * rendered frames it shrinks again.
                 */
                if (frame == null) {
                    waitDelay = 20;
                    idleCount++;
                    decodedStreak = 0;
                    // Each empty poll waits 20 ms, so the eighth in a row adds 60 ms: 0, 60, 120
                    // and so on, up to 300.
                    if (idleCount > 7) {
                        smoothDelay += 60;
                        idleCount = 0;
                        smoothDelay = (smoothDelay > 300 ? 300 : smoothDelay);
                        OrcTrace.debug(TAG, "smooth render delay increase : " + smoothDelay);
                    }
                    break;
                } else if (frame.timestamp < lastFrameTime) {
                    frameQueue.recycle(frame);
                    continue;
                } else {
                    lastFrameTime = frame.timestamp;

                    int rotate = 0;
                    // Example with auto rotate: device 90, frame 0 and display 0 give 360 - 90 + 0
                    // + (360 - 0) % 360 = 270; with auto rotate off, rotation stays 0.
                    if (isAutoRotate()) {
                        // Combines device orientation, frame rotation and display rotation.
                        rotate = 360 - getDeviceOrientation() + frame.rotate + (360 - EngineHelper.getDisplayRotation(context)) % 360;
                    }
                    // Frames without a positive area are passed over, and the loop continues with
                    // the next one.
                    if (frame.width * frame.height > 0) {
                        if (!sizeReported && callback != null) {
                            callback.onFirstFrame(getSessionId());
                            sizeReported = true;
                        }

                        synchronized (codecLock) {
                            // Registration waits for a key frame even when dirty. On failure with
                            // fallback allowed, the hardware codec is switched off and
                            // registration is retried once. The dirty flag is cleared either way.
                            if (codecDirty && frame.keyFrame) {
                                if (registerCodec(frame.width, frame.height) != 0) {
                                    OrcTrace.error(TAG, getSessionId(), "register codec failed!");
                                    if (EngineHelper.isFallbackAllowed(codecMode)) {
                                        OrcTrace.error(TAG, getSessionId(), "codec fallback to sw!");
                                        EngineHelper.setHardwareCodec(false);
                                        EngineHelper.forceHardwareDecoder.set(false);
                                        registerCodec(frame.width, frame.height);
                                    }
                                }
                                codecDirty = false;
                            }
                        }

                        if (isRendering()) {
                            lastRegisterResult = videoNative.onRemoteFrameRending2(videoNative.nativeHandle, frame.data, frame.dataLen,
                                    frame.keyFrame, frame.width, frame.height, rotate);
                        } else {
                            lastRegisterResult = 0;
                        }
                        // With fallback allowed, -2000 disables the hardware codec and
                        // re-registers at the next key frame. Without fallback, -2001 in mode 1
                        // sets codecFailed, so the next registration normally picks mode 2. The
                        // frame is then recycled, and the loop moves on.
                        if (lastRegisterResult < 0) {
                            if (isCodecFallbackAllowed()) {
                                if (lastRegisterResult == -2000) {
                                    EngineHelper.setHardwareCodec(false);
                                    synchronized (codecLock) {
                                        codecDirty = true;
                                    }
                                }
                            } else if (lastRegisterResult == -2001) {
                                synchronized (codecLock) {
                                    if (codecMode == 1) {
                                        codecFailed = true;
                                        codecDirty = true;
                                    }
                                }
                            }
                            frameQueue.recycle(frame);
                            frame = null;
                            continue;
                        }
                        // Example: baseLocalTime 1000, smoothDelay 60 and now 1500 give localDiff
                        // 440. A frameTime 500 past baseFrameTime gives a 60 ms wait; 300 past
                        // would give -140, raised to 10.
                        if (baseLocalTime > 0 && baseFrameTime > 0) {
                            long localDiff = SystemClock.elapsedRealtime() - (baseLocalTime + smoothDelay);
                            long remoteDiff = (frame.frameTime - baseFrameTime);
                            waitDelay = remoteDiff - localDiff;
                            // Clamp the wait to [10, 200] ms.
                            if (waitDelay > 200) {
                                waitDelay = 200;
                            }
                            if (waitDelay < 10) {
                                waitDelay = 10;
                            }
                        } else {
                            // The first rendered frame sets the reference; waitDelay keeps its
                            // previous value for this pass.
                            baseLocalTime = frame.arrivalTime;
                            baseFrameTime = frame.frameTime;
                        }
                        frameQueue.recycle(frame);
                        frame = null;
                        decodedStreak += 1;
                        idleCount = 0;
                        // Each run of 61 rendered frames without an empty poll lowers smoothDelay
                        // by 10 ms, but not below 0.
                        if (decodedStreak > 60) {
                            smoothDelay -= 10;
                            decodedStreak = 0;
                            smoothDelay = (smoothDelay <= 0 ? 0 : smoothDelay);
                            OrcTrace.debug(TAG, "smooth render delay decrease : " + smoothDelay);
                        }
                        // At most one frame is rendered per pass; the next pass comes after
                        // waitDelay.
                        break;
                    }
                }
            }
            OrcTrace.debug(TAG, getSessionId(), "video decoder wait " + waitDelay);
            // A stopped loop does not repost, and with no handler it also ends.
            if (!stopped.get()) {
                synchronized (workerLock) {
                    if (workerHandler != null) {
                        workerHandler.postDelayed(this, waitDelay);
                    }
                }
            }
        }
    }

}
