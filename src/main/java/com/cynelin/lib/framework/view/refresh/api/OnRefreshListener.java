/*
 * Called from RefreshView.refresh() with that layout, which stays refreshing until
 * finishRefresh().
 */
package com.cynelin.lib.framework.view.refresh.api;

import android.support.annotation.NonNull;

public interface OnRefreshListener {

    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
