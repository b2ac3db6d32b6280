/*
 * Reply shared by the monitor list and point reports. transportInVo is a single order with its
 * stage history in orderTransportFlowList, and transportTaskList holds task rows. Either part may
 * be absent from a reply, so both getters can return null.
 */
package com.cynelin.android.communication.json;

import java.io.Serializable;
import java.util.List;

public class MonitorListData implements Serializable {

    private TransportInVoBean transportInVo;
    private List<TransportTaskListBean> transportTaskList;

    public TransportInVoBean getTransportInVo() {
        return transportInVo;
    }

    public List<TransportTaskListBean> getTransportTaskList() {
        return transportTaskList;
    }

    /**
     * Order-level view. cargoWeight and deliveryTime are strings, so any unit or format comes from
     * the server unchanged.
     */
    public static class TransportInVoBean implements Serializable {

        private String orderId;
        private String taskId;
        private String taskName;
        private String takeAddress;
        private String deliveryAddress;
        private String deliveryTime;
        private String cargoWeight;
        private List<OrderTransportFlowListBean> orderTransportFlowList;

        public String getOrderId() {
            return orderId;
        }

        public String getTaskId() {
            return taskId;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getTakeAddress() {
            return takeAddress;
        }

        public String getDeliveryAddress() {
            return deliveryAddress;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public String getCargoWeight() {
            return cargoWeight;
        }

        public List<OrderTransportFlowListBean> getOrderTransportFlowList() {
            return orderTransportFlowList;
        }

        /**
         * One stage entry: transportStatus is an int code whose values are defined by the server,
         * paired with transportTime as a string.
         */
        public static class OrderTransportFlowListBean implements Serializable {

            private int transportStatus;
            private String transportTime;

            public int getTransportStatus() {
                return transportStatus;
            }

            public String getTransportTime() {
                return transportTime;
            }
        }
    }

    /**
     * One task row. It adds contactNumber, taskRegisterTimeId and canPoint, which the order-level
     * bean does not have.
     */
    public static class TransportTaskListBean implements Serializable {

        private String taskId;
        private String taskName;
        private String takeAddress;
        private String deliveryAddress;
        private String deliveryTime;
        private String cargoWeight;
        private String contactNumber;
        private String taskRegisterTimeId;
        /**
         * Primitive boolean, so a reply without this key reads as false.
         */
        private boolean canPoint;

        public String getTaskId() {
            return taskId;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getTakeAddress() {
            return takeAddress;
        }

        public String getDeliveryAddress() {
            return deliveryAddress;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public String getCargoWeight() {
            return cargoWeight;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public String getTaskRegisterTimeId() {
            return taskRegisterTimeId;
        }

        public boolean isCanPoint() {
            return canPoint;
        }
    }
}
