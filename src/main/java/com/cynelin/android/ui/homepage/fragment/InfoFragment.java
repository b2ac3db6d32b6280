/*
 * Shows a paged list of task entries that can be filtered by origin area, destination area and a
 * bottom-sheet filter (line type, loading time, vehicle length, vehicle type), and opens a detail
 * screen when an entry is tapped. Every filter is written into the single queryParams object. Each
 * filter change, pull-to-refresh or OK result from the detail flow calls loadPage(1, true), and
 * reaching the end calls loadPage(currentPage + 1, false). TaskInfoPresenter answers through the
 * DataCallback methods: onSuccess replaces the rows, onLoadMore appends them, and onFailure steps
 * currentPage back. The area picker belongs to the host activity and reports through the
 * OnAreaSelectListener methods, with searchSide recording which side it is editing.
 */
package com.cynelin.android.ui.homepage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import com.cynelin.android.R;
import com.cynelin.android.account.DataCallback;
import com.cynelin.android.account.TaskInfoPresenter;
import com.cynelin.android.app.MyApp;
import com.cynelin.android.communication.json.DictionaryBean;
import com.cynelin.android.communication.json.TaskInfoListData;
import com.cynelin.android.communication.params.TaskInfoListParams;
import com.cynelin.android.ui.homepage.fragment.adapter.InfoListAdapter;
import com.cynelin.android.ui.info.InfoDetailActivity;
import com.cynelin.android.view.ToastUtils;
import com.cynelin.android.view.area.AreaSelectView;
import com.cynelin.android.view.dialog.BottomDialog;
import com.cynelin.lib.framework.BaseApplication;
import com.cynelin.lib.framework.BaseFragment;
import com.cynelin.lib.framework.apdater.SimpleListAdapter;
import com.cynelin.lib.framework.utils.ViewInjector.ViewId;
import com.cynelin.lib.framework.view.CusGridView;
import com.cynelin.lib.framework.view.refresh.RefreshView;
import com.cynelin.lib.framework.view.refresh.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class InfoFragment extends BaseFragment implements DataCallback, AreaSelectView.OnAreaSelectListener {

    @ViewId(id = R.id.title_name)
    private TextView titleText;
    @ViewId(id = R.id.refresh_view)
    private RefreshView refreshView;
    @ViewId(id = R.id.rv_list)
    private RecyclerView listView;

    @ViewId(id = R.id.tv_from)
    private TextView fromText;
    @ViewId(id = R.id.tv_destination)
    private TextView destinationText;
    @ViewId(id = R.id.tv_delivery_time)
    private TextView deliveryTimeText;
    @ViewId(id = R.id.tv_search_condition)
    private TextView searchConditionText;
    private CusGridView vehicleConductorGrid, vehicleTypeGrid;
    private AreaSelectView areaSelectView;
    private SimpleListAdapter conductorAdapter, typeAdapter;

    private final int fromModeCode = 5;
    private final int toModeCode = 6;
    /**
     * Request code checked in onActivityResult; a RESULT_OK answer carrying it reloads the first
     * page.
     */
    private final int activityRequestCode = 0x0011;

    InfoListAdapter listAdapter = null;

    private TaskInfoPresenter taskInfoLoader = null;
    /**
     * Side the area picker is editing: showFromAreaPicker sets 1 (origin) and showToAreaPicker
     * sets 2 (destination). While it is still 0, onAreaSelected only reloads and onCancel does
     * nothing.
     */
    int searchSide = 0;
    /**
     * Last requested page. loadPage sets it before the request is sent, and onFailure lowers it so
     * that the next load-more asks for the failed page again.
     */
    int currentPage = 1;
    View conditionDialogView = null;
    BottomDialog conditionDialog = null;
    /**
     * Dictionaries are replaced from the app config in onLoadData. The filter grids and the
     * confirm handler index into them by the positions stored in the static lists below.
     */
    List<DictionaryBean> vehicleConductors = new ArrayList<>();
    List<DictionaryBean> vehicleTypes = new ArrayList<>();
    /**
     * One mutable request object shared by the area callbacks, the filter dialog and loadPage, so
     * each request carries every filter chosen so far.
     */
    TaskInfoListParams queryParams = new TaskInfoListParams();


    @Override
    protected void initData(Bundle savedInstanceState) {
        inflateRefreshView(R.layout.fgt_info_list, this);
        titleText.setText("");
        listAdapter = new InfoListAdapter();
        // The dialog view is inflated once and reused, so its radio and check boxes keep their
        // state between openings of the filter dialog.
        conditionDialogView = View.inflate(getActivity(), R.layout.dialog_search_condition, null);
        conditionDialog = new BottomDialog(getActivity(), conditionDialogView, true, true, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The picker is in the activity's layout rather than this fragment's, so it is found
        // through getActivity(). It stays hidden until an area label is tapped, and onDismiss
        // hides it again.
        areaSelectView = getActivity().findViewById(R.id.area_select_layout);
        areaSelectView.setVisibility(View.GONE);
        areaSelectView.setOnAreaListener(this);
        areaSelectView.getData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        refreshView.setOnLoadMoreListener(this);
        refreshView.setOnRefreshListener(this);
        fromText.setOnClickListener((v) -> showFromAreaPicker(v));
        destinationText.setOnClickListener((v) -> showToAreaPicker(v));
        deliveryTimeText.setOnClickListener((v) -> onDeliveryTimeClick(v));
        searchConditionText.setOnClickListener((v) -> onSearchConditionClick(v));
        listAdapter.setListener((v, position) -> openInfoDetail(v, position));
    }

    /**
     * Preloads the picker with the current origin. The code passed is the most specific one set,
     * with county over city over province; with only a city code set it passes that code, and with
     * none set it passes an empty string.
     */
    private void showFromAreaPicker(View v) {
        hideKeyboard(v);
        searchSide = 1;
        String code = "";
        if (StringUtils.isNotBlank(queryParams.getFromProvinceCode()) || StringUtils.isNotBlank(queryParams.getFromCityCode())
                || StringUtils.isNotBlank(queryParams.getFromCountyCode())) {
            if (StringUtils.isNotBlank(queryParams.getFromProvinceCode())) {
                code = queryParams.getFromProvinceCode();
            }
            if (StringUtils.isNotBlank(queryParams.getFromCityCode())) {
                code = queryParams.getFromCityCode();
            }
            if (StringUtils.isNotBlank(queryParams.getFromCountyCode())) {
                code = queryParams.getFromCountyCode();
            }
        }
        areaSelectView.setArea(queryParams.getFromProvinceName(), queryParams.getFromCityName(), queryParams.getFromCountyName(), code);
        areaSelectView.setVisibility(View.VISIBLE);
    }

    /**
     * Same as showFromAreaPicker but for the destination fields, marking searchSide as 2 so that
     * onAreaSelected writes the To fields.
     */
    private void showToAreaPicker(View v) {
        hideKeyboard(v);
        searchSide = 2;
        String code = "";
        if (StringUtils.isNotBlank(queryParams.getToProvinceCode()) || StringUtils.isNotBlank(queryParams.getToCityCode())
                || StringUtils.isNotBlank(queryParams.getToCountyCode())) {
            if (StringUtils.isNotBlank(queryParams.getToProvinceCode())) {
                code = queryParams.getToProvinceCode();
            }
            if (StringUtils.isNotBlank(queryParams.getToCityCode())) {
                code = queryParams.getToCityCode();
            }
            if (StringUtils.isNotBlank(queryParams.getToCountyCode())) {
                code = queryParams.getToCountyCode();
            }
        }
        areaSelectView.setArea(queryParams.getToProvinceName(), queryParams.getToCityName(), queryParams.getToCountyName(), code);
        areaSelectView.setVisibility(View.VISIBLE);
    }

    private static void onDeliveryTimeClick(View v) {
    }

    private void onSearchConditionClick(View v) {
        showFilterDialog();
    }

    /**
     * The bounds check ignores clicks whose position is not in the adapter's current items. The
     * entry's taskId is passed as the "taskId" extra.
     */
    private void openInfoDetail(@NonNull View v, int position) {
        if (position < listAdapter.items.size()) {
            final Intent intent = new Intent(getActivity(), InfoDetailActivity.class);
            intent.putExtra("taskId", listAdapter.items.get(position).getTaskId());
            startActivity(intent);
        }
    }

    @Override
    protected void onLoadData(Bundle savedInstanceState) {
        // Reloaded on each call, so the grids built later in showFilterDialog use the latest
        // config lists.
        vehicleConductors = MyApp.getInstance().appConfig.getVehicleConductor();
        vehicleTypes = MyApp.getInstance().appConfig.getVehicleTypes();
        // The presenter is created once and reused by later calls of onLoadData.
        if (taskInfoLoader == null) {
            taskInfoLoader = new TaskInfoPresenter(this, getActivity());
        }
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setAdapter(listAdapter);
        loadPage(1, true);
    }

    /**
     * Every list request goes through here. It records the page, writes it and the fixed page size
     * 20 into queryParams, and sends the request with type 0x0001, the only type that onSuccess
     * and onLoadMore accept. isTop is handed to the presenter as given.
     */
    private void loadPage(int page, boolean isTop) {
        currentPage = page;
        queryParams.setCurrentPage(page);
        queryParams.setPageSize(20);

        taskInfoLoader.loadTaskInfoList(queryParams, isTop, 0x0001);
    }

    public void reloadList() {
        loadPage(1, true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        super.onLoadMore(layout);
        // For example, after page 2 has loaded this requests page 3; if it fails, onFailure sets
        // currentPage back to 2.
        loadPage(currentPage + 1, false);
    }

    /**
     * Ends both the refresh and the load-more animation, whichever was running, and also dismisses
     * the app-wide loading indicator.
     */
    @Override
    protected void stopRefreshing() {
        if (refreshView != null) {
            refreshView.finishRefresh();
            refreshView.finishLoadMore();
        }
        ((BaseApplication) activity.getApplication()).dismissLoading();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        loadPage(1, true);
    }

    /**
     * 判断是否有下一页
     */
    private void updatePagingState(TaskInfoListData data) {
        // Turns load-more off once the returned page reaches the page count. For example, page 3
        // of 3 sets no more data, while page 2 of 3 turns it back on.
        if (data.getPage() >= data.getSumPage()) {
            refreshView.setNoMoreData(true);
        } else {
            refreshView.setNoMoreData(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == activityRequestCode) {
            if (resultCode == getActivity().RESULT_OK) {
                ToastUtils.show("", false);
                loadPage(1, true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 显示空界面
     */
    private void showEmptyView() {
        ((TextView) rootView.findViewById(R.id.empty_des)).setText("");
        // The list is hidden rather than emptied; onSuccess makes it visible again when rows
        // arrive.
        listView.setVisibility(View.GONE);
        rootView.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds both grid adapters and rebinds the confirm, close and clear listeners on each
     * opening, then shows the dialog.
     */
    protected void showFilterDialog() {
        setupConductorGrid(conditionDialogView);
        setupTypeGrid(conditionDialogView);

        conditionDialogView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioButton rb1 = conditionDialogView.findViewById(R.id.rb_lineType1);
                RadioButton rb2 = conditionDialogView.findViewById(R.id.rb_lineType2);
                RadioButton rb3 = conditionDialogView.findViewById(R.id.rb_lineType3);

                // The second radio maps to "1" and the third to "2". The first radio, or none
                // checked, leaves an empty string.
                String lineType = "";
                if (rb2.isChecked()) {
                    lineType = "1";
                }
                if (rb3.isChecked()) {
                    lineType = "2";
                }
                queryParams.setLineType(lineType);

                CheckBox cb1 = conditionDialogView.findViewById(R.id.cb_loadingTime1);
                CheckBox cb2 = conditionDialogView.findViewById(R.id.cb_loadingTime2);
                CheckBox cb3 = conditionDialogView.findViewById(R.id.cb_loadingTime3);
                CheckBox cb4 = conditionDialogView.findViewById(R.id.cb_loadingTime4);

                // Codes of the checked loading-time boxes are joined with "#". For example, boxes
                // 3 and 4 give "2#4", and no box checked gives an empty string.
                String loadingTime = "";
                if (cb2.isChecked()) {
                    if (StringUtils.isBlank(loadingTime)) {
                        loadingTime += "1";
                    } else {
                        loadingTime += "#1";
                    }
                }
                if (cb2.isChecked()) {
                    if (StringUtils.isBlank(loadingTime)) {
                        loadingTime += "1";
                    } else {
                        loadingTime += "#1";
                    }
                }
                if (cb3.isChecked()) {
                    if (StringUtils.isBlank(loadingTime)) {
                        loadingTime += "2";
                    } else {
                        loadingTime += "#2";
                    }
                }
                if (cb4.isChecked()) {
                    if (StringUtils.isBlank(loadingTime)) {
                        loadingTime += "4";
                    } else {
                        loadingTime += "#4";
                    }
                }
                queryParams.setLoadingTime(loadingTime);

                // Vehicle length and type are built the same way from the dictionary codes at the
                // selected grid positions, in the order the boxes were checked. For example, codes
                // A then B give "A#B".
                String vehicleLength = "";
                String type = "";

                if (vehicleConductorPositions.size() > 0) {
                    for (Integer i : vehicleConductorPositions) {
                        DictionaryBean item = vehicleConductors.get(i);
                        if (StringUtils.isBlank(vehicleLength)) {
                            vehicleLength += item.getCode();
                        } else {
                            vehicleLength += "#" + item.getCode();
                        }
                    }
                }
                queryParams.setVehicleLength(vehicleLength);
                if (vehicleTypePositions.size() > 0) {
                    for (Integer i : vehicleTypePositions) {
                        DictionaryBean item = vehicleTypes.get(i);
                        if (StringUtils.isBlank(type)) {
                            type += item.getCode();
                        } else {
                            type += "#" + item.getCode();
                        }
                    }
                }
                queryParams.setVehicleType(type);
                // The new filters take effect only here, by reloading from page 1 before the
                // dialog closes.
                reloadList();
                conditionDialog.dismiss();
            }
        });
        conditionDialogView.findViewById(R.id.close_iv).setOnClickListener((v) -> dismissFilterDialog(v));
        conditionDialogView.findViewById(R.id.tv_clear).setOnClickListener((v) -> clearFilters(v));

        conditionDialog.show();
    }

    private void dismissFilterDialog(@NonNull View v) {
        conditionDialog.dismiss();
    }

    /**
     * Unchecks every control, empties both position lists, redraws the grids and nulls the four
     * dialog filters. The list is not reloaded; the cleared filters apply at the next request.
     */
    private void clearFilters(@NonNull View v) {
        RadioButton rb1 = conditionDialogView.findViewById(R.id.rb_lineType1);
        RadioButton rb2 = conditionDialogView.findViewById(R.id.rb_lineType2);
        RadioButton rb3 = conditionDialogView.findViewById(R.id.rb_lineType3);

        rb1.setChecked(false);
        rb2.setChecked(false);
        rb3.setChecked(false);

        CheckBox cb1 = conditionDialogView.findViewById(R.id.cb_loadingTime1);
        CheckBox cb2 = conditionDialogView.findViewById(R.id.cb_loadingTime2);
        CheckBox cb3 = conditionDialogView.findViewById(R.id.cb_loadingTime3);
        CheckBox cb4 = conditionDialogView.findViewById(R.id.cb_loadingTime4);

        cb1.setChecked(false);
        cb2.setChecked(false);
        cb3.setChecked(false);
        cb4.setChecked(false);

        // Cleared before notifyDataSetChanged, so that bindView finds no stored positions and
        // unchecks every box.
        vehicleConductorPositions.clear();
        vehicleTypePositions.clear();

        conductorAdapter.notifyDataSetChanged();
        typeAdapter.notifyDataSetChanged();

        // Area filters in queryParams are left as they are.
        resetFilterParams();
    }

    @Override
    public void onDismiss() {
        // Called when the picker closes; it only hides the picker and leaves queryParams alone.
        areaSelectView.setVisibility(View.GONE);
    }

    @Override
    public void onAreaSelectedWithCodes(String pro, String city, String area, String proCode, String cityCode, String countyCode) {

    }

    /**
     * Stores the picked names for the active side. The code's length places it in exactly one
     * field: 2 characters go to province, 4 to city and 6 to county, and the other two are nulled.
     * Any other length leaves the code fields unchanged. The list then reloads from page 1.
     */
    @Override
    public void onAreaSelected(String pro, String city, String area, String code) {

        if (searchSide == 1) {
            queryParams.setFromProvinceName(pro);
            queryParams.setFromCityName(city);
            queryParams.setFromCountyName(area);
            if (code.length() == 2) {
                queryParams.setFromProvinceCode(code);
                queryParams.setFromCityCode(null);
                queryParams.setFromCountyCode(null);
            } else if (code.length() == 4) {
                queryParams.setFromProvinceCode(null);
                queryParams.setFromCityCode(code);
                queryParams.setFromCountyCode(null);
            } else if (code.length() == 6) {
                queryParams.setFromProvinceCode(null);
                queryParams.setFromCityCode(null);
                queryParams.setFromCountyCode(code);
            }
        } else if (searchSide == 2) {
            queryParams.setToProvinceName(pro);
            queryParams.setToCityName(city);
            queryParams.setToCountyName(area);
            if (code.length() == 2) {
                queryParams.setToProvinceCode(code);
                queryParams.setToCityCode(null);
                queryParams.setToCountyCode(null);
            } else if (code.length() == 4) {
                queryParams.setToProvinceCode(null);
                queryParams.setToCityCode(code);
                queryParams.setToCountyCode(null);
            } else if (code.length() == 6) {
                queryParams.setToProvinceCode(null);
                queryParams.setToCityCode(null);
                queryParams.setToCountyCode(code);
            }
        }
        reloadList();
    }

    @Override
    public void onClear() {
        stopRefreshing();
    }

    @Override
    public void onReset() {
        createDialogById(R.layout.default_loading);
    }

    /**
     * Clears the names and codes of the side being edited. It does not reload, so the change first
     * shows at the next request.
     */
    @Override
    public void onCancel() {
        if (searchSide == 1) {
            queryParams.setFromProvinceCode(null);
            queryParams.setFromCityCode(null);
            queryParams.setFromCountyCode(null);

            queryParams.setFromProvinceName(null);
            queryParams.setFromCityName(null);
            queryParams.setFromCountyName(null);
        } else if (searchSide == 2) {
            queryParams.setToProvinceCode(null);
            queryParams.setToCityCode(null);
            queryParams.setToCountyCode(null);

            queryParams.setToProvinceName(null);
            queryParams.setToCityName(null);
            queryParams.setToCountyName(null);
        }

    }

    /**
     * Presenter callback for appended pages. It returns early on another request type, null data
     * or a null book list; otherwise it ends the indicators, updates the no-more-data state and
     * appends the rows.
     */
    @Override
    public void onLoadMore(Object data, int type) {
        if (type != 0x0001) {
            return;
        }
        final TaskInfoListData taskInfoListData = (TaskInfoListData) data;
        if (taskInfoListData == null) {
            return;
        }
        final List<TaskInfoListData.BookListBean> infoList = taskInfoListData.getBookList();
        if (infoList == null) {
            return;
        }
        stopRefreshing();
        updatePagingState(taskInfoListData);
        listAdapter.appendItems(infoList);
    }

    /**
     * Presenter callback for a first page. It uses the same checks as onLoadMore but replaces all
     * rows, then shows the empty view if none remain or the list otherwise.
     */
    @Override
    public void onSuccess(Object data, int type) {
        if (type != 0x0001) {
            return;
        }
        final TaskInfoListData infoListData = (TaskInfoListData) data;
        if (infoListData == null) {
            return;
        }
        final List<TaskInfoListData.BookListBean> infoList = infoListData.getBookList();
        if (infoList == null) {
            return;
        }
        stopRefreshing();
        updatePagingState(infoListData);
        listAdapter.replaceItems(infoList);
        if (listAdapter.items.size() == 0) {
            showEmptyView();
        } else {
            listView.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.empty_view).setVisibility(View.GONE);
        }
    }

    /**
     * A failed load-more of page 3 sets currentPage back to 2, so the next load-more retries page
     * 3. A failed first page stays at 1.
     */
    @Override
    public void onFailure(int err, int type) {
        stopRefreshing();
        if (currentPage > 1) {
            currentPage--;
        }
    }

    /**
     * Static fields, so the selections are shared by every instance of this fragment and outlive
     * it. Each value is a position in vehicleConductors or vehicleTypes.
     */
    static List<Integer> vehicleConductorPositions = new ArrayList<>();
    static List<Integer> vehicleTypePositions = new ArrayList<>();

    /**
     * The grid is looked up only once, but the adapter is rebuilt on each call over the current
     * vehicleConductors list.
     */
    private void setupConductorGrid(View dialogView) {
        if (vehicleConductorGrid == null) {
            vehicleConductorGrid = dialogView.findViewById(R.id.gv_vehicleConductor);
        }

        conductorAdapter = new SimpleListAdapter<DictionaryBean>(getActivity(), vehicleConductors, R.layout.item_checkbox_grid) {
            @Override
            protected void bindView(int position, View itemView, DictionaryBean t) {
                if (vehicleConductors.get(position) == null) {
                    return;
                }
                DictionaryBean item = vehicleConductors.get(position);
                CheckBox checkBox = itemView.findViewById(R.id.cb_vehicleType);
                checkBox.setText(item.getName());

                // The checked state is restored from the stored positions, because grid item views
                // are rebound as they scroll and whenever the adapter is notified.
                if (vehicleConductorPositions.contains(position)) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }

                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (checkBox.isChecked()) {
                            vehicleConductorPositions.add(position);
                        } else {
                            // indexOf finds the boxed position value, and remove(int) deletes the
                            // element at that index, so the position itself is removed rather than
                            // the element at index position.
                            vehicleConductorPositions.remove(vehicleConductorPositions.indexOf(position));
                        }
                    }
                });
            }
        };
        vehicleConductorGrid.setAdapter(conductorAdapter);
    }

    /**
     * Same as setupConductorGrid, but for the vehicle-type grid and vehicleTypePositions.
     */
    private void setupTypeGrid(View dialogView) {
        if (vehicleTypeGrid == null) {
            vehicleTypeGrid = dialogView.findViewById(R.id.gv_vehicleTypes);
        }

        typeAdapter = new SimpleListAdapter<DictionaryBean>(getActivity(), vehicleTypes, R.layout.item_checkbox_grid) {
            @Override
            protected void bindView(int position, View itemView, DictionaryBean t) {
                if (vehicleTypes.get(position) == null) {
                    return;
                }
                DictionaryBean item = vehicleTypes.get(position);
                CheckBox checkBox = itemView.findViewById(R.id.cb_vehicleType);
                checkBox.setText(item.getName());

                if (vehicleTypePositions.contains(position)) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }


                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (checkBox.isChecked()) {
                            vehicleTypePositions.add(position);
                        } else {
                            vehicleTypePositions.remove(vehicleTypePositions.indexOf(position));
                        }
                    }
                });
            }
        };
        vehicleTypeGrid.setAdapter(typeAdapter);
    }

    /**
     * Nulls only the four fields set by the filter dialog, leaving the area and paging fields
     * untouched.
     */
    private void resetFilterParams() {
        queryParams.setVehicleLength(null);
        queryParams.setVehicleType(null);
        queryParams.setLoadingTime(null);
        queryParams.setLineType(null);
    }
}
