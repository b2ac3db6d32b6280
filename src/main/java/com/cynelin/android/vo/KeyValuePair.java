/*
 * Mutable pair of two public strings, set together by the constructor.
 */
package com.cynelin.android.vo;

public class KeyValuePair {
    public String key;
    public String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
