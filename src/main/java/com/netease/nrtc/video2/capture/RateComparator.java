/*
 * Scores an `FpsRange` against a target frame rate; lower scores are better.
 */
package com.netease.nrtc.video2.capture;

public final class RateComparator extends ScoreComparator
{
    private int frameRate;
    /**
     * Piecewise linear: each unit below `threshold` costs `minorWeight`, and each unit above it
     * costs `majorWeight`. Example: `penalty(15000, 8000, 1, 4)` = 8000 + 4 × 7000 = 36000.
     */
    private static int penalty(int value, int threshold, int minorWeight, int majorWeight)
    {
        if (value < threshold)
        {
            return value * minorWeight;
        }
        else
        {
            return minorWeight * threshold + majorWeight * (value - threshold);
        }
    }

    public RateComparator(int frameRate)
    {
        super((byte) 0);
        this.frameRate = frameRate;
    }

    @Override
    final int score(Object range)
    {
        CaptureFormat.FpsRange fpsRange = (CaptureFormat.FpsRange)range;
        // Penalises a high minimum rate and a maximum rate far from the target, where `frameRate`
        // is scaled to thousandths. Example: target 30 with range `[15000, 30000]` scores 36000 +
        // 0.
        return penalty(fpsRange.min, 8000, 1, 4) + penalty(Math.abs(frameRate * 1000 - fpsRange.max), 5000, 1, 3);
    }
}
