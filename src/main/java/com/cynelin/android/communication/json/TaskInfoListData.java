/*
 * Wraps one page of task summaries: three int paging fields and a list of BookListBean entries,
 * each a serializable bean of one task's summary values with plain accessors. Nothing relates the
 * fields to one another: the paging setters accept any int and the list's size is never checked
 * against pageSize.
 */
package com.cynelin.android.communication.json;

import java.io.Serializable;
import java.util.List;

public class TaskInfoListData implements Serializable {

    private int page;
    private int pageSize;
    private int sumPage;
    /**
     * Null until setBookList is called, so callers must handle null as well as an empty list.
     */
    private List<BookListBean> bookList;

    public int getPage() {
        return page;
    }

    /**
     * Accepts any int, including 0 or a value beyond sumPage; no range check is made.
     */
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

    /**
     * Keeps the caller's list reference, so later changes to that list show through getBookList.
     */
    public void setBookList(List<BookListBean> bookList) {
        this.bookList = bookList;
    }

    /**
     * Static nested class: it holds no reference to a TaskInfoListData and can be built on its
     * own, unlike the inner address classes in TaskInfoData.
     */
    public static class BookListBean implements Serializable {

        /**
         * Price, weight, length and time values are Strings; nothing here parses them or checks
         * their format.
         */
        private String taskId;
        private String cargoWeight;
        private String loadingTime;
        private String unloadingTime;
        private String takeAddress;
        private String deliveryAddress;
        private String handlingMode;
        private String vehicleType;
        private String transportPrice;
        /**
         * Text kept separately from the int infoStatus; no code here keeps the note matching the
         * code.
         */
        private String infoStatusNote;
        private String vehicleLength;

        public String getVehicleLength() {
            return vehicleLength;
        }

        public void setVehicleLength(String vehicleLength) {
            this.vehicleLength = vehicleLength;
        }

        public String getCargoWeight() {
            return cargoWeight;
        }

        public void setCargoWeight(String cargoWeight) {
            this.cargoWeight = cargoWeight;
        }

        /**
         * Counters declared between methods; as ints they read 0 until set, and no setter rejects
         * negative values.
         */
        private int clickNum;
        private int shareNum;
        private int contactRecordNum;
        /**
         * Unlike TaskInfoDetailData's boxed infoStatus and status, these are ints, so a missing
         * value reads 0 instead of null and unboxing cannot fail.
         */
        private int infoStatus;
        private int status;


        public int getClickNum() {
            return clickNum;
        }

        public void setClickNum(int clickNum) {
            this.clickNum = clickNum;
        }

        public int getContactRecordNum() {
            return contactRecordNum;
        }

        public void setContactRecordNum(int contactRecordNum) {
            this.contactRecordNum = contactRecordNum;
        }

        public String getDeliveryAddress() {
            return deliveryAddress;
        }

        public void setDeliveryAddress(String deliveryAddress) {
            this.deliveryAddress = deliveryAddress;
        }

        public String getHandlingMode() {
            return handlingMode;
        }

        public void setHandlingMode(String handlingMode) {
            this.handlingMode = handlingMode;
        }

        public String getLoadingTime() {
            return loadingTime;
        }

        public void setLoadingTime(String loadingTime) {
            this.loadingTime = loadingTime;
        }

        public int getShareNum() {
            return shareNum;
        }

        public void setShareNum(int shareNum) {
            this.shareNum = shareNum;
        }

        public String getTakeAddress() {
            return takeAddress;
        }

        public void setTakeAddress(String takeAddress) {
            this.takeAddress = takeAddress;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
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

        public String getVehicleType() {
            return vehicleType;
        }

        public void setVehicleType(String vehicleType) {
            this.vehicleType = vehicleType;
        }

        public int getInfoStatus() {
            return infoStatus;
        }

        /**
         * Stores the code only; infoStatusNote is left unchanged.
         */
        public void setInfoStatus(int infoStatus) {
            this.infoStatus = infoStatus;
        }

        public String getInfoStatusNote() {
            return infoStatusNote;
        }

        /**
         * Stores any text, including null, without looking at infoStatus.
         */
        public void setInfoStatusNote(String infoStatusNote) {
            this.infoStatusNote = infoStatusNote;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
