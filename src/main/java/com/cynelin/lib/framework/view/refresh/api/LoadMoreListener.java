/*
 * Called from RefreshView.loadMore() with that layout, which stays loading until finishLoadMore().
 */
package com.cynelin.lib.framework.view.refresh.api;

import android.support.annotation.NonNull;

public interface LoadMoreListener {

    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
