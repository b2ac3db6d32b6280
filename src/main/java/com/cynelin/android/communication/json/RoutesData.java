/*
 * Holds one route record as Strings plus a list of Strings, with getters and setters and no logic.
 * Code-and-name pairs, such as the address code and address name, are kept as independent fields
 * that are set one by one. Because the class is Serializable, instances can be passed through Java
 * object serialization, and the list goes with them.
 */
package com.cynelin.android.communication.json;

import java.io.Serializable;
import java.util.List;

public class RoutesData implements Serializable{

    /**
     * vehicleConductor and vehicleConductorName, like the other code-and-name pairs, are set
     * independently, so nothing keeps a code matched to its name.
     */
    private String vehicleConductor;
    private String loadingAddressName;
    private String loadingAddressCode;
    private String departureTime;
    private String loadingAddressDetail;
    private String unloadingAddressName;
    private String vehicleTypeName;
    private String unloadingAddressDetail;
    /**
     * The price is held as a String, so any arithmetic or numeric comparison needs parsing first,
     * and parsing a non-numeric value fails.
     */
    private String price;
    private String unloadingAddressCode;
    private String vehicleType;
    private String id;
    private String vehicleConductorName;
    private String emptyType;
    /**
     * Null until setDates is called. Serializing this object also writes the list and its String
     * elements.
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

    public String getLoadingAddressName() {
        return loadingAddressName;
    }

    public void setLoadingAddressName(String loadingAddressName) {
        this.loadingAddressName = loadingAddressName;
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

    public String getUnloadingAddressName() {
        return unloadingAddressName;
    }

    public void setUnloadingAddressName(String unloadingAddressName) {
        this.unloadingAddressName = unloadingAddressName;
    }

    public String getVehicleConductor() {
        return vehicleConductor;
    }

    public void setVehicleConductor(String vehicleConductor) {
        this.vehicleConductor = vehicleConductor;
    }

    public String getVehicleConductorName() {
        return vehicleConductorName;
    }

    public void setVehicleConductorName(String vehicleConductorName) {
        this.vehicleConductorName = vehicleConductorName;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVehicleTypeName() {
        return vehicleTypeName;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        this.vehicleTypeName = vehicleTypeName;
    }

    /**
     * Returns the stored list itself, so adding or removing elements through the result changes
     * this object's data.
     */
    public List<String> getDates() {
        return dates;
    }

    /**
     * Stores the caller's list with no copy, so later changes the caller makes to that list are
     * seen through getDates.
     */
    public void setDates(List<String> dates) {
        this.dates = dates;
    }
}
