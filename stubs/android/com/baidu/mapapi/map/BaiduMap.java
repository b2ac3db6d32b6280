// Stand-in for the Baidu map SDK's map controller: keeps the track, my-location data and camera it is given.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final List<PolylineOptions> overlays = new ArrayList<>();
    private boolean myLocationEnabled;
    private MyLocationData locationData;
    private MapStatusUpdate mapStatus;

    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }
    public void setMyLocationData(MyLocationData data) { locationData = data; }
    public void animateMapStatus(MapStatusUpdate update) { mapStatus = update; }
    public void addOverlay(PolylineOptions options) { overlays.add(options); }
    public void clear() { overlays.clear(); }
}
