/*
 * A single eagerly created instance keeps a list of activities that callers add and remove;
 * exitApp finishes all of them and empties the list.
 */
package com.cynelin.lib.framework.manager;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are alive, in the order they were created.
 */
public class LifecycleManager {

    private static final LifecycleManager instance = new LifecycleManager();

    private final List<Activity> activities = new ArrayList<>();

    public static LifecycleManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public List<Activity> getActivities() {
        // Returns the live list, so changes a caller makes show up here.
        return activities;
    }

    public void exitApp(Context context) {
        // Iterating a copy lets finish() lead to removeActivity without breaking the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
