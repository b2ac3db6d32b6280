/*
 * Single-method callback that hands a TaskListParams object to an implementer.
 */
package com.cynelin.android.view.taskcenter.sort;

import com.cynelin.android.communication.params.TaskListParams;

public interface ParamsCallback {
    void applyParams(TaskListParams params);
}
