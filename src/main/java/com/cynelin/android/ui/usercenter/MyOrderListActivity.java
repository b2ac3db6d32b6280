/*
 * Shows the user's orders as a paged list, with a header tip that holds the consult phone number.
 * requestOrders writes the page and a page size of 20 into one shared params object and asks
 * MyOrderPresenter for the list under request code 1. A refresh requests page 1 and load-more
 * requests the next page. Results arrive either at onSuccess, which replaces the adapter's orders
 * and toggles the empty view, or at onLoadMore, which appends them; both update the no-more-data
 * state. onFailure steps the page number back, and each row's buttons open the order detail or the
 * receipt upload screen with the order id.
 */
package com.cynelin.android.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cynelin.android.R;
import com.cynelin.android.account.DataCallback;
import com.cynelin.android.account.MyOrderPresenter;
import com.cynelin.android.app.MyApp;
import com.cynelin.android.communication.json.MyOrderListData;
import com.cynelin.android.communication.params.MyOderListParams;
import com.cynelin.android.utils.CallUtils;
import com.cynelin.android.ui.usercenter.adapter.MyOrderListAdapter;
import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.BaseApplication;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.refresh.RefreshView;
import com.cynelin.lib.framework.view.refresh.api.RefreshLayout;

import java.util.List;

/**
 * 我的订单
 *
 * Lists the user's orders in pages of 20, with a phone-number tip as the header row.
 */

public class MyOrderListActivity extends BaseActivity implements DataCallback{
    @ViewInjector.ViewId(value = R.id.refresh_view)
    protected RefreshView refreshView;
    @ViewInjector.ViewId(value = R.id.rv_list) private RecyclerView recyclerView;// recycleview
    private MyOrderListAdapter adapter = null;
    private MyOrderPresenter presenter = null;
    /**
     * Shared by every request. Its current page is the page last asked for;
     * onLoadMore(RefreshLayout) advances it and onFailure steps it back.
     */
    private MyOderListParams params = new MyOderListParams();

    @Override
    protected void initView(Bundle savedInstance) {
        attachLayout(R.layout.act_order_list, this);
        adapter = new MyOrderListAdapter();
    }

    @Override protected void initData(Bundle savedInstance) {
        presenter = new MyOrderPresenter(this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The phone number shown in the header comes from the app config.
        addPhoneTip(recyclerView, MyApp.getInstance().appConfig.getConsultTel());
        requestOrders(1,true);
    }

    private void addPhoneTip(RecyclerView recyclerView, final String phone) {
        // Inflated with the list as parent, to get matching layout params, but not attached; the
        // adapter places it as the header.
        View headerView = LayoutInflater.from(this).inflate(R.layout.include_problem_tip, recyclerView, false);
        ((TextView)headerView.findViewById(R.id.tv_phoneNumber)).setText(phone);
        headerView.findViewById(R.id.tv_phoneNumber).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The listener captures phone, so a tap calls the number given when the header was
                // built.
                CallUtils.call(MyOrderListActivity.this, phone);
            }
        });
        adapter.setHeaderView(headerView);
    }

    private void requestOrders(int page,boolean refresh) {
        params.setCurrentPage(page);
        // The page size is fixed at 20 on every call. Request code 1 is the value both callbacks
        // check.
        params.setPageSize(20);
        presenter.loadMyOrderList( params, refresh, 1);
    }

    @Override
    public void onLoadMore(    Object data, int requestCode) {
        // 1订单列表
        if(requestCode==1){
            MyOrderListData orderList = (MyOrderListData) data;
            // refreshData runs before the null checks, so the load-more spinner stops even when
            // the response is empty.
            refreshData();
            if(orderList==null) return;
            List<MyOrderListData.BookListBean> orders = orderList.getBookList();
            if(orders == null) return;
            updateLoadState(orderList);
            // Adds the new page after the orders already shown.
            adapter.appendOrders(orders);
        }
    }

    @Override
    public void onSuccess(Object data, int requestCode) {
        // 1订单列表
        if(requestCode==1){
            MyOrderListData orderList = (MyOrderListData) data;
            // The same ordering as in onLoadMore: the refresh spinner stops before the response is
            // checked.
            refreshData();
            if(orderList==null) return;
            List<MyOrderListData.BookListBean>  orders = orderList.getBookList();
            if(orders == null) return;
            updateLoadState(orderList);
            // Replaces the whole list. An empty result then switches to the empty view.
            adapter.replaceOrders(orders);
            if (adapter.orderList.size() == 0) {
                showEmptyView();
            }else {
                recyclerView.setVisibility(View.VISIBLE);
                this.findViewById(R.id.empty_view).setVisibility(View.GONE);
            }
        }
    }

    @Override public void onFailure(int errorCode, int requestCode) {
        refreshData();
        // A failed load-more steps back to the page last loaded. A failed first page stays at 1.
        if (requestCode == 1 && params.getCurrentPage() > 1) {
            params.setCurrentPage(params.getCurrentPage() - 1);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // The page is advanced in params before the response arrives, and onFailure undoes this if
        // the request fails.
        requestOrders(params.getCurrentPage() + 1,false);
    }

    @Override
    protected void refreshData() {
        // Stops both spinners, whichever one is running, and closes the app-wide loading dialog.
        if (refreshView != null) {
            refreshView.finishRefresh();
            refreshView.finishLoadMore();
        }
        ((BaseApplication) getApplication()).dismissLoading();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        requestOrders(1,true);
    }

    @Override protected void onCreated() {
        super.onCreated();
        refreshView.setOnLoadMoreListener(this);
        refreshView.setOnRefreshListener(this);

        // Row buttons report the clicked view together with its position.
        adapter.setOnItemClickListener((v,position) -> onItemButtonClick(v, position));

    }

    private void onItemButtonClick(View v, int position) {
        if(position<=adapter.orderList.size() ){
            MyOrderListData.BookListBean order = adapter.orderList.get(position);
            if(order==null){
                return;
            }
            // The clicked view's id picks the target screen. Both screens receive the order id in
            // the "orderId" extra, which MyOrderInfoActivity and ReceiptUploadActivity read.
            switch (v.getId()) {
                case R.id.tv_order_detail:// 详情
                    Intent orderInfoIntent = new Intent(MyOrderListActivity.this, MyOrderInfoActivity.class);
                    orderInfoIntent.putExtra("orderId", order.getOrderId());
                    startActivity(orderInfoIntent);
                    break;

                case R.id.tv_upload:// 上传回执
                    Intent uploadIntent = new Intent(MyOrderListActivity.this, ReceiptUploadActivity.class);
                    uploadIntent.putExtra("orderId", order.getOrderId());
                    startActivity(uploadIntent);
                    break;

            }
        }

    }

    /**
     * 更新分页信息
     *
     * @param paginationList 数据列表
     */
    private void updateLoadState(MyOrderListData paginationList) {

        // For example, page 3 of sumPage 3 turns load-more off, while page 2 of 3 keeps it on.
        if (paginationList.getPage() >= paginationList.getSumPage()) {
            refreshView.setNoMoreData(true);
        } else {
            refreshView.setNoMoreData(false);
        }

    }

    /**
     * Swaps the list for the empty view and sets its no-data message.
     */
    private void showEmptyView() {
        ((TextView)findViewById(R.id.empty_des)).setText("没有数据");
        recyclerView.setVisibility(View.GONE);
        this.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
    }
}
