/*
 * Builds one outgoing packet from a command type, its target list and optional state, then hands
 * it to manager.send. The command supplies the tag, broadcast flag, retry count and timeout, and
 * the manager supplies the sequence number.
 */
package com.netease.nrtc.engine;

import java.util.List;

final class SendTask implements Runnable {
    private NotifyManager                          manager;
    private NotifyManager.CommandType              command;
    private List                                   targets;
    private NotifyManager.SyncState state;

    SendTask(NotifyManager manager, NotifyManager.CommandType command, List targets, NotifyManager.SyncState state) {
        this.manager = manager;
        this.command = command;
        this.targets = targets;
        this.state = state;
    }

    @Override
    public final void run() {
        NotifyManager.Packet packet = new NotifyManager.Packet();

        // Post-increment gives this packet the current counter value and advances it, so
        // consecutive sends get increasing seq values.
        packet.seq = manager.nextSeq++;
        packet.tag = command.mTag;
        packet.broadcast = command.mBroadcast;
        packet.retry = command.mRetry;
        packet.targets = targets;
        packet.timeout = command.mTimeout;
        packet.state = state;

        boolean stateful = command.mStateful;// mStateful指的是带状态的
        manager.send(packet);
    }
}
