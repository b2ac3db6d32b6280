/*
 * Tests app start from the splash screen, through its permission request and the config request to
 * the stub server, on to the guide and login screens. Each test sets up the splash, answers its
 * permission request by hand, then polls for the next activity it starts. The server is started
 * once for the class.
 */
package com.cynelin.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.cynelin.android.app.MyApp;
import com.cynelin.android.ui.SplashActivity;
import com.cynelin.android.ui.account.LoginActivity;
import com.cynelin.android.ui.guide.AppGuideActivity;
import com.cynelin.lib.framework.BaseApplication;
import com.cynelin.stub.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.startServer();
    }

    @Test
    public void firstRunGoesFromSplashThroughGuideToLoginWithTheServersConfig() {
        AppLauncher launcher = new AppLauncher();
        assertTrue(launcher.start() instanceof AppGuideActivity);
        // A non-empty user license shows that the server's config answer reached MyApp before the
        // guide opened.
        assertFalse(MyApp.getInstance().appConfig.getUserLicense().isEmpty());
        launcher.perform("btn_confirm");
        launcher.perform("swipe");
        launcher.perform("swipe");
        assertTrue(launcher.perform("btn_entry") instanceof LoginActivity);
        assertEquals("SplashActivity", launcher.screens().get(0));
    }

    @Test
    public void deniedPermissionsStillLoadTheConfigAndLeaveTheSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Even when every permission is denied, the splash must still load the config and start
        // the guide.
        answerPermissions(splash, PackageManager.PERMISSION_DENIED);

        assertEquals(AppGuideActivity.class.getName(), nextStarted(splash));
        assertFalse(MyApp.getInstance().appConfig.getUserLicense().isEmpty());
    }

    @Test
    public void aFailedConfigRequestIsAskedAgainUntilTheServerAnswers() throws Exception {
        String base = BaseApplication.baseUrl;
        int port;
        // Binding port 0 finds a free port. Closing the socket again leaves nothing listening
        // there, so the first config request fails with a refused connection.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        BaseApplication.baseUrl = "http://localhost:" + port + "/"; // nothing answers there yet
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            answerPermissions(splash, PackageManager.PERMISSION_GRANTED);
            // The toast marks that the failing request has been answered with an error. Only then
            // does a server start on that same port, so a later retry is what reaches it.
            AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
            new StubServer("stubs/server/data.json").start(port);

            assertEquals(AppGuideActivity.class.getName(), nextStarted(splash));
        } finally {
            // baseUrl is static and shared with the other tests, so it is restored even when the
            // test fails.
            BaseApplication.baseUrl = base;
        }
    }

    /**
     * Builds one result per requested permission, all equal to answer, and hands them to the
     * activity the way the system would after its prompt.
     */
    private static void answerPermissions(SplashActivity splash, int answer) {
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        int[] results = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(results, answer);
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(splash).grantPermissions(asked.requestedPermissions);
        }
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    /** The next screen the activity starts; the system's permission prompt is not one. */
    private static String nextStarted(Activity activity) {
        AtomicReference<Intent> next = new AtomicReference<>();
        // Each call takes one intent off the shadow's queue. An intent without a component is
        // therefore consumed, and the next poll looks at the one after it.
        AppTestSupport.waitFor(() -> {
            next.set(shadowOf(activity).getNextStartedActivity());
            return next.get() != null && next.get().getComponent() != null;
        });
        return next.get().getComponent().getClassName();
    }
}
