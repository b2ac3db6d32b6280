/*
 * Tests SharePopup shown over a SettingActivity. One test clicks a share channel as a logged-in
 * user and checks the chooser intent, the toast and the closed popup. The other clicks with an
 * empty token. The server is started once per class, and setUp builds a new activity and popup for
 * each test.
 */
package com.cynelin.android.component.popup;

import android.content.Intent;
import android.view.Gravity;

import com.cynelin.android.AppTestSupport;
import com.cynelin.android.R;
import com.cynelin.android.ServerTest;
import com.cynelin.android.app.MyApp;
import com.cynelin.android.ui.setting.SettingActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SharePopupTest extends ServerTest {

    private SettingActivity activity;
    private SharePopup popup;

    @BeforeClass
    public static void server() {
        AppTestSupport.startServer();
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(SettingActivity.class).create().get();
        popup = new SharePopup(activity, "运单", "快来看看", null, "http://localhost/share?id=7", null);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Test
    public void sharesTheLinkWithItsChannelAndReportsSuccess() {
        AppTestSupport.login();
        // The device token set here ends up in the shared link as share=dev42, after
        // from_wechatfriends, both appended to the URL given to the popup.
        MyApp.getInstance().setDeviceToken("dev42");
        popup.getContentView().findViewById(R.id.btn_share_wxfriend).performClick();
        AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The send intent is wrapped as EXTRA_INTENT inside the chooser. Its text is the popup's
        // second text argument, a newline, then the extended link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("快来看看\nhttp://localhost/share?id=7&from_wechatfriends&share=dev42",
                send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(activity.getString(R.string.share_succeed), ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());
    }

    @Test
    public void aUserNotLoggedInIsToldAndNothingIsShared() {
        // An empty token is the logged-out state here. The click must start nothing, yet the popup
        // must still close.
        MyApp.getInstance().setToken("");
        popup.getContentView().findViewById(R.id.btn_share_qqfriend).performClick();
        AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());
    }
}
