/*
 * Replaces Debug.stopMethodTracing with a no-op, so app code that calls it without tracing does
 * not fail under Robolectric.
 */
package com.cynelin.android;

import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The host as a device has it: stopping method tracing that was never started does nothing. */
@Implements(Debug.class)
public class DeviceDebug {

    @Implementation
    protected static void stopMethodTracing() {
    }
}
