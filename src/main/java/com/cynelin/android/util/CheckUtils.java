/*
 * Checks whether a string has the form of an identity card number; null is rejected before
 * matching.
 */
package com.cynelin.android.util;

import java.util.regex.Pattern;

public class CheckUtils {

    /**
     * Lower-case x is accepted as the last character, as well as X.
     */
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");

    /**
     * Identity card number form: 15 digits, or 17 digits and a digit or X.
     */
    public static boolean isIdCard(String text) {
        return text != null && ID_CARD.matcher(text).matches();
    }
}
