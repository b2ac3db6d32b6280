/*
 * Keeps cookies in two layers, an in-memory CookieCache and a CookiePersistor store, and updates
 * both together. The constructor fills the cache from the store, each response adds its cookies to
 * both, and each request lookup drops expired cookies from both before returning those matching
 * the URL. saveFromResponse, loadForRequest and clear are synchronized on the jar.
 */
package com.cynelin.lib.framework.net.cookie;

import com.cynelin.lib.framework.net.cookie.cache.CookieCache;
import com.cynelin.lib.framework.net.cookie.persistence.CookiePersistor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 持久同步的CookieJar
 *
 */
public class SyncCookieJar implements PersistentCookieJar {

    /**
     * 初始化操作（恢复本地持久化的Cookies数据）
     */
    public SyncCookieJar(CookieCache cache, CookiePersistor persistor) {
        this.cache = cache;
        this.persistor = persistor;

        //Load any previously stored cookies into the cache
        this.cache.addAll(persistor.loadAll());
    }

    /**
     * 会话级别的Cookies数据缓存
     */
    private CookieCache cache;

    /**
     * 持久级别Cookies数据保存（持久化数据）
     */
    private CookiePersistor persistor;

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {

        cache.addAll(cookies);

        persistor.saveAll(cookies);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {

        // Expired cookies are collected here so they can be removed from the store in one call
        // after the loop.
        List<Cookie> removedCookies = new ArrayList<>();

        List<Cookie> validCookies = new ArrayList<>();

        for (Iterator<Cookie> it = cache.iterator(); it.hasNext(); ) {

            Cookie currentCookie = it.next();

            if (isExpired(currentCookie)) {

                removedCookies.add(currentCookie);

                it.remove();

            } else if (currentCookie.matches(url)) {

                validCookies.add(currentCookie);
            }
        }

        persistor.removeAll(removedCookies);

        return validCookies;
    }

    private static boolean isExpired(Cookie cookie) {
        // A cookie whose expiry is earlier than the current time in milliseconds counts as
        // expired; one expiring exactly now is still kept.
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    @Override
    public void restore() {

        //Clear cache
        cache.clear();

        // Restore cache from persistor
        cache.addAll(persistor.loadAll());
    }

    @Override
    public synchronized void clear() {

        cache.clear();

        persistor.clear();
    }
}
