// Stand-in for handmark pull-to-refresh's PullToRefreshBase: a layout around the refreshable view.
// Dragging down past a threshold at its top (or up at its bottom, in Mode.BOTH) holds the view
// shifted and calls the OnRefreshListener2; onRefreshComplete() puts it back.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    private final T refreshableView;
    private final int touchSlop;
    private final float threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private float downY;
    private boolean dragging;
    private boolean refreshing;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 64 * context.getResources().getDisplayMetrics().density;
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the view shows its first item at the top edge. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the view shows its last item at the bottom edge. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    /** Accepted for the API: here any drag that starts at the edge pulls, overscroll or not. */
    public void setPullToRefreshOverScrollEnabled(boolean enabled) {
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public final void onRefreshComplete() {
        refreshing = false;
        scrollTo(0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            dragging = (dy > touchSlop && isReadyForPullStart())
                    || (dy < -touchSlop && mode == Mode.BOTH && isReadyForPullEnd());
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return false;
        }
        float dy = ev.getY() - downY;
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Only the content shifts, by half the finger travel; the real library shows a loading
            // header instead.
            scrollTo(0, (int) (-dy / 2));
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            if (Math.abs(dy) / 2 < threshold || listener == null || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                scrollTo(0, 0);
            } else {
                refreshing = true;
                scrollTo(0, (int) (dy > 0 ? -threshold : threshold));
                if (dy > 0) {
                    listener.onPullDownToRefresh(this);
                } else {
                    listener.onPullUpToRefresh(this);
                }
            }
        }
        return true;
    }

    public enum Mode {
        /**
         * The real library also has DISABLED, PULL_FROM_END and MANUAL_REFRESH_ONLY.
         */
        PULL_FROM_START, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }
}
