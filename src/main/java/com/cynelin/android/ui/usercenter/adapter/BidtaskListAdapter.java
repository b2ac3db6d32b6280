/*
 * Shows task entries in a RecyclerView, with an optional header view in front of the data rows.
 * onCreateViewHolder and onBindViewHolder hand off to buildViewHolder and bindItemView. When a
 * header is set, it becomes its own holder and is never bound; each data row is inflated from
 * item_bid_task and filled from taskList. headerView is shared state: getItemCount,
 * getItemViewType and getDataPosition each shift by one while it is non-null, so all three must
 * change together. Row clicks and cancel-button clicks both reach the one ItemClickListener,
 * carrying the list index.
 */
package com.cynelin.android.ui.usercenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynelin.android.R;
import com.cynelin.android.communication.json.MyTaskListData;
import com.cynelin.android.ui.homepage.fragment.adapter.ItemClickListener;
import com.cynelin.lib.framework.apdater.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BidtaskListAdapter extends RecyclerView.Adapter {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    private ItemClickListener listener;
    private View headerView;

    /**
     * The constructor stores the caller's list object itself, so appendTasks and replaceTasks then
     * change that same list in place.
     */
    public List<MyTaskListData.BookListBean> taskList = new ArrayList();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((BaseRecyclerViewHolder) holder, position);
    }

    public BidtaskListAdapter() {
    }

    public BidtaskListAdapter(List<MyTaskListData.BookListBean> tasks) {
        this.taskList = tasks;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public BaseRecyclerViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        // This returns the header holder only when a header is set and the type is TYPE_HEADER;
        // getItemViewType gives that type only at position 0.
        if (this.headerView != null && viewType == TYPE_HEADER) {
            return new BaseRecyclerViewHolder(this.headerView);
        }
        // attachToRoot is false because RecyclerView attaches row views itself; the parent is
        // passed only so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bid_task, parent, false);
        return new BaseRecyclerViewHolder(view);
    }

    public void bindItemView(BaseRecyclerViewHolder holder, int position) {
        // The header row has no backing task. Returning here also keeps getDataPosition from
        // producing -1 for position 0.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // The index comes from the holder's layout position rather than the position argument.
        // With a header, layout position 3 maps to taskList index 2.
        final int pos = getDataPosition(holder);
        final MyTaskListData.BookListBean task = this.taskList.get(pos);
        // A null entry skips all binding, so that row's views keep whatever an earlier bind set on
        // them.
        if (task == null) {
            return;
        }
        ((TextView) holder.findView(R.id.tv_taskName)).setText(task.getTaskName());
        ((TextView) holder.findView(R.id.tv_takeAddress)).setText(task.getTakeAddress());
        ((TextView) holder.findView(R.id.tv_deliveryAddress)).setText(task.getDeliveryAddress());
        ((TextView) holder.findView(R.id.tv_deliveryTime)).setText("配送时间：" + task.getDeliveryTime());
        ((TextView) holder.findView(R.id.tv_vehicleType)).setText("接单用车：" + task.getVehicleType());
        ((TextView) holder.findView(R.id.tv_registerTime)).setText("接单时间：" + task.getRegisterTime());
        ((TextView) holder.findView(R.id.tv_status)).setText(task.getDeliveryStatus());
        ((TextView) holder.findView(R.id.tv_transportPrice)).setText(task.getTransportPrice() + "");
        ((TextView) holder.findView(R.id.tv_nextDeliveryTime)).setText(task.getNextDeliveryTime());
        ((TextView) holder.findView(R.id.tv_price)).setText("￥" + task.getTransportPrice());
        ((TextView) holder.findView(R.id.tv_statistics)).setText("总次数：" + task.getTaskNum() + " 已承运次数：" + task.getFinishNum() + " 异常次数：" + task.getExceptionNum());
        // Only natures 1 to 6 set an icon; any other value leaves iv_top's background as it was.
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
        // The cancel button shows only when the status text equals the literal 正常. Putting the
        // literal first means a null status just hides the button.
        if (!"正常".equals(task.getDeliveryStatus())) {
            holder.findView(R.id.btn_applay_cancel).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.btn_applay_cancel).setVisibility(View.VISIBLE);
            // The lambda captures pos at bind time, so the listener gets the index the row had
            // when it was last bound.
            holder.findView(R.id.btn_applay_cancel).setOnClickListener(v -> onCancelClick(pos, v));
        }
        holder.getItemView().setClickable(true);
        // The row and the cancel button report through the same listener, and the clicked view
        // passed along lets it tell them apart.
        holder.getItemView().setOnClickListener(v -> onRowClick(pos, v));
    }

    private void onCancelClick(int position, View v) {
        // This forwards the captured list index, not the adapter position, so with a header the
        // index is already one less than the row's place.
        this.listener.onItemClick(v, position);
    }

    private void onRowClick(int position, View v) {
        this.listener.onItemClick(v, position);
    }

    @Override
    public int getItemCount() {
        // With a header, there is one more row than tasks. For example, 5 tasks give 6 rows.
        if (this.headerView == null) {
            return this.taskList.size();
        }
        return this.taskList.size() + 1;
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

    public void appendTasks(List<MyTaskListData.BookListBean> tasks) {
        if (tasks != null) {
            this.taskList.addAll(tasks);
        }
        // The refresh fires even when tasks is null, and the list is left as it was.
        notifyDataSetChanged();
    }

    public void replaceTasks(List<MyTaskListData.BookListBean> tasks) {
        // A null argument leaves the current tasks in place rather than clearing them.
        if (tasks != null) {
            this.taskList.clear();
            this.taskList.addAll(tasks);
        }
        notifyDataSetChanged();
    }

    public void setHeaderView(View view) {
        this.headerView = view;
        // This reports one row inserted at position 0, which matches the +1 that getItemCount adds
        // from now on.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return this.headerView;
    }

    // Maps the adapter position to the list index, skipping the header row
    public int getDataPosition(RecyclerView.ViewHolder holder) {
        // For example, with a header, layout position 0 would give -1. That is why header rows
        // never reach this path.
        int position = holder.getLayoutPosition();
        if (this.headerView != null) {
            return position - 1;
        }
        return position;
    }
}
