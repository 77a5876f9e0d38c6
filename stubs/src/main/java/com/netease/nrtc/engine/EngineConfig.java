// Stand-in for the NRTC engine's configuration: the video engine only passes it to the sender.
package com.netease.nrtc.engine;

public class EngineConfig {
}
