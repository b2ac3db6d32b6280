/*
 * Int codes 1 to 3 for the connection type: Wi-Fi, mobile, or none.
 */
package com.cynelin.lib.framework.net.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 网络类型
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface NetworkType {

    int NETWORK_WIFI = 1;
    int NETWORK_MOBILE = 2;
    int NETWORK_NONE = 3;

}
