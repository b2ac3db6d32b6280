/*
 * Int codes 1 to 4 for request caching modes; SOURCE retention drops the annotation after
 * compilation.
 */
package com.cynelin.lib.framework.net.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 请求缓存类型
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CacheMode {

    int CACHE_NONE = 1;
    int CACHE_MEMORY = 2;
    int CACHE_DISK = 3;
    int CACHE_BOTH = 4;
}
