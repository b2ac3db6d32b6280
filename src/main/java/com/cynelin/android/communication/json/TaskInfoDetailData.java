/*
 * Carries one task's detail record as a serializable bean whose fields are each read and written
 * through a plain getter and setter, with no logic linking them. infoStatus and status are boxed
 * Integer and so can be null, while the int fields default to 0 when never set. Prices, sizes,
 * weights, distances and times are kept as Strings, leaving parsing and formatting to callers.
 */
package com.cynelin.android.communication.json;

import java.io.Serializable;

public class TaskInfoDetailData implements Serializable {

    /**
     * The price is a String here, unlike the int taskPrice in TaskInfoData, so any formatting or
     * parsing is left to callers.
     */
    private String transportPrice;
    private String taskId;
    private String priceDescription;
    private String vehicleType;
    private String takeAddressInfo;
    /**
     * lineType and shipperType are unrestricted int codes; any value, including negatives, is
     * stored as given.
     */
    private int lineType;
    /**
     * County codes for the take and delivery points are separate from the address text fields;
     * nothing keeps a code matching its address.
     */
    private String takeAddressCountyCode;
    private String unloadingTime;
    private String deliveryAddressInfo;
    private String vehicleLength;
    /**
     * Boxed so the value can be absent: getInfoStatus() may return null, and assigning it to an
     * int unboxes it and throws NullPointerException when unset.
     */
    private Integer infoStatus;
    private String loadingTime;
    private int shipperType;
    private String cargoVolume;
    private String takeAddress;
    private String handlingMode;
    private String shipperName;
    private String cargoNum;
    private String deliveryAddressCountyCode;
    private String transactionVolume;
    private String cargoWeight;
    private String deliveryAddress;
    /**
     * Same boxed rule as infoStatus; comparing two Integer values with == checks identity, which
     * only holds reliably for small cached values, so compare with equals after a null check.
     */
    private Integer status;
    private String contactDescription;
    /**
     * An int count with no lower bound enforced.
     */
    private int sourceQuantity;
    private String shipperAvatar;
    /**
     * deliveryTimePeriod is an int code, while loadingTime and unloadingTime are Strings; nothing
     * derives one from the others.
     */
    private int deliveryTimePeriod;
    private String taskKm;
    private String cargoType;
    /**
     * Stored as given; no format or length check is applied to the mobile number.
     */
    private String shipperMobile;

    public int getDeliveryTimePeriod() {
        return deliveryTimePeriod;
    }

    /**
     * Accepts any int; 0 doubles as the unset value.
     */
    public void setDeliveryTimePeriod(int deliveryTimePeriod) {
        this.deliveryTimePeriod = deliveryTimePeriod;
    }

    public int getShipperType() {
        return shipperType;
    }

    public void setShipperType(int shipperType) {
        this.shipperType = shipperType;
    }

    /**
     * These share fields are declared between methods; field position has no effect on behaviour,
     * and they are accessed the same way as the fields above.
     */
    private String shareDescription;
    private String shareTitle;
    private String shareURL;

    public String getCargoNum() {
        return cargoNum;
    }

    public void setCargoNum(String cargoNum) {
        this.cargoNum = cargoNum;
    }

    public String getCargoType() {
        return cargoType;
    }

    public void setCargoType(String cargoType) {
        this.cargoType = cargoType;
    }

    public String getCargoVolume() {
        return cargoVolume;
    }

    public void setCargoVolume(String cargoVolume) {
        this.cargoVolume = cargoVolume;
    }

    public String getCargoWeight() {
        return cargoWeight;
    }

    public void setCargoWeight(String cargoWeight) {
        this.cargoWeight = cargoWeight;
    }

    public String getContactDescription() {
        return contactDescription;
    }

    public void setContactDescription(String contactDescription) {
        this.contactDescription = contactDescription;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getDeliveryAddressCountyCode() {
        return deliveryAddressCountyCode;
    }

    public void setDeliveryAddressCountyCode(String deliveryAddressCountyCode) {
        this.deliveryAddressCountyCode = deliveryAddressCountyCode;
    }

    public String getDeliveryAddressInfo() {
        return deliveryAddressInfo;
    }

    public void setDeliveryAddressInfo(String deliveryAddressInfo) {
        this.deliveryAddressInfo = deliveryAddressInfo;
    }

    public String getHandlingMode() {
        return handlingMode;
    }

    public void setHandlingMode(String handlingMode) {
        this.handlingMode = handlingMode;
    }

    public int getLineType() {
        return lineType;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public String getLoadingTime() {
        return loadingTime;
    }

    public void setLoadingTime(String loadingTime) {
        this.loadingTime = loadingTime;
    }

    public String getPriceDescription() {
        return priceDescription;
    }

    public void setPriceDescription(String priceDescription) {
        this.priceDescription = priceDescription;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareURL() {
        return shareURL;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }

    public String getShipperAvatar() {
        return shipperAvatar;
    }

    public void setShipperAvatar(String shipperAvatar) {
        this.shipperAvatar = shipperAvatar;
    }

    public String getShipperMobile() {
        return shipperMobile;
    }

    public void setShipperMobile(String shipperMobile) {
        this.shipperMobile = shipperMobile;
    }

    public String getShipperName() {
        return shipperName;
    }

    public void setShipperName(String shipperName) {
        this.shipperName = shipperName;
    }

    public int getSourceQuantity() {
        return sourceQuantity;
    }

    public void setSourceQuantity(int sourceQuantity) {
        this.sourceQuantity = sourceQuantity;
    }

    public String getTakeAddress() {
        return takeAddress;
    }

    public void setTakeAddress(String takeAddress) {
        this.takeAddress = takeAddress;
    }

    public String getTakeAddressCountyCode() {
        return takeAddressCountyCode;
    }

    public void setTakeAddressCountyCode(String takeAddressCountyCode) {
        this.takeAddressCountyCode = takeAddressCountyCode;
    }

    public String getTakeAddressInfo() {
        return takeAddressInfo;
    }

    public void setTakeAddressInfo(String takeAddressInfo) {
        this.takeAddressInfo = takeAddressInfo;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskKm() {
        return taskKm;
    }

    public void setTaskKm(String taskKm) {
        this.taskKm = taskKm;
    }

    public String getTransactionVolume() {
        return transactionVolume;
    }

    /**
     * A String like the other measures, so no numeric range applies.
     */
    public void setTransactionVolume(String transactionVolume) {
        this.transactionVolume = transactionVolume;
    }

    public String getTransportPrice() {
        return transportPrice;
    }

    public void setTransportPrice(String transportPrice) {
        this.transportPrice = transportPrice;
    }

    public String getUnloadingTime() {
        return unloadingTime;
    }

    public void setUnloadingTime(String unloadingTime) {
        this.unloadingTime = unloadingTime;
    }

    public String getVehicleLength() {
        return vehicleLength;
    }

    public void setVehicleLength(String vehicleLength) {
        this.vehicleLength = vehicleLength;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    /**
     * Returns the boxed value as stored, which is null until setInfoStatus is given a value.
     */
    public Integer getInfoStatus() {
        return infoStatus;
    }

    /**
     * Accepts null, which clears a previously set value.
     */
    public void setInfoStatus(Integer infoStatus) {
        this.infoStatus = infoStatus;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Accepts null as well; any code that unboxes getStatus() must check for it first.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }
}
