package com.quavedor.touch.Event;

/**
 * Posted by MainActivity once a share before matching has ended.
 */
public class SynchronizationEvent {

    /**
     * Write-only: there is no getter, so subscribers can act only on the event's arrival.
     */
    private int synchronization;

    public void setSynchronization(int synchronization) { this.synchronization = synchronization; }
}
