/*
 * Registers for a task with a vehicle and a quote. driverQuote is a boxed Float, so it can stay
 * null when no quote is given, unlike the primitive float in TaskRegisterUpdateParams.
 */
package com.cynelin.android.communication.params;

import java.io.Serializable;

public class TaskRegisterParams implements Serializable {

    private String taskId;
    private String vehicleId;
    private Float driverQuote;

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setDriverQuote(Float driverQuote) {
        this.driverQuote = driverQuote;
    }
}
