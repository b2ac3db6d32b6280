/*
 * Serializable holder for a driver's and a vehicle's authentication status and the vehicle id,
 * read and written only through plain getters and setters that check nothing.
 */
package com.cynelin.android.communication.json;

import java.io.Serializable;

public class AuthData implements Serializable {

    /**
     * 司机认证状态
     */
    private int driverAuthStatus=0;
    /**
     * Stays null until setVehicleId is called, while both status ints start at 0 and so read 0
     * until set.
     */
    private String vehicleId;
    /**
     * 车辆认证状态
     */
    private int vehicleAuthStatus=0;

    public int getDriverAuthStatus() {
        return driverAuthStatus;
    }

    /**
     * Stores any int as given, since nothing restricts the value to a fixed set of statuses.
     */
    public void setDriverAuthStatus(int driverAuthStatus) {
        this.driverAuthStatus = driverAuthStatus;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public int getVehicleAuthStatus() {
        return vehicleAuthStatus;
    }

    public void setVehicleAuthStatus(int vehicleAuthStatus) {
        this.vehicleAuthStatus = vehicleAuthStatus;
    }

}
