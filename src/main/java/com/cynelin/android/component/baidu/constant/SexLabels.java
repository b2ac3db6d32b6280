/*
 * Holds shared constants: the sex label list and the limit on one track history query.
 */
package com.cynelin.android.component.baidu.constant;

import java.util.Arrays;
import java.util.List;

/**
 * Sex labels, index = sex code - 1, and the longest span of one track history query.
 */
public class SexLabels {

    /**
     * Arrays.asList gives a fixed-size list: set works, but add and remove throw.
     */
    public static List<String> labels = Arrays.asList("男", "女");

    /**
     * One history query spans at most a day, in milliseconds.
     */
    public static final long MAX_QUERY_RANGE = 24L * 60 * 60 * 1000;
}
