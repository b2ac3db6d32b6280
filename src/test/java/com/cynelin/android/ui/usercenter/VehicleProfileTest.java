/*
 * Robolectric tests of the vehicle profile screens. One test drives each screen from setup to
 * destroy and checks it is no longer registered with the default EventBus. The other fills step
 * one, is refused for a bad plate with nothing sent, then fixes the plate and passes on to step
 * two. Step two's finish opens the final screen. Both steps get their photos from one Photos.clip
 * result, re-addressed to each field with Photos.forField. At the end, the server's auth status
 * and the profile screen are checked.
 */
package com.cynelin.android.ui.usercenter;

import android.app.Activity;
import android.content.Intent;

import com.cynelin.android.AppTestSupport;
import com.cynelin.android.R;
import com.cynelin.android.ServerTest;
import com.cynelin.android.app.MyApp;
import com.cynelin.android.communication.params.VehicleAuthParams;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VehicleProfileTest extends ServerTest {

    @BeforeClass
    public static void start() {
        AppTestSupport.startServer();
    }

    @Before
    public void server() {
        AppTestSupport.startServer();
        AppTestSupport.login();
    }

    @Test
    public void theVehicleScreensLeaveTheEventBusWhenClosed() {
        for (Class<? extends Activity> screen : Arrays.asList(CarProfileActivity.class, CarProfileStapOneActivity.class,
                CarProfileStapTowActivity.class, CarProfileStapFinalActivity.class)) {
            // Each screen goes through the whole lifecycle to destroy. The assertion message is
            // the class name, so a failure names the screen.
            Activity closed = Robolectric.buildActivity(screen).setup().pause().stop().destroy().get();
            assertFalse(screen.getSimpleName(), EventBus.getDefault().isRegistered(closed));
        }
    }

    @Test
    public void theStepsCertifyTheVehicleAndABadPlateIsRefusedBeforeSending() {
        Intent photo = Photos.clip(R.id.iv_driving_license);
        // Step one is opened with fromUser set to "YES".
        Intent start = new Intent(MyApp.getInstance(), CarProfileStapOneActivity.class).putExtra("fromUser", "YES");
        ActivityController<CarProfileStapOneActivity> one = Robolectric.buildActivity(CarProfileStapOneActivity.class, start).setup();
        Activity step = one.get();
        Photos.setText(step, R.id.et_vehicleType, "厢式货车");
        Photos.setText(step, R.id.et_vehicleLength, "9.6");
        Photos.setText(step, R.id.et_vehicleWidth, "2.4");
        Photos.setText(step, R.id.et_vehicleHeight, "2.7");
        Photos.setText(step, R.id.et_drivingLicenseVld, "2030-01-01");
        Photos.setText(step, R.id.et_vehicleRegisterTime, "2019-11-20");
        // "苏A12" is too short for a plate, so the first press of next must be refused.
        Photos.setText(step, R.id.et_vehicleCode, "苏A12");
        Photos.setText(step, R.id.et_carryingCapacity, "10");
        Photos.setText(step, R.id.et_engineNo, "E7788");
        for (int field : new int[]{R.id.iv_driving_license, R.id.iv_sub_driving_license, R.id.iv_car_inner_pic, R.id.iv_car_inner_side}) {
            // Four photo fields are filled from the one upload, each delivered with request code 2
            // and its own field id as the flag.
            shadowOf(step).callOnActivityResult(2, Activity.RESULT_OK, Photos.forField(photo, field));
        }

        step.findViewById(R.id.btn_next).performClick();
        // The refusal is checked three ways: the toast, no started activity, and the server still
        // holding no vehicle info (data is JSON null).
        assertEquals("车牌号格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(step).getNextStartedActivity());
        assertTrue(AppTestSupport.post("vehicle/info", "{}").get("data").isJsonNull());

        // A lowercase letter is accepted here; the profile screen later shows the plate as
        // "苏A12345".
        Photos.setText(step, R.id.et_vehicleCode, "苏a12345");
        step.findViewById(R.id.btn_next).performClick();
        // Peeking leaves the intent queued until the wait succeeds, and the next line then takes
        // it.
        AppTestSupport.waitFor(() -> shadowOf(step).peekNextStartedActivity() != null);
        Intent next = shadowOf(step).getNextStartedActivity();
        // Step one has saved the vehicle by now, so the params passed to step two carry its
        // vehicleId.
        assertNotNull(((VehicleAuthParams) next.getSerializableExtra("params")).getVehicleId());
        ActivityController<CarProfileStapTowActivity> two = Robolectric.buildActivity(CarProfileStapTowActivity.class, next).setup();
        Photos.setText(two.get(), R.id.et_insuranceVld, "2030-06-30");
        Photos.setText(two.get(), R.id.et_thirdInsurancePrice, "50");
        Photos.setText(two.get(), R.id.et_vehicleIdentificationCode, "LSVAU2180N2183294");
        Photos.setText(two.get(), R.id.et_brandModel, "东风牌DFA5041");
        Photos.setText(two.get(), R.id.et_drivingLicenseCode, "320100112233");
        shadowOf(two.get()).callOnActivityResult(2, Activity.RESULT_OK, Photos.forField(photo, R.id.iv_insurance_of_car));
        shadowOf(two.get()).callOnActivityResult(2, Activity.RESULT_OK, Photos.forField(photo, R.id.iv_vehicleLsaPhotos));
        two.get().findViewById(R.id.btn_finish).performClick();
        AppTestSupport.waitFor(() -> shadowOf(two.get()).peekNextStartedActivity() != null);

        assertEquals(CarProfileStapFinalActivity.class.getName(), shadowOf(two.get()).getNextStartedActivity().getComponent().getClassName());
        // After step two, the server reports vehicleAuthStatus 3 for the user.
        assertEquals(3, AppTestSupport.post("user/myInfo", "{}").getAsJsonObject("data").get("vehicleAuthStatus").getAsInt());
        ActivityController<CarProfileActivity> view = Robolectric.buildActivity(CarProfileActivity.class).setup();
        // The profile screen loads asynchronously; the upper-cased plate signals that its data is
        // in.
        AppTestSupport.waitFor(() -> "苏A12345".equals(Photos.text(view.get().getWindow().getDecorView(), R.id.tv_vehicleCode)));
        assertEquals("东风牌DFA5041", Photos.text(view.get().getWindow().getDecorView(), R.id.tv_brandModel));
    }
}
