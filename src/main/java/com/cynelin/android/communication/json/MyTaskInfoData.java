/*
 * Serializable detail record for a task, covering cargo, timing, loading and unloading
 * requirements, price, vehicle needs and two lists of address entries. Every member is a plain
 * field behind a getter and setter, and no method reads or changes any other field, so no call
 * order matters and nothing is validated. Most values, including weights, volumes, distances and
 * the requirement fields, are held as strings, so parsing and comparison are left to whoever reads
 * them. The two nested address types exist only as the element types of the two list fields.
 */
package com.cynelin.android.communication.json;

import java.io.Serializable;
import java.util.List;

public class MyTaskInfoData  implements Serializable{
    /**
     * 货物编号
     */
    private String cargoNum;

    /**
     * 货物类型
     */
    private String cargoType;

    /**
     * 货物体积
     */
    private String cargoVolume;

    /**
     * 货物重量
     */
    private String cargoWeight;

    /**
     * 司机搬运程度
     */
    private String carryIntroduce;

    /**
     * 送货地址
     */
    private String deliveryAddress;

    /**
     * 送货地址数量
     */
    private int deliveryAddressNum;

    /**
     * 送货时间
     */
    private String deliveryTime;

    /**
     * 司机装卸程度
     */
    private String driverCarryDegree;

    /**
     * 限制送货
     */
    private String limitDelivery;

    /**
     * 装卸日期
     */
    private String mountGuardDate;

    /**
     * 装货情况
     */
    private String needDriverCarry;

    /**
     * 卸货情况
     */
    private String needDriverCoolie;

    /**
     * 是否需要装货
     */
    private String needLoading;

    /**
     * 是否需要回单
     */
    private String needReceipt;

    /**
     * 是否需要卸货
     */
    private String needUnloading;

    /**
     * 是否人车返仓库
     */
    private String returnWarehouse;

    /**
     * The class defines no meaning for the values of status, and like every int field here it
     * reads 0 until set, so an unset status cannot be told apart from a real 0.
     */
    private int status;

    /**
     * 取货地址
     */
    private String takeAddress;

    /**
     * 任务单号
     */
    private String taskCode;

    /**
     * 任务结束时间
     */
    private String taskEndTime;

    /**
     * 任务ID
     */
    private String taskId;

    /**
     * 任务公里数
     */
    private String taskKm;

    /**
     * 任务名称
     */
    private String taskName;


    /**
     * 任务性质
     */
    private int taskNature;

    /**
     * 任务报名数
     */
    private int taskRegisterNum;

    /**
     * 任务开始时间
     */
    private String taskStartTime;

    /**
     * 任务类型
     */
    private int taskType;

    /**
     * 运费
     */
    private int transportPrice;

    /**
     * 要求车辆数
     */
    private int vehicleNum;

    /**
     * 车辆类型
     */
    private String vehicleType;

    /**
     * 仓库时间
     */
    private String warehouseTime;

    /**
     * The setter keeps the caller's own list reference, so later changes to that list show through
     * this object; the field is null until set, and its length is not tied to deliveryAddressNum.
     */
    private List<DeliverAddressVoListBean> deliverAddressVoList;

    /**
     * Uses a different element type from deliverAddressVoList even though both element classes
     * declare the same fields, so an entry from one list cannot be added to the other without
     * copying it field by field.
     */
    private List<TakeAddressVoListBean> takeAddressVoList;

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

    /**
     * Returns the stored text as is; a caller needing a number must parse it and handle null or
     * non-numeric content itself, as with cargoWeight.
     */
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

    public String getCarryIntroduce() {
        return carryIntroduce;
    }

    public void setCarryIntroduce(String carryIntroduce) {
        this.carryIntroduce = carryIntroduce;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    /**
     * An independent int that nothing compares with the size of deliverAddressVoList, so the two
     * can disagree; it is 0 when never set.
     */
    public int getDeliveryAddressNum() {
        return deliveryAddressNum;
    }

    public void setDeliveryAddressNum(int deliveryAddressNum) {
        this.deliveryAddressNum = deliveryAddressNum;
    }

    /**
     * The date and time fields (deliveryTime, mountGuardDate, taskStartTime, taskEndTime,
     * warehouseTime) are plain strings, so no format is enforced and ordering them needs parsing
     * first, because text order only matches time order for fixed-width formats.
     */
    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getDriverCarryDegree() {
        return driverCarryDegree;
    }

    public void setDriverCarryDegree(String driverCarryDegree) {
        this.driverCarryDegree = driverCarryDegree;
    }

    public String getLimitDelivery() {
        return limitDelivery;
    }

    public void setLimitDelivery(String limitDelivery) {
        this.limitDelivery = limitDelivery;
    }

    public String getMountGuardDate() {
        return mountGuardDate;
    }

    public void setMountGuardDate(String mountGuardDate) {
        this.mountGuardDate = mountGuardDate;
    }

    /**
     * The requirement fields from needDriverCarry through needUnloading are strings, not booleans,
     * so a check must compare text, and null means the field was never set; the bean accepts any
     * value.
     */
    public String getNeedDriverCarry() {
        return needDriverCarry;
    }

    public void setNeedDriverCarry(String needDriverCarry) {
        this.needDriverCarry = needDriverCarry;
    }

    public String getNeedDriverCoolie() {
        return needDriverCoolie;
    }

    public void setNeedDriverCoolie(String needDriverCoolie) {
        this.needDriverCoolie = needDriverCoolie;
    }

    public String getNeedLoading() {
        return needLoading;
    }

    public void setNeedLoading(String needLoading) {
        this.needLoading = needLoading;
    }

    public String getNeedReceipt() {
        return needReceipt;
    }

    public void setNeedReceipt(String needReceipt) {
        this.needReceipt = needReceipt;
    }

    public String getNeedUnloading() {
        return needUnloading;
    }

    public void setNeedUnloading(String needUnloading) {
        this.needUnloading = needUnloading;
    }

    /**
     * Also a string, stored and returned without interpretation, like the requirement fields
     * above.
     */
    public String getReturnWarehouse() {
        return returnWarehouse;
    }

    public void setReturnWarehouse(String returnWarehouse) {
        this.returnWarehouse = returnWarehouse;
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

    /**
     * The distance is kept as text, so summing or sorting needs parsing first; for example, "12.5"
     * must become a number before it can be added.
     */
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
     * The class defines no meaning for the values of taskNature or taskType; both read 0 until
     * set.
     */
    public int getTaskNature() {
        return taskNature;
    }

    public void setTaskNature(int taskNature) {
        this.taskNature = taskNature;
    }

    /**
     * An unset count reads 0, the same as a real count of zero.
     */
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

    /**
     * A whole-number int here, while BookListBean in MyTaskListData holds transportPrice as a
     * float, so copying 12.5 from there into setTransportPrice needs a cast that truncates it to
     * 12.
     */
    public int getTransportPrice() {
        return transportPrice;
    }

    public void setTransportPrice(int transportPrice) {
        this.transportPrice = transportPrice;
    }

    /**
     * An int defaulting to 0, with no lower or upper bound checked.
     */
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

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this object's list; it returns null when no list was set.
     */
    public List<DeliverAddressVoListBean> getDeliverAddressVoList() {
        return deliverAddressVoList;
    }

    /**
     * Keeps the passed reference without copying it or checking for null, so passing null clears
     * the list.
     */
    public void setDeliverAddressVoList(List<DeliverAddressVoListBean> deliverAddressVoList) {
        this.deliverAddressVoList = deliverAddressVoList;
    }

    /**
     * Same sharing rule as getDeliverAddressVoList: the returned list is the field itself, or null
     * when unset.
     */
    public List<TakeAddressVoListBean> getTakeAddressVoList() {
        return takeAddressVoList;
    }

    public void setTakeAddressVoList(List<TakeAddressVoListBean> takeAddressVoList) {
        this.takeAddressVoList = takeAddressVoList;
    }

    /**
     * Serializable address entry holding province, city and county each as a code and a name, plus
     * a free-text address and two ids; no field is derived from another, so a code and its name
     * can disagree.
     */
    public static class TakeAddressVoListBean implements Serializable{

        private String address;
        private String cityCode;
        private String cityName;
        private String countyCode;
        private String countyName;
        private String provinceCode;
        private String provinceName;
        /**
         * The class defines no set of values for this int, and it defaults to 0 when never set;
         * both nested address classes carry the same field.
         */
        private int takeGiveType;
        private String taskAddressId;
        /**
         * Each entry keeps its own taskId, and nothing checks that it equals the outer record's
         * taskId.
         */
        private String taskId;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCountyCode() {
            return countyCode;
        }

        public void setCountyCode(String countyCode) {
            this.countyCode = countyCode;
        }

        public String getCountyName() {
            return countyName;
        }

        public void setCountyName(String countyName) {
            this.countyName = countyName;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public int getTakeGiveType() {
            return takeGiveType;
        }

        public void setTakeGiveType(int takeGiveType) {
            this.takeGiveType = takeGiveType;
        }

        public String getTaskAddressId() {
            return taskAddressId;
        }

        public void setTaskAddressId(String taskAddressId) {
            this.taskAddressId = taskAddressId;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }
    }

    /**
     * Declares the same ten fields and accessors as TakeAddressVoListBean as a separate type, so a
     * change to one class is not reflected in the other and must be repeated by hand to keep the
     * two matching.
     */
    public static class DeliverAddressVoListBean implements Serializable{

        private String address;
        private String cityCode;
        private String cityName;
        private String countyCode;
        private String countyName;
        private String provinceCode;
        private String provinceName;
        /**
         * Same unspecified int as in TakeAddressVoListBean, 0 when unset.
         */
        private int takeGiveType;
        private String taskAddressId;
        /**
         * Not checked against the outer record's taskId.
         */
        private String taskId;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCountyCode() {
            return countyCode;
        }

        public void setCountyCode(String countyCode) {
            this.countyCode = countyCode;
        }

        public String getCountyName() {
            return countyName;
        }

        public void setCountyName(String countyName) {
            this.countyName = countyName;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public int getTakeGiveType() {
            return takeGiveType;
        }

        public void setTakeGiveType(int takeGiveType) {
            this.takeGiveType = takeGiveType;
        }

        public String getTaskAddressId() {
            return taskAddressId;
        }

        public void setTaskAddressId(String taskAddressId) {
            this.taskAddressId = taskAddressId;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }
    }
}
