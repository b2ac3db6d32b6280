package com.cynelin.android;

import android.os.Looper;

import org.junit.After;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that reach the server stand-in: after each test the main looper runs until no request of
 * the app is under way (OkHttp names a thread after the call it runs), so that no late answer lands in the
 * next test before its application is set up.
 */
public abstract class ServerTest {

    @After
    public void settle() {
        AppTestSupport.waitFor(() -> shadowOf(Looper.getMainLooper()).isIdle() && Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getName().startsWith("OkHttp http")));
    }
}
