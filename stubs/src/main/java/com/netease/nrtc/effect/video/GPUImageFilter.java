// Stands in for NRTC's GPU image filter base; with their default settings the filters leave a frame unchanged.
package com.netease.nrtc.effect.video;

public class GPUImageFilter {
}
