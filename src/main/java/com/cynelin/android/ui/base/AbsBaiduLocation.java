/*
 * Base screen that gets location permissions, sets up the map and the app-wide locator, then takes
 * one accurate fix. A fix within 50 accuracy units is copied into the static LocationInfo fields,
 * and the marker and camera move to it. Locating then stops. initMap sets mapHelper before it
 * registers the listener, because the listener reads mapHelper on every fix.
 */
package com.cynelin.android.ui.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.cynelin.android.app.MyApp;
import com.cynelin.android.communication.params.MakePointParams;
import com.cynelin.android.component.baidu.location.BaiduMapHelper;
import com.cynelin.android.component.baidu.model.LocationInfo;
import com.cynelin.android.component.baidu.utils.MapHelper;
import com.cynelin.android.component.baidu.utils.ProcessUtil;
import com.cynelin.android.view.ToastUtils;

/**
 *  百度地图定位
 */
public abstract class AbsBaiduLocation extends AbsMinitorCallBack {

    /**
     * baidu MapHelper
     */
    protected MapHelper mapHelper = null;

    //baiduLocator
    protected BaiduMapHelper locator;
    protected MakePointParams pointParams = new MakePointParams();

    /**
     * Passed with the permission request so the result callback can tell this request apart from
     * others.
     */
    public static final int REQUEST_PERMISSION_CODE = 100;
    /**
     * Heading given to the map marker; 0 until a subclass changes it.
     */
    protected int direction = 0;

    public void checkLocationPermission() {
        // If any one of the three permissions is missing, the user is told and all three are
        // requested again. onPermissionGranted runs at once only when all three are already held.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.show("没有权限,请手动开启定位权限", false);
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE}, REQUEST_PERMISSION_CODE);
        } else {
            onPermissionGranted();
        }
    }

    /**
     * Runs synchronously from checkLocationPermission, and only when all three permissions are
     * held.
     */
    public abstract void onPermissionGranted();

    /**
     * mapHelper must be assigned before initLocationManager starts the locator; otherwise a fast
     * fix would reach the listener with no helper.
     */
    public void initMap(TextureMapView mapView) {
        mapHelper = MapHelper.getInstance();
        mapHelper.init(mapView);
        mapHelper.setDirection(direction);

        initLocationManager();
    }

    private void initLocationManager() {
        // The locator is the application-wide helper, so every screen shares it; this screen's
        // listener is registered on that shared instance, once however often initMap runs, and
        // removed in onDestroy.
        locator = MyApp.getInstance().mapHelper;
        locator.unregisterListener(locationListener);
        locator.registerListener(locationListener);
        // Resets the shared locator to its default option each time, replacing any option another
        // screen set.
        locator.setLocationOption(locator.getDefaultOption());
        locator.start();
    }

    /**
     * Null-guarded because locator is assigned only in initMap, so this is a no-op before it.
     */
    public void stopLocating() {
        if (locator != null) {
            locator.stop();
        }
    }

    protected void startLocating() {
        if (locator != null) {
            locator.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locator != null) {
            // Only this screen's listener is removed; the shared locator itself is not stopped
            // here.
            locator.unregisterListener(locationListener);
        }
    }

    protected BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Null and server-error results are dropped, and the locator keeps running for the
            // next one.
            if (bdLocation == null || bdLocation.getLocType() == BDLocation.TypeServerError) {
                return;
            }
            float radius = bdLocation.getRadius();
            // Example: a radius of 35 passes; a radius of 80 returns here before stopLocating, so
            // locating continues until a closer fix arrives.
            if (radius > 50) {
                // 定位位置精度不够
                return;
            }

            // A fix that cannot be converted is skipped like an inaccurate one.
            LatLng latLng = mapHelper.toLatLng(bdLocation);
            if (latLng == null) {
                return;
            }

            // These static fields hold the current position for the whole app; other code reads
            // them, such as the orientation handler.
            LocationInfo.time = ProcessUtil.parseTime(bdLocation.getTime());
            LocationInfo.latitude = latLng.latitude;
            LocationInfo.longitude = latLng.longitude;

            LocationInfo.province = bdLocation.getProvince();
            LocationInfo.cityCode = bdLocation.getCityCode();
            LocationInfo.city = bdLocation.getCity();
            LocationInfo.district = bdLocation.getDistrict();
            LocationInfo.address = bdLocation.getAddrStr();

            // One accepted fix ends locating; startLocating must be called to get another.
            if (mapHelper != null) {
                // update baidu map
                mapHelper.updateLocation(latLng, direction);
                // update camera
                mapHelper.animateTo(latLng);

                // stop location
                stopLocating();
            }
        }

    };
}
