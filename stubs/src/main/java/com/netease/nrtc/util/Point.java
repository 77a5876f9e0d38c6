// Stand-in for NRTC's integer point (a capture size scored by PointDistanceComparator).
package com.netease.nrtc.util;

public class Point {
    public int x;
    public int y;
}
