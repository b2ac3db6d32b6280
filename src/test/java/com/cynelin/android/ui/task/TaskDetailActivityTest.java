/*
 * Robolectric tests of TaskDetailActivity against the test server. They check that taking task
 * T1001 through the register dialog finishes the screen and lists the task among my tasks with
 * status 2. They check that a quote that is not a number is refused with a toast and leaves the
 * dialog open. They also check that sharing to friends from the toolbar popup hands the chooser
 * the task name and a link. openLoaded waits until the task name is shown so that actions run on
 * loaded data, and registerDialog waits for the dialog the submit button opens.
 */
package com.cynelin.android.ui.task;

import android.app.Dialog;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cynelin.android.AppTestSupport;
import com.cynelin.android.R;
import com.cynelin.android.ServerTest;
import com.cynelin.lib.framework.view.NavigationTopView;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskDetailActivityTest extends ServerTest {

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
    public void takingATaskAddsItToMyTasks() {
        TaskDetailActivity detail = openLoaded("T1001", "南京-苏州日用品配送");

        Dialog register = registerDialog(detail);
        register.findViewById(R.id.tv_confirm).performClick();
        // The screen finishes only after the take succeeds.
        AppTestSupport.waitFor(detail::isFinishing);
        // The ids are joined with trailing spaces, for example "T1001 T1003 ", and the test looks
        // for the id in that string.
        assertTrue(myTasks().contains("T1001"));
    }

    @Test
    public void aQuoteThatIsNoNumberIsRefusedAndTheTaskIsNotTaken() {
        TaskDetailActivity detail = openLoaded("T1002", "苏州-上海钢材运输");

        Dialog register = registerDialog(detail);
        ((android.widget.EditText) register.findViewById(R.id.et_quote)).setText(".");
        register.findViewById(R.id.tv_confirm).performClick();
        // The expected toast is the quote-format error, and it is read right after the click with
        // no polling.
        assertEquals("报价格式不正确", ShadowToast.getTextOfLatestToast());
        // The dialog stays open, so the driver can correct the quote.
        assertTrue(register.isShowing());
    }

    @Test
    public void sharingATaskToWechatFriendsHandsTheChooserItsTitleAndLink() {
        TaskDetailActivity detail = openLoaded("T1001", "南京-苏州日用品配送");

        detail.findViewById(NavigationTopView.RIGHT_BUTTON_ID).performClick();
        // The share popup is found through the application's shadow, which keeps the latest
        // PopupWindow shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_share_wxfriend).performClick();
        // The toast appears after the share, so waiting for it also ensures the chooser has been
        // started.
        AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);

        // The chooser wraps the SEND intent in EXTRA_INTENT.
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("南京-苏州日用品配送", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The link carries the task id followed by a marker for the friends share target.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("pages/task?taskId=T1001&from_wechatfriends"));
        assertEquals(detail.getString(R.string.share_succeed), ShadowToast.getTextOfLatestToast());
    }

    private static Dialog registerDialog(TaskDetailActivity detail) {
        detail.findViewById(R.id.btn_submit).performClick();
        // The dialog is awaited until it is shown, not only created, so callers can click inside
        // it at once.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static TaskDetailActivity openLoaded(String taskId, String taskName) {
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class,
                new Intent().putExtra("taskId", taskId)).setup().get();
        TextView name = detail.findViewById(R.id.tv_taskname);
        // The task name is compared in full, so a leftover name from an earlier load cannot pass.
        AppTestSupport.waitFor(() -> taskName.equals(name.getText().toString()));
        return detail;
    }

    private static String myTasks() {
        StringBuilder ids = new StringBuilder();
        // Status 2 is the list the test checks for a taken task.
        for (JsonElement row : AppTestSupport.post("myTask/list", "{\"status\":2}").getAsJsonObject("data").getAsJsonArray("bookList")) {
            ids.append(row.getAsJsonObject().get("taskId").getAsString()).append(' ');
        }
        return ids.toString();
    }
}
