/*
 * Callback that exposes a click type and handles a sort click with its sort type, its TaskSortItem
 * and a Runnable.
 */
package com.cynelin.android.view.taskcenter.sort;

import com.cynelin.android.vo.TaskSortItem;

public interface SortClickCallback {
    int getSortClickType();

    void handleSortClick(@TaskSortItem.SortType int sortType, TaskSortItem item, Runnable selectInterval);
}
