/*
 * Holds the outcome of one media-processing run as public path and flag fields; isReleasable
 * reports true only when state and the checked paths all equal "Empty" and busy is false.
 */
package com.yixia.recording;

/**
 * 媒体处理完成对应的结果
 *
 */
public class OutputState {
    /**
     * 状态
     */
    public String state;

    public String videoPath;

    public String audioPath;

    public String finalVideo;

    public String finalAudio;


    public String coverPath;


    public String sourcePath;

    public String tempPath;

    public boolean cleaned;

    public boolean busy;


    /**
     * 状态与所有路径（封面除外）均为"Empty"且不在处理中时返回true
     */
    public boolean isReleasable() {
        if ("Empty".equals(state)) {
            // A null path fails the "Empty" comparison, so any unset checked field keeps this
            // false.
            return !busy && allEmpty(videoPath, audioPath, finalVideo, sourcePath, tempPath);
        }

        return false;
    }

    private boolean allEmpty(String... values) {
        for (String value : values) {
            if (!"Empty".equals(value)) {
                return false;
            }
        }
        return true;
    }
}
