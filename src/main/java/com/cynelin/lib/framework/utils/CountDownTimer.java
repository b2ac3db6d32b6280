/*
 * A count-down that starts itself as soon as it is constructed; subclasses override onTick and
 * onFinish. Both times are in milliseconds. The class also carries two static date helpers, each
 * building its formatter in the default locale.
 */
package com.cynelin.lib.framework.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A count-down that starts when it is made; also holds the date text helpers.
 */
public class CountDownTimer extends android.os.CountDownTimer {

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        // Because start() runs in the constructor, ticks begin at creation; a subclass's fields
        // set after super() may not be ready for the first tick.
        start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
    }

    public static Date parseDate(String text, String pattern) throws ParseException {
        // A new formatter per call, so no formatter state is shared between threads. Text that
        // does not begin with the pattern throws ParseException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
