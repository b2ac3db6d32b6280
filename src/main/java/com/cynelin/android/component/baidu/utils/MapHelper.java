/*
 * Keeps one shared helper bound to either a TextureMapView or a MapView and its BaiduMap, and
 * draws the current position, camera moves and track lines on it. A screen binds a view through
 * init(TextureMapView), or through setMapView followed by init(Context), and forwards its
 * lifecycle calls. onDestroy unbinds everything, so later drawing calls return early. The static
 * toLatLng helpers turn SDK points into map points and give null for invalid coordinates.
 */
package com.cynelin.android.component.baidu.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.model.TraceLocation;

import java.util.List;

/**
 * Draws the position, the camera and the track on the one map view shown; every call is a no-op
 * once the view is gone.
 */
public class MapHelper {

    /**
     * release only drops this reference; it does not call onDestroy on the bound view.
     */
    private static MapHelper instance;

    private TextureMapView textureMapView;
    private MapView mapView;
    private BaiduMap baiduMap;
    /**
     * Holds the last heading passed in; resetTrack and isLocated reuse it because they take no
     * direction argument.
     */
    private int direction;

    public static synchronized MapHelper getInstance() {
        if (instance == null) {
            instance = new MapHelper();
        }
        return instance;
    }

    public static synchronized void release() {
        instance = null;
    }

    /**
     * Switching to a TextureMapView clears any MapView, so the lifecycle methods forward to one
     * view only.
     */
    public void init(TextureMapView view) {
        textureMapView = view;
        mapView = null;
        baiduMap = view.getMap();
        baiduMap.setMyLocationEnabled(true);
    }

    /**
     * Takes the view but not its map yet; baiduMap stays as it was until init(Context) runs.
     */
    public void setMapView(MapView view) {
        mapView = view;
        textureMapView = null;
    }

    /**
     * Takes the map of the view given to setMapView.
     */
    public void init(Context context) {
        if (mapView != null) {
            baiduMap = mapView.getMap();
            baiduMap.setMyLocationEnabled(true);
        }
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public static LatLng toLatLng(BDLocation location) {
        return location == null ? null : toLatLng(location.getLatitude(), location.getLongitude());
    }

    public static LatLng toLatLng(TraceLocation location) {
        return location == null ? null : toLatLng(location.getLatitude(), location.getLongitude());
    }

    public static LatLng toLatLng(com.baidu.trace.model.LatLng point) {
        return point == null ? null : toLatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * For example, 0,0 or a latitude of 95 gives null, so callers need no separate validity check.
     */
    private static LatLng toLatLng(double latitude, double longitude) {
        return ProcessUtil.isInvalidPoint(latitude, longitude) ? null : new LatLng(latitude, longitude);
    }

    public void updateLocation(LatLng point, int direction) {
        // The heading is stored even when nothing can be drawn, so later calls still use it.
        this.direction = direction;
        if (baiduMap == null || point == null) {
            return;
        }
        baiduMap.setMyLocationData(new MyLocationData.Builder()
                .latitude(point.latitude).longitude(point.longitude).direction(direction).build());
    }

    public void animateTo(LatLng point) {
        if (baiduMap != null && point != null) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(point));
        }
    }

    public void zoomTo(LatLng point, float zoom) {
        if (baiduMap != null && point != null) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, zoom));
        }
    }

    /**
     * Redraws the whole track and puts the position at its last point; moveCamera also centres it.
     */
    public void drawTrack(List<LatLng> points, boolean moveCamera, int direction) {
        if (baiduMap == null || points == null || points.isEmpty()) {
            return;
        }
        // Clearing first means each call replaces every overlay, not only the previous track.
        baiduMap.clear();
        // A single point draws no line, only the position marker.
        if (points.size() > 1) {
            baiduMap.addOverlay(new PolylineOptions().points(points).width(10).color(0xAAFF0000));
        }
        // The marker goes to the last point in list order, with the given heading.
        LatLng last = points.get(points.size() - 1);
        updateLocation(last, direction);
        if (moveCamera) {
            animateTo(last);
        }
    }

    /**
     * Drops the drawn track and shows the position alone.
     */
    public void resetTrack(LatLng point) {
        clear();
        // An invalid point still clears the map but moves neither the marker nor the camera.
        if (point != null && !ProcessUtil.isInvalidPoint(point.latitude, point.longitude)) {
            updateLocation(point, direction);
            animateTo(point);
        }
    }

    public void clear() {
        if (baiduMap != null) {
            baiduMap.clear();
        }
    }

    /**
     * Shows a valid point and answers true, so the caller can stop locating.
     */
    public boolean isLocated(LatLng point) {
        // A false return leaves the map untouched, so the caller can keep locating and try again.
        if (point == null || ProcessUtil.isInvalidPoint(point.latitude, point.longitude)) {
            return false;
        }
        updateLocation(point, direction);
        animateTo(point);
        return true;
    }

    public void onResume() {
        if (textureMapView != null) {
            textureMapView.onResume();
        }
        if (mapView != null) {
            mapView.onResume();
        }
    }

    public void onPause() {
        if (textureMapView != null) {
            textureMapView.onPause();
        }
        if (mapView != null) {
            mapView.onPause();
        }
    }

    public void onDestroy() {
        if (textureMapView != null) {
            textureMapView.onDestroy();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        // Dropping the references makes every drawing method a no-op until a view is bound again.
        textureMapView = null;
        mapView = null;
        baiduMap = null;
    }
}
