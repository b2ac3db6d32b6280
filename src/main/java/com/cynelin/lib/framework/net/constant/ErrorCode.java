/*
 * Int codes 1 to 4 for why a request failed: network, timeout, server, or unknown.
 */
package com.cynelin.lib.framework.net.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 请求失败的错误代码
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ErrorCode {

    int ERROR_NETWORK = 1;
    int ERROR_TIMEOUT = 2;
    int ERROR_SERVER = 3;
    int ERROR_UNKNOWN = 4;

}
