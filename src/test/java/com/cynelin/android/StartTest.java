package com.cynelin.android;

import com.cynelin.android.app.MyApp;
import com.cynelin.android.ui.account.LoginActivity;
import com.cynelin.android.ui.guide.AppGuideActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.startServer();
    }

    @Test
    public void firstRunGoesFromSplashThroughGuideToLoginWithTheServersConfig() {
        AppLauncher launcher = new AppLauncher();
        assertTrue(launcher.start() instanceof AppGuideActivity);
        assertFalse(MyApp.getInstance().appConfig.getUserLicense().isEmpty());
        launcher.perform("btn_confirm");
        launcher.perform("swipe");
        launcher.perform("swipe");
        assertTrue(launcher.perform("btn_entry") instanceof LoginActivity);
        assertEquals("SplashActivity", launcher.screens().get(0));
    }
}
