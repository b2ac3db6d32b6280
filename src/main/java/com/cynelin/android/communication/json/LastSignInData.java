/*
 * Holds only the numeric status of the last check-in.
 */
package com.cynelin.android.communication.json;

import java.io.Serializable;

public class LastSignInData implements Serializable {

    private int status;

    public int getStatus() {
        return status;
    }
}
