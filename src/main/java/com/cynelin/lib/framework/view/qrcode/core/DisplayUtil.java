/*
 * Returns both screen dimensions in pixels as a Point, with x the width and y the height, from the
 * context's display metrics.
 */
package com.cynelin.lib.framework.view.qrcode.core;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class DisplayUtil {

    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
