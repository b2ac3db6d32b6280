/*
 * Robolectric tests of the home screen MainActivity running against the test server. They cover
 * tab switching over a four-page ViewPager, a second tap on the task tab scrolling its list back
 * to the top, the sticky Intent being taken when the activity is created, and how
 * CusFragmentPagerAdapter and replaceFragment treat fragment arguments. Each test builds a fresh
 * activity after setUp has started the server and logged in. AppTestSupport.waitFor polls for
 * results that arrive asynchronously from the server.
 */
package com.cynelin.android.ui.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynelin.android.AppTestSupport;
import com.cynelin.android.R;
import com.cynelin.android.ServerTest;
import com.cynelin.android.app.MyApp;
import com.cynelin.lib.framework.apdater.CusFragmentPagerAdapter;
import com.cynelin.lib.framework.view.NavigationView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTest {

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
    public void aTapSwitchesTabAndARetapScrollsTheTaskListToTop() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(NavigationView.CONTENT_ID);
        // The four pages line up with the navigation tabs, and each tab view uses its index as its
        // view id, so findViewById(1) below is the second tab.
        assertEquals(4, pager.getAdapter().getCount());
        // The user info arrives from the server after the activity is set up, so the test polls
        // for it instead of reading it at once.
        AppTestSupport.waitFor(() -> MyApp.getInstance().getMyInfo() != null);
        assertEquals(AppTestSupport.MOBILE, MyApp.getInstance().getMyInfo().getMobile());

        main.navigationView.findViewById(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        RecyclerView list = main.navigationView.fragments[1].getView().findViewById(R.id.rv_list);
        // The server's task list holds five rows, so a count of exactly 5 means the first page has
        // arrived and been bound.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 5);
        list.scrollToPosition(4);
        // findFirstVisibleItemPosition only changes after a layout pass, so the test polls for the
        // scroll instead of asserting at once.
        AppTestSupport.waitFor(() -> firstShown(list) > 0);
        // The tab is already selected, so this second click must not change the page and must
        // instead scroll the list back to row 0.
        main.navigationView.findViewById(1).performClick();
        AppTestSupport.waitFor(() -> firstShown(list) == 0);
    }

    @Test
    public void theStickyIntentIsTakenOnce() {
        EventBus.getDefault().postSticky(new Intent("home.test"));
        Robolectric.buildActivity(MainActivity.class).setup();
        // The event was posted before the activity existed, so a null sticky event afterwards
        // shows the activity removed it and did not merely read it.
        assertNull(EventBus.getDefault().getStickyEvent(Intent.class));
    }

    @Test
    public void theSelectedTabKeepsItsTextSizeAndFragmentsKeepTheirArguments() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.navigationView.setSelectedTab(2);
        // Tab 1 is unselected and tab 2 is selected, so equal sizes mean selection does not change
        // the text size. The delta is 0, so the sizes must match exactly.
        assertEquals(tabText(main, 1).getTextSize(), tabText(main, 2).getTextSize(), 0f);

        Fragment page = new Fragment();
        Fragment other = new Fragment();
        // Both fragments are given the same Bundle. The next two lines check that writing into one
        // fragment's arguments does not show up in the other's.
        CusFragmentPagerAdapter shared = new CusFragmentPagerAdapter(main.getSupportFragmentManager(), new Bundle(), page, other);
        shared.getItem(0).getArguments().putString("k", "v");
        assertNull(shared.getItem(1).getArguments().getString("k"));

        Bundle own = page.getArguments();
        // Without a Bundle, the adapter must hand back the arguments the fragment already had.
        // assertSame compares references, so this also holds when those arguments are null.
        assertSame(own, new CusFragmentPagerAdapter(main.getSupportFragmentManager(), page).getItem(0).getArguments());
        main.navigationView.replaceFragment(main.getSupportFragmentManager(), page, null);
        assertSame(own, page.getArguments());
    }

    private static TextView tabText(MainActivity main, int tab) {
        // The tab's first child is a container, and that container's second child (index 1) is the
        // label TextView.
        return (TextView) ((ViewGroup) ((ViewGroup) main.navigationView.findViewById(tab)).getChildAt(0)).getChildAt(1);
    }

    private static int firstShown(RecyclerView list) {
        // The position is -1 when no row is shown, so tests compare against 0 rather than treat
        // the result as a row index.
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }
}
