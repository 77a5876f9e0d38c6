// Stands in for NRTC's saturation filter (default saturation 1: no change).
package com.netease.nrtc.effect.video;

public class GPUImageSaturationFilter extends GPUImageFilter {
}
