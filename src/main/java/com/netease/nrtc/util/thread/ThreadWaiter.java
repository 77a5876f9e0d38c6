/*
 * A `Waiter` that blocks by joining the given thread until it terminates.
 */
package com.netease.nrtc.util.thread;

public final class ThreadWaiter implements Waiter
{
    private Thread thread;

    public ThreadWaiter(Thread thread)
    {
        this.thread = thread;
    }

    @Override
    public final void await() throws InterruptedException
    {
        thread.join();
    }
}
