/*
 * Profile record that MyApp.setMyInfo saves as JSON and getMyInfo reads back. Only the two auth
 * statuses have setters, so they are the only fields that can change after parsing. A changed
 * object must be passed to setMyInfo again for the change to persist.
 */
package com.cynelin.android.communication.json;

import java.io.Serializable;

public class MyInfoData implements Serializable {

    private int userAuthStatus;

    private int vehicleAuthStatus;

    private String avatar;

    private String userName;

    private String mobile;

    private String address;

    public int getUserAuthStatus() {
        return userAuthStatus;
    }

    public int getVehicleAuthStatus() {
        return vehicleAuthStatus;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setUserAuthStatus(int userAuthStatus) {
        this.userAuthStatus = userAuthStatus;
    }

    public void setVehicleAuthStatus(int vehicleAuthStatus) {
        this.vehicleAuthStatus = vehicleAuthStatus;
    }
}
