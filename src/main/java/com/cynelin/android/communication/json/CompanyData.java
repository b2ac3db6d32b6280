/*
 * Company contact details. The fields are private and have no setters, so instances get their
 * values only through deserialization.
 */
package com.cynelin.android.communication.json;

import java.io.Serializable;

public class CompanyData implements Serializable {

    private String companyName;
    private String contacts;
    private String contactNumber;
    private String address;

    public String getCompanyName() {
        return companyName;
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
