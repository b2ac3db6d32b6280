/*
 * Holds one region as values readable only through getters; Serializable so it can travel in an
 * intent or bundle.
 */
package com.cynelin.android.vo;

import java.io.Serializable;

/**
 * A region: code, name, level (1 province, 2 city, 3 district).
 */
public class AreaBean implements Serializable {
    private String code;
    private String name;
    private int level;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }
}
