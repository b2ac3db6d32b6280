/*
 * After every subclass test, JUnit runs settle, which waits until the looper is idle and no OkHttp
 * call thread remains.
 */
package com.cynelin.android;

import org.junit.After;

/**
 * Base of the tests that reach the server stand-in: after each test the main looper runs until no request of
 * the app is under way, so that no late answer lands in the next test before its application is set up.
 */
public abstract class ServerTest {

    @After
    public void settle() {
        AppTestSupport.waitForAnswers();
    }
}
