/*
 * Changes the quote of an existing registration. Because the quote is a primitive float, an unset
 * quote is 0, never null.
 */
package com.cynelin.android.communication.params;

import java.io.Serializable;

public class TaskRegisterUpdateParams implements Serializable {

    private String taskRegisterId;
    private float driverQuote;

    public void setTaskRegisterId(String taskRegisterId) {
        this.taskRegisterId = taskRegisterId;
    }

    public void setDriverQuote(float driverQuote) {
        this.driverQuote = driverQuote;
    }
}
