/*
 * Turns a push payload string into an activity launch. Only taskCenterAction is recognised: it
 * opens MainActivity while it is alive, otherwise the splash screen, and any other value opens
 * nothing.
 */
package com.cynelin.android.component.startup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cynelin.android.ui.SplashActivity;
import com.cynelin.android.ui.homepage.MainActivity;

/**
 *
 * Friendly navigation between activities
 */

public class IntentRouter {

    public static final String taskCenterAction = "com.cynelin.android.ui.homepage.MainActivity#TaskCenterFragment";

    public static void navigate(Context context, String url) {
        Intent intent = null;
        if (taskCenterAction.equals(url)) {
            // Homepage still alive: open it directly, otherwise go through the splash screen
            if (!MainActivity.destroyed) intent = new Intent(context, MainActivity.class);
            else intent = new Intent(context, SplashActivity.class);
        }
        // Unknown or null urls leave intent null and return without launching anything.
        if (intent == null) {
            return;
        }
        // NEW_TASK is set because context can be a non-Activity context, such as the one a push
        // click handler gets, and Android needs this flag to start an activity from there.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Needs a non-null intent; a matching action opens MainActivity from the given activity.
     */
    public static void handleIntent(Activity activity, Intent intent) {
        if (taskCenterAction.equals(intent.getAction())) {
            activity.startActivity(new Intent(activity, MainActivity.class));
        }
    }
}
