// Stand-in for NRTC's peer notification manager: packet parsing, pending/retry bookkeeping and per-peer sync state (no transport here).
package com.netease.nrtc.engine;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public final class NotifyManager {
    public enum CommandType {
        ACK(0, false, 0, 0, false),
        REQ_VIDEO_KEY_FRAME(1, false, 0, 0, false),
        SYNC_AUDIO_MUTE(2, true, 3, 1000, true),
        SYNC_VIDEO_CAMERA(3, true, 3, 1000, true),
        SYNC_MODE(4, true, 3, 1000, true),
        SYNC_RECORD(5, true, 3, 1000, true),
        SYNC_ALL_STATUS(6, false, 3, 1000, true);

        public final int mTag;
        public final boolean mBroadcast;
        public final int mRetry;
        public final int mTimeout;
        public final boolean mStateful;

        CommandType(int tag, boolean broadcast, int retry, int timeout, boolean stateful) {
            mTag = tag;
            mBroadcast = broadcast;
            mRetry = retry;
            mTimeout = timeout;
            mStateful = stateful;
        }
    }

    public interface Listener {
        void onVideoKeyFrameRequest(long uid);

        void onAudioMuteChanged(long uid, boolean mute);

        void onVideoCameraChanged(long uid, int camera);

        void onModeChanged(long uid, int mode);

        void onRecordChanged(long uid, boolean record);
    }

    public static final class SyncState {
        public long audioMuteSeq = -1;
        public Boolean audioMute;
        public long videoCameraSeq = -1;
        public Integer videoCamera;
        public long modeSeq = -1;
        public Integer mode;
        public long recordSeq = -1;
        public Boolean record;
    }

    public static final class Packet {
        public int tag;
        public long seq;
        public List targets;
        public boolean broadcast;
        public int timeout;
        public int retry;
        public SyncState state;
    }

    public static final class PendingEntry {
        public Packet packet;
    }

    public Map<Long, PendingEntry> pending = new ConcurrentHashMap<Long, PendingEntry>();
    public Map<Long, SyncState> peerStates = new ConcurrentHashMap<Long, SyncState>();
    public Listener listener;
    public Timer timer = new Timer("RtcNotifyManager", true);
    public long nextSeq;

    // Message form: {"c":tag,"s":seq} plus the state fields present: "a" audio mute, "v" camera, "m" mode, "r" record.
    public static Packet parse(String message) {
        Packet packet = new Packet();
        packet.state = new SyncState();
        try {
            JSONObject json = new JSONObject(message);
            packet.tag = json.getInt("c");
            packet.seq = json.optLong("s", -1);
            if (json.has("a"))
                packet.state.audioMute = json.getBoolean("a");
            if (json.has("v"))
                packet.state.videoCamera = json.getInt("v");
            if (json.has("m"))
                packet.state.mode = json.getInt("m");
            if (json.has("r"))
                packet.state.record = json.getBoolean("r");
        } catch (JSONException e) {
            packet.tag = -1;
            packet.seq = -1;
        }
        return packet;
    }

    // A packet with a timeout waits in pending until every target acknowledges; TimeoutTask resends or gives up.
    public void send(final Packet packet) {
        if (packet.timeout <= 0)
            return;
        PendingEntry entry = new PendingEntry();
        entry.packet = packet;
        pending.put(packet.seq, entry);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                new TimeoutTask(NotifyManager.this, packet).run();
            }
        }, packet.timeout);
    }
}
