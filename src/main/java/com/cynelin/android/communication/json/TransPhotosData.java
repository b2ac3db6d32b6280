/*
 * Holds contact and warehouse details with a list of OrderTransportSubPhotosListBean entries, each
 * carrying an id, remarks and two untyped values. Every accessor only stores or returns its field,
 * so the list is null until set.
 */
package com.cynelin.android.communication.json;

import java.io.Serializable;
import java.util.List;

public class TransPhotosData implements Serializable {

    private String contactNumber;

    private String contacts;

    /**
     * An int, so an unset value reads 0; nothing checks it against any fixed set of codes.
     */
    private int takeGiveType;

    private String warehouseName;

    private List<OrderTransportSubPhotosListBean> orderTransportSubPhotosList;

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public int getTakeGiveType() {
        return takeGiveType;
    }

    public void setTakeGiveType(int takeGiveType) {
        this.takeGiveType = takeGiveType;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public List<OrderTransportSubPhotosListBean> getOrderTransportSubPhotosList() {
        return orderTransportSubPhotosList;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setOrderTransportSubPhotosList(List<OrderTransportSubPhotosListBean> orderTransportSubPhotosList) {
        this.orderTransportSubPhotosList = orderTransportSubPhotosList;
    }

    /**
     * Static nested, so it carries no reference to a TransPhotosData and can be created on its
     * own.
     */
    public static class OrderTransportSubPhotosListBean implements Serializable {
        private String orderTransportId;

        private String remarks;

        /**
         * Declared as Object, so the getter gives no type information; callers must check the
         * runtime type before casting, and Java serialization of this bean fails with
         * NotSerializableException if the stored value is not serializable.
         */
        private Object transportPhotos;

        /**
         * Also untyped; the same runtime-type check applies before using it.
         */
        private Object transportTime;

        public String getOrderTransportId() {
            return orderTransportId;
        }

        public void setOrderTransportId(String orderTransportId) {
            this.orderTransportId = orderTransportId;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public Object getTransportPhotos() {
            return transportPhotos;
        }

        public void setTransportPhotos(Object transportPhotos) {
            this.transportPhotos = transportPhotos;
        }

        public Object getTransportTime() {
            return transportTime;
        }

        public void setTransportTime(Object transportTime) {
            this.transportTime = transportTime;
        }
    }
}
