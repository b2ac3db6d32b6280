/*
 * Lists the warehouse addresses of the task named by the "taskId" extra. initData wires the
 * adapter to the RecyclerView, then asks TaskListPresenter for the warehouses with request code 1,
 * and a successful answer replaces the adapter's address list.
 */
package com.cynelin.android.ui.trans;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cynelin.android.R;
import com.cynelin.android.account.DataCallback;
import com.cynelin.android.account.TaskListPresenter;
import com.cynelin.android.communication.json.WareHouseData;
import com.cynelin.android.ui.trans.adapter.WarehouseListAdapter;
import com.cynelin.android.utils.CallUtils;
import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.utils.ViewInjector;

/**
 * 任务仓库列表：extra "taskId"
 */
public class TaskWarehouseActivity extends BaseActivity implements DataCallback {

    @ViewInjector.ViewId(id = R.id.rv_list)
    private RecyclerView recyclerView;
    private WarehouseListAdapter adapter = null;
    private TaskListPresenter presenter = null;

    @Override
    protected void initView(Bundle savedInstanceState) {
        attachLayout(R.layout.act_task_warehouse, this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new WarehouseListAdapter();
        // Clicks arrive with the tapped child view and the row position; only the contact-number
        // view does anything.
        adapter.setOnItemClickListener((view, position) -> onItemClick(view, position));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        presenter = new TaskListPresenter(this, this);
        // The request is sent after the adapter is attached, so the answer always finds an adapter
        // to fill.
        presenter.loadWarehouse(getIntent().getStringExtra("taskId"), 1);
    }

    private void onItemClick(View view, int position) {
        if (view.getId() == R.id.tv_contact_number) {
            // Dials the contact number of the address at that row through CallUtils.
            CallUtils.call(this, adapter.addressList.get(position).getContactNumber());
        }
    }

    @Override
    public void onSuccess(Object data, int code) {
        // Request code 1 is the only request sent here, so other codes are ignored.
        if (code == 1) {
            adapter.replaceAddresses(((WareHouseData) data).getAddressVoList());
        }
    }

    @Override
    public void onLoadMore(Object data, int code) {

    }

    @Override
    public void onFailure(int err, int code) {
        refreshData();
    }
}
