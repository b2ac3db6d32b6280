/*
 * One-method callback that is handed a Throwable to deal with.
 */
package com.cynelin.android.exception;

public interface ErrorHandler {

    void onError(Throwable error);
}
