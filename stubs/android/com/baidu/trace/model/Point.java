// Stand-in for the Baidu trace SDK's track point: location and time (epoch seconds).
package com.baidu.trace.model;

public class Point {
    private LatLng location;
    private long locTime;

    public void setLocation(LatLng location) { this.location = location; }
    public LatLng getLocation() { return location; }
    public void setLocTime(long locTime) { this.locTime = locTime; }
    public long getLocTime() { return locTime; }
}
