/*
 * Lists warehouse addresses from a response; each AddressVoListBean gives a name, a contact, a
 * contact number and an address, all as strings.
 */
package com.cynelin.android.communication.json;

import java.io.Serializable;
import java.util.List;

public class WareHouseData implements Serializable {

    /**
     * Null, not empty, when the response has no addressVoList.
     */
    private List<AddressVoListBean> addressVoList;

    public List<AddressVoListBean> getAddressVoList() {
        return addressVoList;
    }

    public static class AddressVoListBean implements Serializable {

        private String warehouseName;
        private String contacts;
        private String contactNumber;
        private String address;

        public String getWarehouseName() {
            return warehouseName;
        }

        public String getContacts() {
            return contacts;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public String getAddress() {
            return address;
        }
    }
}
