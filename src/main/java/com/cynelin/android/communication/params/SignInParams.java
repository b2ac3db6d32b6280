/*
 * Carries a sign-in position as latitude and longitude strings with a status int, which stays 0
 * unless setStatus is called.
 */
package com.cynelin.android.communication.params;

import java.io.Serializable;

public class SignInParams implements Serializable {

    private String latitude;
    private String longitude;
    private int status;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
