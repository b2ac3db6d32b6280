/*
 * Replaces the parent's height limit while measuring and passes the width spec through unchanged.
 */
package com.cynelin.lib.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that takes the height of all its rows (for use inside a scrolling parent).
 */
public class CusGridView extends GridView {

    public CusGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec size has 30 bits, so MAX_VALUE >> 2 is the largest allowed, and AT_MOST
        // lets every row be measured and summed.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
