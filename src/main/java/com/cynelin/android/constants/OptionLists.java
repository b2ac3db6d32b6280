/*
 * Four fixed delivery time slots in a fixed-size list. For example, period code 2 reads index 1,
 * "06:00-12:00".
 */
package com.cynelin.android.constants;

import java.util.Arrays;
import java.util.List;

/**
 * Fixed option texts. timeSlots is indexed by a delivery time period code minus one.
 */
public class OptionLists {

    public static final List<String> timeSlots = Arrays.asList(
            "00:00-06:00", "06:00-12:00", "12:00-18:00", "18:00-24:00");
}
