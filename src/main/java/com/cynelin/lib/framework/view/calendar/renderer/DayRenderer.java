/*
 * Implemented by DayView, which stores the day in setDay and only invalidates in refreshContent.
 */
package com.cynelin.lib.framework.view.calendar.renderer;

import com.cynelin.lib.framework.view.calendar.model.Day;

/**
 * Draws one day cell: setDay(...) then refreshContent(); copy() makes a fresh cell of the same kind.
 */
public interface DayRenderer {

    void setDay(Day day);

    void refreshContent();

    DayRenderer copy();
}
