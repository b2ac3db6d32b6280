/*
 * Wraps one LocationClient. Screens register listeners on it, an option is applied through
 * setLocationOption, and start and stop run the client. The option field only remembers what was
 * last applied, so getOption can return it.
 */
package com.cynelin.android.component.baidu.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * The app-wide locator: one location client shared by every screen. A screen removes its listener when it goes.
 */
public class BaiduMapHelper {

    private final LocationClient client;
    private LocationClientOption option;

    public BaiduMapHelper(Context context) {
        client = new LocationClient(context);
    }

    public void registerListener(BDAbstractLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    /**
     * Doing both steps keeps getOption in step with what the client was given.
     */
    public void setLocationOption(LocationClientOption option) {
        this.option = option;
        client.setLocOption(option);
    }

    /**
     * High accuracy, bd09ll, with address and GPS.
     */
    public LocationClientOption getDefaultOption() {
        // Builds a new option on each call, so changes to the result have no effect until it is
        // passed to setLocationOption.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        return option;
    }

    /**
     * The option last set, or the default one before any was set.
     */
    public LocationClientOption getOption() {
        // The default returned here is not stored, so a later call builds another one.
        return option == null ? getDefaultOption() : option;
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
