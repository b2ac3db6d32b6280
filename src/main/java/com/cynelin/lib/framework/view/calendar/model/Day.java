/*
 * Immutable pair of a State and a CalendarDate: both are set once in the constructor and only read
 * after that, and either may be null.
 */
package com.cynelin.lib.framework.view.calendar.model;

import com.cynelin.lib.framework.view.calendar.component.State;

/**
 * What a day cell shows: its date and state.
 */
public class Day {

    private State state;
    private CalendarDate date;

    public Day(State state, CalendarDate date) {
        this.state = state;
        this.date = date;
    }

    public State getState() {
        return state;
    }

    public CalendarDate getDate() {
        return date;
    }
}
