/*
 * Handles one message received from a peer: it parses it, settles acknowledgements, acknowledges
 * sequenced packets and applies synchronised peer state. An ACK removes the sender from the
 * targets of the matching entry in the manager's pending map. Any other packet with a non-negative
 * seq is answered with an ACK through manager.send and then dispatched by tag. Sync commands
 * update the per-peer SyncState in manager.peerStates. A field changes only when the packet's seq
 * is newer than the seq stored for that field, and the listener is called only for a first or
 * changed value.
 */
package com.netease.nrtc.engine;

import com.netease.nrtc.trace.OrcTrace;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs once per received message, sharing the manager's pending map, peer states and listener with
 * the send, timeout and release tasks.
 */
final class ReceiveTask implements Runnable {
    private NotifyManager            manager;
    private String                   message;
    private long                     peerId;

    ReceiveTask(NotifyManager manager, String message, long peerId) {
        this.manager = manager;
        this.message = message;
        this.peerId = peerId;
    }

    @Override
    public final void run() {
        NotifyManager.Packet packet = NotifyManager.parse(this.message);

        if (packet.tag == NotifyManager.CommandType.ACK.mTag) {
            // the peer acknowledged: drop it from the pending packet's targets, forget the packet once all answered
            NotifyManager.PendingEntry entry = (NotifyManager.PendingEntry) manager.pending.get(packet.seq);
            if (entry != null) {
                NotifyManager.Packet sent = entry.packet;
                // Boxing selects List.remove(Object), so the peer id itself is removed rather than
                // an element at that index.
                sent.targets.remove(Long.valueOf(peerId));
                // Once every target has acknowledged, the entry is dropped, so TimeoutTask later
                // finds nothing to resend.
                if (sent.targets.size() == 0) {
                    manager.pending.remove(Long.valueOf(packet.seq));
                }
            }
            return;
        }

        // A negative seq means the sender wants no acknowledgement. ACKs returned above and never
        // reach this point, so acknowledgements are not themselves acknowledged.
        if (packet.seq >= 0) {
            // The reply carries the received seq so the sender can match it in its pending map. It
            // goes only to this peer, with retry and timeout set to zero.
            NotifyManager.Packet ack = new NotifyManager.Packet();
            ack.tag = NotifyManager.CommandType.ACK.mTag;
            ack.seq = packet.seq;
            ack.broadcast = false;
            ack.timeout = 0;
            ack.retry = 0;
            List targets = new ArrayList<>();
            targets.add(Long.valueOf(peerId));
            ack.targets = targets;
            manager.send(ack);
        }

        if (packet.tag == NotifyManager.CommandType.REQ_VIDEO_KEY_FRAME.mTag) {
            if (manager.listener != null) {
                // Key-frame requests carry no state and no seq check, so each one reaches the
                // listener, duplicates included.
                manager.listener.onVideoKeyFrameRequest(peerId);
            }
        } else if (packet.tag == NotifyManager.CommandType.SYNC_AUDIO_MUTE.mTag) {
            NotifyManager.SyncState oldState = (NotifyManager.SyncState) manager.peerStates.get(peerId);
            if (oldState == null) {
                oldState = new NotifyManager.SyncState();
            }
            // Stale or repeated packets are ignored: with audioMuteSeq 5 stored, a packet with seq
            // 5 or 4 changes nothing, while seq 6 is applied.
            if (packet.seq > oldState.audioMuteSeq) {
                // A negative stored seq means no earlier value from this peer, so the first value
                // is reported; later values are reported only when they differ.
                boolean valid = (oldState.audioMuteSeq < 0) || (oldState.audioMuteSeq >= 0 && oldState.audioMute != packet.state.audioMute);
                oldState.audioMuteSeq = packet.seq;
                oldState.audioMute = packet.state.audioMute;
                // Putting the state back stores a freshly created SyncState, and the new seq is
                // recorded even when no callback fires.
                manager.peerStates.put(peerId, oldState);
                if (manager.listener != null && valid)
                    manager.listener.onAudioMuteChanged(peerId, oldState.audioMute.booleanValue());
            }
        } else if (packet.tag == NotifyManager.CommandType.SYNC_VIDEO_CAMERA.mTag) {
            NotifyManager.SyncState oldState = (NotifyManager.SyncState) manager.peerStates.get(peerId);
            if (oldState == null) {
                oldState = new NotifyManager.SyncState();
            }
            if (packet.seq > oldState.videoCameraSeq) {
                boolean valid = (oldState.videoCameraSeq < 0) || (oldState.videoCameraSeq >= 0 && oldState.videoCamera != packet.state.videoCamera);
                oldState.videoCameraSeq = packet.seq;
                oldState.videoCamera = packet.state.videoCamera;
                manager.peerStates.put(peerId, oldState);
                if (manager.listener != null && valid)
                    manager.listener.onVideoCameraChanged(peerId, oldState.videoCamera);
            }
        } else if (packet.tag == NotifyManager.CommandType.SYNC_MODE.mTag) {
            NotifyManager.SyncState oldState = (NotifyManager.SyncState) manager.peerStates.get(peerId);
            if (oldState == null) {
                oldState = new NotifyManager.SyncState();
            }
            if (packet.seq > oldState.modeSeq) {
                boolean valid = (oldState.modeSeq < 0) || (oldState.modeSeq >= 0 && oldState.mode != packet.state.mode);
                oldState.modeSeq = packet.seq;
                oldState.mode = packet.state.mode;
                manager.peerStates.put(peerId, oldState);
                if (manager.listener != null && valid)
                    manager.listener.onModeChanged(peerId, oldState.mode.intValue());
            }
        } else if (packet.tag == NotifyManager.CommandType.SYNC_RECORD.mTag) {
            NotifyManager.SyncState oldState = (NotifyManager.SyncState) manager.peerStates.get(peerId);
            if (oldState == null) {
                oldState = new NotifyManager.SyncState();
            }
            if (packet.seq > oldState.recordSeq) {
                boolean valid = (oldState.recordSeq < 0) || (oldState.recordSeq >= 0 && oldState.record != packet.state.record);
                oldState.recordSeq = packet.seq;
                oldState.record = packet.state.record;
                manager.peerStates.put(peerId, oldState);
                if (manager.listener != null && valid)
                    manager.listener.onRecordChanged(peerId, oldState.record.booleanValue());
            }
        } else if (packet.tag == NotifyManager.CommandType.SYNC_ALL_STATUS.mTag) {
            NotifyManager.SyncState oldState = (NotifyManager.SyncState) manager.peerStates.get(peerId);
            if (oldState == null) {
                oldState = new NotifyManager.SyncState();
            }
            // Every field is optional here: a null field is skipped, and each field is checked
            // against its own seq, so one packet may update some fields and leave others.
            if (packet.state.mode != null && packet.seq > oldState.modeSeq) {
                boolean valid = (oldState.modeSeq < 0) || (oldState.modeSeq >= 0 && !oldState.mode.equals(packet.state.mode));
                oldState.modeSeq = packet.seq;
                oldState.mode = packet.state.mode;
                if (manager.listener != null && valid)
                    manager.listener.onModeChanged(peerId, oldState.mode.intValue());
            }

            if (packet.state.videoCamera != null && packet.seq > oldState.videoCameraSeq) {
                boolean valid = (oldState.videoCameraSeq < 0) || (oldState.videoCameraSeq >= 0 && !oldState.videoCamera.equals(packet.state.videoCamera));
                oldState.videoCameraSeq = packet.seq;
                oldState.videoCamera = packet.state.videoCamera;
                if (manager.listener != null && valid)
                    manager.listener.onVideoCameraChanged(peerId, oldState.videoCamera);
            }

            if (packet.state.audioMute != null && packet.seq > oldState.audioMuteSeq) {
                boolean valid = (oldState.audioMuteSeq < 0) || (oldState.audioMuteSeq >= 0 && !oldState.audioMute.equals(packet.state.audioMute));
                oldState.audioMuteSeq = packet.seq;
                oldState.audioMute = packet.state.audioMute;
                if (manager.listener != null && valid)
                    manager.listener.onAudioMuteChanged(peerId, oldState.audioMute.booleanValue());
            }

            if (packet.state.record != null && packet.seq > oldState.recordSeq) {
                // Unlike the other fields, a first record value is reported only when it is true:
                // a fresh peer sending record false is stored with no callback, while true fires
                // onRecordChanged.
                boolean valid = (oldState.recordSeq < 0 && packet.state.record.booleanValue()) || (oldState.recordSeq >= 0 && !oldState.record.equals(packet.state.record));
                oldState.recordSeq = packet.seq;
                oldState.record = packet.state.record;
                if (manager.listener != null && valid)
                    manager.listener.onRecordChanged(peerId, oldState.record.booleanValue());
            }

            // A single put after all fields stores the merged state, including a newly created
            // one.
            manager.peerStates.put(peerId, oldState);
        } else {
            // Unknown tags are only logged; a non-negative seq was already acknowledged above.
            OrcTrace.log("RtcNotifyManager_J", "unsupported command ->" + packet.tag);
        }
    }
}
