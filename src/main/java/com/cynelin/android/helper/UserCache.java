/*
 * Keeps one activity in a static field: attach replaces any earlier one, and detach sets the field
 * back to null.
 */
package com.cynelin.android.helper;

import android.app.Activity;

/**
 * Keeps the activity hosting the user centre while it is attached.
 */
public class UserCache {

    private static Activity activity;

    public static void attach(Activity host) {
        activity = host;
    }

    public static void detach(Activity host) {
        activity = null;
    }
}
