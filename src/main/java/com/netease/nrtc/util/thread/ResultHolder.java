/*
 * A mutable slot for passing a result between threads. `CallableTask` writes it before counting
 * down its latch.
 */
package com.netease.nrtc.util.thread;

public final class ResultHolder
{
    public Object value;
}
