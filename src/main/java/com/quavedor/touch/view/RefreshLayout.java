/*
 * Adds load-more to swipe refresh. On layout it finds the first ListView child and listens to its
 * scrolls, while dispatchTouchEvent records where the finger went down and where it is now. When
 * the finger lifts, or the list scrolls, canLoad checks four things: the list shows its last row,
 * the finger moved up by at least the touch slop, and neither a refresh nor a load is running. If
 * all hold, loadData adds the footer spinner and calls the listener. The caller ends the load with
 * setLoading(false), which removes the footer and clears both recorded positions.
 */
package com.quavedor.touch.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * Pull-down refresh plus load-more: pulling up when the child ListView shows its last row calls
 * OnLoadListener.onLoad() and shows a footer spinner until setLoading(false).
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    /**
     * System touch slop in pixels; an upward drag shorter than this never starts a load.
     */
    private final int touchSlop;
    private ListView listView;
    private View footerView;
    private OnLoadListener onLoadListener;
    private boolean loading = false;
    private int yDown;
    private int lastY;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footerView = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The search runs until a ListView is found; after that, later layouts keep the same list.
        if (listView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof ListView) {
                    listView = (ListView) getChildAt(i);
                    listView.setOnScrollListener(this);
                    break;
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y, so the list scrolling under the finger does not change it; e.g.
                // down at 300 and move to 100 gives yDown - lastY = 200, an upward drag.
                yDown = (int) event.getRawY();
                lastY = yDown;
                break;
            case MotionEvent.ACTION_MOVE:
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (canLoad()) {
                    loadData();
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean isBottom() {
        if (listView == null) {
            return false;
        }
        ListAdapter adapter = listView.getAdapter();
        // An empty adapter, or none, never counts as the bottom.
        return adapter != null && adapter.getCount() > 0
                && listView.getLastVisiblePosition() == adapter.getCount() - 1;
    }

    private boolean canLoad() {
        // The loading flag keeps the many onScroll calls during one drag from calling onLoad more
        // than once.
        return onLoadListener != null && !loading && !isRefreshing() && isBottom()
                && (yDown - lastY) >= touchSlop;
    }

    private void loadData() {
        setLoading(true);
        onLoadListener.onLoad();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (listView != null) {
            if (loading) {
                listView.addFooterView(footerView);
            } else {
                listView.removeFooterView(footerView);
                // Cleared so that the next onScroll does not see the finished drag's upward
                // distance and start another load at once.
                yDown = 0;
                lastY = 0;
            }
        }
    }

    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (canLoad()) {
            loadData();
        }
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
