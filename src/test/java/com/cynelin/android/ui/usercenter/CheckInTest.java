package com.cynelin.android.ui.usercenter;

import android.Manifest;
import android.content.Intent;

import com.cynelin.android.AppTestSupport;
import com.cynelin.android.R;
import com.cynelin.android.app.MyApp;
import com.cynelin.android.service.GetLocationService;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckInTest {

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

        signInOnce("停止接单");
        assertEquals(2, lastSignIn().get("status").getAsInt());
        assertEquals(GetLocationService.class.getName(), shadowOf(MyApp.app).getNextStoppedService().getComponent().getClassName());
    }

    /** Opens check-in, waits for the last sign-in to set the button, taps it; the screen closes. */
    private static void signInOnce(String button) {
        ActivityController<MyCheckInActivity> screen = Robolectric.buildActivity(MyCheckInActivity.class).setup();
        String next = button.equals("开始接单") ? "1" : "2";
        AppTestSupport.waitFor(() -> button.equals(Photos.text(screen.get().getWindow().getDecorView(), R.id.tv_statusTip))
                && next.equals(Photos.text(screen.get().getWindow().getDecorView(), R.id.tv_status)));
        screen.get().findViewById(R.id.btn_check_in).performClick();
        AppTestSupport.waitFor(() -> screen.get().isFinishing());
        screen.pause().stop().destroy();
    }

    private static JsonObject lastSignIn() {
        return AppTestSupport.post("transportMonitor/lastSignIn", "{}").getAsJsonObject("data");
    }
}
