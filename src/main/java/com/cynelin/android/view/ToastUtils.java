/*
 * Shows toasts through the application context, so it works from any thread and without an
 * activity.
 */
package com.cynelin.android.view;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.cynelin.android.app.MyApp;

public class ToastUtils {

    /**
     * Shows text (long when longDuration); from another thread it is posted to the main thread.
     */
    public static void show(final CharSequence text, final boolean longDuration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MyApp.app, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        } else {
            // Posts the same call to the main thread, where the first branch runs it.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(text, longDuration);
                }
            });
        }
    }

    public static void showRes(int resId, boolean longDuration) {
        // Resolves the resource with the application context, then takes the same thread path.
        show(MyApp.app.getString(resId), longDuration);
    }
}
