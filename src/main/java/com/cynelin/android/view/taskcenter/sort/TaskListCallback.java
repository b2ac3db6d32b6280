/*
 * Callback through which a task list is refreshed, has a sort item selected, and exposes its
 * TaskListParams.
 */
package com.cynelin.android.view.taskcenter.sort;

import com.cynelin.android.communication.params.TaskListParams;
import com.cynelin.android.vo.TaskSortItem;

public interface TaskListCallback {
    void refresh();
    void selectItem(TaskSortItem item);
    TaskListParams getParams();
}
