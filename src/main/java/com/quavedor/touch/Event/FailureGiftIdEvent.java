package com.quavedor.touch.Event;

/**
 * Posted by DownLoadManagerService when a gift asset fails to download.
 */
public class FailureGiftIdEvent {

    /**
     * Reads 0 until setFailureGiftId is called, because an int has no unset value.
     */
    private int failureGiftId;

    public int getFailureGiftId() { return failureGiftId; }

    public void setFailureGiftId(int failureGiftId) { this.failureGiftId = failureGiftId; }
}
