/*
 * A `Waiter` that blocks until the given `CountDownLatch` reaches zero.
 */
package com.netease.nrtc.util.thread;

import java.util.concurrent.CountDownLatch;

public final class LatchWaiter implements Waiter
{
    private CountDownLatch latch;

    public LatchWaiter(CountDownLatch latch)
    {
        this.latch = latch;
    }

    @Override
    public final void await() throws InterruptedException
    {
        latch.await();
    }
}
