/*
 * setUp starts and logs into the server, opens MainActivity, selects its third navigation tab and
 * waits for that page's two routes. The fields it fills are shared by every test. Routes are
 * published through EmptyVehiclePublishActivity, whose area picker is one ListView stepped through
 * province, city and county levels by pickArea and indexOf. The list is reloaded until row 0 shows
 * the expected address detail. Loading more is tested by saving extra routes straight through the
 * server.
 */
package com.cynelin.android.ui.vehicle;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cynelin.android.AppTestSupport;
import com.cynelin.android.R;
import com.cynelin.android.ServerTest;
import com.cynelin.android.ui.homepage.MainActivity;
import com.cynelin.android.ui.homepage.fragment.adapter.EmptyVehicleAdapter;
import com.cynelin.android.view.area.AreaSelectView;
import com.cynelin.android.vo.AreaBean;
import com.cynelin.lib.framework.view.refresh.RefreshView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The empty-vehicle tab's routes: published, edited and deleted through the publish screen and the list.
 */
@RunWith(RobolectricTestRunner.class)
public class EmptyVehicleRoutesTest extends ServerTest {

    /**
     * Set fresh in setUp before each test.
     */
    private MainActivity main;
    private View page;
    private EmptyVehicleAdapter routes;

    @BeforeClass
    public static void server() {
        AppTestSupport.startServer();
    }

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        AppTestSupport.login();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The view with id 2 in the navigation view selects the tab whose fragment is read from
        // index 2.
        main.navigationView.findViewById(2).performClick();
        page = main.navigationView.fragments[2].getView();
        routes = (EmptyVehicleAdapter) ((RecyclerView) page.findViewById(R.id.rv_list)).getAdapter();
        // Two routes exist at the start, and the publish test expects two again after its delete.
        AppTestSupport.waitFor(() -> routes.items.size() == 2);
    }

    @Test
    public void aRouteIsPublishedEditedAndDeletedInTheList() {
        EmptyVehiclePublishActivity form = Robolectric.buildActivity(EmptyVehiclePublishActivity.class).setup().get();
        form.findViewById(R.id.btn_submit).performClick();
        // An empty form is refused with the departure-place toast.
        AppTestSupport.waitFor(() -> "请选择出发地".equals(ShadowToast.getTextOfLatestToast()));

        form.findViewById(R.id.et_loadingAddress).performClick();
        // Tapping the address field opens the area picker, which pickArea walks from province down
        // to county.
        pickArea(form, "江苏省", "南京市", "玄武区");
        ((EditText) form.findViewById(R.id.et_loadingAddressDetail)).setText("北京东路1号");
        form.findViewById(R.id.et_unloadingAddress).performClick();
        pickArea(form, "上海市", "上海市", "黄浦区");
        ((EditText) form.findViewById(R.id.et_unloadingAddressDetail)).setText("外滩2号");
        // The vehicle type and length choices load asynchronously, and pickFirst needs them
        // present in its menus.
        AppTestSupport.waitFor(() -> !form.vehicleTypeNames.isEmpty() && !form.conductorNames.isEmpty());
        pickFirst(form, R.id.et_vehicleType);
        pickFirst(form, R.id.et_vehicleConductor);
        ((EditText) form.findViewById(R.id.et_departureTime)).setText("2030-01-01");
        form.findViewById(R.id.btn_submit).performClick();
        AppTestSupport.waitFor(form::isFinishing);
        // The form has finished, but the list does not show the route until it is refreshed, so it
        // is reloaded until row 0 shows it.
        reloadUntilFirstRowShows("北京东路1号");

        firstRow().findViewById(R.id.tv_edit).performClick();
        // The edit click starts the editor from MainActivity. The editor loads the route before
        // its detail field shows the old text.
        Intent edit = shadowOf(main).getNextStartedActivity();
        EmptyVehiclePublishActivity editor = Robolectric.buildActivity(EmptyVehiclePublishActivity.class, edit).setup().get();
        EditText detail = editor.findViewById(R.id.et_loadingAddressDetail);
        AppTestSupport.waitFor(() -> "北京东路1号".equals(detail.getText().toString()));
        detail.setText("北京东路9号");
        editor.findViewById(R.id.btn_submit).performClick();
        AppTestSupport.waitFor(editor::isFinishing);
        reloadUntilFirstRowShows("北京东路9号");

        firstRow().findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        // Deleting the new route brings both the list and the server's routes/list back to two.
        AppTestSupport.waitFor(() -> routes.items.size() == 2);
        assertEquals(2, AppTestSupport.post("routes/list", "{}").getAsJsonObject("data").getAsJsonArray("bookList").size());
    }

    @Test
    public void loadMoreAppendsTheNextPage() {
        // 2 existing routes plus 19 saved here make 21. A refresh is expected to show 20, and one
        // load-more adds the 21st.
        for (int i = 0; i < 19; i++) {
            AppTestSupport.post("routes/save", "{\"loadingAddressCode\":\"320102\",\"unloadingAddressCode\":\"310101\","
                    + "\"departureTime\":\"2030-01-01\"}");
        }
        RefreshView refresh = page.findViewById(R.id.refresh_view);
        refresh.refresh();
        AppTestSupport.waitFor(() -> routes.items.size() == 20);
        refresh.loadMore();
        AppTestSupport.waitFor(() -> routes.items.size() == 21);
    }

    @Test
    public void aRestoredCountyIsConfirmedWithItsNameAndCode() {
        EmptyVehiclePublishActivity form = Robolectric.buildActivity(EmptyVehiclePublishActivity.class).setup().get();
        ListView areas = form.findViewById(R.id.listview);
        // The area list loads asynchronously; a level-1 "江苏省" entry shows it is in.
        AppTestSupport.waitFor(() -> indexOf(areas, "江苏省", 1) >= 0);
        form.findViewById(R.id.et_loadingAddress).performClick();
        ((AreaSelectView) form.findViewById(R.id.area_select_layout))
                .restoreSelection("江苏省", "南京市", "玄武区", "32", "3201", "320102");
        AppTestSupport.waitFor(() -> indexOf(areas, "玄武区", 3) >= 0);
        form.findViewById(R.id.tv_confirm).performClick();
        // Confirm writes the joined names into the field and keeps the county code.
        assertEquals("江苏省南京市玄武区", form.loadingAddressEdit.getText().toString());
        assertEquals("320102", form.loadingAddressCode);
    }

    private void reloadUntilFirstRowShows(String detail) {
        ((RefreshView) page.findViewById(R.id.refresh_view)).refresh();
        // firstRow is null until row 0 is laid out, so the check stays false rather than throwing.
        AppTestSupport.waitFor(() -> firstRow() != null
                && detail.equals(((TextView) firstRow().findViewById(R.id.tv_loadingAddressDetail)).getText().toString()));
    }

    private View firstRow() {
        RecyclerView.ViewHolder row = ((RecyclerView) page.findViewById(R.id.rv_list)).findViewHolderForAdapterPosition(0);
        return row == null ? null : row.itemView;
    }

    private static void pickArea(EmptyVehiclePublishActivity form, String... names) {
        ListView areas = form.findViewById(R.id.listview);
        // Levels count from 1, so names[0] is searched at level 1. Clicking an entry loads the
        // next level, which the following pass waits for. For example, "江苏省" is found at level 1,
        // "南京市" at level 2 and "玄武区" at level 3.
        for (int level = 1; level <= names.length; level++) {
            String name = names[level - 1];
            // An effectively final copy of the loop counter, so the lambda can capture it.
            int wanted = level;
            AppTestSupport.waitFor(() -> indexOf(areas, name, wanted) >= 0);
            int at = indexOf(areas, name, wanted);
            // The item is clicked with a null view and its position as the row id.
            areas.performItemClick(null, at, at);
        }
        form.findViewById(R.id.tv_confirm).performClick();
    }

    private static int indexOf(ListView areas, String name, int level) {
        for (int i = 0; i < areas.getAdapter().getCount(); i++) {
            AreaBean area = (AreaBean) areas.getAdapter().getItem(i);
            // Both name and level must match. "上海市" is both a level-1 and a level-2 entry, so the
            // level tells them apart. A return of -1 means no match.
            if (name.equals(area.getName()) && area.getLevel() == level) {
                return i;
            }
        }
        return -1;
    }

    private static void pickFirst(EmptyVehiclePublishActivity form, int field) {
        form.findViewById(field).performClick();
        // The field opens a menu dialog, and its first item row is clicked.
        Dialog menu = ShadowDialog.getLatestDialog();
        ((LinearLayout) menu.findViewById(R.id.menu_dialog_items_root)).getChildAt(0).performClick();
    }
}
