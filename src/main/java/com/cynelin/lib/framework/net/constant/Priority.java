/*
 * Int levels 1 to 3 for request priority, where a higher number means a higher priority.
 */
package com.cynelin.lib.framework.net.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 请求的优先级（高、中、低）
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Priority {

    int PRIORITY_LOW = 1;
    int PRIORITY_MEDIUM = 2;
    int PRIORITY_HIGH = 3;

}
