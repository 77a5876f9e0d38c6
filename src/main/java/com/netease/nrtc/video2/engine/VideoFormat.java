/*
 * An immutable width, height and frame rate. `frameRate` is private and is exposed only through
 * `toString`, which prints for example `640x480@15`.
 */
package com.netease.nrtc.video2.engine;

public final class VideoFormat
{
    private int frameRate;
    public final int width;
    public final int height;

    public VideoFormat(int width, int height, int frameRate) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
    }

    @Override
    public final String toString() {
        return width + "x" + height + "@" + frameRate;
    }
}
