/*
 * Drives a three-step exchange with TaskListPresenter, each step tagged with its own request code.
 * Loading the task named by the "taskId" extra fills the screen, tapping the button loads what a
 * registration would contain and opens a confirm dialog, and confirming sends the registration. A
 * successful registration posts two refresh events and closes the screen. Task type 3 marks a
 * bidding task throughout: the price reads as bidding, the button asks for a quote, and the dialog
 * takes the quote.
 */
package com.cynelin.android.ui.task;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cynelin.android.R;
import com.cynelin.android.account.DataCallback;
import com.cynelin.android.account.TaskListPresenter;
import com.cynelin.android.component.popup.SharePopup;
import com.cynelin.android.communication.json.RegisterDisplayData;
import com.cynelin.android.communication.json.TaskInfoData;
import com.cynelin.android.communication.params.TaskRegisterParams;
import com.cynelin.android.view.ToastUtils;
import com.cynelin.android.view.dialog.BottomDialog;
import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.NavigationTopView;
import com.cynelin.lib.framework.view.StatusButton;

import org.greenrobot.eventbus.EventBus;

/**
 * One task of the task centre: what it asks, and the button that takes it (or quotes for it).
 */
public class TaskDetailActivity extends BaseActivity implements DataCallback {

    private static final int LOAD_INFO = 1;
    private static final int LOAD_REGISTER_DISPLAY = 2;
    private static final int REGISTER = 3;

    @ViewInjector.ViewId(R.id.toolbar)
    NavigationTopView toolbar;
    @ViewInjector.ViewId(R.id.iv_top)
    TextView natureView;
    @ViewInjector.ViewId(R.id.tv_taskname)
    TextView taskNameView;
    @ViewInjector.ViewId(R.id.tv_taskCode)
    TextView taskCodeView;
    @ViewInjector.ViewId(R.id.tv_takeAddress)
    TextView takeAddressView;
    @ViewInjector.ViewId(R.id.tv_deliveryAddress)
    TextView deliveryAddressView;
    @ViewInjector.ViewId(R.id.tv_delivery_address_num)
    TextView deliveryAddressNumView;
    @ViewInjector.ViewId(R.id.tv_task_km)
    TextView taskKmView;
    @ViewInjector.ViewId(R.id.tv_cargo_weight)
    TextView cargoWeightView;
    @ViewInjector.ViewId(R.id.tv_vehicle_type)
    TextView vehicleTypeView;
    @ViewInjector.ViewId(R.id.tv_vehicle_num)
    TextView vehicleNumView;
    @ViewInjector.ViewId(R.id.task_register_num)
    TextView registerNumView;
    @ViewInjector.ViewId(R.id.tv_taske_endtime)
    TextView endTimeView;
    @ViewInjector.ViewId(R.id.tv_warehouse_time)
    TextView warehouseTimeView;
    @ViewInjector.ViewId(R.id.tv_transpor_price)
    TextView priceView;
    @ViewInjector.ViewId(R.id.btn_submit)
    StatusButton submitButton;

    /**
     * Set from the intent in initData and reused for every request and for the registration
     * params.
     */
    private String taskId;
    private TaskListPresenter presenter;
    /**
     * The share texts start empty and are filled by showTask, so sharing before the task has
     * loaded passes empty strings to the popup.
     */
    private String shareTitle = "";
    private String shareDescription = "";
    private String shareUrl = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        attachLayout(R.layout.act_task_detail, this);
    }

    @Override
    protected void onCreated() {
        super.onCreated();
        // presenter is created in initData; the listener reads it only at tap time.
        submitButton.setOnClickListener(v -> presenter.loadRegisterDisplay(taskId, LOAD_REGISTER_DISPLAY));
        // The popup is built on each tap from the current share texts and anchored to the bottom
        // of the window.
        toolbar.setRightClickListener(v -> new SharePopup(this, shareTitle, shareDescription, null, shareUrl, null)
                .showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        taskId = getIntent().getStringExtra("taskId");
        // The caller can hide the button entirely, leaving the screen read-only.
        if (getIntent().getBooleanExtra("priceBtnGone", false)) {
            submitButton.setVisibility(View.GONE);
        }
        presenter = new TaskListPresenter(this, this);
        presenter.loadTaskInfo(taskId, LOAD_INFO);
    }

    private void showTask(TaskInfoData data) {
        taskNameView.setText(data.getTaskName());
        taskCodeView.setText(data.getTaskCode());
        takeAddressView.setText(data.getTakeAddress());
        deliveryAddressView.setText(data.getDeliveryAddress());
        // Appending "" hands setText a String; a bare int would be taken as a string resource id.
        deliveryAddressNumView.setText(data.getDeliveryAddressNum() + "");
        taskKmView.setText(data.getTaskKm());
        cargoWeightView.setText(data.getCargoWeight() + "吨");
        vehicleTypeView.setText(data.getVehicleType());
        vehicleNumView.setText(data.getVehicleNum() + "");
        registerNumView.setText(data.getTaskRegisterNum() + "");
        endTimeView.setText(data.getTaskEndTime());
        warehouseTimeView.setText(data.getWarehouseTime());
        shareTitle = data.getShareTitle();
        shareDescription = data.getShareDescription();
        shareUrl = data.getShareURL();
        // Type 3 is bidding: there is no fixed price to show, so the price line and the button
        // switch to quote wording.
        if (data.getTaskType() == 3) {
            priceView.setText("竞价");
            submitButton.setText("我要报价");
        } else {
            priceView.setText("￥ " + data.getTaskPrice());
            submitButton.setText("我要抢单");
        }
        // Codes 1 to 6 pick the badge drawable; any other value leaves the view's background as
        // the layout set it.
        int icon = data.getTaskNatureIcon();
        if (icon == 1) {
            natureView.setBackgroundResource(R.drawable.icon_changqi_jiedan);
        } else if (icon == 2) {
            natureView.setBackgroundResource(R.drawable.icon_linshi_jiedan);
        } else if (icon == 3) {
            natureView.setBackgroundResource(R.drawable.icon_changqi_jingjia);
        } else if (icon == 4) {
            natureView.setBackgroundResource(R.drawable.icon_linshi_jingjia);
        } else if (icon == 5) {
            natureView.setBackgroundResource(R.drawable.icon_changqi_paidan);
        } else if (icon == 6) {
            natureView.setBackgroundResource(R.drawable.icon_linshi_paidan);
        }
    }

    /**
     * Shows what will be registered; a quote is asked only for a bidding task (type 3).
     */
    private void showRegisterDialog(final RegisterDisplayData data) {
        View view = View.inflate(this, R.layout.dialog_task_register, null);
        final RegisterDisplayData.VehicleVoBean vehicle = data.getVehicleVo();
        // Computed once here and captured by the confirm listener, which uses it to decide whether
        // a quote is required.
        final boolean quote = data.getTaskType() == 3;
        ((TextView) view.findViewById(R.id.tv_taskname)).setText(data.getTaskName() + " " + data.getTaskCode());
        ((TextView) view.findViewById(R.id.tv_transpor_price)).setText(quote ? "竞价" : "￥ " + data.getTransportPrice());
        ((TextView) view.findViewById(R.id.tv_vehicle_code)).setText(vehicle == null ? "" : vehicle.getVehicleCode() + " " + vehicle.getVehicleType());
        ((TextView) view.findViewById(R.id.tv_deliveryRequirement)).setText(data.getDeliveryRequirement());
        final EditText quoteEdit = view.findViewById(R.id.et_quote);
        quoteEdit.setVisibility(quote ? View.VISIBLE : View.GONE);
        final BottomDialog registerDialog = new BottomDialog(this, view, true, true, false);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> registerDialog.dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // A fresh params object is built on each tap and filled with the task id, the vehicle
            // from the display data and, for bidding, the quote.
            TaskRegisterParams params = new TaskRegisterParams();
            params.setTaskId(taskId);
            params.setVehicleId(vehicle == null ? null : vehicle.getVehicleId());
            if (quote) {
                // Example: " 12.5 " trims to "12.5" and becomes 12.5f. An empty or non-numeric
                // entry shows a toast and keeps the dialog open without sending a request.
                String text = quoteEdit.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.show("请输入报价", false);
                    return;
                }
                try {
                    params.setDriverQuote(Float.valueOf(text));
                } catch (NumberFormatException e) {
                    ToastUtils.show("报价格式不正确", false);
                    return;
                }
            }
            // The dialog closes before the request goes out, so a failed registration leaves no
            // dialog on screen.
            registerDialog.dismiss();
            presenter.registerTask(params, REGISTER);
        });
        registerDialog.show();
    }

    @Override
    public void onSuccess(Object data, int code) {
        if (code == LOAD_INFO) {
            showTask((TaskInfoData) data);
        } else if (code == LOAD_REGISTER_DISPLAY) {
            // Each button tap reloads the display data, so the dialog always shows the server's
            // current answer.
            showRegisterDialog((RegisterDisplayData) data);
        } else if (code == REGISTER) {
            ToastUtils.show("报名成功", false);
            // EventBus delivers events by type, so these plain strings reach every String
            // subscriber, which tells them apart by their text.
            EventBus.getDefault().post("event_refresh_task_center_list");
            EventBus.getDefault().post("event_refresh_bid_task_list");
            finish();
        }
    }

    @Override
    public void onLoadMore(Object data, int code) {
    }

    @Override
    public void onFailure(int err, int code) {
    }
}
