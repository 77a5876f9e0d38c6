// Stand-in for NRTC's camera SurfaceTexture helper (named by VideoCapturer.initialize only).
package com.netease.nrtc.video2.gl;

public class SurfaceTextureHelper {
}
