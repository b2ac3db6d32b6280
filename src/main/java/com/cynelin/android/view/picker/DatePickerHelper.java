/*
 * Each method opens a dialog starting at today and writes the chosen value, zero-padded, into
 * target.
 */
package com.cynelin.android.view.picker;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.EditText;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date and date-time pickers that write the chosen value into an EditText.
 */
public class DatePickerHelper {

    /**
     * Writes the chosen day as yyyy-MM-dd.
     */
    public static void showDatePicker(Activity activity, final EditText target) {
        Calendar now = Calendar.getInstance();
        new DatePickerDialog(activity, (view, year, month, day) ->
                target.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)),
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Asks the day, then the time, and writes yyyy-MM-dd HH:mm.
     */
    public static void showDateTimePicker(final Activity activity, final EditText target) {
        final Calendar now = Calendar.getInstance();
        // The time dialog opens only after a day is set, so the text is written only when both are
        // chosen; true selects 24-hour mode.
        new DatePickerDialog(activity, (view, year, month, day) ->
                new TimePickerDialog(activity, (timeView, hour, minute) ->
                        target.setText(String.format(Locale.US, "%04d-%02d-%02d %02d:%02d", year, month + 1, day, hour, minute)),
                        now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show(),
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }
}
