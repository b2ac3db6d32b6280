/*
 * Holds app-wide configuration in one lazily created shared instance: four lists of TaskSortItem
 * filter options, vehicle dictionaries, map intervals, a consult phone number, licence texts, a
 * location flag and an upload token. Data arrives through one of two setConfData overloads, one
 * reading stored AppConfModel rows and the other a SearchParamsData response, and both fill fields
 * through the setters. getTaskSortCelByType hands the lists out directly, so selected flags set by
 * callers stay in this shared state until resetSortState clears them.
 */
package com.cynelin.android.vo;

import android.text.TextUtils;

import com.cynelin.android.communication.json.DictionaryBean;
import com.cynelin.android.communication.json.SearchParamsData;
import com.cynelin.android.component.database.table.AppConfModel;
import com.cynelin.android.provider.config.AppConf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZhuQueAppConfig implements Serializable {
    /**
     * Raw task-type strings that setTaskTypeList and setConfData(List) recognise; any other string
     * produces no task-type item.
     */
    public static final String FIXED_PRICE = "FIXED_PRICE";//定价
    public static final String INQUIRY_MODE = "INQUIRY_MODE";//询价
    public List<TaskSortItem> taskTypeList;//任务类型
    public List<TaskSortItem> taskCarTypeList;//车辆类型
    public List<TaskSortItem> taskPriceList;//价格范围
    public List<TaskSortItem> taskWeightList;//重量范围
    public List<DictionaryBean> vehicleConductor;//车辆随车人
    public List<DictionaryBean> vehicleTypes;//车辆类型
    /**
     * Marked volatile so that the double-checked locking in newInstance publishes a fully
     * constructed object to other threads.
     */
    private static volatile ZhuQueAppConfig instance;
    private String mapUploadSecond;
    private String mapQuerySecond;
    private String mapGatherSecond;
    private String consultTel;
    private String privacyLicense;
    private String userLicense;
    /**
     * Stays false until setConfData(SearchParamsData) or setAllLocation changes it; the
     * AppConfModel overload never touches it.
     */
    private boolean allLocation = false;
    /**
     * 七牛云上传token
     */
    private String qiNiuUploadToken;

    /**
     * Private, so other classes cannot call new on it. Every list starts empty rather than null,
     * so loops and clear calls work before any data arrives.
     */
    private ZhuQueAppConfig() {
        taskTypeList = new ArrayList<>();
        taskCarTypeList = new ArrayList<>();
        taskPriceList = new ArrayList<>();
        taskWeightList = new ArrayList<>();
        vehicleConductor = new ArrayList<>();
        vehicleTypes = new ArrayList<>();
    }

    /**
     * Despite the name, this returns the same object on every call. The outer check skips locking
     * once the instance exists, and the second check inside the lock stops two racing threads from
     * each creating one.
     */
    public static ZhuQueAppConfig newInstance() {
        if (instance == null) {
            synchronized (ZhuQueAppConfig.class) {
                if (instance == null)
                    instance = new ZhuQueAppConfig();
            }
        }
        return instance;
    }

    /**
     * Returns the live list, not a copy, so changes to the list or its items affect every caller.
     * Any value outside the four types, such as TYPE_NONE, gives null.
     */
    public List<TaskSortItem> getTaskSortCelByType(@TaskSortItem.SortType int type) {
        switch (type) {
            case TaskSortItem.TYPE_TASK_TYPE:
                return taskTypeList;
            case TaskSortItem.TYPE_CAR_TYPE:
                return taskCarTypeList;
            case TaskSortItem.TYPE_PRICE:
                return taskPriceList;
            case TaskSortItem.TYPE_WEIGHT:
                return taskWeightList;
            default:
                return null;
        }
    }

    /**
     * Clears selected on every item of the one list that matches sortType. The items stay in
     * place, and an unknown type changes nothing.
     */
    public void resetSortState(@TaskSortItem.SortType int sortType) {
        if (sortType == TaskSortItem.TYPE_TASK_TYPE) {
            for (TaskSortItem item : taskTypeList) {
                item.selected = false;
            }
        }
        if (sortType == TaskSortItem.TYPE_CAR_TYPE) {
            for (TaskSortItem item : taskCarTypeList) {
                item.selected = false;
            }
        }
        if (sortType == TaskSortItem.TYPE_PRICE) {
            for (TaskSortItem item : taskPriceList) {
                item.selected = false;
            }
        }
        if (sortType == TaskSortItem.TYPE_WEIGHT) {
            for (TaskSortItem item : taskWeightList) {
                item.selected = false;
            }
        }
    }

    /**
     * Rebuilds the four filter lists from stored rows. Clearing them first makes each call a
     * replacement rather than an append. data must not be null. The vehicle lists, licences, token
     * and allLocation are left as they are.
     */
    public void setConfData(List<AppConfModel> data) {
        taskTypeList.clear();
        taskCarTypeList.clear();
        taskPriceList.clear();
        taskWeightList.clear();
        for (AppConfModel appConf : data) {
            // A price-mode row yields a task-type item only when its content is FIXED_PRICE (code
            // "2") or INQUIRY_MODE (code "3"); duplicate rows add duplicate items.
            if (AppConf.TYPE_PRICE_MODE == appConf.getType() && TextUtils.equals(FIXED_PRICE, appConf.getConfContent()))
                taskTypeList.add(new TaskSortItem("2", TaskSortItem.TYPE_TASK_TYPE, "抢单", false));
            if (AppConf.TYPE_PRICE_MODE == appConf.getType() && TextUtils.equals(INQUIRY_MODE, appConf.getConfContent()))
                taskTypeList.add(new TaskSortItem("3", TaskSortItem.TYPE_TASK_TYPE, "竞价", false));
            // For truck, price and weight rows, the row's query id becomes the item code and its
            // content becomes the label. No value or range bean is attached here.
            if (AppConf.TYPE_TRUCK == appConf.getType())
                taskCarTypeList.add(new TaskSortItem(appConf.getQueryId(), TaskSortItem.TYPE_CAR_TYPE, appConf.getConfContent(), false));
            if (TaskSortItem.TYPE_PRICE == appConf.getType())
                taskPriceList.add(new TaskSortItem(appConf.getQueryId(), TaskSortItem.TYPE_PRICE, appConf.getConfContent(), false));
            if (TaskSortItem.TYPE_WEIGHT == appConf.getType())
                taskWeightList.add(new TaskSortItem(appConf.getQueryId(), TaskSortItem.TYPE_WEIGHT, appConf.getConfContent(), false));
            // Map intervals go through the setters, so empty content becomes the default instead
            // of being stored.
            if (AppConf.MAP_QUERY_SECOND_TYPE == appConf.getType())
                setMapQuerySecond(appConf.getConfContent());
            if (AppConf.MAP_UPLOAD_SECOND_TYPE == appConf.getType())
                setMapUploadSecond(appConf.getConfContent());
            if (AppConf.MAP_GATHER_SECOND_TYPE == appConf.getType())
                setMapGatherSecond(appConf.getConfContent());
            if (AppConf.CONSULT_TEL_TYPE == appConf.getType())
                setConsultTel(appConf.getConfContent());
        }
    }

    /**
     * Applies a search-params response. The four list setters skip a null list and keep the
     * previous items, but the scalar fields are overwritten even with null. Vehicle lists are
     * replaced only when the response has at least one entry.
     */
    public void setConfData(SearchParamsData searchParamsData) {
        setTaskTypeList(searchParamsData.getTaskTypeList());
        setTaskCarTypeList(searchParamsData.getTruckTypeList());
        setTaskPriceList(searchParamsData.getPriceRangeList());
        setTaskWeightList(searchParamsData.getWeightRangeList());
        setMapQuerySecond(searchParamsData.getMapQuerySecond());
        setMapUploadSecond(searchParamsData.getMapUploadSecond());
        setMapGatherSecond(searchParamsData.getMapGatherSecond());
        setConsultTel(searchParamsData.getConsultTel());
        setAllLocation(searchParamsData.isAllLocation());
        setUserLicense(searchParamsData.getUserLicense());
        setPrivacyLicense(searchParamsData.getPrivacyLicense());
        if (searchParamsData.getVehicleConductor() != null && searchParamsData.getVehicleConductor().size() > 0) {
            setVehicleConductor(searchParamsData.getVehicleConductor());
        }
        if (searchParamsData.getVehicleTypes() != null && searchParamsData.getVehicleTypes().size() > 0) {
            setVehicleTypes(searchParamsData.getVehicleTypes());
        }
        setQiNiuUploadToken(searchParamsData.getQiNiuUploadToken());
    }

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

    /**
     * Maps raw strings to task-type items and keeps each raw string as the item value. For
     * example, ["FIXED_PRICE", "OTHER", "INQUIRY_MODE"] gives two items with codes "2" and "3",
     * and "OTHER" is dropped. A null list leaves the current items untouched.
     */
    public void setTaskTypeList(List<String> taskTypeList) {
        if (taskTypeList != null) {
            this.taskTypeList.clear();
            for (int i = 0; i < taskTypeList.size(); i++) {
                TaskSortItem taskSortItem = null;
                if (TextUtils.equals(FIXED_PRICE,taskTypeList.get(i)))
                    taskSortItem = new TaskSortItem("2", TaskSortItem.TYPE_TASK_TYPE, "抢单", false);
                if (TextUtils.equals(INQUIRY_MODE,taskTypeList.get(i)))
                    taskSortItem = new TaskSortItem("3", TaskSortItem.TYPE_TASK_TYPE, "竞价", false);
                if (taskSortItem != null) {
                    taskSortItem.setValue(taskTypeList.get(i));
                    this.taskTypeList.add(taskSortItem);
                }
            }
        }
    }

    /**
     * Each car type string serves as code, label and value at once, so a string s gives
     * TaskSortItem(s, TYPE_CAR_TYPE, s, false) with value s.
     */
    public void setTaskCarTypeList(List<String> carTypeList) {
        if (carTypeList != null) {
            this.taskCarTypeList.clear();
            for (int i = 0; i < carTypeList.size(); i++) {
                String car = carTypeList.get(i);
                TaskSortItem item = new TaskSortItem(car, TaskSortItem.TYPE_CAR_TYPE, car, false);
                item.setValue(carTypeList.get(i));
                this.taskCarTypeList.add(item);
            }
        }
    }

    /**
     * Copies code and label from each bean and keeps the bean itself as the item's price range. A
     * null list keeps the old items, while a null bean inside the list throws. setTaskWeightList
     * follows the same pattern for weight beans.
     */
    public void setTaskPriceList(List<SearchParamsData.PriceRangeListBean> priceRangeList) {
        if (priceRangeList != null) {
            this.taskPriceList.clear();
            for (int i = 0; i < priceRangeList.size(); i++) {
                SearchParamsData.PriceRangeListBean bean = priceRangeList.get(i);
                TaskSortItem item = new TaskSortItem(bean.getCode(), TaskSortItem.TYPE_PRICE, bean.getLabel(), false);
                item.setPriceRange(priceRangeList.get(i));
                this.taskPriceList.add(item);
            }
        }
    }

    public void setTaskWeightList(List<SearchParamsData.WeightRangeListBean> weightRangeList) {
        if (weightRangeList != null) {
            this.taskWeightList.clear();
            for (int i = 0; i < weightRangeList.size(); i++) {
                SearchParamsData.WeightRangeListBean bean = weightRangeList.get(i);
                TaskSortItem item = new TaskSortItem(bean.getCode(), TaskSortItem.TYPE_WEIGHT, bean.getLabel(), false);
                item.setWeightRange(weightRangeList.get(i));
                this.taskWeightList.add(item);
            }
        }
    }

    /**
     * Falls back to "1" when the value is unset or empty. The setter applies the same rule, so
     * this fallback only matters before any setter has run. The query and upload intervals default
     * to "3" the same way.
     */
    public String getMapGatherSecond() {
        return TextUtils.isEmpty(mapGatherSecond) ? String.valueOf(1) : mapGatherSecond;
    }

    public void setMapGatherSecond(String mapGatherSecond) {
        this.mapGatherSecond = TextUtils.isEmpty(mapGatherSecond) ? String.valueOf(1) : mapGatherSecond;
    }

    public String getMapQuerySecond() {
        return TextUtils.isEmpty(mapQuerySecond) ? String.valueOf(3) : mapQuerySecond;
    }

    public void setMapQuerySecond(String mapQuerySecond) {
        this.mapQuerySecond = TextUtils.isEmpty(mapQuerySecond) ? String.valueOf(3) : mapQuerySecond;
    }

    public String getMapUploadSecond() {
        return TextUtils.isEmpty(mapUploadSecond) ? String.valueOf(3) : mapUploadSecond;
    }

    public void setMapUploadSecond(String mapUploadSecond) {
        this.mapUploadSecond = TextUtils.isEmpty(mapUploadSecond) ? String.valueOf(3) : mapUploadSecond;
    }

    public String getConsultTel() {
        return consultTel;
    }

    public void setConsultTel(String consultTel) {
        this.consultTel = consultTel;
    }

    public boolean isAllLocation() {
        return allLocation;
    }

    public void setAllLocation(boolean allLocation) {
        this.allLocation = allLocation;
    }

    public List<DictionaryBean> getVehicleConductor() {
        return vehicleConductor;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up here.
     */
    public void setVehicleConductor(List<DictionaryBean> vehicleConductor) {
        this.vehicleConductor = vehicleConductor;
    }

    public List<DictionaryBean> getVehicleTypes() {
        return vehicleTypes;
    }

    public void setVehicleTypes(List<DictionaryBean> vehicleTypes) {
        this.vehicleTypes = vehicleTypes;
    }
}
