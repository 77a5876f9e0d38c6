// Stands in for NIM's AVChat manager: keeps the observers and the call in progress and runs the in-tree video engine
// through each call; camera, media and rendering are not done.
package com.netease.nimlib.sdk.avchat;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.SdkEnvironment;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatOptionalConfig;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoRender;
import com.netease.nrtc.engine.EngineConfig;
import com.netease.nrtc.video2.engine.VideoEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AVChatManager {
    private static final AVChatManager instance = new AVChatManager();
    // failure code when there is no ringing call to accept
    private static final int CODE_NO_CALL = -1;
    // the scaling type the app asks for in setupVideoRender
    private static final int SCALE_MODE = 2;
    private final List<Observer<AVChatData>> incomingCallObservers = new ArrayList<>();
    private final List<Observer<AVChatCalleeAckEvent>> calleeAckObservers = new ArrayList<>();
    private final List<AVChatStateObserver> stateObservers = new ArrayList<>();
    private long nextChatId = 1;
    private long lastOutgoingChatId;
    // the call in progress, made by this phone (outgoing) or ringing it
    private AVChatData current;
    private boolean outgoing;
    private boolean established;
    // the video engine of the established call, and the peer's uid (accounts are numeric user ids)
    private VideoEngine videoEngine;
    private long peerUid;

    public static AVChatManager getInstance() {
        return instance;
    }

    /** NIMClient.init's side: the SDK starts with no observers and no call. */
    public synchronized void reset() {
        incomingCallObservers.clear();
        calleeAckObservers.clear();
        stateObservers.clear();
        endCall();
    }

    public synchronized void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        register(incomingCallObservers, observer, register);
    }

    public synchronized void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) {
        register(calleeAckObservers, observer, register);
    }

    /** An observer registered while a call is established is told about that call, as when it joins the channel. */
    public synchronized void observeAVChatState(AVChatStateObserver observer, boolean register) {
        register(stateObservers, observer, register);
        if (register && established) {
            notifyEstablished(Collections.singletonList(observer));
        }
    }

    public synchronized void call(String account, AVChatType type, AVChatOptionalConfig config,
                                  AVChatNotifyOption option, final AVChatCallback<AVChatData> callback) {
        final AVChatData data = new AVChatData(account, nextChatId++, type, option.extendMessage);
        current = data;
        outgoing = true;
        established = false;
        lastOutgoingChatId = data.getChatId();
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data);
            }
        });
    }

    public synchronized void accept(AVChatOptionalConfig config, final AVChatCallback<Void> callback) {
        final boolean ringing = current != null && !outgoing && !established;
        post(new Runnable() {
            @Override
            public void run() {
                if (ringing) {
                    callback.onSuccess(null);
                } else {
                    callback.onFailed(CODE_NO_CALL);
                }
            }
        });
        if (ringing) {
            established = true;
            startVideo();
            notifyEstablished(new ArrayList<>(stateObservers));
        }
    }

    public synchronized void hangUp(final AVChatCallback<Void> callback) {
        final List<AVChatStateObserver> observers = established
                ? new ArrayList<>(stateObservers) : Collections.<AVChatStateObserver>emptyList();
        endCall();
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(null);
                for (AVChatStateObserver observer : observers) {
                    observer.onLeaveChannel();
                }
            }
        });
    }

    /**
     * Only reports whether a render was given and draws nothing; NIM's manager binds that
     * account's video stream to the render.
     */
    public boolean setupVideoRender(String account, AVChatVideoRender render, boolean mirror, int scalingType) {
        return render != null;
    }

    /**
     * Parameters are dropped here, so no key set through AVChatParameters reaches the engine;
     * NIM's manager applies them to the call.
     */
    public void setParameters(AVChatParameters parameters) {
    }

    /**
     * Empty body in this stub; NIM's manager switches between the front and back cameras.
     */
    public void switchCamera() {
    }

    /** NimServer's side: a call from fromAccount rings this phone. */
    public synchronized long incomingCall(String fromAccount, String extra) {
        current = new AVChatData(fromAccount, nextChatId++, AVChatType.VIDEO, extra);
        outgoing = false;
        established = false;
        final AVChatData data = current;
        final List<Observer<AVChatData>> observers = new ArrayList<>(incomingCallObservers);
        post(new Runnable() {
            @Override
            public void run() {
                for (Observer<AVChatData> observer : observers) {
                    observer.onEvent(data);
                }
            }
        });
        return data.getChatId();
    }

    /** NimServer's side: the callee answers the call this phone made; agree establishes it, anything else ends it. */
    public synchronized void calleeAck(long chatId, int event) {
        if (current == null || !outgoing || established || current.getChatId() != chatId) {
            return;
        }
        for (AVChatEventType type : AVChatEventType.values()) {
            if (type.getValue() == event) {
                final AVChatCalleeAckEvent ack = new AVChatCalleeAckEvent(type, true);
                final List<Observer<AVChatCalleeAckEvent>> observers = new ArrayList<>(calleeAckObservers);
                post(new Runnable() {
                    @Override
                    public void run() {
                        for (Observer<AVChatCalleeAckEvent> observer : observers) {
                            observer.onEvent(ack);
                        }
                    }
                });
                if (type == AVChatEventType.CALLEE_ACK_AGREE) {
                    established = true;
                    startVideo();
                    notifyEstablished(new ArrayList<>(stateObservers));
                } else {
                    current = null;
                }
            }
        }
    }

    /** NimServer's side: account hung up; the current call with it ends here as hangUp ends it. */
    public synchronized void peerHangUp(String account) {
        if (current != null && current.getAccount().equals(account)) {
            endCall();
        }
    }

    public synchronized long lastOutgoingChatId() {
        return lastOutgoingChatId;
    }

    /** The in-tree video engine of the established call, or null. */
    public synchronized VideoEngine videoEngine() {
        return videoEngine;
    }

    // the call is up: the engine sends this side's video and receives the peer's (one engine a call)
    private void startVideo() {
        stopVideo();
        peerUid = Long.parseLong(current.getAccount());
        videoEngine = new VideoEngine(SdkEnvironment.getContext(), new EngineConfig(), null);
        videoEngine.localUid = Long.parseLong(NimServer.loggedInAccount());
        videoEngine.start();
        videoEngine.enableVideo(videoEngine.localUid);
        videoEngine.addReceiver(peerUid, SCALE_MODE);
        videoEngine.startReceiving(peerUid);
    }

    // no call any more, and no engine
    private void endCall() {
        stopVideo();
        current = null;
        established = false;
    }

    // the call ends: the peer's receiver goes, then this side's video, then the engine
    private void stopVideo() {
        if (videoEngine != null) {
            videoEngine.removeReceiver(peerUid);
            videoEngine.disableVideo(videoEngine.localUid);
            videoEngine.stop();
            videoEngine = null;
        }
    }

    // this side joins the channel, the call is up, then the peer's stream arrives
    private void notifyEstablished(final List<AVChatStateObserver> observers) {
        final String peer = current.getAccount();
        post(new Runnable() {
            @Override
            public void run() {
                for (AVChatStateObserver observer : observers) {
                    observer.onJoinedChannel(200, null, null);
                    observer.onCallEstablished();
                    observer.onUserJoined(peer);
                }
            }
        });
    }

    private static <T> void register(List<T> observers, T observer, boolean register) {
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
