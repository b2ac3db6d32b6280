/*
 * Checks whether a string has the form of a vehicle plate; null is rejected before matching.
 */
package com.cynelin.android.util;

import java.util.regex.Pattern;

public class PlateNumberUtils {

    /**
     * The {4,5} part plus the last character gives 5 or 6 characters after the letter; 京A12345 has
     * 5.
     */
    private static final Pattern PLATE = Pattern.compile(
            "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-Z][A-HJ-NP-Z0-9]{4,5}[A-HJ-NP-Z0-9挂学警港澳]$");

    /**
     * Vehicle plate: province character, letter, then 5 (6 for new-energy plates) letters/digits
     * without I and O, the last of which may be 挂/学/警/港/澳.
     */
    public static boolean isPlateNumber(String text) {
        return text != null && PLATE.matcher(text).matches();
    }
}
