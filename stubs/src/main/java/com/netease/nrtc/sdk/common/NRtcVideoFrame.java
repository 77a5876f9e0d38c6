// Stand-in for NRTC's public video frame type (named by VideoEventListener.onFrame only).
package com.netease.nrtc.sdk.common;

public class NRtcVideoFrame {
}
