/*
 * Drives the check-in screen in Robolectric against a running test server, logged in with location
 * and phone-state permissions granted before every test. signInOnce opens the screen, waits for
 * the status from the last sign-in, taps the button and closes the screen. lastSignIn then asks
 * the server what it recorded, and the shadow application shows whether the location service was
 * started or stopped. The second test follows one screen through a permission grant, a stop and
 * restart of its clock, and its destruction. It then feeds in a location fix and checks that the
 * fix does not reach LocationInfo.
 */
package com.cynelin.android.ui.usercenter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.cynelin.android.AppTestSupport;
import com.cynelin.android.R;
import com.cynelin.android.ServerTest;
import com.cynelin.android.app.MyApp;
import com.cynelin.android.component.baidu.model.LocationInfo;
import com.cynelin.android.service.GetLocationService;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckInTest extends ServerTest {

    @BeforeClass
    public static void start() {
        AppTestSupport.startServer();
    }

    @Before
    public void server() {
        AppTestSupport.startServer();
        AppTestSupport.login();
        shadowOf(MyApp.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void checkInThenOutIsSeenByLastSignIn() {
        signInOnce("开始接单");
        assertEquals(1, lastSignIn().get("status").getAsInt());
        Intent started = shadowOf(MyApp.app).getNextStartedService();
        assertEquals(GetLocationService.class.getName(), started.getComponent().getClassName());

        // With the stop label signInOnce waits for status "2" on screen. Afterwards the server
        // must report 2, and the same service must be the next one stopped.
        signInOnce("停止接单");
        assertEquals(2, lastSignIn().get("status").getAsInt());
        assertEquals(GetLocationService.class.getName(), shadowOf(MyApp.app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void aGrantedRequestStartsTheClockItTicksAgainAfterAStopAndTheClosedScreenHearsNoFixes() throws InterruptedException {
        // Denying fine location makes the screen ask for permissions during setup, and the next
        // line captures that request.
        shadowOf(MyApp.app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<MyCheckInActivity> screen = Robolectric.buildActivity(MyCheckInActivity.class).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen.get()).getLastRequestedPermission();
        shadowOf(MyApp.app).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so every
        // requested permission reads as granted.
        screen.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        TextView clock = screen.get().findViewById(R.id.tv_checkin_time);
        // Waits until the grant has produced clock text and a click listener on the button.
        AppTestSupport.waitFor(() -> clock.length() > 0 && screen.get().findViewById(R.id.btn_check_in).hasOnClickListeners());

        screen.pause().stop();
        Thread.sleep(2 * MyCheckInActivity.SLEEP_INTERVAL_MS);
        shadowOf(Looper.getMainLooper()).idle();
        // The clock is blanked only after the idle, so any text seen next comes from ticks after
        // the restart, not from work queued while stopped.
        clock.setText("");
        screen.restart().resume();
        AppTestSupport.waitFor(() -> clock.length() > 0);

        screen.pause().stop().destroy();
        // Zeroing the latitude first lets the final assertion tell whether the simulated fix was
        // written into LocationInfo.
        LocationInfo.latitude = 0;
        MyApp.getInstance().mapHelper.start();
        shadowOf(Looper.getMainLooper()).idle();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(32.04);
        fix.setLongitude(118.78);
        // The fix goes through the shadow LocationManager after mapHelper has started, and the
        // looper is idled so any listener callback has run before the check.
        shadowOf((LocationManager) MyApp.app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, LocationInfo.latitude, 0);
    }

    /** Opens check-in, waits for the last sign-in to set the button, taps it; the screen closes. */
    private static void signInOnce(String button) {
        ActivityController<MyCheckInActivity> screen = Robolectric.buildActivity(MyCheckInActivity.class).setup();
        // The start label expects status "1" on screen and any other label expects "2"; for
        // example, "停止接单" waits for "2".
        String next = button.equals("开始接单") ? "1" : "2";
        AppTestSupport.waitFor(() -> button.equals(Photos.text(screen.get().getWindow().getDecorView(), R.id.tv_statusTip))
                && next.equals(Photos.text(screen.get().getWindow().getDecorView(), R.id.tv_status)));
        screen.get().findViewById(R.id.btn_check_in).performClick();
        // The tap must finish the screen, and the screen is then driven through destroy so it does
        // not stay alive into the next call.
        AppTestSupport.waitFor(() -> screen.get().isFinishing());
        screen.pause().stop().destroy();
    }

    private static JsonObject lastSignIn() {
        // Posts an empty JSON body and returns only the data object of the reply.
        return AppTestSupport.post("transportMonitor/lastSignIn", "{}").getAsJsonObject("data");
    }
}
