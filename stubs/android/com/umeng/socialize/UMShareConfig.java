// Stand-in for the Umeng share SDK's sign-in settings: taken, not applied.
package com.umeng.socialize;

public class UMShareConfig {
    public void isNeedAuthOnGetUserInfo(boolean need) { }
    public void setSinaAuthType(int type) { }
}
