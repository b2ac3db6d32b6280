/*
 * Serializable parameters naming a task id and a terminal type, with no paging and no logic beyond
 * getters and setters.
 */
package com.cynelin.android.communication.params;

import java.io.Serializable;

public class TaskInfoDetailParams implements Serializable {
    private String taskId;
    /**
     * Boxed Integer, so it can be null when unset, which is distinct from an explicit 0.
     */
    private Integer terminalType;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public Integer getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(Integer terminalType) {
        this.terminalType = terminalType;
    }
}
