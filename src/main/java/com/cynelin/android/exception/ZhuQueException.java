/*
 * Unchecked exception with only a message; APIException extends it.
 */
package com.cynelin.android.exception;

public class ZhuQueException extends RuntimeException {

    public ZhuQueException(String message) {
        super(message);
    }
}
