/*
 * Names the task registration to cancel and records why, as an exception type and a free
 * description. All three are strings that stay null until their setters run.
 */
package com.cynelin.android.communication.params;

import java.io.Serializable;

public class TaskCancelParams implements Serializable {

    private String taskRegisterId;
    private String exceptionType;
    private String exceptionDescription;

    public void setTaskRegisterId(String taskRegisterId) {
        this.taskRegisterId = taskRegisterId;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    public void setExceptionDescription(String exceptionDescription) {
        this.exceptionDescription = exceptionDescription;
    }
}
