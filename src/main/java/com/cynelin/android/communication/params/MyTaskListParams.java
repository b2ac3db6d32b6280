/*
 * A task list request that adds a status filter, which stays 0 when never set.
 */
package com.cynelin.android.communication.params;

public class MyTaskListParams extends AbsReqParams {

    private int status;

    public void setStatus(int status) {
        this.status = status;
    }
}
