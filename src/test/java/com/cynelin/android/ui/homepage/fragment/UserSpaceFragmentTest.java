package com.cynelin.android.ui.homepage.fragment;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.cynelin.android.AppTestSupport;
import com.cynelin.android.R;
import com.cynelin.android.ui.homepage.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserSpaceFragmentTest {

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
    public void theMeTabShowsTheDriverOnItsFirstVisit() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.navigationView.findViewById(3).performClick();
        Fragment me = main.navigationView.fragments[3];
        AppTestSupport.waitFor(() -> me.getView() != null && AppTestSupport.MOBILE.equals(
                ((TextView) me.getView().findViewById(R.id.tv_phone_number)).getText().toString()));
    }
}
