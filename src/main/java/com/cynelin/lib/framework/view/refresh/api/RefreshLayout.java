/*
 * Fluent contract implemented by RefreshView, where each method returns the layout so calls can be
 * chained.
 */
package com.cynelin.lib.framework.view.refresh.api;

/**
 * A layout offering pull-to-refresh and load-more.
 */
public interface RefreshLayout {

    /**
     * Replaces any earlier listener; RefreshView ignores refreshes while it is null.
     */
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(LoadMoreListener listener);

    /** Ends the refresh indicator. */
    RefreshLayout finishRefresh();

    /** Ends the load-more indicator. */
    RefreshLayout finishLoadMore();

    /** true: the list is exhausted and load-more is off until set back to false. */
    RefreshLayout setNoMoreData(boolean noMoreData);
}
