/*
 * Tests that GetLocationService, given a last known network fix, posts that position to the stub
 * server. The position is read back through transportMonitor/getTrack for entity O4.
 */
package com.cynelin.android.service;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;

import com.cynelin.android.AppTestSupport;
import com.cynelin.android.ServerTest;
import com.cynelin.android.app.MyApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GetLocationServiceTest extends ServerTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.startServer();
    }

    private static JsonObject lastTrackPoint() {
        JsonArray points = AppTestSupport.post("transportMonitor/getTrack", "{\"entityName\":\"O4\"}")
                .getAsJsonObject("data").getAsJsonArray("points");
        return points.get(points.size() - 1).getAsJsonObject();
    }

    @Test
    public void aFixIsPostedAsTheDriversPosition() {
        AppTestSupport.login();
        // Both location permissions are granted on the application before the service is created.
        shadowOf(MyApp.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setAccuracy(20);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = MyApp.app.getSystemService(LocationManager.class);
        // The network provider is enabled and holds this fix, so a last-known lookup on it returns
        // these coordinates.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);

        Robolectric.buildService(GetLocationService.class).create().startCommand(0, 1);

        // The value is compared with ==, so the latitude must come back from the server as exactly
        // the same double.
        AppTestSupport.waitFor(() -> lastTrackPoint().get("latitude").getAsDouble() == 31.2304);
        // This is read once after the wait, with zero tolerance, like the latitude.
        assertEquals(121.4737, lastTrackPoint().get("longitude").getAsDouble(), 0);
    }
}
