/*
 * Reads both addresses from the intent extras, shows them at once, then geocodes each one on the
 * app's executor, off the UI thread. Only when both resolve does it hop back to the UI thread to
 * set up the map, draw a two-point track and centre on the take address. Otherwise the map stays
 * as the layout left it. The map view follows the activity's resume, pause and destroy.
 */
package com.cynelin.android.ui.info;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.cynelin.android.R;
import com.cynelin.android.app.MyApp;
import com.cynelin.android.component.baidu.utils.MapHelper;
import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.utils.ViewInjector;

import java.util.Arrays;
import java.util.List;

/**
 * The route of a freight info entry: its take and delivery addresses, and both places on the map
 * once each address text has been found.
 */
public class InfoPathActivity extends BaseActivity {

    @ViewInjector.ViewId(R.id.tv_takeAddressInfo)
    TextView takeAddressView;
    @ViewInjector.ViewId(R.id.tv_deliveryAddressInfo)
    TextView deliveryAddressView;
    @ViewInjector.ViewId(R.id.map_view)
    TextureMapView mapView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        attachLayout(R.layout.act_info_path, this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        final String takeAddress = getIntent().getStringExtra("takeAddressInfo");
        final String deliveryAddress = getIntent().getStringExtra("deliveryAddressInfo");
        takeAddressView.setText(takeAddress);
        deliveryAddressView.setText(deliveryAddress);
        MyApp.getInstance().getExecutor().execute(() -> {
            final LatLng from = locate(takeAddress);
            final LatLng to = locate(deliveryAddress);
            if (from != null && to != null) {
                runOnUiThread(() -> showPath(from, to));
            }
        });
    }

    private LatLng locate(String address) {
        try {
            // The Geocoder lookup blocks until it resolves, which is why it runs on the executor.
            // It asks for at most one match, and a null address throws, which the catch below
            // treats as no match.
            List<Address> found = new Geocoder(this).getFromLocationName(address, 1);
            if (found != null && !found.isEmpty()) {
                return new LatLng(found.get(0).getLatitude(), found.get(0).getLongitude());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void showPath(LatLng from, LatLng to) {
        // The lookups can finish after the user has left, so drawing into a closing activity is
        // skipped.
        if (isFinishing()) {
            return;
        }
        MapHelper.getInstance().init(mapView);
        MapHelper.getInstance().drawTrack(Arrays.asList(from, to), true, 0);
        MapHelper.getInstance().animateTo(from);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view needs these lifecycle calls forwarded so it can render and release its
        // resources.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
