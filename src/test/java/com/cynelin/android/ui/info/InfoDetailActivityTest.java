/*
 * Robolectric tests of InfoDetailActivity opened for task I101 against the test server. They check
 * that the call button dials and raises the server's contact count, and that the detail shows the
 * load and opens InfoPathActivity with the take and delivery addresses. They also check that the
 * toolbar share raises the share count and offers a chooser that wraps a SEND intent with the
 * share link. Counts are read straight from the server before and after, and each test waits until
 * the shipper or address text is filled before clicking.
 */
package com.cynelin.android.ui.info;

import android.content.Intent;
import android.widget.TextView;

import com.cynelin.android.AppTestSupport;
import com.cynelin.android.R;
import com.cynelin.android.ServerTest;
import com.cynelin.lib.framework.view.NavigationTopView;
import com.google.gson.JsonElement;

import java.util.function.IntSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoDetailActivityTest extends ServerTest {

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
    public void callingTheShipperDialsAndRaisesTheContactCount() {
        // The baseline is read before the activity opens, so the expected value is exactly one
        // more.
        int before = contactCount("I101");
        InfoDetailActivity detail = Robolectric.buildActivity(InfoDetailActivity.class,
                new Intent().putExtra("taskId", "I101")).setup().get();
        TextView shipper = detail.findViewById(R.id.tv_shipperName);
        // A non-empty shipper name means the detail has loaded from the server, so the button has
        // the data it needs.
        AppTestSupport.waitFor(() -> shipper.getText().length() > 0);

        detail.findViewById(R.id.btn_submit).performClick();
        // The call goes through a dial intent, so no call is placed in the test.
        assertEquals(Intent.ACTION_DIAL, shadowOf(detail).getNextStartedActivity().getAction());
        // The count is raised by a server request that completes asynchronously, so the test polls
        // for it.
        AppTestSupport.waitFor(() -> contactCount("I101") == before + 1);
    }

    @Test
    public void theDetailShowsTheLoadAndOpensItsRoute() {
        InfoDetailActivity detail = Robolectric.buildActivity(InfoDetailActivity.class,
                new Intent().putExtra("taskId", "I101")).setup().get();
        TextView take = detail.findViewById(R.id.tv_takeAddressInfo);
        AppTestSupport.waitFor(() -> take.getText().length() > 0);
        // The delivery address must match the text expected later in the route intent.
        assertEquals("人民路200号", ((TextView) detail.findViewById(R.id.tv_deliveryAddressInfo)).getText().toString());

        detail.findViewById(R.id.tv_to_map).performClick();
        Intent route = shadowOf(detail).getNextStartedActivity();
        // The route screen gets both addresses as extras, so it does not need to load the task
        // again.
        assertEquals(InfoPathActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("中山路100号", route.getStringExtra("takeAddressInfo"));
        assertEquals("人民路200号", route.getStringExtra("deliveryAddressInfo"));
    }

    @Test
    public void sharingThroughTheToolbarRaisesTheShareCount() {
        // Every call posts a new request, so each poll reads the current count rather than a
        // cached one.
        IntSupplier shares = () -> AppTestSupport.post("taskInfo/info", "{\"taskId\":\"I101\"}")
                .getAsJsonObject("data").get("shareNum").getAsInt();
        int before = shares.getAsInt();
        InfoDetailActivity detail = Robolectric.buildActivity(InfoDetailActivity.class,
                new Intent().putExtra("taskId", "I101")).setup().get();
        TextView shipper = detail.findViewById(R.id.tv_shipperName);
        AppTestSupport.waitFor(() -> shipper.getText().length() > 0);

        // The share action sits on the toolbar's right button.
        detail.findViewById(NavigationTopView.RIGHT_BUTTON_ID).performClick();
        // The count is polled before the chooser is checked.
        AppTestSupport.waitFor(() -> shares.getAsInt() == before + 1);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A chooser carries the intent it wraps in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text must contain the task's share link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("share/info?taskId=I101"));
    }

    private static int contactCount(String taskId) {
        // The row for the task is found by scanning the whole bookList of the info list.
        for (JsonElement row : AppTestSupport.post("taskInfo/list", "{}").getAsJsonObject("data").getAsJsonArray("bookList")) {
            if (taskId.equals(row.getAsJsonObject().get("taskId").getAsString())) {
                return row.getAsJsonObject().get("contactRecordNum").getAsInt();
            }
        }
        // A missing row fails the test and names the id that was not found.
        throw new AssertionError("no " + taskId);
    }
}
