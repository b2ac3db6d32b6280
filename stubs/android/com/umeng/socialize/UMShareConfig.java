// Stand-in for the Umeng share SDK's sign-in settings: taken, not applied.
package com.umeng.socialize;

public class UMShareConfig {
    private boolean needAuthOnGetUserInfo;
    private int sinaAuthType;

    public void isNeedAuthOnGetUserInfo(boolean need) { needAuthOnGetUserInfo = need; }
    public void setSinaAuthType(int type) { sinaAuthType = type; }
}
