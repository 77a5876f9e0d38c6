/*
 * Runs a task and then counts down a latch, so another thread can wait for the task to finish.
 * `countDown` is reached only when `task.run()` returns normally.
 */
package com.netease.nrtc.util.thread;

import java.util.concurrent.CountDownLatch;

public final class LatchedRunnable implements Runnable
{
    private Runnable task;
    private CountDownLatch latch;

    public LatchedRunnable(Runnable command, CountDownLatch latch)
    {
        this.task = command;
        this.latch = latch;
    }

    @Override
    public final void run()
    {
        task.run();
        latch.countDown();
    }
}
