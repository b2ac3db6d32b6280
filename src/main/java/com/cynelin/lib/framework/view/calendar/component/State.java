/*
 * Four cell states; a Day holds one of them alongside its date.
 */
package com.cynelin.lib.framework.view.calendar.component;

/**
 * A day cell's state in the month shown.
 */
public enum State {
    CURRENT_MONTH, PAST_MONTH, NEXT_MONTH, SELECT
}
