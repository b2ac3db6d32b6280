/*
 * Carries one route entry as a Serializable bean of strings plus a list of date strings, with a
 * plain getter and setter per field and no checks. It does not extend AbsReqParams, so it has no
 * paging fields. Every value, including price and departure time, is kept as text, so no numeric
 * or date conversion happens here and any format the caller supplies is carried as is. Unset
 * fields stay null, including the dates list.
 */
package com.cynelin.android.communication.params;

import java.io.Serializable;
import java.util.List;

public class RoutesFormParams implements Serializable {

    private String departureTime;
    private String emptyType;
    private String id;
    private String loadingAddressCode;
    private String loadingAddressDetail;
    /**
     * Price is a String, not a number; "12.5" and "abc" are both stored unchanged.
     */
    private String price;
    private String unloadingAddressCode;
    private String unloadingAddressDetail;
    private String vehicleConductor;
    private String vehicleType;
    /**
     * May be null when never set; readers must check before iterating.
     */
    private List<String> dates;

    public String getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public String getEmptyType() {
        return emptyType;
    }

    public void setEmptyType(String emptyType) {
        this.emptyType = emptyType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoadingAddressCode() {
        return loadingAddressCode;
    }

    public void setLoadingAddressCode(String loadingAddressCode) {
        this.loadingAddressCode = loadingAddressCode;
    }

    public String getLoadingAddressDetail() {
        return loadingAddressDetail;
    }

    public void setLoadingAddressDetail(String loadingAddressDetail) {
        this.loadingAddressDetail = loadingAddressDetail;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUnloadingAddressCode() {
        return unloadingAddressCode;
    }

    public void setUnloadingAddressCode(String unloadingAddressCode) {
        this.unloadingAddressCode = unloadingAddressCode;
    }

    public String getUnloadingAddressDetail() {
        return unloadingAddressDetail;
    }

    public void setUnloadingAddressDetail(String unloadingAddressDetail) {
        this.unloadingAddressDetail = unloadingAddressDetail;
    }

    public String getVehicleConductor() {
        return vehicleConductor;
    }

    public void setVehicleConductor(String vehicleConductor) {
        this.vehicleConductor = vehicleConductor;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list show up in this
     * object.
     */
    public List<String> getDates() {
        return dates;
    }

    /**
     * Keeps the passed list reference rather than a copy, so later changes by the caller to that
     * list are seen here.
     */
    public void setDates(List<String> dates) {
        this.dates = dates;
    }
}
