/*
 * Holds a set of option lists and settings: a flag, several Strings, two lists of range beans, two
 * String lists, and two dictionary lists. Each value has its own getter and setter, and no method
 * reads or combines any other field. The two range beans are nested, Serializable, and share the
 * same four String fields while remaining separate types.
 */
package com.cynelin.android.communication.json;

import java.io.Serializable;
import java.util.List;

public class SearchParamsData implements Serializable{

    /**
     * A boolean that starts false. Its getter follows the isX naming form used for booleans rather
     * than getX.
     */
    private boolean allLocation;
    private String consultTel;
    /**
     * The list fields start null. Each getter returns the stored list itself, and each setter
     * stores the given list with no copy.
     */
    private List<PriceRangeListBean> priceRangeList;
    private List<String> taskTypeList;
    private List<String> truckTypeList;
    private List<WeightRangeListBean> weightRangeList;

    private String privacyLicense;
    private String userLicense;
    /**
     * These three values are Strings. Any use as a number, such as an interval, needs parsing
     * first, and an empty or non-numeric value makes that parse fail.
     */
    private String mapGatherSecond;
    private String mapQuerySecond;
    private String mapUploadSecond;
    private String qiNiuUploadToken;
    /**
     * Java serialization of this object also writes the elements of these two lists, so their
     * element type must be Serializable for writeObject to succeed.
     */
    private List<DictionaryBean> vehicleConductor;
    private List<DictionaryBean> vehicleTypes;

    public String getQiNiuUploadToken() {
        return qiNiuUploadToken;
    }

    public void setQiNiuUploadToken(String qiNiuUploadToken) {
        this.qiNiuUploadToken = qiNiuUploadToken;
    }

    public String getPrivacyLicense() {
        return privacyLicense;
    }

    public void setPrivacyLicense(String privacyLicense) {
        this.privacyLicense = privacyLicense;
    }

    public String getUserLicense() {
        return userLicense;
    }

    public void setUserLicense(String userLicense) {
        this.userLicense = userLicense;
    }

    public String getMapGatherSecond() {
        return mapGatherSecond;
    }

    public void setMapGatherSecond(String mapGatherSecond) {
        this.mapGatherSecond = mapGatherSecond;
    }

    public String getMapQuerySecond() {
        return mapQuerySecond;
    }

    public void setMapQuerySecond(String mapQuerySecond) {
        this.mapQuerySecond = mapQuerySecond;
    }

    public String getMapUploadSecond() {
        return mapUploadSecond;
    }

    public void setMapUploadSecond(String mapUploadSecond) {
        this.mapUploadSecond = mapUploadSecond;
    }

    public List<PriceRangeListBean> getPriceRangeList() {
        return priceRangeList;
    }

    public void setPriceRangeList(List<PriceRangeListBean> priceRangeList) {
        this.priceRangeList = priceRangeList;
    }

    public List<String> getTaskTypeList() {
        return taskTypeList;
    }

    public void setTaskTypeList(List<String> taskTypeList) {
        this.taskTypeList = taskTypeList;
    }

    public List<String> getTruckTypeList() {
        return truckTypeList;
    }

    public void setTruckTypeList(List<String> truckTypeList) {
        this.truckTypeList = truckTypeList;
    }

    public List<WeightRangeListBean> getWeightRangeList() {
        return weightRangeList;
    }

    public void setWeightRangeList(List<WeightRangeListBean> weightRangeList) {
        this.weightRangeList = weightRangeList;
    }

    /**
     * Returns false unless setAllLocation(true) has been called.
     */
    public boolean isAllLocation() {
        return allLocation;
    }

    public void setAllLocation(boolean allLocation) {
        this.allLocation = allLocation;
    }

    public String getConsultTel() {
        return consultTel;
    }

    public void setConsultTel(String consultTel) {
        this.consultTel = consultTel;
    }

    public List<DictionaryBean> getVehicleConductor() {
        return vehicleConductor;
    }

    public void setVehicleConductor(List<DictionaryBean> vehicleConductor) {
        this.vehicleConductor = vehicleConductor;
    }

    public List<DictionaryBean> getVehicleTypes() {
        return vehicleTypes;
    }

    public void setVehicleTypes(List<DictionaryBean> vehicleTypes) {
        this.vehicleTypes = vehicleTypes;
    }

    /**
     * Has the same four fields as WeightRangeListBean but is a distinct type, so a list of one
     * cannot be assigned to a field that expects the other.
     */
    public static class PriceRangeListBean implements Serializable{

        private String code;
        private String label;
        /**
         * The bounds are Strings, and nothing checks that the minimum is not greater than the
         * maximum or that either one is numeric.
         */
        private String maxValue;
        private String minValue;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getMaxValue() {
            return maxValue;
        }

        public void setMaxValue(String maxValue) {
            this.maxValue = maxValue;
        }

        public String getMinValue() {
            return minValue;
        }

        public void setMinValue(String minValue) {
            this.minValue = minValue;
        }
    }

    /**
     * Mirrors PriceRangeListBean field for field. A change made to one is not applied to the
     * other.
     */
    public static class WeightRangeListBean implements Serializable{

        private String code;
        private String label;
        /**
         * The same rules apply here: the bounds are unparsed Strings with no ordering check, and
         * code or label may be null.
         */
        private String maxValue;
        private String minValue;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getMaxValue() {
            return maxValue;
        }

        public void setMaxValue(String maxValue) {
            this.maxValue = maxValue;
        }

        public String getMinValue() {
            return minValue;
        }

        public void setMinValue(String minValue) {
            this.minValue = minValue;
        }
    }
}
