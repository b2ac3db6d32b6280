/*
 * Two ProgressBar indicators are added as children in the constructor, so the wrapped content
 * arrives later as another child. onInterceptTouchEvent claims a vertical drag once it passes the
 * touch slop with no room left to scroll that way. onTouchEvent then decides on release whether
 * the drag went far enough. The refreshing and loading flags keep the two actions exclusive until
 * the listener calls finishRefresh() or finishLoadMore().
 */
package com.cynelin.lib.framework.view.refresh;

import android.content.Context;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.cynelin.lib.framework.view.refresh.api.LoadMoreListener;
import com.cynelin.lib.framework.view.refresh.api.OnRefreshListener;
import com.cynelin.lib.framework.view.refresh.api.RefreshLayout;

/**
 * Wraps one content view. Pulling down at the top of the content refreshes, pulling up at its
 * end loads more; {@link #refresh()} and {@link #loadMore()} do the same from code. Load-more is
 * off while no-more-data is set, and only one of the two runs at a time.
 */
public class RefreshView extends FrameLayout implements RefreshLayout {

    private OnRefreshListener refreshListener;
    private LoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private final ProgressBar header;
    private final ProgressBar footer;
    /**
     * Pixels a move must cover to count as a drag; a release must cover four times this to trigger
     * an action.
     */
    private final int touchSlop;
    /**
     * Y of the last ACTION_DOWN, the origin for every drag distance.
     */
    private float downY;
    /**
     * Set when a drag is intercepted; cleared on down, up or cancel.
     */
    private boolean dragging;

    public RefreshView(Context context) {
        this(context, null);
    }

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = indicator(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        footer = indicator(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    private ProgressBar indicator(int gravity) {
        ProgressBar bar = new ProgressBar(getContext());
        bar.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity);
        // super.addView with index -1 appends the bar. The bars stay GONE until show() and are
        // skipped when searching for the scrollable content.
        super.addView(bar, -1, lp);
        return bar;
    }

    @Override
    public RefreshView setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshView setOnLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    /** Starts a refresh as a pull down would; ignored while one of the two is running. */
    public boolean refresh() {
        // Returns false without calling anything when busy or without a listener. On success the
        // flag stays set until finishRefresh().
        if (refreshing || loading || refreshListener == null) {
            return false;
        }
        refreshing = true;
        show(header);
        // The listener runs directly on this thread and is handed this layout to call
        // finishRefresh() on.
        refreshListener.onRefresh(this);
        return true;
    }

    /** Starts a load-more as a pull up would; ignored after no-more-data or while running. */
    public boolean loadMore() {
        // noMoreData blocks pulls and calls alike; setNoMoreData(false) opens them again.
        if (refreshing || loading || noMoreData || loadMoreListener == null) {
            return false;
        }
        loading = true;
        show(footer);
        loadMoreListener.onLoadMore(this);
        return true;
    }

    @Override
    public RefreshView finishRefresh() {
        refreshing = false;
        // refreshing is not checked, so a repeated or stray call just hides the header.
        header.setVisibility(GONE);
        return this;
    }

    @Override
    public RefreshView finishLoadMore() {
        loading = false;
        footer.setVisibility(GONE);
        return this;
    }

    @Override
    public RefreshView setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    public boolean isNoMoreData() {
        return noMoreData;
    }

    private void show(View indicator) {
        indicator.setVisibility(VISIBLE);
        // Moved above content added after it, which FrameLayout would otherwise draw over the
        // indicator.
        indicator.bringToFront();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A fresh gesture starts undecided; returning false lets the content receive the
                // down.
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Searched again on every move, so content swapped or hidden since the last
                // gesture is picked up.
                View scrollable = findScrollable(this);
                // && binds first: a move down past the slop counts only when the content can't
                // scroll further up, and a move up only when it can't scroll further down. Without
                // a scrollable child, any vertical move past the slop counts, and from then on the
                // stream is taken from the children.
                if (dy > touchSlop && (scrollable == null || !scrollable.canScrollVertically(-1))
                        || dy < -touchSlop && (scrollable == null || !scrollable.canScrollVertically(1))) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            // Claims the down so that the later moves and the up come here when no child took the
            // gesture.
            return true;
        }
        if (action == MotionEvent.ACTION_UP && dragging) {
            dragging = false;
            float dy = ev.getY() - downY;
            // With a slop of 8 px, a release 40 px below the down refreshes, 40 px above loads
            // more, and 20 px does neither.
            if (dy > touchSlop * 4) {
                refresh();
            } else if (dy < -touchSlop * 4) {
                loadMore();
            }
            return true;
        }
        if (action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
        }
        return dragging || super.onTouchEvent(ev);
    }

    private View findScrollable(View view) {
        // Depth-first, returning the first match in child order, starting with this view itself.
        if (view instanceof AbsListView || view instanceof ScrollView || view instanceof ScrollingView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // Indicators and children not VISIBLE are passed over, so only the shown content
                // decides.
                if (child == header || child == footer || child.getVisibility() != VISIBLE) {
                    continue;
                }
                View found = findScrollable(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
