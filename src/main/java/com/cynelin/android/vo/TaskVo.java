/*
 * Task record with setters only. No method here reads the values back, so they leave the object
 * only by means outside these methods, such as serialization. Serializable lets it be passed in an
 * intent or bundle.
 */
package com.cynelin.android.vo;

import java.io.Serializable;

public class TaskVo implements Serializable {
    private String taskId;
    private String taskName;
    private String taskCode;
    private String takeAddress;
    private String deliveryAddress;
    /**
     * Declared as a double, so fractional values are kept.
     */
    private double cargoWeightStart;
    private String vehicleTypeCode;
    private String vehicleTypeValue;
    /**
     * Number fields stay 0 and strings stay null until their setters run.
     */
    private int vehicleNum;
    private String taskEndTime;
    private String deliveryStartTime;
    /**
     * Declared as a double, like taskKmEnd, so fractional values are kept.
     */
    private double taskKmStart;
    private double taskKmEnd;
    /**
     * Counts are kept as ints, separately from the address text.
     */
    private int deliveryAddressNum;
    private String warehouseTime;

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public void setTakeAddress(String takeAddress) {
        this.takeAddress = takeAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setCargoWeightStart(double cargoWeightStart) {
        this.cargoWeightStart = cargoWeightStart;
    }

    public void setVehicleTypeCode(String vehicleTypeCode) {
        this.vehicleTypeCode = vehicleTypeCode;
    }

    public void setVehicleTypeValue(String vehicleTypeValue) {
        this.vehicleTypeValue = vehicleTypeValue;
    }

    public void setVehicleNum(int vehicleNum) {
        this.vehicleNum = vehicleNum;
    }

    public void setTaskEndTime(String taskEndTime) {
        this.taskEndTime = taskEndTime;
    }

    public void setDeliveryStartTime(String deliveryStartTime) {
        this.deliveryStartTime = deliveryStartTime;
    }

    public void setTaskKmStart(double taskKmStart) {
        this.taskKmStart = taskKmStart;
    }

    public void setTaskKmEnd(double taskKmEnd) {
        this.taskKmEnd = taskKmEnd;
    }

    public void setDeliveryAddressNum(int deliveryAddressNum) {
        this.deliveryAddressNum = deliveryAddressNum;
    }

    public void setWarehouseTime(String warehouseTime) {
        this.warehouseTime = warehouseTime;
    }
}
