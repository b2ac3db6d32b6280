/*
 * Wraps the single token string returned by a token request.
 */
package com.cynelin.android.communication.json;

import java.io.Serializable;

public class TokenData implements Serializable {

    private String token;

    public String getToken() {
        return token;
    }
}
