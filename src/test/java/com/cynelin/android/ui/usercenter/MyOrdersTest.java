/*
 * Robolectric tests of the order list screen, run against the server AppTestSupport starts and
 * logged in before each test. The first test follows one order from its row to the detail screen.
 * It then uploads a receipt through the upload screen, using a photo cropped and uploaded by
 * Photos.clip, and checks the receipt both on a rebuilt detail screen and in the server's
 * myOrder/info answer. The second test makes a load-more request fail and checks that the page
 * counter returns. Its helper, failLoadMore, is also called by MyTasksTest on each task tab.
 */
package com.cynelin.android.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.cynelin.android.AppTestSupport;
import com.cynelin.android.R;
import com.cynelin.android.ServerTest;
import com.cynelin.android.communication.CallManager;
import com.cynelin.android.communication.params.AbsReqParams;
import com.cynelin.android.ui.usercenter.adapter.MyOrderListAdapter;
import com.cynelin.lib.framework.view.refresh.api.LoadMoreListener;
import com.cynelin.lib.framework.view.refresh.api.RefreshLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest extends ServerTest {

    @BeforeClass
    public static void start() {
        AppTestSupport.startServer();
    }

    @Before
    public void server() {
        AppTestSupport.startServer();
        // Login follows the server start, so every screen built in a test talks to a freshly
        // started server as a signed-in user.
        AppTestSupport.login();
    }

    @Test
    public void ordersListTheirDetailAndAnUploadedReceiptAppearsThere() {
        ActivityController<MyOrderListActivity> list = Robolectric.buildActivity(MyOrderListActivity.class).setup();
        RecyclerView orders = list.get().findViewById(R.id.rv_list);
        MyOrderListAdapter adapter = (MyOrderListAdapter) orders.getAdapter();
        // The adapter fills asynchronously, so the test waits for both the four orders and a
        // laid-out view at position 1. Position 1, not 0, is the row the test treats as the newest
        // order, priced ￥ 2600 with id O4.
        AppTestSupport.waitFor(() -> adapter.orderList.size() == 4 && orders.findViewHolderForAdapterPosition(1) != null);
        View newest = orders.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("￥ 2600", Photos.text(newest, R.id.tv_orderPrice));

        newest.findViewById(R.id.tv_order_detail).performClick();
        // getNextStartedActivity consumes the intent the click fired. This intent is kept and
        // reused later to build a second detail screen after the upload.
        Intent detail = shadowOf(list.get()).getNextStartedActivity();
        assertEquals("O4", detail.getStringExtra("orderId"));
        ActivityController<MyOrderInfoActivity> info = Robolectric.buildActivity(MyOrderInfoActivity.class, detail).setup();
        // Details load asynchronously, so the order code is the signal that the screen is filled.
        // Before any upload it shows three items and no receipts.
        AppTestSupport.waitFor(() -> "DD0004".equals(Photos.text(info.get().getWindow().getDecorView(), R.id.tv_orderCode)));
        assertEquals(3, ((ListView) info.get().findViewById(R.id.list_view)).getAdapter().getCount());
        assertEquals(0, receipts(info.get()).getItemCount());

        newest.findViewById(R.id.tv_upload).performClick();
        Intent upload = shadowOf(list.get()).getNextStartedActivity();
        ActivityController<ReceiptUploadActivity> receipt = Robolectric.buildActivity(ReceiptUploadActivity.class, upload).setup();
        // The clip flag is the id of the field the photo is for; ClipActivity hands it back inside
        // its result.
        Intent clipped = Photos.clip(R.id.iv_insurance_of_car);
        // Robolectric does not pass results between separately built activities, so the clip
        // result is delivered to the upload screen by hand, with request code 2.
        shadowOf(receipt.get()).callOnActivityResult(2, Activity.RESULT_OK, clipped);
        receipt.get().findViewById(R.id.btn_upload).performClick();
        // The upload screen finishes only after the server has answered the upload, so this wait
        // also orders the next steps after it.
        AppTestSupport.waitFor(() -> receipt.get().isFinishing());

        // A new detail screen is built because the first one loaded before the upload and would
        // still show no receipts.
        ActivityController<MyOrderInfoActivity> again = Robolectric.buildActivity(MyOrderInfoActivity.class, detail).setup();
        AppTestSupport.waitFor(() -> receipts(again.get()).getItemCount() == 1);
        // The server path recorded in the clip result must equal the imgPath of O4's first
        // receipt, tying the uploaded file to the stored receipt.
        String key = ((ClipActivity.ClipPhotoWrapper) clipped.getSerializableExtra("ClipPhoto")).serverImgPath;
        assertEquals(key, AppTestSupport.post("myOrder/info", "{\"orderId\":\"O4\"}").getAsJsonObject("data")
                .getAsJsonArray("orderReceiptList").get(0).getAsJsonObject().get("imgPath").getAsString());
    }

    @Test
    public void aFailedLoadMoreOfOrdersIsAskedForAgain() throws Exception {
        ActivityController<MyOrderListActivity> list = Robolectric.buildActivity(MyOrderListActivity.class).setup();
        MyOrderListAdapter adapter = (MyOrderListAdapter) ((RecyclerView) list.get().findViewById(R.id.rv_list)).getAdapter();
        AppTestSupport.waitFor(() -> adapter.orderList.size() == 4);
        failLoadMore(list.get(), list.get().findViewById(R.id.refresh_view));
    }

    /** Loads more on a list screen, the request fails (cancelled), and the screen asks for the same page next time. */
    static void failLoadMore(LoadMoreListener screen, RefreshLayout refresh) throws ReflectiveOperationException {
        AbsReqParams params = null;
        for (Field field : screen.getClass().getDeclaredFields()) {
            if (AbsReqParams.class.isAssignableFrom(field.getType())) {
                field.setAccessible(true);
                params = (AbsReqParams) field.get(screen);
            }
        }
        // An effectively final copy, so the lambda below can capture it.
        AbsReqParams asked = params;
        // The page before loading is remembered. After onLoadMore fires a request and cancelAll
        // makes it fail, the wait passes once the screen's counter equals this value again.
        int page = asked.getCurrentPage();
        screen.onLoadMore(refresh);
        CallManager.getInstance().cancelAll();
        AppTestSupport.waitFor(() -> asked.getCurrentPage() == page);
    }

    /**
     * The detail screen's receipts are the rows of its recyclerView1 list.
     */
    private static RecyclerView.Adapter receipts(Activity info) {
        return ((RecyclerView) info.findViewById(R.id.recyclerView1)).getAdapter();
    }
}
