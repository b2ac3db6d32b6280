/*
 * Unchecked exception that carries only a message, so callers need no throws clause.
 */
package com.cynelin.android.exception;

public class NetworkConnectException extends RuntimeException {

    public NetworkConnectException(String message) {
        super(message);
    }
}
