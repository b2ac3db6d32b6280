/*
 * Gathers what is sent when a transport status point is reported: the status code, the task and
 * order ids, the position and its address parts. Coordinates are strings here while LocationInfo
 * holds doubles, so callers must convert them. Unset strings stay null and transportStatus stays
 * 0.
 */
package com.cynelin.android.communication.params;

import java.io.Serializable;

public class MakePointParams implements Serializable {

    private int transportStatus;
    private String taskRegisterTimeId;
    private String orderId;
    private String latitude;
    private String longitude;
    private String address;
    /**
     * provinceName, cityName, countyName and cityCode line up with LocationInfo.province, city,
     * district and cityCode.
     */
    private String provinceName;
    private String cityName;
    private String countyName;
    private String cityCode;

    public void setTransportStatus(int transportStatus) {
        this.transportStatus = transportStatus;
    }

    public void setTaskRegisterTimeId(String taskRegisterTimeId) {
        this.taskRegisterTimeId = taskRegisterTimeId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
