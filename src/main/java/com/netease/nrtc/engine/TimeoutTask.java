/*
 * Runs when the wait for a sent packet expires. If the packet is still pending, it is resent while
 * retries remain; otherwise the failure is logged.
 */
package com.netease.nrtc.engine;

import com.netease.nrtc.trace.OrcTrace;

final class TimeoutTask implements Runnable {
    private NotifyManager manager;
    private NotifyManager.Packet packet;

    TimeoutTask(NotifyManager manager, NotifyManager.Packet packet) {
        this.manager = manager;
        this.packet = packet;
    }

    @Override
    public final void run() {
        // Removing rather than reading claims the entry; a null result means the entry was already
        // settled or cleared, so nothing happens.
        NotifyManager.PendingEntry entry = (NotifyManager.PendingEntry) manager.pending.remove(Long.valueOf(packet.seq));
        if (entry != null) {
            if (entry.packet.retry > 0) {
                entry.packet.retry--;
                manager.send(packet);
            } else {
                OrcTrace.log(
                        "RtcNotifyManager_J",
                        "timeout -> { c:" + packet.tag + ", " + "s:" + packet.seq + ", " + "u:"
                                + (packet.broadcast ? 0L : ((Long) packet.targets.get(0)).longValue()) + " }");
            }
        }
    }
}
