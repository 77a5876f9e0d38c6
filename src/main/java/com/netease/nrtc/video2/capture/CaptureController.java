/*
 * Extends the capturer lifecycle with two nested callback interfaces. Only `StateListener` can be
 * registered through `setListener`; `EventListener` is just declared here.
 */
package com.netease.nrtc.video2.capture;

public interface CaptureController extends VideoCapturer
{
    public static interface EventListener
    {
        void onStart();
        void onFailure(String reason);
        void onMessage(String message);
        void onCode(int code);
        void onEnd();
    }

    public static interface StateListener
    {
        void onFlag(boolean flag);
        void onText(String text);
    }

    void setListener(StateListener listener);
}
