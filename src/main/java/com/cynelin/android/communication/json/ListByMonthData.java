/*
 * Serializable pairing of an int count with a date held as raw text; neither value is parsed,
 * checked or ranged by this bean.
 */
package com.cynelin.android.communication.json;

import java.io.Serializable;

public class ListByMonthData implements Serializable{

    private int taskCount;
    private String taskDate;

    public int getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    public String getTaskDate() {
        return taskDate;
    }

    public void setTaskDate(String taskDate) {
        this.taskDate = taskDate;
    }

}
