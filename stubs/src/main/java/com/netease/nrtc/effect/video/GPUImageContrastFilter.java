// Stands in for NRTC's contrast filter (default contrast 1: no change).
package com.netease.nrtc.effect.video;

public class GPUImageContrastFilter extends GPUImageFilter {
}
