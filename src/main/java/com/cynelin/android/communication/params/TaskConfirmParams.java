/*
 * Names the task registration being confirmed, by its id alone.
 */
package com.cynelin.android.communication.params;

import java.io.Serializable;

public class TaskConfirmParams implements Serializable {

    private String taskRegisterId;

    public void setTaskRegisterId(String taskRegisterId) {
        this.taskRegisterId = taskRegisterId;
    }
}
