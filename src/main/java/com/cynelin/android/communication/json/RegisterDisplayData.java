/*
 * Holds the data for one task and the vehicle attached to it, as plain mutable fields with
 * matching getters and setters and no other logic. A caller builds an instance, fills it through
 * the setters, and reads it back through the getters. The vehicle data sits in a separate nested
 * object that the outer object references. Both classes implement Serializable, so the whole
 * structure, including the nested vehicle, can be written and read with Java object serialization.
 */
package com.cynelin.android.communication.json;

import java.io.Serializable;

/**
 * There is no explicit constructor, so every instance starts empty: String and VehicleVoBean
 * fields are null and int fields are 0 until a setter runs.
 */
public class RegisterDisplayData implements Serializable{

    private String deliveryRequirement;
    private String taskCode;
    private String taskId;
    private String taskName;
    /**
     * taskNature and taskType are plain ints. Nothing here checks their range, and a value that
     * was never set reads as 0, the same as a real 0.
     */
    private int taskNature;
    private int taskType;
    private int transportPrice;
    /**
     * Serializing the outer object also serializes the object held here, which works because
     * VehicleVoBean implements Serializable. A null reference is written as null.
     */
    private VehicleVoBean vehicleVo;

    /**
     * This field stands on its own. Setting taskNature does not update it, and setting it does not
     * update taskNature, so a caller that needs the two to match must set both.
     */
    private int taskNatureIcon;

    public int getTaskNatureIcon() {
        return taskNatureIcon;
    }

    /**
     * Stores the value as given, with no check, so any int is accepted.
     */
    public void setTaskNatureIcon(int taskNatureIcon) {
        this.taskNatureIcon = taskNatureIcon;
    }

    public String getDeliveryRequirement() {
        return deliveryRequirement;
    }

    public void setDeliveryRequirement(String deliveryRequirement) {
        this.deliveryRequirement = deliveryRequirement;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getTaskNature() {
        return taskNature;
    }

    public void setTaskNature(int taskNature) {
        this.taskNature = taskNature;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    /**
     * transportPrice is an int here, but TaskCelData.BookListBean keeps the same name as a String.
     * Copying the value across needs a conversion: for example, Integer.parseInt("120") gives 120,
     * and a non-numeric string throws NumberFormatException.
     */
    public int getTransportPrice() {
        return transportPrice;
    }

    public void setTransportPrice(int transportPrice) {
        this.transportPrice = transportPrice;
    }

    /**
     * Returns the stored reference itself, so changes made through it alter this object's vehicle
     * data. The result is null if setVehicleVo was never called.
     */
    public VehicleVoBean getVehicleVo() {
        return vehicleVo;
    }

    /**
     * Keeps the reference it is given with no copy, so later changes to the passed object also
     * show up here. Passing null clears the vehicle.
     */
    public void setVehicleVo(VehicleVoBean vehicleVo) {
        this.vehicleVo = vehicleVo;
    }

    /**
     * Declared static, so it can be created with new RegisterDisplayData.VehicleVoBean() without
     * an outer instance and holds no hidden link to one.
     */
    public static class VehicleVoBean implements Serializable{

        /**
         * authStatus and status are separate ints, and nothing in this class relates one to the
         * other. Both read 0 until set.
         */
        private int authStatus;
        private String brandModel;
        private int carryingCapacity;
        /**
         * Each photo field is a single String whose content is stored and returned unchanged, with
         * no parsing or splitting here.
         */
        private String drivingLicensePhotos;
        private String drivingLicenseSecondPhotos;
        private String drivingLicenseVld;
        private String engineNo;
        private String insurancePhotos;
        /**
         * The fields ending in Vld are Strings. They are never parsed as dates or compared with
         * one another here, so any format passes through.
         */
        private String insuranceVld;
        private String owner;
        private String passCheckPhotos;
        private String passCheckVld;
        private int status;
        /**
         * An int, so it is a whole number and reads 0 when unset.
         */
        private int thirdInsurancePrice;
        private String transportCertificatePhotos;
        private String transportCertificateVld;
        private String vehicleCode;
        private String vehicleId;
        private String vehicleIdentificationCode;
        private String vehicleInsidePhotos;
        private String vehicleLsaPhotos;
        /**
         * Stored as a String with no parsing, so any ordering or comparison of times is left to
         * the caller.
         */
        private String vehicleRegisterTime;
        private String vehicleSidePhotos;
        private String vehicleType;
        /**
         * These three size fields are floats that start at 0.0f. A value that was never set looks
         * the same as an explicit 0.
         */
        private float vehicleHeight;
        private float vehicleLength;
        private float vehicleWidth;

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

        public int getCarryingCapacity() {
            return carryingCapacity;
        }

        public void setCarryingCapacity(int carryingCapacity) {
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

        public int getThirdInsurancePrice() {
            return thirdInsurancePrice;
        }

        public void setThirdInsurancePrice(int thirdInsurancePrice) {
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

        public float getVehicleHeight() {
            return vehicleHeight;
        }

        public void setVehicleHeight(float vehicleHeight) {
            this.vehicleHeight = vehicleHeight;
        }

        public float getVehicleLength() {
            return vehicleLength;
        }

        public void setVehicleLength(float vehicleLength) {
            this.vehicleLength = vehicleLength;
        }

        public float getVehicleWidth() {
            return vehicleWidth;
        }

        public void setVehicleWidth(float vehicleWidth) {
            this.vehicleWidth = vehicleWidth;
        }
    }
}
