// Stand-in for the Yixia VCamera recorder base: records segments of a RecordingSession; the camera is a plain stand-in (files stay empty).
package com.yixia.a;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;

import com.yixia.recording.RecordingSession;

import java.io.File;
import java.util.List;

public abstract class d_2 {
    /** Errors: a(what, extra) video, a(what, message) audio. */
    public interface c_2 {
        void a(int what, int extra);

        void a(int what, String message);
    }

    public interface d_3 {
        void a();

        void b();

        void c();
    }

    private c_2 errorListener;
    private RecordingSession session;
    private RecordingSession.Segment recording;
    private SurfaceHolder holder;
    private boolean previewing;

    public static boolean d() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                return true;
        }
        return false;
    }

    public void a(c_2 listener) {
        errorListener = listener;
    }

    // The session named key records into the directory path.
    public RecordingSession a(String key, String path) {
        new File(path).mkdirs();
        session = new RecordingSession(key, path);
        return session;
    }

    public void a(SurfaceHolder holder) {
        this.holder = holder;
    }

    public void g() {
        previewing = holder != null;
    }

    public void m() {
        b();
        previewing = false;
    }

    public boolean a(Camera.AutoFocusCallback callback, List<Camera.Area> areas) {
        if (!previewing)
            return false;
        callback.onAutoFocus(true, null);
        return true;
    }

    // Starts a segment <dir>/<index>.mp4; null when there is no session or preview, or the file cannot be opened.
    public RecordingSession.Segment a() {
        if (session == null || !previewing)
            return null;
        if (recording == null) {
            RecordingSession.Segment segment = session.addSegmentWithSuffix(0, ".mp4");
            segment.openVideoStream();
            if (segment.videoOut == null) {
                session.removeSegment(segment, true);
                if (errorListener != null)
                    errorListener.a(MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN, 0);
                return null;
            }
            recording = segment;
        }
        return recording;
    }

    public void b() {
        if (recording == null)
            return;
        recording.closeStreams();
        // A stopped segment keeps a fixed, non-zero length.
        recording.duration = Math.max(1, recording.getDuration());
        recording.started = false;
        recording.status = RecordingSession.STATE_STOPPED;
        recording = null;
    }

    // No camera to switch in this stand-in.
    public void e() {
    }
}
