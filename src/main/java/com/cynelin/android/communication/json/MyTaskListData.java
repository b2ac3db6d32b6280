/*
 * Serializable page of task list rows: three int paging counters plus a list of BookListBean
 * entries, each a flat summary of one task with progress counts, addresses, times and price. All
 * members are plain fields behind getters and setters, and nothing checks that page stays within
 * sumPage or that the list length fits pageSize. Unlike the detail record in MyTaskInfoData, a row
 * holds its transport price as a float and adds counters such as finishNum, exceptionNum and
 * taskNum.
 */
package com.cynelin.android.communication.json;

import java.io.Serializable;
import java.util.List;

public class MyTaskListData  implements Serializable{

    /**
     * page, pageSize and sumPage are unchecked ints that stay 0 when absent, so a missing value
     * and a real 0 look the same.
     */
    private int page;
    private int pageSize;
    private int sumPage;

    /**
     * Stored and returned as the same reference with no copy, and null until set, so iterating it
     * needs a null check first.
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
     * Serializable row for one task in the list; many field names match MyTaskInfoData, but it is
     * a separate type with different field types in places, and no code here converts between the
     * two.
     */
    public static class BookListBean implements Serializable{
        /**
         * 异常轨迹数量
         */
        private int exceptionNum;
        private String cargoWeight;//货物重量
        private String deliveryAddress;//送货地址
        private int deliveryAddressNum;//送货地址数量
        private String deliveryTime;//送货时间
        /**
         * finishNum and exceptionNum are separate ints, and nothing checks them against each other
         * or against deliveryAddressNum.
         */
        private int finishNum; //完成轨迹数量
        private String nextDeliveryTime;//下次送货时间
        private String registerTime;//预约时间
        /**
         * The class defines no meaning for its values, and it reads 0 until set.
         */
        private int status;
        private String takeAddress;
        private String taskCode;
        private String taskId;//任务ID
        private String taskKm;//任务公里数
        private String taskName;//任务名称
        private int taskNature;
        /**
         * A string id kept apart from taskId; the row holds both, and nothing links or checks
         * them.
         */
        private String taskRegisterId;
        private int taskType;
        /**
         * A float, so decimal amounts are stored as binary approximations and sums can drift; for
         * example, adding 0.1f ten times does not give exactly 1.0f, unlike the BigDecimal totals
         * in BillSummaryData.
         */
        private float transportPrice;
        private String vehicleType;
        private String warehouseTime;//出仓日期

        /**
         * taskNum and taskNatureIcon are ints with no rule tying them to taskNature or the other
         * counts; both read 0 until set.
         */
        private int taskNum;
        private int taskNatureIcon;

        public int getExceptionNum() {
            return exceptionNum;
        }

        public void setExceptionNum(int exceptionNum) {
            this.exceptionNum = exceptionNum;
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

        public int getFinishNum() {
            return finishNum;
        }

        public void setFinishNum(int finishNum) {
            this.finishNum = finishNum;
        }

        public String getNextDeliveryTime() {
            return nextDeliveryTime;
        }

        public void setNextDeliveryTime(String nextDeliveryTime) {
            this.nextDeliveryTime = nextDeliveryTime;
        }

        public String getRegisterTime() {
            return registerTime;
        }

        public void setRegisterTime(String registerTime) {
            this.registerTime = registerTime;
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

        public int getTaskNature() {
            return taskNature;
        }

        public void setTaskNature(int taskNature) {
            this.taskNature = taskNature;
        }

        public String getTaskRegisterId() {
            return taskRegisterId;
        }

        public void setTaskRegisterId(String taskRegisterId) {
            this.taskRegisterId = taskRegisterId;
        }

        public int getTaskNum() {
            return taskNum;
        }

        public void setTaskNum(int taskNum) {
            this.taskNum = taskNum;
        }

        public int getTaskType() {
            return taskType;
        }

        public void setTaskType(int taskType) {
            this.taskType = taskType;
        }

        /**
         * Returns the float as stored, with no rounding applied.
         */
        public float getTransportPrice() {
            return transportPrice;
        }

        public void setTransportPrice(float transportPrice) {
            this.transportPrice = transportPrice;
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

        public int getTaskNatureIcon() {
            return taskNatureIcon;
        }

        public void setTaskNatureIcon(int taskNatureIcon) {
            this.taskNatureIcon = taskNatureIcon;
        }

        /**
         * Reads a field declared at the end of the class, which Java allows because field position
         * does not limit access from methods; it returns null until setDeliveryStatus is called.
         */
        public String getDeliveryStatus() {
            return deliveryStatus;
        }

        public void setDeliveryStatus(String deliveryStatus) {
            this.deliveryStatus = deliveryStatus;
        }

        /**
         * A string, whereas status is an int, so the two status values are read and compared in
         * different ways.
         */
        private String deliveryStatus;

    }
}
