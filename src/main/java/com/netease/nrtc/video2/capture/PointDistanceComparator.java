/*
 * Scores a `Point` by its Manhattan distance from a target, so the nearest point sorts first.
 * Example: with target (640, 480), the point (1280, 720) scores 640 + 240 = 880.
 */
package com.netease.nrtc.video2.capture;

import com.netease.nrtc.util.Point;

public final class PointDistanceComparator extends ScoreComparator
{
    private int x;
    private int y;

    public PointDistanceComparator(int x, int y)
    {
        super((byte) 0);
        this.x = x;
        this.y = y;
    }

    @Override
    final int score(Object obj)
    {
        Point point = (Point)obj;
        return Math.abs(x - point.x) + Math.abs(y - point.y);
    }
}
