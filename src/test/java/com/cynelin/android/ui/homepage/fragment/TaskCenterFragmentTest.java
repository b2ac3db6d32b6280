package com.cynelin.android.ui.homepage.fragment;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.support.v7.widget.RecyclerView;

import com.cynelin.android.AppTestSupport;
import com.cynelin.android.R;
import com.cynelin.android.ui.homepage.MainActivity;
import com.cynelin.android.ui.homepage.fragment.adapter.TaskCenterAdapter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskCenterFragmentTest {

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
        main.navigationView.findViewById(1).performClick();
        View page = main.navigationView.fragments[1].getView();
        TaskCenterAdapter tasks = (TaskCenterAdapter) ((RecyclerView) page.findViewById(R.id.rv_list)).getAdapter();
        AppTestSupport.waitFor(() -> tasks.items.size() == 5);

        EditText search = page.findViewById(R.id.et_search);
        search.setText("苏州");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.waitFor(() -> tasks.items.size() == 2);

        search.setText("");
        page.findViewById(R.id.price_sort_type).performClick();
        AppTestSupport.waitFor(() -> tasks.items.size() == 5 && "T1003".equals(tasks.items.get(0).getTaskId())
                && "T1002".equals(tasks.items.get(4).getTaskId()));
    }
}
