/*
 * Keeps the Day last given to setDay and leaves binding it to subclasses; copy() stays abstract
 * here.
 */
package com.cynelin.lib.framework.view.calendar.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.cynelin.lib.framework.view.calendar.model.Day;
import com.cynelin.lib.framework.view.calendar.renderer.DayRenderer;

/**
 * A day cell inflated from layoutResource into itself; subclasses bind currentDay in refreshContent().
 */
public abstract class DayView extends RelativeLayout implements DayRenderer {

    protected Context context;
    protected int layoutResource;
    protected Day currentDay;

    public DayView(Context context, int layoutResource) {
        super(context);
        this.context = context;
        this.layoutResource = layoutResource;
        // With this as the root, the layout's views are attached straight into this
        // RelativeLayout, so findViewById works right after construction.
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    @Override
    public void setDay(Day day) {
        // Nothing is redrawn here, and currentDay stays null until the first call.
        this.currentDay = day;
    }

    @Override
    public void refreshContent() {
        invalidate();
    }
}
