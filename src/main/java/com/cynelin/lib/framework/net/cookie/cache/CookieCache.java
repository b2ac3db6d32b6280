/*
 * Holds the cookies in use as an iterable collection that is filled with addAll and emptied with
 * clear.
 */
package com.cynelin.lib.framework.net.cookie.cache;

import java.util.Collection;

import okhttp3.Cookie;

/**
 * Cookies of the session; its iterator removes with {@code remove()}.
 */
public interface CookieCache extends Iterable<Cookie> {

    /** Adds the cookies, each replacing a kept one of the same name, domain and path. */
    void addAll(Collection<Cookie> cookies);

    void clear();
}
