/*
 * Carries the user's identity and driving-licence details as read from the server, with getters
 * only. The photo fields are plain strings, and the int fields default to 0 when the response
 * leaves them out.
 */
package com.cynelin.android.communication.json;

import java.io.Serializable;

public class UserInfoData implements Serializable {

    private String userName;

    private String address;

    private String idCard;

    private String idCardVld;

    private String idCardFront;

    private String idCardBack;

    private String driverLicenseCode;

    private String driverLicenseFileNo;

    private String driverLicenseIssueDate;

    private String driverLicenseVld;

    private String driverLicensePhotos;

    private String driverLicenseSecondPhotos;

    /**
     * sex indexes SexLabels.labels as sex - 1, so 1 gives the first label and 2 the second; the
     * default 0 would give index -1, so check the range before indexing.
     */
    private int sex;

    /**
     * The two Expire ints come straight from the response; nothing here derives them.
     */
    private int idCardVldExpire;

    private int driverLicenseVldExpire;

    public String getUserName() {
        return userName;
    }

    public String getAddress() {
        return address;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getIdCardVld() {
        return idCardVld;
    }

    public String getIdCardFront() {
        return idCardFront;
    }

    public String getIdCardBack() {
        return idCardBack;
    }

    public String getDriverLicenseCode() {
        return driverLicenseCode;
    }

    public String getDriverLicenseFileNo() {
        return driverLicenseFileNo;
    }

    public String getDriverLicenseIssueDate() {
        return driverLicenseIssueDate;
    }

    public String getDriverLicenseVld() {
        return driverLicenseVld;
    }

    public String getDriverLicensePhotos() {
        return driverLicensePhotos;
    }

    public String getDriverLicenseSecondPhotos() {
        return driverLicenseSecondPhotos;
    }

    public int getSex() {
        return sex;
    }

    public int getIdCardVldExpire() {
        return idCardVldExpire;
    }

    public int getDriverLicenseVldExpire() {
        return driverLicenseVldExpire;
    }
}
