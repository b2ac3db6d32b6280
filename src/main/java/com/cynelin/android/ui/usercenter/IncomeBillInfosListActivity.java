/*
 * Shows the line items of one settlement as a paged list with pull-to-refresh and load-more. The
 * settlement id comes from an intent extra. loadFirstPage sends a request only when that id is
 * non-empty. BillSummaryPresenter reports results to dataCallback: request code 2 (first page)
 * arrives in onSuccess and code 3 (next page) in onLoadMore. The calls must run in order: initView
 * creates the presenter, then initData reads the id, builds the adapter and requests data, so the
 * callback always finds both the id and the adapter.
 */
package com.cynelin.android.ui.usercenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.cynelin.android.R;
import com.cynelin.android.account.BillSummaryPresenter;
import com.cynelin.android.account.DataCallback;
import com.cynelin.android.communication.json.BillInfoListData;
import com.cynelin.android.communication.params.BillInfoListParams;
import com.cynelin.android.view.IncomeHeaderView;
import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.apdater.SimpleListAdapter;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.CusListView;
import com.cynelin.lib.framework.view.refresh.RefreshView;
import com.cynelin.lib.framework.view.refresh.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class IncomeBillInfosListActivity extends BaseActivity {

    /**
     * Filled by ViewInjector from the layout that attachLayout sets in initView.
     */
    @ViewInjector.ViewId(value = R.id.listview)
    private CusListView listView;
    @ViewInjector.ViewId(value = R.id.refresh_view)
    private RefreshView refreshView;

    /**
     * Checked for null in onRefresh but never assigned in this class, so the header reload there
     * does not run.
     */
    private IncomeHeaderView headerView = null;

    private SimpleListAdapter adapter = null;

    /**
     * Intent extra key. IncomeStaticActivity uses it to pass the settlement id of a tapped bill.
     */
    public static final String EXTRA_ORDER_SETTLEMENT_ID = "orderSettlementId";
    private String orderSettlementId = "";

    private BillSummaryPresenter presenter = null;
    /**
     * Paging state shared by loadFirstPage, onLoadMore and the failure path in dataCallback.
     */
    private BillInfoListParams params = new BillInfoListParams();

    @Override
    protected  void initView(Bundle savedInstanceState){
        attachLayout(R.layout.act_income_bill_infos_list, this);
        // The presenter must exist before initData, because loadFirstPage calls it at once.
        presenter = new BillSummaryPresenter(dataCallback ,this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must come before loadFirstPage, which skips the request when the id is empty.
        readIntentExtras();
        initListAdapter();
        loadFirstPage();
    }

    private void readIntentExtras(){
        // If the extra is absent, getStringExtra returns null. The TextUtils.isEmpty check in
        // loadFirstPage then treats it like an empty id.
        if(getIntent() != null){
            orderSettlementId = getIntent().getStringExtra(EXTRA_ORDER_SETTLEMENT_ID);
        }
    }


    /**
     * 列表适配器
     */
    @SuppressWarnings({"unchecked", "rawtypes" })
    private void initListAdapter() {
        final List<BillInfoListData.BookListBean> items = new ArrayList<>();
        // The adapter is built over the local items list. bindView reads rows from that list by
        // position instead of using the item argument.
        adapter = new SimpleListAdapter<BillInfoListData.BookListBean>(this, items, R.layout.item_income_billinfos) {
            @Override
            protected void bindView(int position, View view, BillInfoListData.BookListBean item) {
                // Skips binding for a null row, so its views keep the text they already hold.
                if (items.get(position) == null) {
                    return;
                }
                final BillInfoListData.BookListBean billInfo = items.get(position);

                TextView orderCode = view.findViewById(R.id.tv_orderCode);
                TextView orderPrice = view.findViewById(R.id.tv_orderPrice);
                TextView taskName = view.findViewById(R.id.tv_taskName);
                TextView orderCreateTime = view.findViewById(R.id.tv_orderCreateTimeStr);

                // Each field falls back to the text the view already shows when the value is
                // empty. Otherwise a label prefix is added.
                orderCode.setText(TextUtils.isEmpty(billInfo.getOrderCode()) ? orderCode.getText() : ("订单号:" + billInfo.getOrderCode()));
                orderCreateTime.setText(TextUtils.isEmpty(billInfo.getOrderCreateTimeStr()) ? orderCreateTime.getText() : ("" + billInfo.getOrderCreateTimeStr()));
                taskName.setText(TextUtils.isEmpty(billInfo.getTaskName()) ? taskName.getText() : ("任务名称:" + (billInfo.getTaskName())));
                // A price of "12.50" shows as "￥ 12.50". colorSpan turns the first two characters,
                // the sign and the space, red; the amount keeps the default color.
                orderPrice.setText(TextUtils.isEmpty(billInfo.getOrderPrice()) ? orderPrice.getText() : colorSpan("￥ " + (billInfo.getOrderPrice()), view.getResources().getColor(R.color.red),0,"￥ ".length()));
            }

        };
        listView.setAdapter(adapter);
    }

    /**
     * Tints characters [start, end) of text with one color. For example, "￥ 12.50" with 0 and "￥
     * ".length() = 2 colors only "￥ ". The indices must lie inside the string or setSpan throws.
     */
    public SpannableString colorSpan(String text, int color, int start, int end){
        SpannableString spannable = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        spannable.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 记得加这个参数。
        return spannable;
    }

    /**
     * 进行下拉刷新和上拉加载的监听
     */
    @Override
    protected void onCreated() {
        super.onCreated();
        // The activity itself is the listener, so pull gestures reach onRefresh and onLoadMore
        // below.
        refreshView.setOnLoadMoreListener(this);
        refreshView.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        if (headerView != null) {
            headerView.loadData();
        }
        // Resets to the first page. Pulling down therefore discards the page count that load-more
        // built up.
        loadFirstPage();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // The page number is advanced before the request, and a failed request steps it back. Only
        // loadFirstPage calls onInitParams again.
        params.setCurrentPage(params.getCurrentPage() + 1);
        // Only onLoadMore(Object, int) accepts request code 3, and that path appends rows instead of replacing them.
        presenter.requestData(params, false , 3);
    }

    private void loadFirstPage() {
        // Resets the params before the id is applied, so each first-page request starts from the
        // reset page.
        params.onInitParams();
        if(!TextUtils.isEmpty(orderSettlementId)){
            params.setOrderSettlementId(orderSettlementId);
            // The true flag is used only here, for first-page requests; load-more passes false.
            presenter.requestData(params, true , 2);
        }
    }

    /**
     * 数据回调
     */
    private DataCallback dataCallback = new DataCallback() {
        @Override
        public void onLoadMore(Object response, int code) {
            // Request code 3 is a load-more response. The page state is updated before the new rows are
            // appended.
            if (code == 3 && response != null) {
                BillInfoListData data = (BillInfoListData) response;
                // Stops both indicators before new data is applied. It runs for every response,
                // whichever gesture started it.
                refreshData();
                updateLoadState(data);
                adapter.addItems(data.getBookList());
            }
        }

        @Override
        public void onSuccess(Object response, int code) {
            // Any other code, or a null response, is ignored. The refresh indicator then keeps
            // running until finishRefresh is called.
            if (code == 2 && response != null) {
                BillInfoListData data = (BillInfoListData) response;

                refreshData();
                updateLoadState(data);
                // The extra argument 2 marks a first-page result. Load-more uses the one-argument
                // addItems instead.
                adapter.addItems(data.getBookList(), 2);
            }
        }

        @Override
        public void onFailure(int err, int code) {
            // Stops the indicators on any failure. Only a failed load-more (code 3) also steps the
            // page back. Example: on page 2 a load-more sets page 3; if it fails, the page returns
            // to 2, so the next pull asks for page 3 again.
            refreshData();
            if (code == 3) {
                params.setCurrentPage(params.getCurrentPage() - 1);
            }
        }
    };

    /**
     * 关闭刷新请求
     */
    @Override
    protected void refreshData() {
        if (refreshView != null) {
            refreshView.finishRefresh();
            refreshView.finishLoadMore();
        }
    }

    private void updateLoadState(BillInfoListData data){
        // With page 3 of sumPage 3, load-more is turned off; with page 2 of 3 it stays on. A page
        // past sumPage also counts as the end.
        if (data.getPage() >= data.getSumPage()) {
            refreshView.setNoMoreData(true);
        } else {
            refreshView.setNoMoreData(false);
        }
    }

}
