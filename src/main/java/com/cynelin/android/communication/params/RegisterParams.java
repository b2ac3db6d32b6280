/*
 * Collects the registration form: mobile, user name, verification code and password. Each field is
 * write-only and stays null until its setter runs.
 */
package com.cynelin.android.communication.params;

import java.io.Serializable;

public class RegisterParams implements Serializable {

    private String mobile;
    private String userName;
    private String verifyCode;
    private String password;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
