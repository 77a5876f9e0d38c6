/*
 * Wraps a `Callable` as a `Runnable` whose return value is stored in a shared `ResultHolder`. The
 * latch is counted down on both success and failure, so a thread waiting on it is released either
 * way. A checked failure is rethrown as a `RuntimeException` that carries the original stack
 * trace.
 */
package com.netease.nrtc.util.thread;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

public final class CallableTask implements Runnable
{
    private CountDownLatch latch;
    private Callable callable;
    private ResultHolder holder;

    public CallableTask(ResultHolder holder, Callable callable, CountDownLatch latch)
    {
        this.holder = holder;
        this.callable = callable;
        this.latch = latch;
    }

    @Override
    public final void run()
    {
        try
        {
            holder.value = callable.call();
        }
        catch (Exception ex)
        {
            RuntimeException error = new RuntimeException("Callable threw exception: " + ex);
            error.setStackTrace(ex.getStackTrace());
            // Counted down before the throw, because nothing after `throw` would run.
            latch.countDown();
            throw error;
        }
        latch.countDown();
    }
}
