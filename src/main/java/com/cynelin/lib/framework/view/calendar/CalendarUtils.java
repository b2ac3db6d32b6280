/*
 * Static helpers for the calendar views: one shared map of marked days, plus day arithmetic done
 * through java.util.Calendar.
 */
package com.cynelin.lib.framework.view.calendar;

import com.cynelin.lib.framework.view.calendar.model.CalendarDate;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class CalendarUtils {

    /**
     * Marked days: key CalendarDate.toString(), value the mark type ("0" = has tasks).
     */
    private static final Map<String, String> markedDates = new HashMap<>();

    /**
     * Returns the shared map itself, so a caller's changes are seen by every reader.
     */
    public static Map<String, String> getMarkedDates() {
        return markedDates;
    }

    public static void setMarkedDates(Map<String, String> dates) {
        // Replaces all marks at once; a null map makes putAll throw after the clear, leaving the
        // map empty.
        markedDates.clear();
        markedDates.putAll(dates);
    }

    public static CalendarDate nextDay(CalendarDate date) {
        return addDays(date, 1);
    }

    public static CalendarDate previousDay(CalendarDate date) {
        return addDays(date, -1);
    }

    private static CalendarDate addDays(CalendarDate date, int days) {
        Calendar calendar = Calendar.getInstance();
        // Clearing drops the current time of day so only the date set next counts. The lenient
        // calendar rolls overflow, so day 31 of month 12 plus one becomes day 1 of month 1 of the
        // next year.
        calendar.clear();
        calendar.set(date.getYear(), date.getMonth() - 1, date.getDay());
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new CalendarDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }
}
