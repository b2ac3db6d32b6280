/*
 * A Robolectric test of SettingActivity against the test server. It changes the password through
 * the dialog, confirms that the new password logs in, then logs out. It then checks that the app's
 * token was cleared and that the token from the new login is refused by the server.
 */
package com.cynelin.android.ui.setting;

import android.app.Dialog;
import android.widget.EditText;

import com.cynelin.android.AppTestSupport;
import com.cynelin.android.R;
import com.cynelin.android.ServerTest;
import com.cynelin.android.app.MyApp;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends ServerTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.startServer();
    }

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        AppTestSupport.login();
    }

    @Test
    public void aChangedPasswordLogsInAndLogOutDropsTheToken() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.item_password).performClick();
        Dialog change = ShadowDialog.getLatestDialog();
        ((EditText) change.findViewById(R.id.et_old_password)).setText(AppTestSupport.PASSWORD);
        ((EditText) change.findViewById(R.id.et_new_password)).setText("654321");
        change.findViewById(R.id.tv_confirm).performClick();
        // The dialog closes once the change is accepted, and that is what the test waits on.
        AppTestSupport.waitFor(() -> !change.isShowing());
        // Logging in with the new password gives a token to test after the logout.
        String token = AppTestSupport.login(AppTestSupport.MOBILE, "654321");

        settings.findViewById(R.id.item_logout).performClick();
        // Logging out finishes the settings screen.
        AppTestSupport.waitFor(settings::isFinishing);
        assertEquals("", MyApp.getInstance().getToken());
        // The token is put back only to ask the server about it. The test expects code 700 for
        // myInfo called with this token after logout.
        MyApp.getInstance().setToken(token);
        assertEquals(700, AppTestSupport.post("user/myInfo", "{}").get("code").getAsInt());
    }
}
