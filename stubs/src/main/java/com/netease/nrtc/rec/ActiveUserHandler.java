// Stand-in for NRTC's active-speaker hook, implemented by the video engine.
package com.netease.nrtc.rec;

public interface ActiveUserHandler {
    void setActiveUser(long uid);
}
