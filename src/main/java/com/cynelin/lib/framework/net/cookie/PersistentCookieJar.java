/*
 * Extends the OkHttp CookieJar with clearing all cookies and reloading them from storage.
 */
package com.cynelin.lib.framework.net.cookie;

import okhttp3.CookieJar;

/**
 * 持久的Cookie缓存接口
 *
 */
public interface PersistentCookieJar extends CookieJar {

    /**
     * 清空缓存，并移除数据
     */
    void clear();

    void restore();
}
