/*
 * Int codes 1 to 5 for the HTTP methods GET, POST, PUT, DELETE and PATCH.
 */
package com.cynelin.lib.framework.net.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Http请求类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface RequestMethod {

    int METHOD_GET = 1;
    int METHOD_POST = 2;
    int METHOD_PUT = 3;
    int METHOD_DELETE = 4;
    int METHOD_PATCH = 5;

}
