/*
 * A blocking wait abstraction, implemented by a latch-based waiter and a thread-join waiter.
 */
package com.netease.nrtc.util.thread;

public interface Waiter
{
    void await() throws InterruptedException;
}
