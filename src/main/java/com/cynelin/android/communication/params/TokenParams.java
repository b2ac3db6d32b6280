/*
 * Gathers the login request: app id and type, login type, mobile, password and verification code.
 * Unset strings stay null and unset ints stay 0; which of password and verifyCode a request fills
 * is left to the caller.
 */
package com.cynelin.android.communication.params;

import java.io.Serializable;

public class TokenParams implements Serializable {

    private String appId;
    private int appType;
    private int loginType;
    private String mobile;
    private String password;
    private String verifyCode;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
