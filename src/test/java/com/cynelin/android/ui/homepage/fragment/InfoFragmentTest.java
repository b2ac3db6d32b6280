/*
 * Robolectric tests of InfoFragment, the first home tab, run against the test server. They check
 * that a single page fills the list, that the filter dialog narrows it by line type, loading day
 * and vehicle length, and that a length ticked and then unticked stops filtering. They also check
 * that a failed next-page load rolls the page counter back, that a click past the last row opens
 * nothing, and that a row without tags shows no labels. One test checks that a BottomDialog built
 * without content still closes on Back. Filters are driven through the real dialog views, and
 * results are awaited by polling the adapter's items.
 */
package com.cynelin.android.ui.homepage.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RadioButton;

import com.cynelin.android.AppTestSupport;
import com.cynelin.android.R;
import com.cynelin.android.ServerTest;
import com.cynelin.android.app.MyApp;
import com.cynelin.android.communication.CallManager;
import com.cynelin.android.communication.json.SearchParamsData;
import com.cynelin.android.communication.json.TaskInfoListData;
import com.cynelin.android.ui.homepage.MainActivity;
import com.cynelin.android.view.dialog.BottomDialog;
import com.cynelin.lib.framework.view.refresh.RefreshView;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoFragmentTest extends ServerTest {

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
    public void theListHoldsOnePageAndTheLineTypeFilterNarrowsIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        InfoFragment info = (InfoFragment) main.navigationView.fragments[0];
        // The server holds five rows for this list.
        AppTestSupport.waitFor(() -> info.listAdapter.items.size() == 5);
        // All five rows fit in one page, so the refresh view must already report that there is no
        // more data.
        assertTrue(((RefreshView) info.getView().findViewById(R.id.refresh_view)).isNoMoreData());

        info.getView().findViewById(R.id.tv_search_condition).performClick();
        // ShadowDialog.getLatestDialog returns the dialog shown most recently, which is the filter
        // opened by the click above.
        Dialog filter = ShadowDialog.getLatestDialog();
        ((RadioButton) filter.findViewById(R.id.rb_lineType2)).setChecked(true);
        filter.findViewById(R.id.tv_confirm).performClick();
        // Line type 2 narrows the five rows to three.
        AppTestSupport.waitFor(() -> info.listAdapter.items.size() == 3);

        info.getView().findViewById(R.id.tv_search_condition).performClick();
        filter = ShadowDialog.getLatestDialog();
        ((RadioButton) filter.findViewById(R.id.rb_lineType1)).setChecked(true);
        CheckBox tomorrow = filter.findViewById(R.id.cb_loadingTime3);
        // The label is checked so that the loop below can compare each row's loading time with
        // tomorrow's date.
        assertEquals("明天", tomorrow.getText().toString());
        tomorrow.setChecked(true);
        filter.findViewById(R.id.tv_confirm).performClick();
        // Line type 1 together with the tomorrow box leaves two rows.
        AppTestSupport.waitFor(() -> info.listAdapter.items.size() == 2);
        for (TaskInfoListData.BookListBean load : info.listAdapter.items) {
            // LocalDate.toString gives ISO yyyy-MM-dd, for example 2030-01-02, so every kept row's
            // loadingTime must begin with tomorrow's date.
            assertTrue(load.getLoadingTime().startsWith(LocalDate.now().plusDays(1).toString()));
        }
    }

    @Test
    public void backClosesABottomDialogBuiltWithoutContent() {
        BottomDialog dialog = new BottomDialog(Robolectric.buildActivity(Activity.class).setup().get(), null, true, true, false);
        dialog.show();
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Android's Dialog.onKeyUp acts on Back only when the event is tracked and not canceled,
        // so the up event is built with FLAG_TRACKING.
        dialog.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0, 0, 0, 0,
                KeyEvent.FLAG_TRACKING));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aLengthTickedThenUntickedNoLongerFilters() {
        // The config is loaded into appConfig before the activity is built, so the filter dialog
        // has the vehicle-length options to show.
        MyApp.getInstance().appConfig.setConfData(new Gson().fromJson(
                AppTestSupport.post("common/getConfig", "{}").get("data"), SearchParamsData.class));
        InfoFragment info = (InfoFragment) Robolectric.buildActivity(MainActivity.class).setup().get().navigationView.fragments[0];
        AppTestSupport.waitFor(() -> info.listAdapter.items.size() == 5);
        // The first pass ticks the box and narrows the list to 1 row. The second pass clicks the
        // same box again to untick it, and the list must come back to all 5.
        for (int shown : new int[]{1, 5}) {
            info.getView().findViewById(R.id.tv_search_condition).performClick();
            Dialog filter = ShadowDialog.getLatestDialog();
            GridView lengths = filter.findViewById(R.id.gv_vehicleConductor);
            // getView with a null convertView inflates a fresh cell for position 1. The test
            // relies on that cell's checkbox changing the adapter's state even though the cell is
            // not attached to the grid.
            CheckBox length = lengths.getAdapter().getView(1, null, lengths).findViewById(R.id.cb_vehicleType);
            length.performClick();
            filter.findViewById(R.id.tv_confirm).performClick();
            AppTestSupport.waitFor(() -> info.listAdapter.items.size() == shown);
        }
    }

    @Test
    public void aFailedNextPageIsAskedForAgainAndARowWithoutTagsShowsNone() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        InfoFragment info = (InfoFragment) main.navigationView.fragments[0];
        AppTestSupport.waitFor(() -> info.listAdapter.items.size() == 5);
        info.onLoadMore((RefreshView) info.getView().findViewById(R.id.refresh_view));
        // Canceling every call makes the next-page request fail.
        CallManager.getInstance().cancelAll();
        // The counter must be back at 1 after the failure, so the next load asks for the same page
        // again.
        AppTestSupport.waitFor(() -> info.currentPage == 1);

        // Rows are indexed 0 to 4, so position 5 is one past the last row and must start no
        // activity.
        info.listAdapter.onItemClick(info.getView(), 5);
        assertNull(shadowOf(main).getNextStartedActivity());

        // The row is parsed from JSON that has only loadingTime, so it carries no tag data.
        info.listAdapter.replaceItems(Collections.singletonList(
                new Gson().fromJson("{\"loadingTime\":\"2030-01-01\"}", TaskInfoListData.BookListBean.class)));
        RecyclerView list = info.getView().findViewById(R.id.rv_list);
        // The row is bound only on layout, so the test polls until one child view exists.
        AppTestSupport.waitFor(() -> list.getChildCount() == 1);
        assertEquals(0, ((ViewGroup) list.getChildAt(0).findViewById(R.id.labels)).getChildCount());
    }
}
