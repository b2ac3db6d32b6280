/*
 * Lists completed orders in a RecyclerView, with an optional header view ahead of the data rows.
 * onCreateViewHolder and onBindViewHolder hand off to buildViewHolder and bindItemView. Data rows
 * are inflated from item_myorder_list and filled from orderList at an index that getDataPosition
 * shifts by one while a header is set. getItemCount and getItemViewType apply the same shift. The
 * upload and order-detail buttons of each row both report to the one ItemClickListener with the
 * list index.
 */
package com.cynelin.android.ui.usercenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynelin.android.R;
import com.cynelin.android.communication.json.MyOrderListData;
import com.cynelin.android.ui.homepage.fragment.adapter.ItemClickListener;
import com.cynelin.lib.framework.apdater.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyOrderListAdapter extends RecyclerView.Adapter {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    private ItemClickListener listener;
    private View headerView;

    /**
     * The one-argument constructor keeps the caller's list object itself, and appendOrders and
     * replaceOrders change that same list.
     */
    public List<MyOrderListData.BookListBean> orderList = new ArrayList();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((BaseRecyclerViewHolder) holder, position);
    }

    public MyOrderListAdapter() {
    }

    public MyOrderListAdapter(List<MyOrderListData.BookListBean> orders) {
        this.orderList = orders;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public BaseRecyclerViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        if (this.headerView != null && viewType == TYPE_HEADER) {
            return new BaseRecyclerViewHolder(this.headerView);
        }
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myorder_list, parent, false);
        return new BaseRecyclerViewHolder(view);
    }

    public void bindItemView(BaseRecyclerViewHolder holder, int position) {
        // The header row has no order behind it, and skipping it keeps getDataPosition from
        // returning -1.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // For example, with a header, layout position 4 maps to orderList index 3.
        final int pos = getDataPosition(holder);
        final MyOrderListData.BookListBean order = this.orderList.get(pos);
        // A null order skips the whole bind, so the row keeps the views and click handlers from
        // its previous bind.
        if (order == null) {
            return;
        }
        ((TextView) holder.findView(R.id.tv_finishTime)).setText(order.getFinishTime());
        ((TextView) holder.findView(R.id.tv_status)).setText(order.getStatusName());
        ((TextView) holder.findView(R.id.tv_taskName)).setText(order.getTaskName());
        ((TextView) holder.findView(R.id.tv_arrivedTime)).setText("到仓时间：" + order.getArrivedTime());
        ((TextView) holder.findView(R.id.tv_costTime)).setText("运输耗时：" + order.getCostTime());
        ((TextView) holder.findView(R.id.tv_orderPrice)).setText("￥ " + order.getOrderPrice());
        // Only natures 1 to 6 set the top icon; other values leave the background as it was.
        switch (order.getTaskNatureIcon()) {
            case 1:
                holder.findView(R.id.iv_top).setBackgroundResource(R.drawable.icon_changqi_jiedan);
                break;
            case 2:
                holder.findView(R.id.iv_top).setBackgroundResource(R.drawable.icon_linshi_jiedan);
                break;
            case 3:
                holder.findView(R.id.iv_top).setBackgroundResource(R.drawable.icon_changqi_jingjia);
                break;
            case 4:
                holder.findView(R.id.iv_top).setBackgroundResource(R.drawable.icon_linshi_jingjia);
                break;
            case 5:
                holder.findView(R.id.iv_top).setBackgroundResource(R.drawable.icon_changqi_paidan);
                break;
            case 6:
                holder.findView(R.id.iv_top).setBackgroundResource(R.drawable.icon_linshi_paidan);
                break;
        }
        // Both handlers are set again on each bind so that they capture this row's index. Both
        // reach the same listener, which tells them apart by the clicked view.
        holder.findView(R.id.tv_upload).setOnClickListener(v -> onUploadClick(pos, v));
        holder.findView(R.id.tv_order_detail).setOnClickListener(v -> onOrderDetailClick(pos, v));
    }

    private void onUploadClick(int position, View v) {
        // The value forwarded is the list index, already adjusted for the header.
        this.listener.onItemClick(v, position);
    }

    private void onOrderDetailClick(int position, View v) {
        this.listener.onItemClick(v, position);
    }

    @Override
    public int getItemCount() {
        if (this.headerView == null) {
            return this.orderList.size();
        }
        // With a header, there is one more row than orders. For example, 3 orders give 4 rows.
        return this.orderList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (this.headerView == null) {
            return TYPE_ITEM;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    public void appendOrders(List<MyOrderListData.BookListBean> orders) {
        if (orders != null) {
            this.orderList.addAll(orders);
        }
        // The refresh still fires when orders is null.
        notifyDataSetChanged();
    }

    public void replaceOrders(List<MyOrderListData.BookListBean> orders) {
        // A null argument keeps the current orders rather than clearing them.
        if (orders != null) {
            this.orderList.clear();
            this.orderList.addAll(orders);
        }
        notifyDataSetChanged();
    }

    public void setHeaderView(View view) {
        this.headerView = view;
        // This reports one row inserted at position 0, matching the +1 that getItemCount adds once
        // a header exists.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return this.headerView;
    }

    // Maps the adapter position to the list index, skipping the header row
    public int getDataPosition(RecyclerView.ViewHolder holder) {
        // Without a header, the layout position is already the list index.
        int position = holder.getLayoutPosition();
        if (this.headerView != null) {
            return position - 1;
        }
        return position;
    }
}
