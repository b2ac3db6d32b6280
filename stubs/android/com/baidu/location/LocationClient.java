// Stand-in for the Baidu location SDK's client: fixes from Android's LocationManager, address fields from Geocoder.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private static final int TYPE_GPS = 61, TYPE_NETWORK = 161;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override public void onLocationChanged(Location location) { deliver(location); }
        @Override public void onStatusChanged(String provider, int status, Bundle extras) { }
        @Override public void onProviderEnabled(String provider) { }
        @Override public void onProviderDisabled(String provider) { }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        synchronized (listeners) { listeners.add(listener); }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        synchronized (listeners) { listeners.remove(listener); }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) return;
        started = true;
        main.post(() -> {
            if (!started) return;
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager == null) return;
            Location last = null;
            for (String provider : providers()) {
                try {
                    manager.requestLocationUpdates(provider, 1000L, 0f, updates, Looper.getMainLooper());
                    Location known = manager.getLastKnownLocation(provider);
                    if (known != null && (last == null || known.getTime() > last.getTime())) last = known;
                } catch (SecurityException | IllegalArgumentException ignored) {
                    // no permission or no such provider: no fixes from it
                }
            }
            if (last != null) deliver(last);
        });
    }

    public void stop() {
        started = false;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) main.post(() -> manager.removeUpdates(updates));
    }

    private List<String> providers() {
        List<String> providers = new ArrayList<>();
        if (option.openGps) providers.add(LocationManager.GPS_PROVIDER);
        providers.add(LocationManager.NETWORK_PROVIDER);
        return providers;
    }

    private void deliver(Location fix) {
        if (!started) return;
        BDLocation location = new BDLocation();
        // Only the GPS or network type is ever set here, never an error type such as
        // TypeServerError, which the Baidu SDK reports when positioning fails.
        location.locType = LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? TYPE_GPS : TYPE_NETWORK;
        location.latitude = fix.getLatitude();
        location.longitude = fix.getLongitude();
        location.radius = fix.getAccuracy();
        location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(fix.getTime() > 0 ? fix.getTime() : System.currentTimeMillis()));
        if (option.needAddress) fillAddress(location);
        List<BDAbstractLocationListener> copy;
        synchronized (listeners) { copy = new ArrayList<>(listeners); }
        for (BDAbstractLocationListener listener : copy) listener.onReceiveLocation(location);
    }

    private void fillAddress(BDLocation location) {
        try {
            List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(location.latitude, location.longitude, 1);
            if (found == null || found.isEmpty()) return;
            Address address = found.get(0);
            // cityCode is never filled here, so getCityCode gives null, while the Baidu SDK fills
            // it when an address is asked for.
            location.province = address.getAdminArea();
            location.city = address.getLocality();
            location.district = address.getSubLocality();
            location.addrStr = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
        } catch (Exception ignored) {
            // no geocoder answer: the address fields stay empty
        }
    }
}
