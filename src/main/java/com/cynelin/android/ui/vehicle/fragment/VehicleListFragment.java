/*
 * Drives a vehicle list screen made of a pull-to-refresh RefreshView wrapping a RecyclerView,
 * inflated from fgt_vehicle_list. initViews registers the fragment as both the refresh and the
 * load-more listener, and onLoadData gives the list a layout manager and the adapter field. A
 * pull-to-refresh and an OK activity result both call loadList for page 1 as a first load.
 * stopRefreshing ends both gesture states and dismisses the application-wide loading indicator.
 * updateLoadMoreState turns load-more on or off from the page counters of a MyTaskListData.
 */
package com.cynelin.android.ui.vehicle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cynelin.android.R;
import com.cynelin.android.communication.json.MyTaskListData;
import com.cynelin.android.ui.homepage.fragment.adapter.EmptyVehicleAdapter;
import com.cynelin.android.view.ToastUtils;
import com.cynelin.lib.framework.BaseApplication;
import com.cynelin.lib.framework.BaseFragment;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.refresh.RefreshView;
import com.cynelin.lib.framework.view.refresh.api.RefreshLayout;

/**
 * 我的车辆&贷款车辆
 */

public class VehicleListFragment extends BaseFragment {
    /**
     * Bound through the ViewId annotation; stopRefreshing null-checks it, while the other methods
     * use it directly.
     */
    @ViewInjector.ViewId(R.id.refresh_view)
    private RefreshView refreshView;
    @ViewInjector.ViewId(R.id.rv_list)
    private RecyclerView recyclerView;

    EmptyVehicleAdapter adapter= null;

    @Override
    protected void initData(Bundle savedInstanceState) {
        inflateRefreshView(R.layout.fgt_vehicle_list,this);

    }

    @Override
    protected void onLoadData(Bundle savedInstanceState) {
        // LinearLayoutManager defaults to a vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);


    }

    @Override
    protected void initViews() {
        super.initViews();
        // The same fragment receives both gestures, so onRefresh and onLoadMore below handle them.
        refreshView.setOnLoadMoreListener(this);
        refreshView.setOnRefreshListener(this);

    }


    private void loadList(int page, boolean isFirstLoad) {
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more is left entirely to BaseFragment; no page request is made here.
        super.onLoadMore(refreshLayout);
    }

    @Override
    protected void stopRefreshing() {
        // Both states are finished because this one method ends whichever gesture was running.
        if (refreshView != null) {
            refreshView.finishRefresh();
            refreshView.finishLoadMore();
        }
        ((BaseApplication) getActivity().getApplication()).dismissLoading();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {//首次加载
        // A pull always restarts from page 1 with the first-load flag set.
        loadList(1, true);
    }

    private void updateLoadMoreState(MyTaskListData taskListData) {
        // For example, page 3 of sumPage 3 disables load-more, and page 2 of 3 re-enables it; a
        // page past the total also counts as the last.
        if (taskListData.getPage() >= taskListData.getSumPage()) {
            refreshView.setNoMoreData(true);
        } else {
            refreshView.setNoMoreData(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads from page 1; a cancelled result leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {//刷新列表
            ToastUtils.show("",false);
            loadList(1, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void showEmptyView() {
        // getView() is null before onCreateView and after onDestroyView, so this needs the
        // fragment's view to exist.
        TextView textView = getView().findViewById(R.id.empty_des);
        textView.setText("");
        recyclerView.setVisibility(View.GONE);
        getView().findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
    }
}
