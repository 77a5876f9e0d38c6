// Stands in for NRTC's brightness filter (default brightness 0: no change).
package com.netease.nrtc.effect.video;

public class GPUImageBrightnessFilter extends GPUImageFilter {
}
