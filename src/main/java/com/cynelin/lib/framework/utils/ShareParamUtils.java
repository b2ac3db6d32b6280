/*
 * A process-wide string store: values put through INSTANCE are read with the static getString, and
 * both use one static map that lasts only while the process lives.
 */
package com.cynelin.lib.framework.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Values shared within the running process.
 */
public class ShareParamUtils {

    public static final ShareParamUtils INSTANCE = new ShareParamUtils();

    private static final Map<String, String> params = new HashMap<>();

    public void putString(String key, String value) {
        params.put(key, value);
    }

    public static String getString(String key) {
        // Null both for a key never stored and for one stored with a null value.
        return params.get(key);
    }
}
