/*
 * The static fields form one mutable fix that any code can read or overwrite. They start at 0 and
 * null, and nothing here guards against concurrent writes.
 */
package com.cynelin.android.component.baidu.model;

/**
 * The last accepted location fix, shared by every screen.
 */
public class LocationInfo {

    /**
     * Fix time in epoch seconds.
     */
    public static long time;

    public static double latitude;

    public static double longitude;

    public static String province;

    public static String cityCode;

    public static String city;

    public static String district;

    public static String address;
}
