/*
 * Reports whether the user counts as logged in, judged by the stored token.
 */
package com.cynelin.android.util;

import android.text.TextUtils;

import com.cynelin.android.app.MyApp;

public class LoginManager {

    public static State getState() {
        // Trimming makes a token of only spaces count as logged out. Each call builds a new State,
        // so a returned one does not follow later changes.
        return new State(!TextUtils.isEmpty(MyApp.getInstance().getToken().trim()));
    }

    /**
     * Logged in = a non-blank token is stored.
     */
    public static class State {
        private final boolean loggedIn;

        State(boolean loggedIn) {
            this.loggedIn = loggedIn;
        }

        public boolean isLoggedIn() {
            return loggedIn;
        }
    }
}
