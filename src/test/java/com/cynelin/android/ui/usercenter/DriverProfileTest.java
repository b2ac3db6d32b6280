/*
 * Exercises the driver certification screens against the test server, logged in before every test.
 * Permission requests are captured from the shadow activity and answered by hand. Camera and album
 * results are injected with callOnActivityResult, and the Photos helpers supply clipped photo
 * intents and fill text fields. The longest test walks from step one into step two and checks what
 * the server stored through user/info and user/myInfo. It then reads the same data back on the
 * profile screen.
 */
package com.cynelin.android.ui.usercenter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.cynelin.android.AppTestSupport;
import com.cynelin.android.R;
import com.cynelin.android.ServerTest;
import com.cynelin.android.ui.base.AbsPhotoAndAlbumActivity;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DriverProfileTest extends ServerTest {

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
    public void theIdCardCameraShowsOnceTheFirstGrantIsGiven() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IDCardCameraActivity.class);
        IDCardCameraActivity camera = Robolectric.buildActivity(IDCardCameraActivity.class, intent).setup().get();
        // Before any permission is granted, the take button is absent from the view tree, so
        // findViewById returns null.
        assertNull(camera.findViewById(R.id.iv_camera_take));

        ShadowActivity.PermissionsRequest asked = shadowOf(camera).getLastRequestedPermission();
        shadowOf(camera).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        // The results are filled with PERMISSION_GRANTED explicitly here, instead of relying on a
        // zeroed array as the other tests do.
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        camera.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        assertTrue(camera.findViewById(R.id.iv_camera_take).isShown());
    }

    @Test
    public void theDriverScreensLeaveTheEventBusWhenClosed() {
        for (Class<? extends Activity> screen : Arrays.asList(UserProfileActivity.class, UserProfileStapOneActivity.class,
                UserProfileStapTowActivity.class, UserProfileStapFinalActivity.class)) {
            Activity closed = Robolectric.buildActivity(screen).setup().pause().stop().destroy().get();
            // The screen's simple name is the failure message, so a failing run names which of the
            // four screens stayed registered.
            assertFalse(screen.getSimpleName(), EventBus.getDefault().isRegistered(closed));
        }
    }

    @Test
    public void theStepsCertifyTheDriverAndABadIdNumberIsRefusedBeforeSending() {
        // One clipped photo intent is reused for every picture and pointed at each field with
        // Photos.forField.
        Intent photo = Photos.clip(R.id.iv_idcard_front);
        ActivityController<UserProfileStapOneActivity> one = Robolectric.buildActivity(UserProfileStapOneActivity.class).setup();
        Activity step = one.get();
        // Waits until step one shows the name loaded from the server before editing the other
        // fields.
        AppTestSupport.waitFor(() -> "王建国".equals(Photos.text(step.getWindow().getDecorView(), R.id.et_userName)));
        Photos.setText(step, R.id.et_sex, "男");
        // This ID number has only 13 characters, and the screen must reject it before anything is
        // sent.
        Photos.setText(step, R.id.et_idCard, "3201021980010");
        // the ID-card camera answers these two (request 17, result 18)
        shadowOf(step).callOnActivityResult(17, 18, photo);
        shadowOf(step).callOnActivityResult(17, 18, Photos.forField(photo, R.id.iv_idcard_back));

        step.findViewById(R.id.btn_next).performClick();
        // The rejection is checked three ways: the toast, no next screen started, and no idCard
        // stored on the server.
        assertEquals("身份证号格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(step).getNextStartedActivity());
        assertFalse(userInfo().has("idCard"));

        // The 18-character number ending in X is accepted, so step one saves and starts step two.
        Photos.setText(step, R.id.et_idCard, "32010219800101123X");
        step.findViewById(R.id.btn_next).performClick();
        AppTestSupport.waitFor(() -> shadowOf(step).peekNextStartedActivity() != null);
        ActivityController<UserProfileStapTowActivity> two = Robolectric.buildActivity(UserProfileStapTowActivity.class,
                shadowOf(step).getNextStartedActivity()).setup();
        Photos.setText(two.get(), R.id.et_driverLicenseIssueDate, "2010-05-01");
        Photos.setText(two.get(), R.id.et_driverLicenseVld, "2030-05-01");
        // Step two receives its licence photos on request code 2 with RESULT_OK, unlike the 17 and
        // 18 used in step one.
        shadowOf(two.get()).callOnActivityResult(2, Activity.RESULT_OK, Photos.forField(photo, R.id.iv_driver_license_front));
        shadowOf(two.get()).callOnActivityResult(2, Activity.RESULT_OK, Photos.forField(photo, R.id.iv_driver_license_back));
        two.get().findViewById(R.id.btn_finish).performClick();
        AppTestSupport.waitFor(() -> shadowOf(two.get()).peekNextStartedActivity() != null);

        Intent vehicleStep = shadowOf(two.get()).getNextStartedActivity();
        // Finishing step two hands over to the vehicle's first step, with fromUser "YES" marking
        // that it came from the user flow.
        assertEquals(CarProfileStapOneActivity.class.getName(), vehicleStep.getComponent().getClassName());
        assertEquals("YES", vehicleStep.getStringExtra("fromUser"));
        JsonObject info = userInfo();
        assertEquals("32010219800101123X", info.get("idCard").getAsString());
        // The typed sex 男 is stored as 1, and the profile screen later shows it as （男）.
        assertEquals(1, info.get("sex").getAsInt());
        assertEquals("2030-05-01", info.get("driverLicenseVld").getAsString());
        // userAuthStatus is read from a different endpoint, user/myInfo, and must be 3 after
        // submission.
        assertEquals(3, AppTestSupport.post("user/myInfo", "{}").getAsJsonObject("data").get("userAuthStatus").getAsInt());

        ActivityController<UserProfileActivity> view = Robolectric.buildActivity(UserProfileActivity.class).setup();
        AppTestSupport.waitFor(() -> "32010219800101123X".equals(Photos.text(view.get().getWindow().getDecorView(), R.id.tv_idCard)));
        assertEquals("（男）", Photos.text(view.get().getWindow().getDecorView(), R.id.tv_sex));
    }

    @Test
    public void theFirstCameraGrantOpensTheIdCardCameraForThePendingSide() {
        Activity step = Robolectric.buildActivity(UserProfileStapOneActivity.class).setup().get();
        step.findViewById(R.id.iv_idcard_front).performClick();
        // Tapping the front ID image opens a dialog, and its take-photo entry triggers the
        // permission request captured next.
        ShadowDialog.getLatestDialog().findViewById(R.id.user_profile_phototake).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(step).getLastRequestedPermission();
        shadowOf(step).grantPermissions(asked.requestedPermissions);
        step.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        Intent camera = shadowOf(step).getNextStartedActivity();
        // The camera intent must target IDCardCameraActivity and carry the front ID view id; the
        // -1 default makes a missing extra fail.
        assertEquals(new ComponentName(step, IDCardCameraActivity.class), camera.getComponent());
        assertEquals(R.id.iv_idcard_front, camera.getIntExtra(IDCardCameraActivity.CLICK_FLAG_KEY, -1));
    }

    @Test
    public void aPickedImageWithNoFilePathOrNoRowIsClippedFromItsUri() {
        Activity two = Robolectric.buildActivity(UserProfileStapTowActivity.class).setup().get();
        // There are two cursor answers, one row whose DATA column is null and no rows at all, and
        // both must fall back to the content URI.
        Object[][][] answers = {{{null}}, {}};
        for (int i = 0; i < answers.length; i++) {
            Uri picked = Uri.parse("content://cloud.photos/image/" + i);
            RoboCursor row = new RoboCursor();
            row.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
            row.setResults(answers[i]);
            // Each URI gets its own cursor, so the two cases share no state.
            shadowOf(two.getContentResolver()).setCursor(picked, row);
            shadowOf(two).callOnActivityResult(AbsPhotoAndAlbumActivity.REQUEST_ALBUM, Activity.RESULT_OK, new Intent().setData(picked));
            // The started screen receives the URI string itself as path, and in both cases the
            // cursor must have been closed.
            assertEquals(picked.toString(), shadowOf(two).getNextStartedActivity().getStringExtra("path"));
            assertTrue(row.getCloseWasCalled());
        }
    }

    private static JsonObject userInfo() {
        // Posts an empty body to user/info and returns its data object, which shows what the steps
        // stored.
        return AppTestSupport.post("user/info", "{}").getAsJsonObject("data");
    }
}
