/*
 * Shows the transport monitor for one selected date: a map for route tracing, the active order's
 * stage progress as a list header, and that day's other tasks as list rows. updateDate formats the
 * date and asks dataLoader for the monitor list. The result reaches onMonitorListLoadedWithType,
 * which swaps in either the task header or an empty header, rebinds the stage buttons, passes the
 * task rows to the adapter and may start tracing. Stage buttons and row check-ins fill the shared
 * pointParams with the current location and send it through dataLoader.reportPoint. initData must
 * run before initViews, and onPermissionGranted creates the adapter before it makes the first load
 * request.
 */
package com.cynelin.android.ui.homepage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.TextureMapView;
import com.cynelin.android.R;
import com.cynelin.android.communication.json.MonitorListData;
import com.cynelin.android.component.baidu.model.LocationInfo;
import com.cynelin.android.account.MonitorReporter;
import com.cynelin.android.ui.base.AbsBaiduTrance;
import com.cynelin.android.ui.trans.TaskWarehouseActivity;
import com.cynelin.android.ui.trans.TransCalendarActivity;
import com.cynelin.android.ui.trans.TransPhotosUploadActivity;
import com.cynelin.android.vo.holder.ValueHolder;
import com.cynelin.lib.framework.apdater.SimpleListAdapter;
import com.cynelin.lib.framework.utils.NetworkUtils;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.calendar.CalendarUtils;
import com.cynelin.lib.framework.view.calendar.model.CalendarDate;
import com.cynelin.lib.framework.view.qrcode.core.DisplayUtil;
import com.cynelin.lib.framework.view.scrolllayout.content.ContentListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * dataLoader, pointParams, rootView, dataCallback, resetPending, traceStarted, the
 * TYPE_MONITOR_LIST_* ids and the trace methods are not declared here, so they come from
 * AbsBaiduTrance; this class only sets and reads them.
 */
public class TransMinitorFragment extends AbsBaiduTrance {

    //跳转日历
    @ViewInjector.ViewId(R.id.iv_calender)
    private ImageView calendarIcon;
    @ViewInjector.ViewId(R.id.tv_date_of_calender)
    private TextView dateText;
    @ViewInjector.ViewId(R.id.tv_prvous_day)
    private TextView prevDayText;
    @ViewInjector.ViewId(R.id.tv_next_day)
    private TextView nextDayText;
    @ViewInjector.ViewId(R.id.tracing_mapView)
    private TextureMapView traceMapView;  //百度地图
    @ViewInjector.ViewId(R.id.list_view)
    private ContentListView listView;

    /**
     * Inflated in initData with no parent, so it is shown only when added as a ListView header;
     * every stage, time and detail view field below is looked up inside it.
     */
    private View taskHeaderView;//头部任务运单
    /**
     * Shown only when there is neither an active order nor any task, and sized in addEmptyHeader
     * to fill a whole screen.
     */
    private View emptyHeaderView;//空数据视图
    //运输状态view
    private FrameLayout checkInLayout;//打卡
    private FrameLayout loadingGoodsLayout;//装货
    private FrameLayout leaveWarehouseLayout;//离库
    private FrameLayout deliveryInLayout;//配送中
    private FrameLayout deliverLayout;//已送达
    private FrameLayout completeLayout;//完成
    //运输状态按钮
    private TextView checkInText;
    private TextView loadingGoodsText;
    private TextView leaveWarehouseText;
    private TextView deliveryInText;
    private TextView deliverText;
    private TextView completeText;
    //运输状态时间
    private TextView checkInTimeText;
    private TextView loadingTimeText;
    private TextView leaveWarehouseTimeText;
    private TextView deliveryInTimeText;
    private TextView deliverTimeText;
    private TextView completeTimeText;

    private TextView taskNameText;
    private TextView takeAddressText;
    private TextView deliveryAddressText;
    private TextView deliveryTimeText;
    private TextView cargoWeightText;
    private TextView contactNumberText;

    private TextView checkInTimeTitle;
    private TextView packingTitle;
    private TextView hitDotTitle;
    private TextView transTitle;
    private TextView submitTitle;
    private TextView topImage;

    /**
     * Null until onPermissionGranted runs; the previous and next day buttons compute their dates
     * from it.
     */
    private CalendarDate selectedDate; //当前选择日期
    private CalendarDate todayDate;//当前日期
    private SimpleListAdapter taskAdapter;

    /**
     * Replaced on every header bind, even with an empty id, and read only by the photo upload
     * button; orderId below is kept separately for the stage reports.
     */
    private String currentOrderId = "";

    //上传照片btn
    private TextView photosUploadText;
    //配送详情btn
    private TextView detailText;
    /**
     * Screen size in pixels, measured in initData and used only to size the empty header.
     */
    int pageHeight = 0;
    int pageWidth = 0;
    /**
     * Replaced only by a non-empty order id, so a later load without an id keeps the previous one,
     * which the stage reports then send.
     */
    private String orderId = null;
    /**
     * Taken from every active order, possibly empty or null; openTaskWarehouse does nothing while
     * it is empty.
     */
    private String taskId = "";


    /**
     * Both headers are removed before either is added, so at most one header shows at a time and
     * repeated loads don't stack copies.
     */
    private void removeHeaders() {
        listView.removeHeaderView(taskHeaderView);
        listView.removeHeaderView(emptyHeaderView);
    }


    /**
     * The FILL_PARENT values are overwritten with the measured screen width and height, giving the
     * empty view an explicit full-page size inside the list.
     */
    private void addEmptyHeader() {
        AbsListView.LayoutParams headerParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        headerParams.width = pageWidth;
        headerParams.height = pageHeight;
        emptyHeaderView.setLayoutParams(headerParams);
        listView.addHeaderView(emptyHeaderView);
    }

    @Override
    public void onMonitorListLoadedWithType(MonitorListData monitorData, int loaderId) {
        // TYPE_MONITOR_LIST_THIRD is the id passed only by reportComplete in this class, so a
        // result with that id ends tracing before the view is refreshed.
        switch (loaderId) {
            case TYPE_MONITOR_LIST_THIRD:
                finishTrace();
                break;
        }

        onMonitorListLoaded(monitorData);
    }

    /**
     * Starts tracing once per pending reset, and only when an active order has a non-empty id and
     * tracing is not already running.
     */
    private void handleOrderAutoCheck(MonitorListData monitorData) {
        if (monitorData.getTransportInVo() != null && !TextUtils.isEmpty(monitorData.getTransportInVo().getOrderId()) && resetPending
                && !traceStarted) {
            // If the order id can't be set as the entity name, resetPending stays true, so the
            // next load that brings an order id tries again.
            if (!setEntityName(monitorData.getTransportInVo().getOrderId())) {
                return;
            }
            startTrace();
            resetPending = false;
        }
    }

    /**
     * With no active order, the old header is removed and the empty header is added only when the
     * task list is also empty; with an order, the task header is bound to it. Task rows and the
     * tracing check run in both cases.
     */
    @Override
    public void onMonitorListLoaded(MonitorListData monitorData) {
        //移除旧的headerview并添加新的headerview
        if (monitorData.getTransportInVo() == null) {
            removeHeaders();
            if (monitorData.getTransportTaskList().size() == 0) {
                addEmptyHeader();
            }
        } else {
            if (!TextUtils.isEmpty(monitorData.getTransportInVo().getOrderId())) {
                orderId = monitorData.getTransportInVo().getOrderId();
            }
            taskId = monitorData.getTransportInVo().getTaskId();
            removeHeaders();
            // The task header is re-added before binding; bindTransportInfo only updates views
            // that taskHeaderView already holds.
            listView.addHeaderView(taskHeaderView);
            bindTransportInfo(monitorData.getTransportInVo());
        }
        // The adapter exists only after onPermissionGranted has run initTaskAdapter. Results that
        // arrive earlier still update the header, but their task list is dropped.
        if (taskAdapter != null) {
            taskAdapter.addItems(monitorData.getTransportTaskList(), 2);
        }
        // Runs after the views are updated, so a failed trace start still leaves the header and
        // rows current.
        handleOrderAutoCheck(monitorData);
    }

    /**
     * Hides all six stage layouts and blanks their times; bindTransportInfo calls this before it
     * shows anything.
     */
    private void resetStages() {
        checkInLayout.setVisibility(View.GONE);
        loadingGoodsLayout.setVisibility(View.GONE);
        leaveWarehouseLayout.setVisibility(View.GONE);
        deliveryInLayout.setVisibility(View.GONE);
        deliverLayout.setVisibility(View.GONE);
        completeLayout.setVisibility(View.GONE);
        checkInTimeText.setText("");
        loadingTimeText.setText("");
        leaveWarehouseTimeText.setText("");
        deliveryInTimeText.setText("");
        deliverTimeText.setText("");
        completeTimeText.setText("");
    }


    /**
     * Fills the header text and turns the number of flow entries N into stage state. For N from 1
     * to 5, the first N+1 layouts are shown, the first N buttons are greyed and button N+1 is
     * highlighted as the next step. N of 6 shows all six, all greyed. N of 0 or more than 6 leaves
     * every stage hidden. Example: N=3 shows check-in through delivery-in, with delivery-in the
     * only clickable button.
     */
    private void bindTransportInfo(MonitorListData.TransportInVoBean transportInVoBean) {
        currentOrderId = transportInVoBean.getOrderId();
        taskNameText.setText(transportInVoBean.getTaskName());
        takeAddressText.setText(transportInVoBean.getTakeAddress());
        deliveryAddressText.setText(transportInVoBean.getDeliveryAddress());
        deliveryTimeText.setText("配送日期: " + transportInVoBean.getDeliveryTime());
        cargoWeightText.setText("货物重量: " + transportInVoBean.getCargoWeight());
        // All stages are hidden and their times cleared first, so a shorter flow list does not leave
        // layouts or times visible from an earlier order.
        resetStages();
        List<MonitorListData.TransportInVoBean.OrderTransportFlowListBean> transportFlowList = transportInVoBean
                .getOrderTransportFlowList();
        if (transportFlowList != null) {
            // Photo upload is offered only once the order has at least one flow entry; a null flow
            // list also hides it.
            if (transportFlowList.size() > 0) {
                photosUploadText.setVisibility(View.VISIBLE);
            }else {
                photosUploadText.setVisibility(View.GONE);
            }
            // Example: 1 entry shows check-in and loading, greys check-in and makes loading the
            // tappable step.
            int stageCount = transportFlowList.size();
            if (1 == stageCount) {
                checkInLayout.setVisibility(View.VISIBLE);
                loadingGoodsLayout.setVisibility(View.VISIBLE);
                setStepEnabled(checkInText, false);
                setStepEnabled(loadingGoodsText, true);
            }
            if (2 == stageCount) {
                checkInLayout.setVisibility(View.VISIBLE);
                loadingGoodsLayout.setVisibility(View.VISIBLE);
                leaveWarehouseLayout.setVisibility(View.VISIBLE);
                setStepEnabled(checkInText, false);
                setStepEnabled(loadingGoodsText, false);
                setStepEnabled(leaveWarehouseText, true);
            }
            if (3 == stageCount) {
                checkInLayout.setVisibility(View.VISIBLE);
                loadingGoodsLayout.setVisibility(View.VISIBLE);
                leaveWarehouseLayout.setVisibility(View.VISIBLE);
                deliveryInLayout.setVisibility(View.VISIBLE);

                setStepEnabled(checkInText, false);
                setStepEnabled(loadingGoodsText, false);
                setStepEnabled(leaveWarehouseText, false);
                setStepEnabled(deliveryInText, true);
            }
            if (4 == stageCount) {
                checkInLayout.setVisibility(View.VISIBLE);
                loadingGoodsLayout.setVisibility(View.VISIBLE);
                leaveWarehouseLayout.setVisibility(View.VISIBLE);
                deliveryInLayout.setVisibility(View.VISIBLE);
                deliverLayout.setVisibility(View.VISIBLE);
                setStepEnabled(checkInText, false);
                setStepEnabled(loadingGoodsText, false);
                setStepEnabled(leaveWarehouseText, false);
                setStepEnabled(deliveryInText, false);
                setStepEnabled(deliverText, true);
            }
            if (5 == stageCount) {
                checkInLayout.setVisibility(View.VISIBLE);
                loadingGoodsLayout.setVisibility(View.VISIBLE);
                leaveWarehouseLayout.setVisibility(View.VISIBLE);
                deliveryInLayout.setVisibility(View.VISIBLE);

                deliverLayout.setVisibility(View.VISIBLE);

                completeLayout.setVisibility(View.VISIBLE);

                setStepEnabled(checkInText, false);
                setStepEnabled(loadingGoodsText, false);

                setStepEnabled(leaveWarehouseText, false);

                setStepEnabled(deliveryInText, false);

                setStepEnabled(deliverText, false);
                setStepEnabled(completeText, true);
            }

            // Six entries means every stage is done, so every layout is shown and no button stays
            // clickable.
            if (6 == stageCount) {
                checkInLayout.setVisibility(View.VISIBLE);
                loadingGoodsLayout.setVisibility(View.VISIBLE);
                leaveWarehouseLayout.setVisibility(View.VISIBLE);
                deliveryInLayout.setVisibility(View.VISIBLE);
                deliverLayout.setVisibility(View.VISIBLE);

                completeLayout.setVisibility(View.VISIBLE);
                setStepEnabled(checkInText, false);
                setStepEnabled(loadingGoodsText, false);
                setStepEnabled(leaveWarehouseText, false);
                setStepEnabled(deliveryInText, false);
                setStepEnabled(deliverText, false);
                setStepEnabled(completeText, false);
            }
            // Times go to the stage matching each entry's status; statuses outside 1 to 6 are
            // ignored, and when two entries share a status the later one's time is shown.
            for (int i = 0; i < stageCount; i++) {
                MonitorListData.TransportInVoBean.OrderTransportFlowListBean
                        orderTransportFlowListBean = transportFlowList.get(i);
                switch (orderTransportFlowListBean.getTransportStatus()) {
                    //打卡
                    case 1:
                        checkInTimeText.setText(orderTransportFlowListBean.getTransportTime());
                        break;
                    //装货
                    case 2:
                        loadingTimeText.setText(orderTransportFlowListBean.getTransportTime());
                        break;
                    //离库
                    case 3:
                        leaveWarehouseTimeText.setText(orderTransportFlowListBean
                                .getTransportTime());
                        break;
                    //配送中
                    case 4:
                        deliveryInTimeText.setText(orderTransportFlowListBean.getTransportTime());
                        break;
                    //已送达
                    case 5:
                        deliverTimeText.setText(orderTransportFlowListBean.getTransportTime());
                        break;
                    //完成
                    case 6:
                        completeTimeText.setText(orderTransportFlowListBean.getTransportTime());
                        break;
                }
            }
        }else {
            photosUploadText.setVisibility(View.GONE);
        }
    }

    /**
     * 设置状态
     *
     * @param enabled
     */

    private void setStepEnabled(TextView textView, boolean enabled) {
        // Clickability is what blocks taps on a greyed step; any listener attached in initViews or
        // bindView stays set but does not fire while the view is not clickable.
        if (enabled) {
            textView.setClickable(true);
            textView.setBackground(ContextCompat.getDrawable(textView.getContext(), R
                    .drawable.task_item_focused_blue));
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.white));
        } else {
            textView.setClickable(false);
            textView.setBackground(ContextCompat.getDrawable(textView.getContext(), R.drawable
                    .task_item_focused_f0f0f0));
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color
                    .task_word_gray));
        }
    }


    /**
     * Builds the adapter for the day's task rows over an initially empty list and attaches it to
     * the list view; onMonitorListLoaded passes rows to it only after this has run.
     */
    private void initTaskAdapter() {
        List<MonitorListData.TransportTaskListBean> transportTaskVoList = new ArrayList<>();
        taskAdapter = new SimpleListAdapter<MonitorListData.TransportTaskListBean>(this
                .getActivity(),
                transportTaskVoList, R.layout.item_task_minitor) {
            @Override
            protected void bindView(int position, View view, MonitorListData.TransportTaskListBean
                    item) {
                // Rows are read from the captured transportTaskVoList by position rather than from
                // the item argument, and a null entry leaves the row unbound.
                if (transportTaskVoList.get(position) == null) {
                    return;
                }
                final MonitorListData.TransportTaskListBean transportTaskListBean =
                        transportTaskVoList.get(position);
                TextView taskMinitorTaskName = view.findViewById(R.id.tv_taskname);
                TextView taskMinitorTakeAddress = view.findViewById(R.id
                        .tv_take_address);
                TextView taskMinitorDeliveryAddress = view.findViewById(R.id
                        .tv_delivery_address);
                TextView taskMinitorDeliveryTime = view.findViewById(R.id
                        .tv_delivery_time);
                TextView taskMinitorCargoWeight = view.findViewById(R.id
                        .tv_cargo_weight);
                TextView btnCheckin = view.findViewById(R.id.tv_btn_checkin);
                TextView taskMinitorContactNumber = view.findViewById(R.id
                        .tv_contact_number);
                TextView taskMinitorWareHouseJump = view.findViewById(R.id
                        .tv_wareHouseJump);
                // Empty or null values are shown as blank text instead of the literal "null".
                taskMinitorTaskName.setText(TextUtils.isEmpty(transportTaskListBean.getTaskName())
                        ? ""
                        : transportTaskListBean.getTaskName());
                taskMinitorTakeAddress.setText(TextUtils.isEmpty(transportTaskListBean
                        .getTakeAddress()) ? "" : transportTaskListBean.getTakeAddress());
                taskMinitorDeliveryAddress.setText(TextUtils.isEmpty(transportTaskListBean
                        .getDeliveryAddress()) ? "" : transportTaskListBean.getDeliveryAddress());
                // The date and weight labels are added only when there is a value, so an empty
                // field shows no label at all.
                taskMinitorDeliveryTime.setText(TextUtils.isEmpty(transportTaskListBean
                        .getDeliveryTime()) ? "" : "配送日期: " + transportTaskListBean
                        .getDeliveryTime());
                taskMinitorCargoWeight.setText(TextUtils.isEmpty(transportTaskListBean
                        .getCargoWeight()) ? "" : "货物重量: " + transportTaskListBean
                        .getCargoWeight());
                taskMinitorContactNumber.setText(TextUtils.isEmpty(transportTaskListBean
                        .getContactNumber()) ? "" : transportTaskListBean
                        .getContactNumber
                                ());
                // Only rows marked as able to check in get a highlighted button and a click
                // listener; other rows are greyed, and setStepEnabled makes them unclickable.
                if (transportTaskListBean.isCanPoint()) {
                    setStepEnabled(btnCheckin, true);
                    btnCheckin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkIn(transportTaskListBean, v);
                        }
                    });
                } else {
                    setStepEnabled(btnCheckin, false);
                }
                // Opens the warehouse screen for this row's task; unlike openTaskWarehouse, it
                // sets no priceBtnGone extra.
                taskMinitorWareHouseJump.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpToWarehouse(transportTaskListBean, v);
                    }
                });
            }


            // Sends a check-in report for one task row with the latest values in LocationInfo.
            private void checkIn(final MonitorListData.TransportTaskListBean
                                   transportTaskListBean, View view) {

                // Check-in sets a task register time id instead of an order id; any field of the
                // shared pointParams object that this call does not set keeps the value from the
                // last call that set it.
                pointParams.setTransportStatus(1);
                pointParams.setTaskRegisterTimeId(transportTaskListBean.getTaskRegisterTimeId());
                pointParams.setLatitude(LocationInfo.latitude + "");
                pointParams.setLongitude(LocationInfo.longitude + "");
                pointParams.setCountyName(LocationInfo.district);
                pointParams.setCityCode(LocationInfo.cityCode);
                pointParams.setCityName(LocationInfo.city);
                pointParams.setProvinceName(LocationInfo.province);
                pointParams.setAddress(LocationInfo.address);
                // Sent with TYPE_MONITOR_LIST_SECOND, so a result carrying this id refreshes the
                // view without ending tracing.
                dataLoader.reportPoint(pointParams, TYPE_MONITOR_LIST_SECOND);
            }

            private void jumpToWarehouse(final MonitorListData.TransportTaskListBean
                                   transportTaskListBean, View view) {
                Intent intent = new Intent(getActivity(), TaskWarehouseActivity.class);
                intent.putExtra("taskId", transportTaskListBean.getTaskId());
                startActivity(intent);
            }

        };
        // Setting the adapter here, after the headers may already have been added, keeps the
        // header and rows in the same list view.
        listView.setAdapter(taskAdapter);
    }

    /**
     * taskHeaderView must be inflated before findHeaderViews, because every header field is
     * looked up inside it. dataLoader must exist before the first updateDate triggers a load.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registration lets onEventMainThread receive date changes posted through the default
        // EventBus.
        EventBus.getDefault().register(this);

        inflateRefreshableView(R.layout.fgt_trans_mintor, this, false);
        traceMapView = rootView.findViewById(R.id.tracing_mapView);

        // Created before any updateDate call, because each date change sends its load through this
        // reporter, whose results come back through dataCallback.
        dataLoader = new MonitorReporter(dataCallback, getActivity());
        // Height comes from DisplayUtil's screen size and width from the display metrics; together
        // they size the empty header to a full page.
        pageHeight = DisplayUtil.getScreenSize(getContext()).y;
        pageWidth = getContext().getResources().getDisplayMetrics().widthPixels;

        // Both headers are inflated once and reused; onMonitorListLoaded only attaches and
        // detaches them.
        taskHeaderView = View.inflate(getActivity(), R.layout.include_running_task_minitor, null);
        emptyHeaderView = View.inflate(getActivity(), R.layout.empty_view, null);

        findHeaderViews();
    }

    /**
     * Binds every header field from taskHeaderView; the stage and time views must be set here
     * before resetStages or bindTransportInfo run, or those calls hit null fields.
     */
    private void findHeaderViews() {
        checkInLayout = taskHeaderView.findViewById(R.id.fl_checkin);

        loadingGoodsLayout = taskHeaderView.findViewById(R.id.fl_loading_goods);
        leaveWarehouseLayout = taskHeaderView.findViewById(R.id.fl_levave_warehouse);
        deliveryInLayout = taskHeaderView.findViewById(R.id.fl_delivery_in);
        deliverLayout = taskHeaderView.findViewById(R.id.fl_deliver);
        completeLayout = taskHeaderView.findViewById(R.id.fl_complete);

        taskNameText = taskHeaderView.findViewById(R.id.tv_taskname);
        takeAddressText = taskHeaderView.findViewById(R.id.tv_takeAddress);
        deliveryAddressText = taskHeaderView.findViewById(R.id.tv_delivery_address);
        deliveryTimeText = taskHeaderView.findViewById(R.id.tv_delivery_time);
        photosUploadText = taskHeaderView.findViewById(R.id.tv_trans_photos_upload);
        detailText = taskHeaderView.findViewById(R.id.tv_detail);
        deliverTimeText = taskHeaderView.findViewById(R.id.tv_deliver_time);
        cargoWeightText = taskHeaderView.findViewById(R.id.tv_cargo_weight);
        contactNumberText = taskHeaderView.findViewById(R.id.tv_contact_number);
        checkInTimeTitle = taskHeaderView.findViewById(R.id.tv_checkin_time_tite);
        checkInTimeText = taskHeaderView.findViewById(R.id.tv_checkin_time);
        checkInText = taskHeaderView.findViewById(R.id.tv_checkin);
        packingTitle = taskHeaderView.findViewById(R.id.tv_packing_tite);
        loadingTimeText = taskHeaderView.findViewById(R.id.tv_loading_time);
        loadingGoodsText = taskHeaderView.findViewById(R.id.tv_loading_goods);
        hitDotTitle = taskHeaderView.findViewById(R.id.tv_hit_dot_tite);
        leaveWarehouseTimeText = taskHeaderView.findViewById(R.id
                .tv_levave_warehouse_time);
        leaveWarehouseText = taskHeaderView.findViewById(R.id.tv_levave_warehouse);
        transTitle = taskHeaderView.findViewById(R.id.tv_trans_tite);
        deliveryInTimeText = taskHeaderView.findViewById(R.id.tv_delivery_in_time);
        deliveryInText = taskHeaderView.findViewById(R.id.tv_delivery_in);
        deliverText = taskHeaderView.findViewById(R.id.tv_deliver);
        submitTitle = taskHeaderView.findViewById(R.id.tv_submint_tite);
        completeTimeText = taskHeaderView.findViewById(R.id.tv_complete_time);
        completeText = taskHeaderView.findViewById(R.id.tv_complete);
        topImage = taskHeaderView.findViewById(R.id.iv_top);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ValueHolder valueHolder) {
        // Only number 4097 is handled; other numbers, and a 4097 event with a null payload, are
        // ignored.
        switch (valueHolder.getNumber()) {
            case 4097:
                if (valueHolder.getPayload() == null) {
                    return;
                }
                // The payload is cast to CalendarDate, so a 4097 event carrying any other type
                // throws here.
                updateDate((CalendarDate) valueHolder.getPayload());
                break;
        }
    }

    /**
     * initTaskAdapter runs before updateDate so the adapter is in place when the first list load
     * is requested. selectedDate must be set before the previous and next day buttons are used.
     */
    @Override
    public void onPermissionGranted() {
        // Map and trace setup come first so that tracing can start when the first load result
        // arrives.
        initMap(traceMapView);
        setup();
        // Both dates start as the same new CalendarDate value, so the first load is for the day
        // this runs.
        selectedDate = new CalendarDate();
        todayDate = new CalendarDate();
        initTaskAdapter();
        // Sets the date label and requests the first monitor list for that date.
        updateDate(selectedDate);
    }

    /**
     * The header buttons here are null until initData has run findHeaderViews.
     */
    @Override
    protected void initViews() {
        super.initViews();
        // Listeners are attached once here; whether a stage button responds is decided later by
        // the clickable flag that setStepEnabled sets.
        photosUploadText.setOnClickListener(view -> {
            openPhotoUpload(view);
        });
        loadingGoodsText.setOnClickListener(view -> {
            reportLoadingGoods(view);
        });
        leaveWarehouseText.setOnClickListener(view -> {
            reportLeaveWarehouse(view);
        });
        deliveryInText.setOnClickListener(view -> {
            reportDeliveryIn(view);
        });
        deliverText.setOnClickListener(view -> {
            reportDeliver(view);
        });
        completeText.setOnClickListener(view -> {
            reportComplete(view);
        });
        calendarIcon.setOnClickListener(view -> {
            openCalendarPicker(view);
        });
        nextDayText.setOnClickListener(view -> {
            showNextDay(view);
        });
        prevDayText.setOnClickListener(view -> {
            showPrevDay(view);
        });
        detailText.setOnClickListener(view -> {
            openTaskWarehouse(view);
        });
    }

    /**
     * Does nothing until a bound order has given currentOrderId a non-empty value.
     */
    private void openPhotoUpload(View view) {
        if (!TextUtils.isEmpty(currentOrderId)) {
            Intent intent = new Intent(getActivity(), TransPhotosUploadActivity.class);
            intent.putExtra("orderId", currentOrderId);
            startActivity(intent);
        }
    }

    /**
     * Reports the loading stage (status 2) for the kept orderId with the latest values in
     * LocationInfo, concatenated into strings.
     */
    private void reportLoadingGoods(View view) {
        pointParams.setTransportStatus(2);
        pointParams.setOrderId(orderId);
        pointParams.setLatitude(LocationInfo.latitude + "");
        pointParams.setLongitude(LocationInfo.longitude + "");
        pointParams.setCountyName(LocationInfo.district);
        pointParams.setCityCode(LocationInfo.cityCode);
        pointParams.setCityName(LocationInfo.city);
        pointParams.setProvinceName(LocationInfo.province);
        pointParams.setAddress(LocationInfo.address);
        dataLoader.reportPoint(pointParams, TYPE_MONITOR_LIST_SECOND);
    }

    /**
     * Same report as reportLoadingGoods but with status 3, leaving the warehouse.
     */
    private void reportLeaveWarehouse(View view) {
        pointParams.setTransportStatus(3);
        pointParams.setOrderId(orderId);
        pointParams.setLatitude(LocationInfo.latitude + "");
        pointParams.setLongitude(LocationInfo.longitude + "");
        pointParams.setCountyName(LocationInfo.district);
        pointParams.setCityCode(LocationInfo.cityCode);
        pointParams.setCityName(LocationInfo.city);
        pointParams.setProvinceName(LocationInfo.province);
        pointParams.setAddress(LocationInfo.address);
        dataLoader.reportPoint(pointParams, TYPE_MONITOR_LIST_SECOND);
    }

    /**
     * Same report with status 4, delivery in progress.
     */
    private void reportDeliveryIn(View view) {
        pointParams.setTransportStatus(4);
        pointParams.setOrderId(orderId);
        pointParams.setLatitude(LocationInfo.latitude + "");
        pointParams.setLongitude(LocationInfo.longitude + "");
        pointParams.setCountyName(LocationInfo.district);
        pointParams.setCityCode(LocationInfo.cityCode);
        pointParams.setCityName(LocationInfo.city);
        pointParams.setProvinceName(LocationInfo.province);
        pointParams.setAddress(LocationInfo.address);
        dataLoader.reportPoint(pointParams, TYPE_MONITOR_LIST_SECOND);
    }

    /**
     * Same report with status 5, delivered.
     */
    private void reportDeliver(View view) {
        pointParams.setTransportStatus(5);
        pointParams.setOrderId(orderId);
        pointParams.setLatitude(LocationInfo.latitude + "");
        pointParams.setLongitude(LocationInfo.longitude + "");
        pointParams.setCountyName(LocationInfo.district);
        pointParams.setCityCode(LocationInfo.cityCode);
        pointParams.setCityName(LocationInfo.city);
        pointParams.setProvinceName(LocationInfo.province);
        pointParams.setAddress(LocationInfo.address);
        dataLoader.reportPoint(pointParams, TYPE_MONITOR_LIST_SECOND);
    }

    /**
     * Status 6, complete, is the only report sent with TYPE_MONITOR_LIST_THIRD, the id that makes
     * onMonitorListLoadedWithType call finishTrace.
     */
    private void reportComplete(View view) {
        pointParams.setTransportStatus(6);
        pointParams.setOrderId(orderId);
        pointParams.setLatitude(LocationInfo.latitude + "");
        pointParams.setLongitude(LocationInfo.longitude + "");
        pointParams.setCountyName(LocationInfo.district);
        pointParams.setCityCode(LocationInfo.cityCode);
        pointParams.setCityName(LocationInfo.city);
        pointParams.setProvinceName(LocationInfo.province);
        pointParams.setAddress(LocationInfo.address);
        dataLoader.reportPoint(pointParams, TYPE_MONITOR_LIST_THIRD);
    }

    private void openCalendarPicker(View view) {
        startActivity(buildCalendarIntent());
    }

    /**
     * Moves the shown date by one day in either direction and reloads the list through updateDate.
     */
    private void showNextDay(View view) {
        updateDate(CalendarUtils.nextDay(selectedDate));
    }

    private void showPrevDay(View view) {
        updateDate(CalendarUtils.previousDay(selectedDate));
    }

    /**
     * Opens the warehouse screen for the active order's task with priceBtnGone set; an empty or
     * null taskId skips it.
     */
    private void openTaskWarehouse(View view) {
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        Intent intent = new Intent(getActivity(), TaskWarehouseActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("priceBtnGone", true);
        startActivity(intent);
    }


    @Override
    protected void onLoadData(Bundle savedInstanceState) {
        // With the network available, loading goes through the location permission check first;
        // without it, onPermissionGranted runs directly, so map setup and the first list load
        // still happen.
        if (NetworkUtils.isNetworkAvailable()) {
            checkLocationPermission();
        }else {
            onPermissionGranted();
        }
    }

    /**
     * 修改日期
     *
     * @param calendarDate
     */
    public void updateDate(CalendarDate calendarDate) {
        // Before view injection has set dateText, the call returns without changing selectedDate
        // or requesting a load.
        if (dateText == null) {
            return;
        }

        selectedDate = calendarDate;
        // Month and day are padded to two digits: month 3, day 7 gives "-03-07", while month 11,
        // day 12 gives "-11-12"; the year is used as is.
        String selectStr = calendarDate.getYear() + "-" + (calendarDate.getMonth() > 9 ? calendarDate
                .getMonth() : "0" + calendarDate.getMonth()) + "-" + (calendarDate.getDay() > 9 ? calendarDate.getDay() :
                "0" +
                calendarDate.getDay());
        dateText.setText(selectStr);
        if (selectedDate.getDay() == todayDate.getDay() && selectedDate.getMonth() ==
                todayDate.getMonth()) {
            if (selectedDate.getYear() == todayDate.getYear()) {

            }
        }
        // The same formatted string that is shown on screen is sent as the date for the monitor
        // list request.
        dataLoader.loadMonitorList(selectStr, TYPE_MONITOR_LIST_FIRST);
    }

    //跳转日历intent
    private Intent buildCalendarIntent() {
        // Passes the shown date to the calendar screen as the extra "selectCalendarDate".
        Intent calendarIntent = new Intent(getActivity(), TransCalendarActivity.class);
        calendarIntent.putExtra("selectCalendarDate", selectedDate);
        return calendarIntent;
    }
}
