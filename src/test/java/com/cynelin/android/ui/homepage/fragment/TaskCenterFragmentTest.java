/*
 * Robolectric tests of TaskCenterFragment, the second home tab, run against the test server. They
 * cover a keyword search and a price sort, the task-type menu with its reset, and rollback of the
 * page counter after a failed next page. They also check that a click past the last row opens
 * nothing and that lists answered after the activity is destroyed still fill without a failure
 * toast. Each test first taps tab 1 so that the fragment's view exists. It then waits for the five
 * server rows before acting.
 */
package com.cynelin.android.ui.homepage.fragment;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.support.v7.widget.RecyclerView;

import com.cynelin.android.AppTestSupport;
import com.cynelin.android.R;
import com.cynelin.android.ServerTest;
import com.cynelin.android.app.MyApp;
import com.cynelin.android.communication.CallManager;
import com.cynelin.android.communication.json.SearchParamsData;
import com.cynelin.android.communication.params.TaskListParams;
import com.cynelin.android.ui.homepage.MainActivity;
import com.cynelin.android.ui.homepage.fragment.adapter.TaskCenterAdapter;
import com.cynelin.android.view.taskcenter.TaskCenterSortMenuLayout;
import com.cynelin.lib.framework.view.refresh.RefreshView;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskCenterFragmentTest extends ServerTest {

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
    public void searchThenPriceSortReloadTheList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab index 1 is the task-center page, and the click makes sure its view has been created
        // before it is read.
        main.navigationView.findViewById(1).performClick();
        View page = main.navigationView.fragments[1].getView();
        TaskCenterAdapter tasks = (TaskCenterAdapter) ((RecyclerView) page.findViewById(R.id.rv_list)).getAdapter();
        AppTestSupport.waitFor(() -> tasks.items.size() == 5);

        EditText search = page.findViewById(R.id.et_search);
        search.setText("苏州");
        // Sending IME_ACTION_SEARCH runs the search the same way the keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The keyword matches two of the five tasks.
        AppTestSupport.waitFor(() -> tasks.items.size() == 2);

        // The keyword is cleared first so that the sort reloads all five tasks rather than the two
        // search hits.
        search.setText("");
        page.findViewById(R.id.price_sort_type).performClick();
        // The sorted order must put T1003 first and T1002 last. Polling on both ends means the
        // wait does not end on the earlier, unsorted five.
        AppTestSupport.waitFor(() -> tasks.items.size() == 5 && "T1003".equals(tasks.items.get(0).getTaskId())
                && "T1002".equals(tasks.items.get(4).getTaskId()));
    }

    @Test
    public void taskTypeFilterShowsOnlyBiddingTasksAndResetBringsAllBack() {
        // The config is fetched from the server and set before the activity is built, so the type
        // menu has its options.
        MyApp.getInstance().appConfig.setConfData(new Gson().fromJson(
                AppTestSupport.post("common/getConfig", "{}").get("data"), SearchParamsData.class));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.navigationView.findViewById(1).performClick();
        View page = main.navigationView.fragments[1].getView();
        TaskCenterAdapter tasks = (TaskCenterAdapter) ((RecyclerView) page.findViewById(R.id.rv_list)).getAdapter();
        AppTestSupport.waitFor(() -> tasks.items.size() == 5);

        page.findViewById(R.id.type_interval).performClick();
        RecyclerView options = page.findViewById(R.id.sort_recycleview);
        // The menu offers two task types. The test uses the second one, whose label is checked
        // next.
        AppTestSupport.waitFor(() -> options.getChildCount() == 2);
        CheckBox bidding = options.getChildAt(1).findViewById(R.id.checkbox);
        assertEquals("竞价", bidding.getText().toString());
        bidding.performClick();
        page.findViewById(R.id.tv_ok).performClick();
        // Bidding tasks carry taskType 3. Confirming must both filter the list to the two matching
        // tasks and hide the menu's top_root.
        AppTestSupport.waitFor(() -> tasks.items.size() == 2 && tasks.items.stream().allMatch(t -> t.getTaskType() == 3)
                && page.findViewById(R.id.top_root).getVisibility() == View.GONE);

        page.findViewById(R.id.type_interval).performClick();
        // The menu is reopened and seen on screen before reset is clicked.
        AppTestSupport.waitFor(() -> page.findViewById(R.id.top_root).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.tv_reset).performClick();
        page.findViewById(R.id.tv_ok).performClick();
        // Reset and OK clear the type filter, so all five tasks return.
        AppTestSupport.waitFor(() -> tasks.items.size() == 5);
    }

    @Test
    public void aFailedNextPageIsAskedForAgainAndAClickPastTheLastRowOpensNothing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.navigationView.findViewById(1).performClick();
        TaskCenterFragment center = (TaskCenterFragment) main.navigationView.fragments[1];
        View page = center.getView();
        TaskCenterAdapter tasks = (TaskCenterAdapter) ((RecyclerView) page.findViewById(R.id.rv_list)).getAdapter();
        AppTestSupport.waitFor(() -> tasks.items.size() == 5);
        // The returned object is kept and polled later, so the test relies on getParams handing
        // out the same object the fragment pages with.
        TaskListParams params = ((TaskCenterSortMenuLayout) page.findViewById(R.id.sort_menu_layout)).getParams();
        center.onLoadMore((RefreshView) page.findViewById(R.id.refresh_view));
        CallManager.getInstance().cancelAll();
        // After the failed load, the page counter must be back at 1, so the next load asks for
        // that page again.
        AppTestSupport.waitFor(() -> params.getCurrentPage() == 1);

        // Rows run from 0 to 4, so position 5 is past the last row and must start nothing.
        tasks.onItemClick(page.findViewById(R.id.ll_jump), 5);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void listsAnsweredAfterTheScreenClosedAreFilledWithoutAFailure() {
        // The controller is kept so the activity can be destroyed while both requests are still
        // running.
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        host.get().navigationView.findViewById(1).performClick();
        View page = host.get().navigationView.fragments[1].getView();
        TaskCenterAdapter tasks = (TaskCenterAdapter) ((RecyclerView) page.findViewById(R.id.rv_list)).getAdapter();
        InfoFragment info = (InfoFragment) host.get().navigationView.fragments[0];
        // Both home lists must have loaded their five rows before the new requests begin, so the
        // counts awaited later can only come from those requests.
        AppTestSupport.waitFor(() -> tasks.items.size() == 5 && info.listAdapter.items.size() == 5);
        ((EditText) page.findViewById(R.id.et_search)).setText("苏州");
        ((RefreshView) page.findViewById(R.id.refresh_view)).refresh();
        info.queryParams.setLineType("1");
        info.reloadList();
        // Both reloads are still in flight here, so their answers arrive after onDestroy.
        host.pause().stop().destroy();
        // The late answers must still fill the lists: two rows for the keyword search and three
        // for line type 1.
        AppTestSupport.waitFor(() -> tasks.items.size() == 2 && info.listAdapter.items.size() == 3);
        // No toast means neither late answer was handled as a failure.
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
