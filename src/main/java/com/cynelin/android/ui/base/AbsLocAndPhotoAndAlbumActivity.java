/*
 * Adds a one-shot location request to the photo and album base. startLocation hooks up the
 * app-wide BaiduMapHelper once, stores the callback and starts the client. The listener hands the
 * first fix with an accuracy radius of at most 50 to the callback and then stops the client, and
 * onDestroy removes the listener again.
 */
package com.cynelin.android.ui.base;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.cynelin.android.app.MyApp;
import com.cynelin.android.component.baidu.location.BaiduMapHelper;

/**
 * 整合定位、拍照、相册功能的抽象基类，直接继承使用即可。
 */
public abstract class AbsLocAndPhotoAndAlbumActivity extends AbsPhotoAndAlbumActivity {

    protected BaiduMapHelper locationClient;
    private boolean isLocationInitialized = false;
    private LocationCallback locationCallback;


    public interface LocationCallback {

        void onLocationReceived(BDLocation location);
    }

    public void startLocation(LocationCallback callback) {
        initLocation();
        // Each call replaces the previous callback, so only the latest one receives the fix.
        this.locationCallback = callback;

        locationClient.start();
    }

    /**
     * Runs once per instance. It registers the listener on the app-wide helper and applies the
     * default option. onDestroy removes the listener.
     */
    private boolean initLocation() {
        if (!isLocationInitialized) {
            locationClient = MyApp.getInstance().mapHelper;
            locationClient.registerListener(locationListener);
            locationClient.setLocationOption(locationClient.getDefaultOption());
            isLocationInitialized = true;
        }
        return isLocationInitialized;
    }


    protected BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null results and server errors are dropped, and locating continues until a usable
            // fix arrives.
            if (location == null || location.getLocType() == BDLocation.TypeServerError) {
                return;
            }

            // Fixes with a radius above 50 are skipped while the client keeps running; for
            // example, 80 is ignored and 30 is delivered.
            if (location.getRadius() > 50.0f) {
                return;
            }
            if (location != null && locationCallback != null) {
                locationCallback.onLocationReceived(location);
                // Stops the shared client after the first delivered fix.
                stopLocation();
            }
        }
    };

    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.unregisterListener(locationListener);
        }
    }


}
