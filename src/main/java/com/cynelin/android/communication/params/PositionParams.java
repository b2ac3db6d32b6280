/*
 * Carries a position as latitude and longitude strings plus a deviceToken; all three are
 * write-only and stay null until set.
 */
package com.cynelin.android.communication.params;

import java.io.Serializable;

public class PositionParams implements Serializable {

    private String latitude;
    private String longitude;
    private String deviceToken;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
