/*
 * Fills task rows from item_handing_task on top of BaseRecyclerViewAdapter. createHolder and
 * bindHolder only pass through to the base class, while bindItem fills a row from taskList at the
 * given index. getViewType gives the same layout resource id for every index, and getItemCount is
 * the plain list size, with no header row. The status picks the right-hand icon, the nature picks
 * the top icon, and the task type together with the status decides which action buttons appear.
 * Every button click and every onItemClick call goes to the one ItemClickListener, carrying the
 * position.
 */
package com.cynelin.android.ui.usercenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynelin.android.R;
import com.cynelin.android.communication.json.MyTaskListData;
import com.cynelin.android.ui.homepage.fragment.adapter.ItemClickListener;
import com.cynelin.lib.framework.apdater.BaseRecyclerViewAdapter;
import com.cynelin.lib.framework.apdater.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HandingtaskListAdapter extends BaseRecyclerViewAdapter {
    private ItemClickListener listener;

    /**
     * The one-argument constructor stores the caller's list object itself, so appendTasks and
     * replaceTasks change that same list.
     */
    public List<MyTaskListData.BookListBean> taskList = new ArrayList();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseRecyclerViewHolder) holder, position);
    }

    public HandingtaskListAdapter() {
    }

    public HandingtaskListAdapter(List<MyTaskListData.BookListBean> tasks) {
        this.taskList = tasks;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        return super.createHolder(parent, viewType);
    }

    @Override
    public void bindHolder(BaseRecyclerViewHolder holder, int position) {
        super.bindHolder(holder, position);
    }

    @Override
    public void bindItem(BaseRecyclerViewHolder holder, int position) {
        // The position is used directly as the list index, because this adapter has no header
        // offset.
        final MyTaskListData.BookListBean task = this.taskList.get(position);
        if (task == null) {
            return;
        }
        ((TextView) holder.findView(R.id.tv_taskName)).setText(task.getTaskName());
        ((TextView) holder.findView(R.id.tv_takeAddress)).setText(task.getTakeAddress());
        ((TextView) holder.findView(R.id.tv_deliveryAddress)).setText(task.getDeliveryAddress());
        ((TextView) holder.findView(R.id.tv_deliveryTime)).setText("配送时间：" + task.getDeliveryTime());
        ((TextView) holder.findView(R.id.tv_vehicleType)).setText("接单专用车：" + task.getVehicleType());
        ((TextView) holder.findView(R.id.tv_registerTime)).setText("接单日期：" + task.getRegisterTime());
        ((TextView) holder.findView(R.id.tv_price)).setText("￥" + task.getTransportPrice());
        // Statuses 1 to 6 each pick a right-hand icon; any other value leaves iv_right's
        // background unchanged from a previous bind.
        switch (task.getStatus()) {
            case 1:
                holder.findView(R.id.iv_right).setBackgroundResource(R.drawable.icon_checkpending);
                break;
            case 2:
                holder.findView(R.id.iv_right).setBackgroundResource(R.drawable.icon_waiting_confirm);
                break;
            case 3:
                holder.findView(R.id.iv_right).setBackgroundResource(R.drawable.icon_not_winning);
                break;
            case 4:
                holder.findView(R.id.iv_right).setBackgroundResource(R.drawable.icon_winning);
                break;
            case 5:
                holder.findView(R.id.iv_right).setBackgroundResource(R.drawable.icon_driver_cancel);
                break;
            case 6:
                holder.findView(R.id.iv_right).setBackgroundResource(R.drawable.icon_cancel_offer);
                break;
        }
        // The nature icon mapping is the same as in the other adapters in this package, and values
        // outside 1 to 6 set nothing.
        switch (task.getTaskNatureIcon()) {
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
        // Task type 1 shows a single accept button only at status 2, and hides both buttons
        // otherwise. Type 2 shows only the cancel button. Every other type shows both, relabelled
        // for modify and cancel. For example, type 1 with status 4 hides both buttons.
        switch (task.getTaskType()) {
            case 1:
                if (task.getStatus() == 2) {
                    holder.findView(R.id.tv_canclePrice).setVisibility(View.GONE);
                    holder.findView(R.id.tv_updatePrice).setVisibility(View.VISIBLE);
                    ((TextView) holder.findView(R.id.tv_updatePrice)).setText("接单");
                    // tv_updatePrice is reused as the accept button, so its label is set here and
                    // replaced again whenever a row of another type rebinds this holder.
                    holder.findView(R.id.tv_updatePrice).setOnClickListener(v -> onAcceptClick(position, v));
                    // Both branches break, so type 1 never falls through into the type 2 case.
                    break;
                } else {
                    holder.findView(R.id.tv_updatePrice).setVisibility(View.GONE);
                    holder.findView(R.id.tv_canclePrice).setVisibility(View.GONE);
                    break;
                }
            case 2:
                holder.findView(R.id.tv_updatePrice).setVisibility(View.GONE);
                holder.findView(R.id.tv_canclePrice).setVisibility(View.VISIBLE);
                ((TextView) holder.findView(R.id.tv_canclePrice)).setText("取消报价");
                // The lambda captures the bind-time position and forwards it through
                // onCancelOfferClick.
                holder.findView(R.id.tv_canclePrice).setOnClickListener(v -> onCancelOfferClick(position, v));
                break;
            default:
                // Both buttons are made visible and relabelled because a recycled holder may have
                // hidden them or changed their text for a different task type.
                holder.findView(R.id.tv_updatePrice).setVisibility(View.VISIBLE);
                holder.findView(R.id.tv_canclePrice).setVisibility(View.VISIBLE);
                ((TextView) holder.findView(R.id.tv_updatePrice)).setText("修改报价");
                ((TextView) holder.findView(R.id.tv_canclePrice)).setText("取消报价");
                holder.findView(R.id.tv_updatePrice).setOnClickListener(v -> onModifyOfferClick(position, v));
                // Each button gets its own listener, but both forward to the same
                // ItemClickListener, so the listener tells them apart by the view.
                holder.findView(R.id.tv_canclePrice).setOnClickListener(v -> onCancelQuoteClick(position, v));
                break;
        }
    }

    private void onAcceptClick(int position, View v) {
        // The four click handlers forward identically, differing only in which view triggered
        // them.
        this.listener.onItemClick(v, position);
    }

    private void onCancelOfferClick(int position, View v) {
        this.listener.onItemClick(v, position);
    }

    private void onModifyOfferClick(int position, View v) {
        this.listener.onItemClick(v, position);
    }

    private void onCancelQuoteClick(int position, View v) {
        this.listener.onItemClick(v, position);
    }

    @Override
    public int getItemCount() {
        // The row count equals the task count, because there is no header row.
        return this.taskList.size();
    }

    @Override
    public int getViewType(int index) {
        // The layout resource id itself serves as the view type, so every row has the same type.
        return R.layout.item_handing_task;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    public void appendTasks(List<MyTaskListData.BookListBean> tasks) {
        if (tasks != null) {
            this.taskList.addAll(tasks);
        }
        // The refresh runs even when tasks is null, which leaves the list unchanged.
        notifyDataSetChanged();
    }

    public void replaceTasks(List<MyTaskListData.BookListBean> tasks) {
        // A null argument keeps the existing tasks instead of clearing them.
        if (tasks != null) {
            this.taskList.clear();
            this.taskList.addAll(tasks);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The base class handling runs first; the listener is then notified only if one has been
        // set.
        super.onItemClick(view, position);
        if (this.listener != null) {
            this.listener.onItemClick(view, position);
        }
    }
}
