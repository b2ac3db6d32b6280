package com.cynelin.android.ui.task;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.cynelin.android.AppTestSupport;
import com.cynelin.android.R;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TaskDetailActivityTest {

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
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class,
                new Intent().putExtra("taskId", "T1001")).setup().get();
        TextView name = detail.findViewById(R.id.tv_taskname);
        AppTestSupport.waitFor(() -> "南京-苏州日用品配送".equals(name.getText().toString()));

        detail.findViewById(R.id.btn_submit).performClick();
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog register = ShadowDialog.getLatestDialog();
        register.findViewById(R.id.tv_confirm).performClick();
        AppTestSupport.waitFor(detail::isFinishing);
        assertTrue(myTasks().contains("T1001"));
    }

    private static String myTasks() {
        StringBuilder ids = new StringBuilder();
        for (JsonElement row : AppTestSupport.post("myTask/list", "{\"status\":2}").getAsJsonObject("data").getAsJsonArray("bookList")) {
            ids.append(row.getAsJsonObject().get("taskId").getAsString()).append(' ');
        }
        return ids.toString();
    }
}
