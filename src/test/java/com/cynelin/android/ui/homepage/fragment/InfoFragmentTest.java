package com.cynelin.android.ui.homepage.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.cynelin.android.AppTestSupport;
import com.cynelin.android.R;
import com.cynelin.android.communication.json.TaskInfoListData;
import com.cynelin.android.ui.homepage.MainActivity;
import com.cynelin.android.view.dialog.BottomDialog;
import com.cynelin.lib.framework.view.refresh.RefreshView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InfoFragmentTest {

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
        AppTestSupport.waitFor(() -> info.listAdapter.items.size() == 5);
        assertTrue(((RefreshView) info.getView().findViewById(R.id.refresh_view)).isNoMoreData());

        info.getView().findViewById(R.id.tv_search_condition).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        ((RadioButton) filter.findViewById(R.id.rb_lineType2)).setChecked(true);
        filter.findViewById(R.id.tv_confirm).performClick();
        AppTestSupport.waitFor(() -> info.listAdapter.items.size() == 3);

        info.getView().findViewById(R.id.tv_search_condition).performClick();
        filter = ShadowDialog.getLatestDialog();
        ((RadioButton) filter.findViewById(R.id.rb_lineType1)).setChecked(true);
        CheckBox tomorrow = filter.findViewById(R.id.cb_loadingTime3);
        assertEquals("明天", tomorrow.getText().toString());
        tomorrow.setChecked(true);
        filter.findViewById(R.id.tv_confirm).performClick();
        AppTestSupport.waitFor(() -> info.listAdapter.items.size() == 2);
        for (TaskInfoListData.BookListBean load : info.listAdapter.items) {
            assertTrue(load.getLoadingTime().startsWith(LocalDate.now().plusDays(1).toString()));
        }
    }

    @Test
    public void backClosesABottomDialogBuiltWithoutContent() {
        BottomDialog dialog = new BottomDialog(Robolectric.buildActivity(Activity.class).setup().get(), null, true, true, false);
        dialog.show();
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0, 0, 0, 0,
                KeyEvent.FLAG_TRACKING));
        assertFalse(dialog.isShowing());
    }
}
