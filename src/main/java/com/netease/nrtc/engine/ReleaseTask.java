/*
 * Shuts the manager down: cancels its timer, then empties the pending packets and peer states and
 * detaches the listener.
 */
package com.netease.nrtc.engine;

final class ReleaseTask implements Runnable {
    private NotifyManager manager;

    ReleaseTask(NotifyManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.timer.cancel();

        manager.pending.clear();
        manager.peerStates.clear();
        manager.listener = null;
    }
}
