/*
 * Models one recording as an ordered list of segments whose files live under a single folder, each
 * named by its index and positioned by an offset equal to the total duration before it. addSegment
 * opens output streams that writeVideo and writeAudio feed; closeStreams must run before files are
 * deleted, which removeSegment and deleteAll do. Each segment keeps an edit range (startPos to
 * endPos) and a speed in tenths, which getTotalLength turns into the edited length. The concat URI
 * methods join each segment's final file, or its raw file when no final exists. The class is
 * Serializable, but streams, timing fields and current are transient and so absent after restore.
 */
package com.yixia.recording;

import com.yixia.base.util.FileUtil;
import com.yixia.base.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.LinkedList;

/**
 * 一段录制Session
 *
 */
public class RecordingSession implements Serializable {
    /**
     * 初始化状态
     */
    public static final int STATE_INIT = 0;
    /**
     * 录制状态
     */
    public static final int STATE_RECORDING = 1;
    /**
     * 暂停状态
     */
    public static final int STATE_PAUSED = 2;
    /**
     * 完成状态
     */
    public static final int STATE_STOPPED = 3;

    /**
     * Initial bitrate for every session; setBitrate can only raise or lower it within values of
     * 1000 or more.
     */
    public static final int DEFAULT_BITRATE = 10000;

    /**
     * Size the two-argument constructor passes on.
     */
    public static final int DEFAULT_SIZE = 800;

    private String name;
    private String folder;
    private int size;
    private String manifestPath;
    private String videoPath;
    private String coverPath;
    private int bitrate;

    public RecordingSession(String name, String folder, int size) {
        this.name = name;
        this.folder = folder;
        this.size = size;
        // The manifest sits inside the folder, while video and cover paths extend the folder path
        // itself: folder "/r/s1" with name "a" gives "/r/s1/a.obj", "/r/s1.mp4" and "/r/s1.jpg".
        this.manifestPath = this.folder + File.separator + this.name + ".obj";
        this.videoPath = this.folder + ".mp4";
        this.coverPath = this.folder + ".jpg";
        this.bitrate = DEFAULT_BITRATE;
    }

    public RecordingSession(String name, String folder) {
        this(name, folder, DEFAULT_SIZE);
    }

    public int getSize() {
        return size;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        // Values under 1000 are ignored and the previous bitrate stays; setBitrate(500) leaves
        // 10000.
        if (bitrate < 1000) {
            return;
        }

        this.bitrate = bitrate;
    }

    public String getFolder() {
        return folder;
    }

    public String getMp4Path() {
        // Unlike getVideoPath, this path lies inside the folder and uses the session name.
        return folder + File.separator + name + ".mp4";
    }

    /**
     * List order is recording order; a new segment's index and offset come from the tail and the
     * running total.
     */
    private LinkedList<Segment> segments = new LinkedList<Segment>();

    /**
     * Not serialized, so it is null after restore until an add method or getLastSegment sets it.
     */
    private transient volatile Segment current;

    /**
     * 输出结果
     */
    public OutputState outputState;

    /**
     * 重置所有段落的剪辑范围
     */
    public void reset() {
        // Dropping the output forces results to be rebuilt, and each segment's edit range returns
        // to its full duration.
        outputState = null;

        if (segments != null) {
            for (Segment s1 : segments) {
                s1.startPos = 0;
                s1.endPos = s1.duration;
            }
        }
    }

    public String getManifestPath() {
        // Fallback name taken from the video file: videoPath "/r/s1.mp4" with folder "/r/s1" gives
        // "/r/s1/s1.mp4.obj".
        if (StringUtil.isEmpty(manifestPath)) {
            File videoFile = new File(videoPath);
            this.manifestPath = folder + File.separator + videoFile.getName() + ".obj";
        }
        return manifestPath;
    }

    public String getVideoPath() {
        return videoPath;
    }


    public String getCoverPath() {
        return coverPath;
    }

    public int getTotalDuration() {
        int duration = 0;

        if (segments != null) {
            // A segment still recording has duration 0, so getDuration adds its elapsed time and
            // the total grows live.
            for (Segment s : segments)
                duration += s.getDuration();
        }

        return duration;
    }

    /**
     * 计算编辑后的时长
     */
    public int getTotalLength() {

        int duration = 0;

        if (segments != null) {
            for (Segment s : segments) {
                // Speed is in tenths, with 10 meaning normal: a 3000 range at speed 20 counts as
                // 1500, and at speed 5 it counts as 6000.
                int seg = (s.endPos - s.startPos);
                if (s.speed != 10) {
                    seg = (int) ((10.0f / s.speed) * seg);
                }

                duration += seg;
            }
        }

        return duration;
    }

    /**
     * Streams are closed before deletion so no open file is removed; without delete the files stay
     * on disk and only the list entry goes.
     */
    public void removeSegment(Segment segment, boolean delete) {
        if (segments != null)
            segments.remove(segment);

        if (segment != null) {
            segment.closeStreams();

            if (delete)
                segment.deleteFiles();

            segments.remove(segment);
        }
    }

    public Segment addSegment(int frameCount) {
        current = new Segment();
        // Equals the summed durations of all earlier segments, including the elapsed time of a
        // segment still recording.
        current.offset = getTotalDuration();

        // The index is one past the last segment's index, and it also names this segment's
        // .v/.a/.jpg files in the folder.
        current.index = segments.isEmpty() ? 0 : segments.getLast().index + 1;

        // With last index 4, the new files are folder/5.v, folder/5.a and folder/5.jpg.
        current.videoFile = folder + File.separator + current.index + ".v";
        current.audioFile = folder + File.separator + current.index + ".a";
        current.coverFile = folder + File.separator + current.index + ".jpg";

        current.frameCount = frameCount;

        // If a stream fails to open, the error is printed and the stream stays null, so later
        // writes to it are silently dropped.
        current.openVideoStream();

        current.started = true;
        // While duration is 0, getDuration measures from this timestamp.
        current.startTime = System.currentTimeMillis();
        current.status = STATE_RECORDING;

        segments.add(current);


        return current;
    }

    /**
     * Same as addSegment, except the video extension comes from suffix and no streams are opened,
     * so writes do nothing until openVideoStream is called.
     */
    public Segment addSegmentWithSuffix(int frameCount, String suffix) {
        current = new Segment();
        current.offset = getTotalDuration();

        current.index = segments.isEmpty() ? 0 : segments.getLast().index + 1;

        current.videoFile = folder + File.separator + current.index + suffix;
        current.audioFile = folder + File.separator + current.index + ".a";
        current.coverFile = folder + File.separator + current.index + ".jpg";

        current.started = true;
        current.frameCount = frameCount;
        current.startTime = System.currentTimeMillis();
        current.status = STATE_RECORDING;

        segments.add(current);

        return current;
    }

    /**
     * 添加已有的段落
     */
    public Segment addExistingSegment(String path, int duration, int status) {
        // Registers a clip that is already finished: its duration is known, its edit range covers
        // all of it, the caller supplies the status, and no streams are opened.
        current = new Segment();
        current.offset = getTotalDuration();

        current.index = segments.isEmpty() ? 0 : segments.getLast().index + 1;

        current.videoFile = folder + File.separator + current.index + ".v";
        current.audioFile = folder + File.separator + current.index + ".a";
        current.coverFile = folder + File.separator + current.index + ".jpg";

        current.duration = duration;
        current.startTime = 0;
        current.endTime = current.duration;

        current.startPos = 0;
        current.endPos = current.duration;

        current.sourcePath = path;

        current.status = status;

        segments.add(current);

        return current;
    }

    /**
     * No segments gives ""; one segment gives its bare path; several give "concat:" followed by
     * the paths joined by "|", e.g. "concat:/f/0.v|/f/1.v".
     */
    public String getConcatVideoUri() {
        StringBuilder uri = new StringBuilder();
        if (segments != null && segments.size() > 0) {
            if (segments.size() == 1) {
                if (StringUtil.isEmpty(segments.get(0).finalVideo))
                    uri.append(segments.get(0).videoFile);
                else
                    uri.append(segments.get(0).finalVideo);
            } else {
                uri.append("concat:");
                int size = segments.size();
                for (int i = 0; i < size; i++) {
                    Segment seg = segments.get(i);

                    if (StringUtil.isEmpty(seg.finalVideo))
                        uri.append(seg.videoFile);
                    else
                        uri.append(seg.finalVideo);

                    if (i + 1 < size)
                        uri.append("|");
                }
            }
        }

        return uri.toString();
    }

    /**
     * Same rules as getConcatVideoUri, using finalAudio over audioFile.
     */
    public String getConcatAudioUri() {
        StringBuilder uri = new StringBuilder();

        if (segments != null && segments.size() > 0) {
            if (segments.size() == 1) {
                if (StringUtil.isEmpty(segments.get(0).finalAudio))
                    uri.append(segments.get(0).audioFile);
                else
                    uri.append(segments.get(0).finalAudio);
            } else {
                uri.append("concat:");

                int size = segments.size();
                for (int i = 0; i < size; i++) {
                    Segment seg = segments.get(i);

                    if (StringUtil.isEmpty(seg.finalAudio))
                        uri.append(seg.audioFile);
                    else
                        uri.append(seg.finalAudio);

                    if (i + 1 < size)
                        uri.append("|");
                }
            }
        }

        return uri.toString();
    }

    /**
     * Returns current when set; otherwise, as after restore, it adopts and caches the list's tail,
     * or returns null for an empty list.
     */
    public Segment getLastSegment() {
        if (current != null)
            return current;

        if (segments != null && segments.size() > 0)
            this.current = segments.get(segments.size() - 1);

        return current;
    }

    /**
     * Returns 0 both for an empty session and for a last segment whose index is 0.
     */
    public int getLastSegmentIndex() {
        Segment seg = getLastSegment();

        if (seg != null)
            return seg.index;

        return 0;
    }

    public Segment getSegment(int index) {
        // The index is a list position, not Segment.index; while current is null, as after
        // restore, this returns null even for valid positions.
        if (current != null && index < segments.size())
            return segments.get(index);
        return null;
    }

    public void deleteAll() {
        if (segments != null) {
            for (Segment s : segments) {
                // Streams are closed before the folder is removed, but the segment list itself is
                // not cleared.
                s.closeStreams();
            }
        }

        FileUtil.deleteDir(folder);
    }

    public LinkedList<Segment> getSegments() {
        return segments;
    }

    /**
     * Lays segments end to end by stored duration: durations 2000 and 3000 give start and end
     * times of 0/2000 and 2000/5000; offset is left unchanged.
     */
    public static void updateOffsets(RecordingSession session) {
        if (session == null || session.segments == null)
            return;

        int offset = 0;

        for (Segment s : session.segments) {
            s.startTime = offset;
            s.endTime = s.startTime + s.duration;
            offset += s.duration;
        }
    }

    public static class Segment implements Serializable {
        public String sourcePath;
        public int index;
        public int offset;

        /**
         * 0 means not yet known, and getDuration then reports elapsed milliseconds instead.
         */
        public int duration;

        public transient boolean paused;
        public transient long startTime;
        public transient long endTime;

        public String videoFile;
        public String audioFile;
        public String finalVideo;
        public String finalAudio;

        public String coverFile;

        public int status = 0;

        /**
         * Edit range within the segment, in the same units as duration; reset restores it to
         * 0..duration.
         */
        public int startPos;
        public int endPos;

        public int speed = 10;

        public int frameCount;

        public transient FileOutputStream videoOut;
        public transient FileOutputStream audioOut;

        public int sortOrder;
        public int priority;

        public transient volatile boolean started;

        public void deleteFiles() {
            FileUtil.deleteFile(videoFile);
            FileUtil.deleteFile(audioFile);
            FileUtil.deleteFile(coverFile);

            FileUtil.deleteFile(finalVideo);
            FileUtil.deleteFile(finalAudio);
        }

        /**
         * If the stream is closed or never opened, the data is discarded without error.
         */
        public void writeAudio(byte[] data) throws IOException {
            if (audioOut != null)
                audioOut.write(data);
        }

        public void writeVideo(byte[] data) throws IOException {
            if (videoOut != null)
                videoOut.write(data);
        }

        public void openVideoStream() {
            try {
                videoOut = new FileOutputStream(videoFile);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Opening video always attempts audio too, and each failure is independent.
            openAudioStream();
        }

        public void openAudioStream() {
            try {
                audioOut = new FileOutputStream(audioFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public int getDuration() {
            if (duration > 0) {
                return duration;
            }

            return (int) (System.currentTimeMillis() - startTime);
        }

        public void closeStreams() {
            if (videoOut != null) {
                try {
                    // The reference is nulled afterwards, so repeated calls do nothing and later
                    // writes are dropped.
                    videoOut.flush();
                    videoOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                videoOut = null;
            }

            if (audioOut != null) {
                try {
                    audioOut.flush();
                    audioOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                audioOut = null;
            }
        }
    }

    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        if (segments != null) {
            // Gives "[n]" followed by one "videoFile:duration" line per segment.
            stringBuffer.append("[" + segments.size() + "]");
            for (Segment s : segments) {
                stringBuffer.append(s.videoFile + ":" + s.duration + "\n");
            }
        }

        return stringBuffer.toString();
    }
}
