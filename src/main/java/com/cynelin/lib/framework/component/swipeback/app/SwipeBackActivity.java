package com.cynelin.lib.framework.component.swipeback.app;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the screens. It offers no swipe-back gesture.
 */
public class SwipeBackActivity extends AppCompatActivity {

    /**
     * Runs before any content view is set; screens adjust their window here.
     */
    protected void initWindow() {
    }

    /** There is no swipe-back gesture to turn on or off. */
    public void setSwipeBackEnabled(boolean enabled) {
    }
}
