/*
 * Paint flags and mode and colour values, which the day-night views share by implementing this
 * interface.
 */
package com.cynelin.android.view.daynight;

import android.graphics.Paint;

public interface DayNightConstants {
    // 画笔标志
    int MASK_FLAGS = Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG;
    // 日间模式
    int DAY_MODE = 0;
    // 夜间模式遮罩层
    int NIGHT_MASK_COLOR = 0x8C130E04;
}
