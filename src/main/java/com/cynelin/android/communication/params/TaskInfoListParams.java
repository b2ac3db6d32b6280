/*
 * Holds the filters of a paged task search: a from place and a to place, each as province, city
 * and county code plus name, then line type, loading time, vehicle length and vehicle type. The
 * place fields have both getters and setters, while the last four are write-only. Paging comes
 * from AbsReqParams. Because onInitParams resets only the paging, old filters stay on a reused
 * object unless they are set to null.
 */
package com.cynelin.android.communication.params;

public class TaskInfoListParams extends AbsReqParams {

    /**
     * Each level keeps its code and name side by side. Nothing here keeps them in step, so set
     * both together.
     */
    private String fromProvinceCode;
    private String fromProvinceName;
    private String fromCityCode;
    private String fromCityName;
    private String fromCountyCode;
    private String fromCountyName;
    /**
     * The to side mirrors the from side field for field.
     */
    private String toProvinceCode;
    private String toProvinceName;
    private String toCityCode;
    private String toCityName;
    private String toCountyCode;
    private String toCountyName;
    /**
     * All four are strings, including vehicleLength, so any number is passed as text.
     */
    private String lineType;
    private String loadingTime;
    private String vehicleLength;
    private String vehicleType;

    /**
     * Getters cover only the twelve place fields.
     */
    public String getFromProvinceCode() {
        return fromProvinceCode;
    }

    public String getFromProvinceName() {
        return fromProvinceName;
    }

    public String getFromCityCode() {
        return fromCityCode;
    }

    public String getFromCityName() {
        return fromCityName;
    }

    public String getFromCountyCode() {
        return fromCountyCode;
    }

    public String getFromCountyName() {
        return fromCountyName;
    }

    public String getToProvinceCode() {
        return toProvinceCode;
    }

    public String getToProvinceName() {
        return toProvinceName;
    }

    public String getToCityCode() {
        return toCityCode;
    }

    public String getToCityName() {
        return toCityName;
    }

    public String getToCountyCode() {
        return toCountyCode;
    }

    public String getToCountyName() {
        return toCountyName;
    }

    /**
     * The setters do no checks; passing null clears a filter.
     */
    public void setFromProvinceCode(String fromProvinceCode) {
        this.fromProvinceCode = fromProvinceCode;
    }

    public void setFromProvinceName(String fromProvinceName) {
        this.fromProvinceName = fromProvinceName;
    }

    public void setFromCityCode(String fromCityCode) {
        this.fromCityCode = fromCityCode;
    }

    public void setFromCityName(String fromCityName) {
        this.fromCityName = fromCityName;
    }

    public void setFromCountyCode(String fromCountyCode) {
        this.fromCountyCode = fromCountyCode;
    }

    public void setFromCountyName(String fromCountyName) {
        this.fromCountyName = fromCountyName;
    }

    public void setToProvinceCode(String toProvinceCode) {
        this.toProvinceCode = toProvinceCode;
    }

    public void setToProvinceName(String toProvinceName) {
        this.toProvinceName = toProvinceName;
    }

    public void setToCityCode(String toCityCode) {
        this.toCityCode = toCityCode;
    }

    public void setToCityName(String toCityName) {
        this.toCityName = toCityName;
    }

    public void setToCountyCode(String toCountyCode) {
        this.toCountyCode = toCountyCode;
    }

    public void setToCountyName(String toCountyName) {
        this.toCountyName = toCountyName;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    public void setLoadingTime(String loadingTime) {
        this.loadingTime = loadingTime;
    }

    public void setVehicleLength(String vehicleLength) {
        this.vehicleLength = vehicleLength;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }
}
