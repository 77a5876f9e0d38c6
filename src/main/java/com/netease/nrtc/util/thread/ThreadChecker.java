/*
 * Records the thread that created the object. `checkThread` throws `IllegalStateException` when it
 * is called from any other thread. Setting `owner` to null makes the next caller the new owner.
 */
package com.netease.nrtc.util.thread;

public final class ThreadChecker
{
    public Thread owner = Thread.currentThread();

    public final void checkThread() {
        if (owner == null)
            owner = Thread.currentThread();

        if (Thread.currentThread() != owner)
            throw new IllegalStateException("Wrong thread");
    }
}
