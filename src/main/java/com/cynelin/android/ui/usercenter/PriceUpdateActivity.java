package com.cynelin.android.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import anet.channel.util.StringUtils;

import com.cynelin.android.R;
import com.cynelin.android.account.DataCallback;
import com.cynelin.android.account.MyTaskPresenter;
import com.cynelin.android.communication.params.TaskRegisterUpdateParams;
import com.cynelin.android.view.ToastUtils;
import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.utils.ViewInjector;

/**
 * Lets the driver replace the quote on one task registration. It shows the old price passed in the
 * intent, reads a new price and sends it through MyTaskPresenter under request code 1. On success
 * it returns RESULT_OK to the caller and closes; on failure it stays open.
 */
public class PriceUpdateActivity extends BaseActivity implements DataCallback {
    @ViewInjector.ViewId(value = R.id.et_old_price) EditText oldPriceEdit;
    @ViewInjector.ViewId(value = R.id.et_new_price) EditText newPriceEdit;
    private MyTaskPresenter presenter = null;
    private String taskRegisterId = "";

    @Override
    protected void initView(Bundle savedInstance) {
        attachLayout(R.layout.act_price_update, this, false);
    }

    @Override protected void initData(Bundle savedInstance) {
        // A missing "price" extra shows as 0.0. A price of 12.5 shows as "12.5（元）".
        float oldPrice = getIntent().getFloatExtra("price", 0f);
        // This is null when the extra is absent, and it is sent as given.
        taskRegisterId = getIntent().getStringExtra("taskRegisterId");
        oldPriceEdit.setText(oldPrice + "（元）");

        if (presenter == null) {
            presenter = new MyTaskPresenter(this, this);
        }
    }

    @Override protected void onCreated() {
        super.onCreated();
        findViewById(R.id.btn_update_price).setOnClickListener((view) -> submitPrice(view));

    }

    private void submitPrice(View view) {
        String newPrice = newPriceEdit.getText().toString();
        // Blank input is rejected before any parsing is tried.
        if (StringUtils.isBlank(newPrice)) {
            ToastUtils.show("报价不能为空", false);
            return;
        }

        TaskRegisterUpdateParams params = new TaskRegisterUpdateParams();
        params.setTaskRegisterId(taskRegisterId);
        try {
            // "12.5" becomes 12.5f. Text such as "12,5" throws, and the toast reports it without
            // sending a request.
            params.setDriverQuote(Float.parseFloat(newPrice));
        } catch (NumberFormatException e) {
            ToastUtils.show("报价格式不正确", false);
            return;
        }
        presenter.updateQuote(params, 1);
    }

    @Override
    public void onLoadMore(Object data, int requestCode) {

    }

    @Override public void onSuccess(Object data, int requestCode) {
        if (requestCode == 1) {
            // The empty result intent only signals success; the caller gets no new price back.
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    /**
     * A failure leaves the screen open with the entered price, so the user can try again.
     */
    @Override public void onFailure(int errorCode, int requestCode) {

    }
}
