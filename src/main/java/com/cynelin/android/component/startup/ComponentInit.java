package com.cynelin.android.component.startup;

/**
 * Initialiser for the components.
 */
public class ComponentInit {

    /**
     * Initializes and runs enabled components.
     */
    public static void init() {
        // prepare always runs before any component starts.
        prepare();
        startPush();
    }

    public static void prepare() {

    }

    /**
     * Starts components that are push-based.
     */
    public static void startPush() {
        // Each call builds a new PushComponent, so every call registers push again.
        new PushComponent().start();
    }

}
