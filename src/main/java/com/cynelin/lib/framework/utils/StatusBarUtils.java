/*
 * Switches the status bar between dark and light icons on API 23 and up.
 */
package com.cynelin.lib.framework.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class StatusBarUtils {

    /**
     * true: dark icons and text on a light status bar; false: light icons (API 23+).
     */
    public static void setLightStatusBar(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Before API 23 the light status bar flag does not exist, so the call does nothing.
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Starting from the current flags keeps the other UI flags; only the light status bar bit
        // is set or cleared.
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
