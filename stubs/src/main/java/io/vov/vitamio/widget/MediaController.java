// Stand-in for Vitamio's MediaController: a FrameLayout holding the view from makeControllerView()
// (a play/pause button unless a subclass supplies its own), shown in a popup over the anchor view for
// a timeout, driving the MediaPlayerControl (the VideoView) it is attached to.
package io.vov.vitamio.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;

public class MediaController extends FrameLayout {
    private static final int DEFAULT_TIMEOUT = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
    private MediaPlayerControl player;
    private View anchor;
    private PopupWindow window;
    private boolean showing;
    private String fileName;
    private ImageButton pauseButton;

    public MediaController(Context context) {
        super(context);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
        updatePausePlay();
    }

    public void setAnchorView(View view) {
        anchor = view;
        removeAllViews();
        View content = makeControllerView();
        if (content != null) {
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** The controls; subclasses return their own layout. */
    protected View makeControllerView() {
        // Only play and pause are offered here: no seek bar or time is shown, so the player's
        // duration, position and seekTo go unused, unlike Vitamio's default controls.
        pauseButton = new ImageButton(getContext());
        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    if (player.isPlaying()) {
                        player.pause();
                    } else {
                        player.start();
                    }
                }
                updatePausePlay();
                show(DEFAULT_TIMEOUT);
            }
        });
        return pauseButton;
    }

    private void updatePausePlay() {
        if (pauseButton != null && player != null) {
            pauseButton.setImageResource(player.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    /**
     * The name is only stored here, while Vitamio's controller shows it in its title view.
     */
    public void setFileName(String name) {
        fileName = name;
    }

    public String getFileName() {
        return fileName;
    }

    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    /** Shows the controls; they hide after timeout ms (0: stay until hide()). */
    public void show(int timeout) {
        if (!showing && anchor != null && anchor.getWindowToken() != null) {
            window = new PopupWindow(this, anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
        showing = true;
        updatePausePlay();
        handler.removeCallbacks(hideRunnable);
        if (timeout != 0) {
            handler.postDelayed(hideRunnable, timeout);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void hide() {
        handler.removeCallbacks(hideRunnable);
        if (window != null) {
            window.dismiss();
            window = null;
        }
        showing = false;
    }

    public interface MediaPlayerControl {
        void start();

        void pause();

        long getDuration();

        long getCurrentPosition();

        void seekTo(long pos);

        boolean isPlaying();

        int getBufferPercentage();
    }
}
