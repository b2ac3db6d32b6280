/*
 * Holds a reply's status code and message; status has only a setter here, while message can be
 * both read and written.
 */
package com.cynelin.android.communication.json;

import java.io.Serializable;

public class ResponseInfo implements Serializable {

    private int status;

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
