/*
 * Saves, loads and deletes cookies in a store; clear empties it and removeAll drops only the given
 * ones.
 */
package com.cynelin.lib.framework.net.cookie.persistence;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

/**
 * Stores cookies across runs.
 */
public interface CookiePersistor {

    List<Cookie> loadAll();

    void saveAll(Collection<Cookie> cookies);

    void removeAll(Collection<Cookie> cookies);

    void clear();
}
