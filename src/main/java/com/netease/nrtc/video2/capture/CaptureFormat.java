/*
 * Describes a capture mode as a width, a height and a frame-rate range. The range values are in
 * thousandths of a frame per second, so 15000 means 15 fps. Two formats are equal when their sizes
 * and ranges match; `flags` is not part of equality or hashing, so formats with different flags
 * can be equal.
 */
package com.netease.nrtc.video2.capture;

import com.netease.nrtc.video2.VideoSettings;

public final class CaptureFormat
{
    public static final class FpsRange
    {
        public int min;
        public int max;

        public FpsRange(int min, int max)
        {
            this.min = min;
            this.max = max;
        }

        @Override
        public final boolean equals(Object obj)
        {
            if (obj instanceof FpsRange)
            {
                FpsRange p = (FpsRange)obj;
                return min == p.min && max == p.max;
            }
            else
            {
                return false;
            }
        }

        @Override
        public final int hashCode()
        {
            // Example: for `[15000, 30000]` the hash is 65537 × 15000 + 1 + 30000.
            return 65537 * min + 1 + max;
        }

        @Override
        public final String toString()
        {
            // Divides by 1000 for display, so `[15000, 30000]` prints as `[15.0:30.0]`.
            return "[" + (float)min / 1000F + ":" + (float)max / 1000F + "]";
        }
    }

    public final FpsRange fpsRange;
    public final int height;
    public final int width;
    public int flags;

    public CaptureFormat(int w, int h, FpsRange framerate)
    {
        // Holds the default flags unless the feature check below replaces them with the values
        // from `VideoSettings`.
        flags = 17;
        width = w;
        height = h;
        fpsRange = framerate;
        if (VideoSettings.hasFeature(1L))
        {
            flags = VideoSettings.getFlags();
        }
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (obj instanceof CaptureFormat)
        {
            CaptureFormat v = (CaptureFormat)obj;
            // `fpsRange` must be non-null here, or this line throws `NullPointerException`;
            // `hashCode` has the same requirement.
            return width == v.width && height == v.height && fpsRange.equals(v.fpsRange);
        }
        else
        {
            return false;
        }
    }

    @Override
    public final int hashCode()
    {
        return 251 * (65497 * width + height) + 1 + fpsRange.hashCode();
    }

    @Override
    public final String toString()
    {
        // Example: a 640×480 format with range `[15000, 30000]` prints as `640x480@[15.0:30.0]`.
        return width + "x" + height + "@" + fpsRange;
    }
}
