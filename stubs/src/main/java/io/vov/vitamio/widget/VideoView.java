// Stand-in for Vitamio's VideoView: plays nothing. A URL or an existing file is "prepared" on the
// main looper once the view is on a window (prepared, buffering start/100%/end reported to the
// listeners); start() then runs to completion at once. A missing file is reported to the error
// listener.
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

import java.io.File;

public class VideoView extends SurfaceView implements MediaController.MediaPlayerControl {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private Uri pending;
    private boolean playing;
    private MediaController controller;
    private MediaPlayer.OnPreparedListener onPrepared;
    private MediaPlayer.OnCompletionListener onCompletion;
    private MediaPlayer.OnErrorListener onError;
    private MediaPlayer.OnInfoListener onInfo;
    private MediaPlayer.OnBufferingUpdateListener onBuffering;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        player = null;
        playing = false;
        pending = uri;
        if (isAttachedToWindow()) {
            handler.post(prepareRunnable);
        }
    }

    // As a real surface, the video opens only once the view is on a window.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pending != null) {
            handler.post(prepareRunnable);
        }
    }

    private final Runnable prepareRunnable = new Runnable() {
        @Override
        public void run() {
            Uri uri = pending;
            pending = null;
            if (uri != null) {
                prepare(uri);
            }
        }
    };

    private void prepare(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        boolean remote = scheme != null && !"file".equals(scheme) && !"content".equals(scheme);
        String path = uri == null ? null : uri.getPath();
        if (!remote && !"content".equals(scheme) && (path == null || !new File(path).exists())) {
            if (onError != null) {
                onError.onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
            return;
        }
        player = new MediaPlayer();
        if (onPrepared != null) {
            onPrepared.onPrepared(player);
        }
        if (onInfo != null) {
            onInfo.onInfo(player, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        }
        if (onBuffering != null) {
            onBuffering.onBufferingUpdate(player, 100);
        }
        if (onInfo != null) {
            onInfo.onInfo(player, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        }
        if (controller != null) {
            controller.show();
        }
    }

    public void setMediaController(MediaController controller) {
        this.controller = controller;
        controller.setMediaPlayer(this);
        controller.setAnchorView(this);
    }

    /** Nothing is decoded, so the quality has no effect. */
    public void setVideoQuality(int quality) {
    }

    /**
     * Both arguments are ignored here, while Vitamio scales the surface to the given layout mode
     * and aspect ratio.
     */
    public void setVideoLayout(int layout, float aspectRatio) {
        requestLayout();
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        onCompletion = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        onError = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        onInfo = l;
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
        onBuffering = l;
    }

    @Override
    public void start() {
        if (player == null || playing) {
            return;
        }
        playing = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!playing) {
                    return;
                }
                playing = false;
                if (onCompletion != null) {
                    onCompletion.onCompletion(player);
                }
            }
        });
    }

    @Override
    public void pause() {
        // Only the flag is cleared, so the completion that start() posted is dropped when it runs;
        // nothing resumes from a position later.
        playing = false;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public long getDuration() {
        // 0 once prepared, as nothing is decoded, while Vitamio gives the real length in
        // milliseconds and -1 before preparing.
        return player == null ? -1 : 0;
    }

    @Override
    public long getCurrentPosition() {
        // Always 0 here, and seekTo does nothing, since no media advances; Vitamio reports and
        // moves the real playback position.
        return 0;
    }

    @Override
    public void seekTo(long pos) {
    }

    @Override
    public int getBufferPercentage() {
        return player == null ? 0 : 100;
    }
}
