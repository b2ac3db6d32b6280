/*
 * Sends transport photos for one order transport, together with where they were taken: the
 * address, its province, city and county names, the city code and the coordinates as strings.
 * transportPhotos is a single string. Every field is write-only and stays null until set.
 */
package com.cynelin.android.communication.params;

import java.io.Serializable;

public class UploadTransPhotos implements Serializable {

    private String orderTransportId;
    /**
     * The location fields match those of MakePointParams and can be filled from LocationInfo the
     * same way.
     */
    private String transportPhotos;
    private String address;
    private String provinceName;
    private String cityName;
    private String countyName;
    private String cityCode;
    private String latitude;
    private String longitude;

    public void setOrderTransportId(String orderTransportId) {
        this.orderTransportId = orderTransportId;
    }

    public void setTransportPhotos(String transportPhotos) {
        this.transportPhotos = transportPhotos;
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

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
