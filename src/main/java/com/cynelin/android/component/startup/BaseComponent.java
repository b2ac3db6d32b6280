/*
 * Base class for startup components. start runs onStart only when the subclass's shouldRun returns
 * true, and subclasses get the app's Executor and Application through the helpers.
 */
package com.cynelin.android.component.startup;

import android.app.Application;

import com.cynelin.android.app.MyApp;

import java.util.concurrent.Executor;

public abstract class BaseComponent {

    protected static final boolean enabled = true;
    private static final boolean running = true;

    /**
     * Starts the component if it is enabled.
     */
    public void start() {
        // Subclasses decide whether to run in shouldRun, so onStart never runs when it returns
        // false.
        if (!shouldRun()) {
            return;
        }
        onStart();
    }

    protected Executor getExecutor() {
        return MyApp.app.getExecutor();
    }

    protected Application getApplication() {
        return MyApp.app;
    }

    protected abstract void onStart();

    protected abstract boolean shouldRun();
}
