/*
 * Carries a vehicle's details as a Serializable bean whose fields each have a plain getter and
 * setter with no validation, so whatever the caller sets is what gets carried. It shares its 28
 * field names with VehicleInfoData, but holds thirdInsurancePrice as a float instead of a String
 * and has none of that class's four expiry ints. Unset fields keep Java defaults: null for
 * strings, 0 for ints and 0.0f for floats, so a zero capacity or dimension cannot be told apart
 * from one never filled in.
 */
package com.cynelin.android.communication.params;

import java.io.Serializable;

public class VehicleAuthParams implements Serializable {
    /**
     * authStatus and status are separate ints with no range check here; both read 0 until set.
     */
    private int authStatus;
    private String brandModel;//车辆型号
    /**
     * A float with no unit or bounds check; negative values are stored as given.
     */
    private float carryingCapacity;
    /**
     * Each photos field is a single String; this class enforces no structure on it, and null or
     * empty text is kept unchanged.
     */
    private String drivingLicensePhotos;//驾驶证正面照片
    private String drivingLicenseSecondPhotos;//副驾驶证正面照片
    /**
     * Validity dates stay as raw strings; nothing here parses or compares them.
     */
    private String drivingLicenseVld;//驾驶证有效期
    private String engineNo;//发动机号码
    private String insurancePhotos;// 车辆保险照片
    private String insuranceVld;//保险有效期
    private String owner;//车主真实姓名
    private String passCheckPhotos;// 通行证照片
    private String passCheckVld;//通行证有效期
    private int status;
    /**
     * Unlike the String of the same name in VehicleInfoData, this needs conversion when copying
     * across: "5000" becomes 5000.0f via Float.parseFloat, while a null string makes that call
     * throw NullPointerException and non-numeric text throws NumberFormatException.
     */
    private float thirdInsurancePrice;//第三方保险保额
    private String transportCertificatePhotos;// 行驶证照片
    private String transportCertificateVld;//行驶证有效期
    private String vehicleCode;
    /**
     * The three dimension floats default to 0.0f, so an unset size reads the same as a stored
     * zero.
     */
    private float vehicleHeight;
    private String vehicleId;
    private String vehicleIdentificationCode;// 车辆识别代码
    private String vehicleInsidePhotos;// 车辆内部照片
    private float vehicleLength;
    private String vehicleLsaPhotos;// 车辆照片
    private String vehicleRegisterTime;//车辆注册日期
    private String vehicleSidePhotos;// 车辆侧面照片
    private String vehicleType;
    private float vehicleWidth;
    /**
     * Plain String like the other identifiers, with no comment of its own and no format check.
     */
    private String drivingLicenseCode;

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

    public float getThirdInsurancePrice() {
        return thirdInsurancePrice;
    }

    /**
     * A float keeps about seven significant digits, so large amounts lose precision: 16777217 is
     * stored as 16777216.0.
     */
    public void setThirdInsurancePrice(float thirdInsurancePrice) {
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
     * Setters assign without validation; setVehicleLength(-1f) leaves -1.0 in the field.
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
}
