/*
 * The surface callbacks drive the camera: it opens and starts a preview when the surface appears,
 * and when the surface goes any recording is stopped and the camera freed. record() lends that
 * camera to a MediaRecorder writing to a new temp file. stop() ends the recording and
 * releaseRecorder() relocks the camera so the preview can continue. If record() fails after the
 * file is created, nothing is recording, and stop() then returns without calling back.
 */
package com.quavedor.touch.view;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;

import com.quavedor.touch.utils.Logger;

import java.io.File;
import java.io.IOException;

/**
 * Camera preview that records video with sound into an mp4 file in the app's cache folder.
 * record() starts a new file, stop() ends it and calls back; getmVecordFile() is the last file.
 */
public class MovieRecorderView extends LinearLayout implements SurfaceHolder.Callback {

    private static final String TAG = "MovieRecorderView";

    private final SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    private MediaRecorder mediaRecorder;
    /**
     * Replaced by each record() call before recording starts, even when the recording then fails;
     * it keeps the old path if the temp file cannot be created.
     */
    private File mVecordFile;
    private RecordCallback recordCallback;

    public MovieRecorderView(Context context) {
        this(context, null);
    }

    public MovieRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The camera is not opened here; it is opened once the surface exists.
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        // Stored before openCamera so that the preview has a surface to draw on.
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        // Stopping comes before releasing the camera because the recorder uses it; this also fires
        // the callback if a recording was running.
        stop();
        releaseCamera();
    }

    private void openCamera() {
        // This guard keeps record() from opening a second camera while the preview already holds
        // one.
        if (camera != null) {
            return;
        }
        try {
            // Opens the first back-facing camera; it returns null on a device without one, which
            // the next check covers.
            camera = Camera.open();
            if (camera != null && surfaceHolder != null) {
                // Rotates the preview 90 degrees, matching the orientation hint given to the
                // recorder.
                camera.setDisplayOrientation(90);
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
            }
        } catch (Exception e) {
            Logger.error(TAG, "camera: " + e);
            // Frees a camera that opened but failed to preview, so that a later attempt can open
            // it again.
            releaseCamera();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Starts recording into a new file; the callback runs when the recording is stopped. */
    public void record(RecordCallback callback) {
        recordCallback = callback;
        // The external cache is null when shared storage is unavailable; the internal cache then
        // holds the file.
        File dir = getContext().getExternalCacheDir();
        if (dir == null) {
            dir = getContext().getCacheDir();
        }
        try {
            // createTempFile adds a unique part to each name, so recordings never overwrite one
            // another; older files remain in the cache folder.
            mVecordFile = File.createTempFile("recording", ".mp4", dir);
        } catch (IOException e) {
            Logger.error(TAG, "file: " + e);
            return;
        }
        // Reopens the camera if surfaceDestroyed released it; without a surface, no preview
        // starts.
        openCamera();
        mediaRecorder = new MediaRecorder();
        try {
            if (camera != null) {
                // The camera must be unlocked before MediaRecorder can use it; releaseRecorder
                // locks it again.
                camera.unlock();
                mediaRecorder.setCamera(camera);
            }
            if (surfaceHolder != null) {
                mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
            }
            // These setters follow the order MediaRecorder requires: sources, then output format,
            // then size, encoders and file, then prepare and start.
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            // 640x480 at 1024 * 1024 = 1,048,576 bit/s.
            mediaRecorder.setVideoSize(640, 480);
            mediaRecorder.setVideoEncodingBitRate(1024 * 1024);
            mediaRecorder.setOrientationHint(90);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(mVecordFile.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            Logger.error(TAG, "record: " + e);
            // Frees the half-configured recorder and relocks the camera. mediaRecorder becomes
            // null, so a later stop() skips the callback.
            releaseRecorder();
        }
    }

    /** Ends the current recording, if any, and reports it finished. */
    public void stop() {
        if (mediaRecorder == null) {
            return;
        }
        try {
            // stop() throws if no valid data was recorded, as when it is called right after start.
            // The error is logged, and cleanup and the callbacks still run.
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            Logger.error(TAG, "stop: " + e);
        }
        releaseRecorder();
        // Both callbacks run, onRecordFinish first; since both have empty defaults, an implementer
        // overrides only the one it uses.
        if (recordCallback != null) {
            recordCallback.onRecordFinish();
            recordCallback.onFinish();
        }
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (camera != null) {
            try {
                // Locking returns the camera to this view for the preview; a failure is logged,
                // not thrown.
                camera.lock();
            } catch (RuntimeException e) {
                Logger.error(TAG, "lock: " + e);
            }
        }
    }

    public File getmVecordFile() {
        return mVecordFile;
    }

    /** Told when a recording ends; the two callers name the method differently. */
    public interface RecordCallback {
        /**
         * An empty default, so a callback that does not override it does nothing here.
         */
        default void onRecordFinish() {
        }

        default void onFinish() {
        }
    }
}
