// Stand-in for the Baidu trace SDK's coordinate pair.
package com.baidu.trace.model;

public class LatLng {
    private double latitude, longitude;

    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLatitude() { return latitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public double getLongitude() { return longitude; }
}
