/*
 * Holds one task's listing as a serializable bean of private fields, each with its own getter and
 * setter, plus two inner classes for single address entries kept in deliverAddressVoList and
 * takeAddressVoList. No accessor reads, converts or validates another field, so each value stays
 * exactly as last set, with int fields starting at 0 and object fields at null. Java object
 * serialization can write a whole instance, lists included, provided the list implementations and
 * their elements are serializable.
 */
package com.cynelin.android.communication.json;

import java.io.Serializable;
import java.util.List;

public class TaskInfoData implements Serializable {

    /**
     * Kept apart from deliverAddressVoList; nothing here keeps this count equal to that list's
     * size, so a caller that needs both in step must set both.
     */
    private int deliveryAddressNum;

    /**
     * Distances, weights, volumes and counts such as this one are stored as Strings, so nothing
     * here parses them; a caller doing arithmetic must handle null and text that is not a number.
     */
    private String taskKm;

    /**
     * Like needLoading, needUnloading, needDriverCarry and needDriverCoolie, this flag is a String
     * rather than a boolean, so any text, including null, is accepted and callers decide how to
     * read it.
     */
    private String needReceipt;

    /**
     * An int with no named constants in this class; an unset status reads as 0, which cannot be
     * told apart from an explicit 0.
     */
    private int status;

    /**
     * The address entries carry their own taskId; nothing ties those values to this one.
     */
    private String taskId;

    private String limitDelivery;

    private String cargoType;

    /**
     * shareURL, shareTitle, shareDescription and shareImage are independent Strings; none is built
     * from the task fields.
     */
    private String shareURL;

    private String mountGuardDate;

    /**
     * A single String beside takeAddressVoList; the two are set independently and may disagree.
     */
    private String takeAddress;

    /**
     * Null until setDeliverAddressVoList is called; an empty list and a missing one are different
     * states for callers.
     */
    private List<DeliverAddressVo> deliverAddressVoList;

    private String taskName;

    /**
     * deliveryTime and deliveryTimeAll are separate Strings; no code here derives one from the
     * other.
     */
    private String deliveryTimeAll;

    private String deliveryTime;

    /**
     * vehicleNum and taskRegisterNum are plain ints with no bounds, so negative values are stored
     * as given.
     */
    private int vehicleNum;

    private int taskRegisterNum;

    /**
     * taskType, taskNature and taskNatureIcon behave like status: unset reads 0, and no constant
     * set limits them.
     */
    private int taskType;

    /**
     * warehouseTime and returnWarehouse are free-form Strings; no format is enforced.
     */
    private String warehouseTime;

    private String returnWarehouse;

    private String deliveryAddress;

    private String cargoVolume;

    /**
     * taskStartTime and taskEndTime are Strings with no ordering check, so an end before the start
     * is kept as is.
     */
    private String taskEndTime;

    private int taskNature;

    private int taskNatureIcon;

    private String needUnloading;

    private String cargoNum;

    private String shareDescription;

    private String carryIntroduce;

    private String driverCarryDegree;

    private String taskStartTime;

    private String vehicleType;

    private String needLoading;

    private String needDriverCoolie;

    private String cargoWeight;

    private String needDriverCarry;

    private String shareImage;

    private String taskCode;

    private List<TakeAddressVo> takeAddressVoList;

    private String shareTitle;

    /**
     * Unlike the String amounts, the price is an int, so it holds whole numbers only and a
     * fraction cannot be represented here.
     */
    private int taskPrice;

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }

    public String getShareURL() {
        return shareURL;
    }

    public void setDeliveryTimeAll(String deliveryTimeAll) {
        this.deliveryTimeAll = deliveryTimeAll;
    }

    public String getDeliveryTimeAll() {
        return deliveryTimeAll;
    }

    /**
     * Stores only an int; nothing in this class turns it into an image.
     */
    public void setTaskNatureIcon(int taskNatureIcon) {
        this.taskNatureIcon = taskNatureIcon;
    }

    public int getTaskNatureIcon() {
        return taskNatureIcon;
    }

    public void setCargoNum(String cargoNum) {
        this.cargoNum = cargoNum;
    }

    public String getCargoNum() {
        return cargoNum;
    }

    public void setCargoType(String cargoType) {
        this.cargoType = cargoType;
    }

    public String getCargoType() {
        return cargoType;
    }

    public void setCargoVolume(String cargoVolume) {
        this.cargoVolume = cargoVolume;
    }

    public String getCargoVolume() {
        return cargoVolume;
    }

    public void setCargoWeight(String cargoWeight) {
        this.cargoWeight = cargoWeight;
    }

    public String getCargoWeight() {
        return cargoWeight;
    }

    public void setCarryIntroduce(String carryIntroduce) {
        this.carryIntroduce = carryIntroduce;
    }

    public String getCarryIntroduce() {
        return carryIntroduce;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddressNum(int deliveryAddressNum) {
        this.deliveryAddressNum = deliveryAddressNum;
    }

    public int getDeliveryAddressNum() {
        return deliveryAddressNum;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDriverCarryDegree(String driverCarryDegree) {
        this.driverCarryDegree = driverCarryDegree;
    }

    public String getDriverCarryDegree() {
        return driverCarryDegree;
    }

    public void setLimitDelivery(String limitDelivery) {
        this.limitDelivery = limitDelivery;
    }

    public String getLimitDelivery() {
        return limitDelivery;
    }

    public void setMountGuardDate(String mountGuardDate) {
        this.mountGuardDate = mountGuardDate;
    }

    public String getMountGuardDate() {
        return mountGuardDate;
    }

    public void setNeedDriverCarry(String needDriverCarry) {
        this.needDriverCarry = needDriverCarry;
    }

    public String getNeedDriverCarry() {
        return needDriverCarry;
    }

    public void setNeedDriverCoolie(String needDriverCoolie) {
        this.needDriverCoolie = needDriverCoolie;
    }

    public String getNeedDriverCoolie() {
        return needDriverCoolie;
    }

    public void setNeedLoading(String needLoading) {
        this.needLoading = needLoading;
    }

    public String getNeedLoading() {
        return needLoading;
    }

    public void setNeedReceipt(String needReceipt) {
        this.needReceipt = needReceipt;
    }

    public String getNeedReceipt() {
        return needReceipt;
    }

    public void setNeedUnloading(String needUnloading) {
        this.needUnloading = needUnloading;
    }

    public String getNeedUnloading() {
        return needUnloading;
    }

    public void setReturnWarehouse(String returnWarehouse) {
        this.returnWarehouse = returnWarehouse;
    }

    public String getReturnWarehouse() {
        return returnWarehouse;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setTakeAddress(String takeAddress) {
        this.takeAddress = takeAddress;
    }

    public String getTakeAddress() {
        return takeAddress;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskKm(String taskKm) {
        this.taskKm = taskKm;
    }

    public String getTaskKm() {
        return taskKm;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskNature(int taskNature) {
        this.taskNature = taskNature;
    }

    public int getTaskNature() {
        return taskNature;
    }

    public void setTaskPrice(int taskPrice) {
        this.taskPrice = taskPrice;
    }

    public int getTaskPrice() {
        return taskPrice;
    }

    public void setTaskRegisterNum(int taskRegisterNum) {
        this.taskRegisterNum = taskRegisterNum;
    }

    public int getTaskRegisterNum() {
        return taskRegisterNum;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setVehicleNum(int vehicleNum) {
        this.vehicleNum = vehicleNum;
    }

    public int getVehicleNum() {
        return vehicleNum;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setWarehouseTime(String warehouseTime) {
        this.warehouseTime = warehouseTime;
    }

    public String getWarehouseTime() {
        return warehouseTime;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list are seen through
     * getDeliverAddressVoList and the reverse.
     */
    public void setDeliverAddressVoList(List<DeliverAddressVo> deliverAddressVoList) {
        this.deliverAddressVoList = deliverAddressVoList;
    }

    /**
     * Returns the stored reference, or null if the setter was never called.
     */
    public List<DeliverAddressVo> getDeliverAddressVoList() {
        return deliverAddressVoList;
    }

    /**
     * Same sharing rule as setDeliverAddressVoList: the reference is kept, not a copy.
     */
    public void setTakeAddressVoList(List<TakeAddressVo> takeAddressVoList) {
        this.takeAddressVoList = takeAddressVoList;
    }

    public List<TakeAddressVo> getTakeAddressVoList() {
        return takeAddressVoList;
    }

    public void setTaskEndTime(String taskEndTime) {
        this.taskEndTime = taskEndTime;
    }

    public String getTaskEndTime() {
        return taskEndTime;
    }

    public void setTaskStartTime(String taskStartTime) {
        this.taskStartTime = taskStartTime;
    }

    public String getTaskStartTime() {
        return taskStartTime;
    }

    /**
     * Non-static inner class: each instance keeps a hidden reference to an enclosing TaskInfoData,
     * so it must be created through one (outer.new DeliverAddressVo()) and Java serialization
     * writes that enclosing object along with it. It has no access modifier, so only code in this
     * package can name the type.
     */
    class DeliverAddressVo implements Serializable{

        /**
         * An int like TakeAddressVo's takeGiveType; nothing checks that it matches the list the
         * entry sits in.
         */
        private int takeGiveType;

        /**
         * Codes and names for province, city and county are separate fields; nothing keeps a code
         * consistent with its name.
         */
        private String countyCode;

        private String taskAddressId;

        private String provinceName;

        /**
         * Full address text, independent of the region code and name fields.
         */
        private String address;

        private String taskId;

        private String cityCode;

        private String countyName;

        private String cityName;

        private String provinceCode;

        public void setTakeGiveType(int takeGiveType) {
            this.takeGiveType = takeGiveType;
        }

        public int getTakeGiveType() {
            return takeGiveType;
        }

        public void setCountyCode(String countyCode) {
            this.countyCode = countyCode;
        }

        public String getCountyCode() {
            return countyCode;
        }

        public void setTaskAddressId(String taskAddressId) {
            this.taskAddressId = taskAddressId;
        }

        public String getTaskAddressId() {
            return taskAddressId;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAddress() {
            return address;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCountyName(String countyName) {
            this.countyName = countyName;
        }

        public String getCountyName() {
            return countyName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

    }

    /**
     * Same ten fields and accessors as DeliverAddressVo, but a distinct type, so entries cannot be
     * moved between the two lists without copying field by field; the same inner-class rules apply
     * to it.
     */
    class TakeAddressVo implements Serializable {

        private int takeGiveType;

        private String countyCode;

        private String taskAddressId;

        private String provinceName;

        private String address;

        /**
         * Like DeliverAddressVo's, this taskId is independent of the outer taskId.
         */
        private String taskId;

        private String cityCode;

        private String countyName;

        private String cityName;

        private String provinceCode;

        /**
         * Accepts any int; 0 is both the default and a possible explicit value.
         */
        public void setTakeGiveType(int takeGiveType) {
            this.takeGiveType = takeGiveType;
        }

        public int getTakeGiveType() {
            return takeGiveType;
        }

        public void setCountyCode(String countyCode) {
            this.countyCode = countyCode;
        }

        public String getCountyCode() {
            return countyCode;
        }

        public void setTaskAddressId(String taskAddressId) {
            this.taskAddressId = taskAddressId;
        }

        public String getTaskAddressId() {
            return taskAddressId;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAddress() {
            return address;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCountyName(String countyName) {
            this.countyName = countyName;
        }

        public String getCountyName() {
            return countyName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

    }

}
