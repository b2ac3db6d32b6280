/*
 * Gates the pager's touch handling on a flag, leaving page changes made from code unaffected.
 */
package com.cynelin.lib.framework.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off with setScanScroll(false).
 */
public class CusViewPager extends ViewPager {

    private boolean scanScroll = true;

    public CusViewPager(Context context) {
        super(context);
    }

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scanScroll false the && skips super, so swipes are neither intercepted nor consumed
        // and go on to the children and the parent.
        return scanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scanScroll && super.onTouchEvent(ev);
    }
}
