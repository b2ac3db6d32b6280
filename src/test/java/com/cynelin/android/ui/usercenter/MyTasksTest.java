/*
 * Robolectric tests of the task screen, whose ViewPager holds three tab fragments: in progress,
 * won and lost, each with its own rv_list. The first test drives the two in-progress
 * registrations. A click on R4's tv_updatePrice moves it to the won list. The remaining one gets a
 * new quote through PriceUpdateActivity and is then cancelled through a confirm dialog. The second
 * test cancels the running won task R1 through TaskCancelActivity. The third test makes load-more
 * fail on every tab and has a non-numeric quote refused. Results from the editor screens are
 * handed back to the list screen by hand with receiveResult. inList checks the server's own lists
 * independently of the UI.
 */
package com.cynelin.android.ui.usercenter;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cynelin.android.AppTestSupport;
import com.cynelin.android.R;
import com.cynelin.android.ServerTest;
import com.cynelin.android.ui.usercenter.adapter.BidtaskListAdapter;
import com.cynelin.android.ui.usercenter.adapter.HandingtaskListAdapter;
import com.cynelin.android.ui.usercenter.fragment.BidTaskFragment;
import com.cynelin.android.ui.usercenter.fragment.UnBidTaskFragment;
import com.cynelin.android.ui.usercenter.fragment.HandlingTaskFragment;
import com.cynelin.lib.framework.view.refresh.api.LoadMoreListener;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyTasksTest extends ServerTest {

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
    public void acceptChangeQuoteAndCancelQuoteMoveTheRegistrationsInProgress() {
        ActivityController<MytaskListActivity> tasks = Robolectric.buildActivity(MytaskListActivity.class).setup();
        RecyclerView handling = list(tasks.get(), HandlingTaskFragment.class);
        HandingtaskListAdapter inProgress = (HandingtaskListAdapter) handling.getAdapter();
        BidtaskListAdapter won = (BidtaskListAdapter) list(tasks.get(), BidTaskFragment.class).getAdapter();
        // Both tabs load on their own, so the test waits until both sizes are reached: two in
        // progress and three won.
        AppTestSupport.waitFor(() -> inProgress.taskList.size() == 2 && won.taskList.size() == 3);

        assertEquals("R4", inProgress.taskList.get(0).getTaskRegisterId());
        row(handling, 0).findViewById(R.id.tv_updatePrice).performClick();
        // After the click, R4 leaves the in-progress list (2 → 1) and appears first in the won
        // list (3 → 4).
        AppTestSupport.waitFor(() -> inProgress.taskList.size() == 1 && won.taskList.size() == 4);
        assertEquals("R4", won.taskList.get(0).getTaskRegisterId());

        // Row 0 now holds the other registration, and the same button opens the price editor for a
        // result instead.
        row(handling, 0).findViewById(R.id.tv_updatePrice).performClick();
        // The editor is started for a result, so its intent is taken from the for-result queue and
        // reused to return the result.
        Intent quote = shadowOf(tasks.get()).getNextStartedActivityForResult().intent;
        ActivityController<PriceUpdateActivity> price = Robolectric.buildActivity(PriceUpdateActivity.class, quote).setup();
        // The old price comes from the list row and is shown as a float with a unit suffix; 5000
        // becomes "5000.0（元）".
        assertEquals("5000.0（元）", Photos.text(price.get().getWindow().getDecorView(), R.id.et_old_price));
        Photos.setText(price.get(), R.id.et_new_price, "4200");
        price.get().findViewById(R.id.btn_update_price).performClick();
        AppTestSupport.waitFor(() -> price.get().isFinishing());
        // The editor's result code and intent are forwarded to the list screen, which then updates
        // the row to the new price of 4200.
        shadowOf(tasks.get()).receiveResult(quote, shadowOf(price.get()).getResultCode(), shadowOf(price.get()).getResultIntent());
        AppTestSupport.waitFor(() -> inProgress.taskList.get(0).getTransportPrice() == 4200f);

        row(handling, 0).findViewById(R.id.tv_canclePrice).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_confirm).performClick();
        AppTestSupport.waitFor(() -> inProgress.taskList.isEmpty());
        // The final cancellation must remove R3 from the server's lists for statuses 1, 2 and 3,
        // not only from the screen.
        assertFalse(inList(1, "R3") || inList(2, "R3") || inList(3, "R3"));
    }

    @Test
    public void aRunningWonTaskIsCancelledFromItsRowAndLeavesTheWonList() {
        ActivityController<MytaskListActivity> tasks = Robolectric.buildActivity(MytaskListActivity.class).setup();
        RecyclerView wonList = list(tasks.get(), BidTaskFragment.class);
        BidtaskListAdapter won = (BidtaskListAdapter) wonList.getAdapter();
        AppTestSupport.waitFor(() -> won.taskList.size() == 3);
        // R1's adapter position is its list index plus one for the header; for example, index 2
        // becomes position 3.
        int running = -1;
        for (int i = 0; i < won.taskList.size(); i++) {
            if ("R1".equals(won.taskList.get(i).getTaskRegisterId())) {
                running = i + 1; // row 0 is the list's header
            }
        }
        View row = row(wonList, running);
        // Only a running task ("正常") shows the cancel button, so both the status and the button's
        // visibility are checked before clicking.
        assertEquals("正常", Photos.text(row, R.id.tv_status));
        View button = row.findViewById(R.id.btn_applay_cancel);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();

        Intent intent = shadowOf(tasks.get()).getNextStartedActivityForResult().intent;
        ActivityController<TaskCancelActivity> cancel = Robolectric.buildActivity(TaskCancelActivity.class, intent).setup();
        View submit = cancel.get().findViewById(R.id.btn_submit);
        // Submit stays disabled until a reason is chosen; the test picks reason 03 and fills in
        // the reason text.
        assertFalse(submit.isEnabled());
        cancel.get().findViewById(R.id.rb_reason_03).performClick();
        Photos.setText(cancel.get(), R.id.et_resion_content, "货主取消发货");
        submit.performClick();
        AppTestSupport.waitFor(() -> cancel.get().isFinishing());

        // The cancel screen's result is forwarded to the list, which drops R1 (3 → 2 won tasks),
        // and the server's status 1 list must no longer contain it.
        shadowOf(tasks.get()).receiveResult(intent, shadowOf(cancel.get()).getResultCode(), shadowOf(cancel.get()).getResultIntent());
        AppTestSupport.waitFor(() -> won.taskList.size() == 2);
        assertFalse(inList(1, "R1"));
    }

    @Test
    public void aFailedLoadMoreOfTasksIsAskedForAgainAndAQuoteThatIsNoNumberIsRefused() throws Exception {
        ActivityController<MytaskListActivity> tasks = Robolectric.buildActivity(MytaskListActivity.class).setup();
        tasks.get().viewPager.setCurrentItem(2); // the lost tab is made when it is near
        // All three tabs are handled, in the pager's order.
        List<Class<? extends Fragment>> tabs = Arrays.asList(HandlingTaskFragment.class, BidTaskFragment.class, UnBidTaskFragment.class);
        for (Class<? extends Fragment> type : tabs) { // every tab's first page is in before a failed load cancels all calls
            RecyclerView rows = list(tasks.get(), type);
            // A tab counts as loaded once its adapter reports more items than this allowance: one
            // for the in-progress and won tabs, none for the lost tab.
            int header = type == UnBidTaskFragment.class ? 0 : 1;
            AppTestSupport.waitFor(() -> rows.getAdapter().getItemCount() > header);
        }
        for (Class<? extends Fragment> type : tabs) {
            Fragment tab = fragment(tasks.get(), type);
            // Each tab fragment is itself the LoadMoreListener, and the refresh layout is looked
            // up in that fragment's own view.
            MyOrdersTest.failLoadMore((LoadMoreListener) tab, tab.getView().findViewById(R.id.refresh_view));
        }

        // The quote screen is built directly with the extras it reads: the registration id and the
        // old price as a float.
        Intent quote = new Intent(tasks.get(), PriceUpdateActivity.class).putExtra("taskRegisterId", "R4").putExtra("price", 5000f);
        ActivityController<PriceUpdateActivity> price = Robolectric.buildActivity(PriceUpdateActivity.class, quote).setup();
        // A lone "." is not a number, so the screen must show the format toast and stay open.
        Photos.setText(price.get(), R.id.et_new_price, ".");
        price.get().findViewById(R.id.btn_update_price).performClick();
        assertEquals("报价格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(price.get().isFinishing());
    }

    private static RecyclerView list(MytaskListActivity host, Class<? extends Fragment> type) {
        // Tab fragments and their views come into being only after the pager sets them up, so the
        // lookup is polled until it succeeds.
        AppTestSupport.waitFor(() -> fragment(host, type) != null);
        return fragment(host, type).getView().findViewById(R.id.rv_list);
    }

    private static Fragment fragment(MytaskListActivity host, Class<? extends Fragment> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            // Fragments without a view are skipped; the first fragment of the type that has one is
            // returned, or null.
            if (type.isInstance(f) && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    private static View row(RecyclerView list, int position) {
        // A row's view exists only once the RecyclerView has laid out that position, so it is
        // polled first.
        AppTestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * This asks the server for page 1 of up to 20 tasks with the given status. It then searches
     * the bookList JSON text for the quoted id, so a match in any field counts, and tasks beyond
     * the first 20 are not seen.
     */
    private static boolean inList(int status, String id) {
        return AppTestSupport.post("myTask/list", "{\"status\":" + status + ",\"currentPage\":1,\"pageSize\":20}")
                .getAsJsonObject("data").getAsJsonArray("bookList").toString().contains("\"" + id + "\"");
    }
}
