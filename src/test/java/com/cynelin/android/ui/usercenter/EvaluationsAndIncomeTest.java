/*
 * Covers the customer evaluation list, the income summary and a bill's order list against the test
 * server, logged in before every test. Each test builds the screen and waits for server data to
 * fill the list. It then drives header buttons, row clicks or load-more, and checks both the
 * displayed text and the adapter's items. MyOrdersTest.failLoadMore is reused here for the failing
 * load-more case on all three lists.
 */
package com.cynelin.android.ui.usercenter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cynelin.android.AppTestSupport;
import com.cynelin.android.R;
import com.cynelin.android.ServerTest;
import com.cynelin.android.communication.json.BillInfoListData;
import com.cynelin.android.communication.json.BillListData;
import com.cynelin.android.communication.json.MyCommentListData;
import com.cynelin.android.ui.usercenter.adapter.MyCommentListAdapter;
import com.cynelin.lib.framework.view.refresh.RefreshView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EvaluationsAndIncomeTest extends ServerTest {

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
    public void aStarFilterListsOnlyThoseComments() {
        ActivityController<CustomerEvaluateActivity> screen = Robolectric.buildActivity(CustomerEvaluateActivity.class).setup();
        MyCommentListAdapter comments = (MyCommentListAdapter) ((RecyclerView) screen.get().findViewById(R.id.rv_list)).getAdapter();
        View header = comments.getHeaderView();
        // Waits for both the first page of six comments and the header's average score of 3.7.
        AppTestSupport.waitFor(() -> comments.commentList.size() == 6 && "3.7".equals(Photos.text(header, R.id.tv_fen)));
        AppTestSupport.waitForAnswers(); // the screen asks for the first page twice at start

        header.findViewById(R.id.rb_05).performClick();
        // An empty filter result must still leave the list and the other filter buttons visible,
        // so the header stays usable.
        AppTestSupport.waitFor(() -> comments.commentList.isEmpty());
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.rv_list).getVisibility());
        assertTrue(header.findViewById(R.id.rb_02).isShown());

        header.findViewById(R.id.rb_02).performClick();
        AppTestSupport.waitFor(() -> comments.commentList.size() == 2);
        // A further 1.5 seconds lets any late reply arrive. The count must still be two
        // afterwards, so no stale page has replaced the filtered one.
        long settled = System.currentTimeMillis() + 1500;
        AppTestSupport.waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(2, comments.commentList.size());
        for (MyCommentListData.BookListBean comment : comments.commentList) {
            // Every comment under this filter must have a star level of exactly 5.
            assertEquals(5f, comment.getStarLevel(), 0);
        }
    }

    @Test
    public void theSummaryIsTheBillsSumsAndABillListsItsOrders() {
        ActivityController<IncomeStaticActivity> income = Robolectric.buildActivity(IncomeStaticActivity.class).setup();
        ListView bills = income.get().findViewById(R.id.listview);
        View screen = income.get().getWindow().getDecorView();
        // Waiting on the total text as well as the three rows means the summary has been filled,
        // not just the list.
        AppTestSupport.waitFor(() -> bills.getAdapter().getCount() == 3 && !"0.00".equals(Photos.text(screen, R.id.tv_total_income)));

        BigDecimal total = BigDecimal.ZERO, paid = BigDecimal.ZERO;
        // Starting at -1 means a missing B2 bill makes getView fail instead of clicking some other
        // row.
        int unsettled = -1;
        for (int i = 0; i < 3; i++) {
            BillListData.BookListBean bill = (BillListData.BookListBean) bills.getAdapter().getItem(i);
            total = total.add(new BigDecimal(bill.getBillPrice()));
            // Only bills with status 3 count towards the paid total, while every bill counts
            // towards the overall total.
            if (bill.getStatus() == 3) {
                paid = paid.add(new BigDecimal(bill.getBillPrice()));
            }
            if ("B2".equals(bill.getOrderSettlementId())) {
                unsettled = i;
            }
        }
        // compareTo ignores scale, so for example a summed 2600 matches a displayed 2600.00.
        assertEquals(0, total.compareTo(new BigDecimal(Photos.text(screen, R.id.tv_total_income))));
        assertEquals(0, paid.compareTo(new BigDecimal(Photos.text(screen, R.id.tv_completePaymentPrice))));

        ListAdapter adapter = bills.getAdapter();
        // A row view is built through the adapter and clicked directly, and this must start the
        // bill detail screen with B2's settlement id.
        adapter.getView(unsettled, null, bills).performClick();
        Intent details = shadowOf(income.get()).getNextStartedActivity();
        assertEquals("B2", details.getStringExtra("orderSettlementId"));
        ActivityController<IncomeBillInfosListActivity> orders = Robolectric.buildActivity(IncomeBillInfosListActivity.class, details).setup();
        ListView rows = orders.get().findViewById(R.id.listview);
        AppTestSupport.waitFor(() -> rows.getAdapter().getCount() == 1);
        // Bill B2 has the single order DD0002, shown with its label prefix and the price ￥ 2600.
        assertEquals("DD0002", ((BillInfoListData.BookListBean) rows.getAdapter().getItem(0)).getOrderCode());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("订单号:DD0002", Photos.text(row, R.id.tv_orderCode));
        assertEquals("￥ 2600", Photos.text(row, R.id.tv_orderPrice));
    }

    @Test
    public void aFailedLoadMoreIsAskedForAgainAndMoreBillsKeepThePlace() throws Exception {
        CustomerEvaluateActivity evaluations = Robolectric.buildActivity(CustomerEvaluateActivity.class).setup().get();
        // Waits for seven items in the evaluation adapter before making load-more fail.
        AppTestSupport.waitFor(() -> ((RecyclerView) evaluations.findViewById(R.id.rv_list)).getAdapter().getItemCount() == 7);
        MyOrdersTest.failLoadMore(evaluations, evaluations.findViewById(R.id.refresh_view));

        Intent bill = new Intent(evaluations, IncomeBillInfosListActivity.class).putExtra("orderSettlementId", "B2");
        IncomeBillInfosListActivity orders = Robolectric.buildActivity(IncomeBillInfosListActivity.class, bill).setup().get();
        AppTestSupport.waitFor(() -> ((ListView) orders.findViewById(R.id.listview)).getAdapter().getCount() == 1);
        MyOrdersTest.failLoadMore(orders, orders.findViewById(R.id.refresh_view));

        IncomeStaticActivity income = Robolectric.buildActivity(IncomeStaticActivity.class).setup().get();
        AppTestSupport.waitFor(() -> ((ListView) income.findViewById(R.id.listview)).getAdapter().getCount() == 3);
        RefreshView refresh = income.findViewById(R.id.refresh_view);
        MyOrdersTest.failLoadMore(income, refresh);
        View scroll = income.findViewById(R.id.nestedscollview);
        // After a failed load-more, scrolling to 50 and loading more again must leave the scroll
        // position at 50 once replies have had 1.5 seconds to arrive.
        scroll.scrollTo(0, 50);
        income.onLoadMore(refresh);
        long settled = System.currentTimeMillis() + 1500;
        AppTestSupport.waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(50, scroll.getScrollY());
    }
}
