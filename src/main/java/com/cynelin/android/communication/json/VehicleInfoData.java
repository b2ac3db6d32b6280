/*
 * Holds one vehicle record as a flat bean of private fields, with a plain getter and setter per
 * field and no logic beyond assignment. Because it is Serializable, an instance can be passed
 * whole wherever Java serialization is used, so renaming or retyping a field changes its
 * serialized form. Unset fields keep Java defaults: null for strings, 0 for the int fields and
 * 0.0f for the float measures, so a reader cannot tell a missing value from a real zero. It uses
 * the same 28 field names as VehicleAuthParams, plus four int expiry fields that class lacks.
 */
package com.cynelin.android.communication.json;

import java.io.Serializable;

public class VehicleInfoData implements Serializable {
    /**
     * authStatus and status are two separate ints; nothing here gives either value a meaning or
     * restricts its range, and both read 0 until set.
     */
    private int authStatus;
    private String brandModel;
    /**
     * Stored as a float with no unit or range check, so a negative or zero capacity is kept as
     * given.
     */
    private float carryingCapacity;
    private String drivingLicenseCode;
    private String drivingLicensePhotos;
    private String drivingLicenseSecondPhotos;
    /**
     * Each Vld field is a raw string; no date parsing or checking happens here, so any format, an
     * empty string or null passes through unchanged.
     */
    private String drivingLicenseVld;
    private String engineNo;
    private String insurancePhotos;
    private String insuranceVld;
    private String owner;
    private String passCheckPhotos;
    private String passCheckVld;
    private int status;
    /**
     * A String here, while VehicleAuthParams holds the same-named field as a float, so copying
     * between the two needs an explicit parse or format step; for example "5000" parses to
     * 5000.0f, but a null or non-numeric string cannot cross over without a conversion that fails.
     */
    private String thirdInsurancePrice;
    private String transportCertificatePhotos;
    private String transportCertificateVld;
    private String vehicleCode;
    /**
     * The three dimension floats default to 0.0f, which is also a value a setter can store, so
     * 0.0f alone does not show whether a size was supplied.
     */
    private float vehicleHeight;
    private String vehicleId;
    private String vehicleIdentificationCode;
    private String vehicleInsidePhotos;
    private float vehicleLength;
    private String vehicleLsaPhotos;
    private String vehicleRegisterTime;
    private String vehicleSidePhotos;
    private String vehicleType;
    private float vehicleWidth;
    /**
     * The four expiry ints exist only in this class; filling it from a VehicleAuthParams leaves
     * all four at 0 unless set separately.
     */
    private int transportCertificateVldExpire;//行驶证有效期提示
    private int passCheckVldExpire;//通行证有效期提示
    private int insuranceVldExpire;//保险有效期提示
    private int drivingLicenseVldExpire;//驾驶证有效期提示

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public String getBrandModel() {
        return brandModel;
    }

    public void setBrandModel(String brandModel) {
        this.brandModel = brandModel;
    }

    public float getCarryingCapacity() {
        return carryingCapacity;
    }

    public void setCarryingCapacity(float carryingCapacity) {
        this.carryingCapacity = carryingCapacity;
    }

    public String getDrivingLicensePhotos() {
        return drivingLicensePhotos;
    }

    public void setDrivingLicensePhotos(String drivingLicensePhotos) {
        this.drivingLicensePhotos = drivingLicensePhotos;
    }

    public String getDrivingLicenseSecondPhotos() {
        return drivingLicenseSecondPhotos;
    }

    public void setDrivingLicenseSecondPhotos(String drivingLicenseSecondPhotos) {
        this.drivingLicenseSecondPhotos = drivingLicenseSecondPhotos;
    }

    public String getDrivingLicenseVld() {
        return drivingLicenseVld;
    }

    public void setDrivingLicenseVld(String drivingLicenseVld) {
        this.drivingLicenseVld = drivingLicenseVld;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getInsurancePhotos() {
        return insurancePhotos;
    }

    public void setInsurancePhotos(String insurancePhotos) {
        this.insurancePhotos = insurancePhotos;
    }

    public String getInsuranceVld() {
        return insuranceVld;
    }

    public void setInsuranceVld(String insuranceVld) {
        this.insuranceVld = insuranceVld;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getPassCheckPhotos() {
        return passCheckPhotos;
    }

    public void setPassCheckPhotos(String passCheckPhotos) {
        this.passCheckPhotos = passCheckPhotos;
    }

    public String getPassCheckVld() {
        return passCheckVld;
    }

    public void setPassCheckVld(String passCheckVld) {
        this.passCheckVld = passCheckVld;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored text without converting it to a number, unlike the float getter of the
     * same name in VehicleAuthParams.
     */
    public String getThirdInsurancePrice() {
        return thirdInsurancePrice;
    }

    public void setThirdInsurancePrice(String thirdInsurancePrice) {
        this.thirdInsurancePrice = thirdInsurancePrice;
    }

    public String getTransportCertificatePhotos() {
        return transportCertificatePhotos;
    }

    public void setTransportCertificatePhotos(String transportCertificatePhotos) {
        this.transportCertificatePhotos = transportCertificatePhotos;
    }

    public String getTransportCertificateVld() {
        return transportCertificateVld;
    }

    public void setTransportCertificateVld(String transportCertificateVld) {
        this.transportCertificateVld = transportCertificateVld;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    public float getVehicleHeight() {
        return vehicleHeight;
    }

    public void setVehicleHeight(float vehicleHeight) {
        this.vehicleHeight = vehicleHeight;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVehicleIdentificationCode() {
        return vehicleIdentificationCode;
    }

    public void setVehicleIdentificationCode(String vehicleIdentificationCode) {
        this.vehicleIdentificationCode = vehicleIdentificationCode;
    }

    public String getVehicleInsidePhotos() {
        return vehicleInsidePhotos;
    }

    public void setVehicleInsidePhotos(String vehicleInsidePhotos) {
        this.vehicleInsidePhotos = vehicleInsidePhotos;
    }

    public float getVehicleLength() {
        return vehicleLength;
    }

    /**
     * Setters store the argument as is with no validation; setVehicleLength(-1f) leaves -1.0 in
     * the field.
     */
    public void setVehicleLength(float vehicleLength) {
        this.vehicleLength = vehicleLength;
    }

    public String getVehicleLsaPhotos() {
        return vehicleLsaPhotos;
    }

    public void setVehicleLsaPhotos(String vehicleLsaPhotos) {
        this.vehicleLsaPhotos = vehicleLsaPhotos;
    }

    public String getVehicleRegisterTime() {
        return vehicleRegisterTime;
    }

    public void setVehicleRegisterTime(String vehicleRegisterTime) {
        this.vehicleRegisterTime = vehicleRegisterTime;
    }

    public String getVehicleSidePhotos() {
        return vehicleSidePhotos;
    }

    public void setVehicleSidePhotos(String vehicleSidePhotos) {
        this.vehicleSidePhotos = vehicleSidePhotos;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public float getVehicleWidth() {
        return vehicleWidth;
    }

    public void setVehicleWidth(float vehicleWidth) {
        this.vehicleWidth = vehicleWidth;
    }

    public String getDrivingLicenseCode() {
        return drivingLicenseCode;
    }

    public void setDrivingLicenseCode(String drivingLicenseCode) {
        this.drivingLicenseCode = drivingLicenseCode;
    }

    /**
     * Returns 0 when the value was never set, the same as an explicitly stored 0.
     */
    public int getTransportCertificateVldExpire() {
        return transportCertificateVldExpire;
    }

    public void setTransportCertificateVldExpire(int transportCertificateVldExpire) {
        this.transportCertificateVldExpire = transportCertificateVldExpire;
    }

    public int getPassCheckVldExpire() {
        return passCheckVldExpire;
    }

    public void setPassCheckVldExpire(int passCheckVldExpire) {
        this.passCheckVldExpire = passCheckVldExpire;
    }

    public int getInsuranceVldExpire() {
        return insuranceVldExpire;
    }

    public void setInsuranceVldExpire(int insuranceVldExpire) {
        this.insuranceVldExpire = insuranceVldExpire;
    }

    public int getDrivingLicenseVldExpire() {
        return drivingLicenseVldExpire;
    }

    public void setDrivingLicenseVldExpire(int drivingLicenseVldExpire) {
        this.drivingLicenseVldExpire = drivingLicenseVldExpire;
    }
}
