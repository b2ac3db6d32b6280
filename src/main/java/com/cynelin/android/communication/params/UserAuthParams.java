/*
 * Gathers the identity and driving-licence fields submitted for authentication. Its names match
 * UserInfoData, but it omits idCardVld, driverLicenseCode, driverLicenseFileNo and the two Expire
 * ints, so those cannot be sent through it.
 */
package com.cynelin.android.communication.params;

import java.io.Serializable;

public class UserAuthParams implements Serializable {

    private String userName;
    private String address;
    private String idCard;
    private String idCardFront;
    private String idCardBack;
    private String driverLicenseIssueDate;
    private String driverLicenseVld;
    private String driverLicensePhotos;
    private String driverLicenseSecondPhotos;
    /**
     * sex uses the same codes as UserInfoData, where SexLabels maps 1 and 2 to its two labels;
     * left unset it is 0, which matches no label.
     */
    private int sex;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIdCardFront(String idCardFront) {
        this.idCardFront = idCardFront;
    }

    public void setIdCardBack(String idCardBack) {
        this.idCardBack = idCardBack;
    }

    public void setDriverLicenseIssueDate(String driverLicenseIssueDate) {
        this.driverLicenseIssueDate = driverLicenseIssueDate;
    }

    public void setDriverLicenseVld(String driverLicenseVld) {
        this.driverLicenseVld = driverLicenseVld;
    }

    public void setDriverLicensePhotos(String driverLicensePhotos) {
        this.driverLicensePhotos = driverLicensePhotos;
    }

    public void setDriverLicenseSecondPhotos(String driverLicenseSecondPhotos) {
        this.driverLicenseSecondPhotos = driverLicenseSecondPhotos;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
