/*
 * Shows the user's bill summary: a header view above a paged list of bills, with pull-to-refresh,
 * load-more and an empty state. Tapping a bill that has a settlement id opens
 * IncomeBillInfosListActivity for that id. Requests go through BillSummaryPresenter. Code 2 (first
 * page) comes back in dataCallback.onSuccess and code 3 (next page) in onLoadMore. The page number
 * in params is advanced before a load-more and stepped back if it fails. After the first page
 * loads, a post to the main-thread handler scrolls the page back to the top.
 */
package com.cynelin.android.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynelin.android.R;
import com.cynelin.android.account.BillSummaryPresenter;
import com.cynelin.android.account.DataCallback;
import com.cynelin.android.communication.json.BillListData;
import com.cynelin.android.communication.params.BillListParams;
import com.cynelin.android.view.IncomeHeaderView;
import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.apdater.SimpleListAdapter;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.CusListView;
import com.cynelin.lib.framework.view.refresh.RefreshView;
import com.cynelin.lib.framework.view.refresh.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class IncomeStaticActivity extends BaseActivity {

    @ViewInjector.ViewId(value = R.id.listview)
    private CusListView listView;
    @ViewInjector.ViewId(value = R.id.refresh_view)
    private RefreshView refreshView;
    /**
     * Outer scroller that holds both the header and the list. scrollToTop resets it.
     */
    @ViewInjector.ViewId(value = R.id.nestedscollview)
    private NestedScrollView scrollView;
    /**
     * Container for the IncomeHeaderView added in initView.
     */
    @ViewInjector.ViewId(value = R.id.blankview)
    private LinearLayout blankView;

    private IncomeHeaderView headerView = null;

    /**
     * Created when the activity is built, so it posts to the main thread's looper.
     */
    private Handler handler = new Handler();

    private SimpleListAdapter adapter = null;

    private BillSummaryPresenter presenter = null;
    private BillListParams params = new BillListParams();

    @Override
    protected  void initView(Bundle savedInstanceState){
        attachLayout(R.layout.act_income_static, this);
        // The header is created in initView. onRefresh can therefore always call loadData on it.
        headerView = new IncomeHeaderView(this);
        blankView.addView(headerView);
        presenter = new BillSummaryPresenter(dataCallback ,this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initListAdapter();
        // Posted rather than run now, so the scroll happens after the current main-thread work,
        // once the views are set up.
        scrollToTopLater();
        loadFirstPage();
    }

    private void updateLoadState(BillListData listData){
        if (listData.getPage() >= listData.getSumPage()) {
            refreshView.setNoMoreData(true);
        } else {
            refreshView.setNoMoreData(false);
        }
    }

    /**
     * 列表适配器
     */
    @SuppressWarnings({"unchecked", "rawtypes" })
    private void initListAdapter() {
        final List<BillListData.BookListBean> items = new ArrayList<>();
        adapter = new SimpleListAdapter<BillListData.BookListBean>(this, items, R.layout.item_income_static) {
            @Override
            protected void bindView(int position, View view, BillListData.BookListBean item) {
                // A null row is left unbound and keeps its previous text.
                if (items.get(position) == null) {
                    return;
                }
                final BillListData.BookListBean bill = items.get(position);

                TextView billName = view.findViewById(R.id.tv_billName);
                TextView createTime = view.findViewById(R.id.tv_createTimeStr);
                TextView billPrice = view.findViewById(R.id.tv_billPrice);
                TextView status = view.findViewById(R.id.tv_statusName);

                // The listener is set again on each bind, so it captures the bill of the row now
                // shown.
                view.setOnClickListener((v) -> {
                    openBillDetail( bill, v);
                });

                billName.setText(TextUtils.isEmpty(bill.getBillName()) ? billName.getText() : bill.getBillName());
                createTime.setText(TextUtils.isEmpty(bill.getCreateTimeStr()) ? createTime.getText() : bill.getCreateTimeStr());
                // Status 1 and 3 get their own labels. Any other value, including 2, gets the
                // third label.
                status.setText("状态：" + (bill.getStatus() == 1 ? "待结算" : bill.getStatus() == 3 ? "已付款" : "待付款"));
                // Same price format as the detail screen: "12.50" becomes "￥ 12.50" with only the
                // first two characters red.
                billPrice.setText(TextUtils.isEmpty(bill.getBillPrice()) ? billPrice.getText() : colorSpan("￥ " + (bill.getBillPrice()), view.getResources().getColor(R.color.red),0,"￥ ".length()));
            }

            private void openBillDetail(BillListData.BookListBean bill, View v){
                // Bills without a settlement id open nothing. The detail screen would make no
                // request without one anyway.
                if(!TextUtils.isEmpty(bill.getOrderSettlementId())){
                    Intent intent = new Intent(IncomeStaticActivity.this, IncomeBillInfosListActivity.class);
                    intent.putExtra(IncomeBillInfosListActivity.EXTRA_ORDER_SETTLEMENT_ID, bill.getOrderSettlementId());
                    IncomeStaticActivity.this.startActivity(intent);
                }
            }
        };
        this.listView.setAdapter(adapter);
    }

    public SpannableString colorSpan(String text, int color, int start, int end){
        SpannableString spannable = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        spannable.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 记得加这个参数。
        return spannable;
    }

    private void scrollToTopLater() {
        // Posting defers the scroll until the current main-thread message ends, for example until
        // after the list has been bound in onSuccess.
        handler.post(() -> scrollToTop());
    }

    private void scrollToTop() {
        scrollView.scrollTo(0, 0);
    }

    /**
     * 进行下拉刷新和上拉加载的监听
     */
    @Override
    protected void onCreated() {
        super.onCreated();
        refreshView.setOnLoadMoreListener(this);
        refreshView.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        if (headerView != null) {
            headerView.loadData();
        }
        // The header is reloaded before the list, but each result is handled on its own. The list
        // result still comes through dataCallback.
        loadFirstPage();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // The page number is advanced before the request, and a failed request steps it back.
        // loadFirstPage resets the params through onInitParams.
        params.setCurrentPage(params.getCurrentPage() + 1);
        // Code 3 is handled only by dataCallback.onLoadMore, and by the page step-back in
        // onFailure.
        presenter.requestData(params, false , 3);
    }

    private void loadFirstPage() {
        params.onInitParams();
        // This screen needs no id, so the first page is requested unconditionally.
        presenter.requestData(params, true , 2);
    }

    /**
     * 数据回调
     */
    private DataCallback dataCallback = new DataCallback() {
        @Override
        public void onLoadMore(Object data, int code) {
            if (code == 3 && data != null) {
                BillListData listData = (BillListData) data;
                refreshData();
                updateLoadState(listData);
                // A load-more result only adds rows. Emptiness is not checked and no scroll is
                // posted here.
                adapter.addItems(listData.getBookList());
            }
        }

        @Override
        public void onSuccess(Object data, int code) {
            if (code == 2 && data != null) {
                BillListData listData = (BillListData) data;
                refreshData();
                updateLoadState(listData);
                adapter.addItems(listData.getBookList(), 2);

                // Checks the adapter's total after the add, not the response alone. An empty first
                // page shows the empty view; otherwise the list comes back and the empty view is
                // hidden.
                if (adapter.getItems().size() == 0) {
                    showEmptyView();
                } else {
                    listView.setVisibility(View.VISIBLE);
                    findViewById(R.id.empty_view).setVisibility(View.GONE);
                }

                // After each first-page load the page returns to the top, for example after a
                // pull-to-refresh from further down.
                scrollToTopLater();
            }
        }

        @Override
        public void onFailure(int err, int code) {
            // Every failure stops the indicators. Only code 3 also undoes the page advance made in
            // onLoadMore.
            refreshData();
            if (code == 3) {
                params.setCurrentPage(params.getCurrentPage() - 1);
            }
        }
    };

    /**
     * 关闭刷新
     */
    @Override
    protected void refreshData() {
        if (refreshView != null) {
            refreshView.finishRefresh();
            refreshView.finishLoadMore();
        }
    }

    /**
     * 无数据填充时
     */
    private void showEmptyView() {
        TextView emptyText = findViewById(R.id.empty_des);
        emptyText.setText("没有数据");

        listView.setVisibility(View.GONE);
        findViewById(R.id.empty_view).setVisibility(View.VISIBLE);

        if(headerView != null){
            // getHeight gives the display height in pixels.
            int screenHeight = getWindowManager().getDefaultDisplay().getHeight(); //屏幕高度
            int headHeight = headerView.getMeasuredHeight();
            // Sizes the empty view to fill the screen below the header. With a 1920 px screen and
            // a 600 px header it gets 1320 px. A header not yet measured reports 0, so the view
            // then takes the full screen height.
            findViewById(R.id.empty_view).setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,screenHeight - headHeight ));
        }
    }
}
