/*
 * Holds one page of task results: paging ints plus a list of nested task entries. Each entry is a
 * bean mixing int codes and counts with String times, prices, and addresses. The classes only
 * store values: no field is derived from another and nothing is validated. Both are Serializable,
 * so a full page can be written and read as one object graph.
 */
package com.cynelin.android.communication.json;

import java.io.Serializable;
import java.util.List;

public class TaskCelData implements Serializable{

    /**
     * The paging values start at 0 and are stored as given, so an inconsistent set, such as page
     * greater than sumPage, is not rejected.
     */
    private int page;
    private int pageSize;
    private int sumPage;
    /**
     * Null until setBookList is called. The getter returns this same list, so changes made through
     * it alter this object.
     */
    private List<BookListBean> bookList;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getSumPage() {
        return sumPage;
    }

    public void setSumPage(int sumPage) {
        this.sumPage = sumPage;
    }

    public List<BookListBean> getBookList() {
        return bookList;
    }

    public void setBookList(List<BookListBean> bookList) {
        this.bookList = bookList;
    }

    /**
     * A separate type from RoutesListData.BookListBean, even though both share the simple name
     * BookListBean. References must be qualified whenever both are in use.
     */
    public static class BookListBean implements Serializable{

        /**
         * cargoWeight and taskKm are Strings, so numeric use needs parsing, and a non-numeric
         * value makes that parse fail.
         */
        private String cargoWeight;
        private String deliveryAddress;
        /**
         * This count is a separate int. Nothing checks it against deliveryAddress, so a value of 3
         * with a single address string is accepted.
         */
        private int deliveryAddressNum;
        private String deliveryTime;
        private int status;
        private String takeAddress;
        private String taskCode;
        private String taskEndTime;
        private String taskId;
        private String taskKm;
        private String taskName;
        private int taskNature;
        /**
         * taskRegisterNum and vehicleNum are independent ints. This class never compares or caps
         * one by the other.
         */
        private int taskRegisterNum;
        private String taskStartTime;
        private int taskType;
        /**
         * Unlike RegisterDisplayData, which holds transportPrice as an int, this entry keeps it as
         * a String. Moving a value between the two needs Integer.parseInt or String.valueOf.
         */
        private String transportPrice;
        private int vehicleNum;
        private String vehicleType;
        private String warehouseTime;
        /**
         * As in RegisterDisplayData, this icon int is kept apart from taskNature, and changing
         * either one leaves the other as it was.
         */
        private int taskNatureIcon;
        private String publishTime;

        /**
         * publishTime, taskStartTime, taskEndTime, and warehouseTime are Strings returned
         * unchanged. Nothing here orders or compares them.
         */
        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public int getTaskNatureIcon() {
            return taskNatureIcon;
        }

        public void setTaskNatureIcon(int taskNatureIcon) {
            this.taskNatureIcon = taskNatureIcon;
        }

        public String getCargoWeight() {
            return cargoWeight;
        }

        public void setCargoWeight(String cargoWeight) {
            this.cargoWeight = cargoWeight;
        }

        public String getDeliveryAddress() {
            return deliveryAddress;
        }

        public void setDeliveryAddress(String deliveryAddress) {
            this.deliveryAddress = deliveryAddress;
        }

        public int getDeliveryAddressNum() {
            return deliveryAddressNum;
        }

        public void setDeliveryAddressNum(int deliveryAddressNum) {
            this.deliveryAddressNum = deliveryAddressNum;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public void setDeliveryTime(String deliveryTime) {
            this.deliveryTime = deliveryTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTakeAddress() {
            return takeAddress;
        }

        public void setTakeAddress(String takeAddress) {
            this.takeAddress = takeAddress;
        }

        public String getTaskCode() {
            return taskCode;
        }

        public void setTaskCode(String taskCode) {
            this.taskCode = taskCode;
        }

        public String getTaskEndTime() {
            return taskEndTime;
        }

        public void setTaskEndTime(String taskEndTime) {
            this.taskEndTime = taskEndTime;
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

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        /**
         * An int code that is stored and returned as is. An entry that was never given one reads
         * 0.
         */
        public int getTaskNature() {
            return taskNature;
        }

        public void setTaskNature(int taskNature) {
            this.taskNature = taskNature;
        }

        public int getTaskRegisterNum() {
            return taskRegisterNum;
        }

        public void setTaskRegisterNum(int taskRegisterNum) {
            this.taskRegisterNum = taskRegisterNum;
        }

        public String getTaskStartTime() {
            return taskStartTime;
        }

        public void setTaskStartTime(String taskStartTime) {
            this.taskStartTime = taskStartTime;
        }

        public int getTaskType() {
            return taskType;
        }

        public void setTaskType(int taskType) {
            this.taskType = taskType;
        }

        public String getTransportPrice() {
            return transportPrice;
        }

        public void setTransportPrice(String transportPrice) {
            this.transportPrice = transportPrice;
        }

        public int getVehicleNum() {
            return vehicleNum;
        }

        public void setVehicleNum(int vehicleNum) {
            this.vehicleNum = vehicleNum;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public void setVehicleType(String vehicleType) {
            this.vehicleType = vehicleType;
        }

        public String getWarehouseTime() {
            return warehouseTime;
        }

        public void setWarehouseTime(String warehouseTime) {
            this.warehouseTime = warehouseTime;
        }
    }
}
