/*
 * Fills RecyclerView rows from items, one task entry per row. bindItem writes names, times,
 * addresses, weight, vehicle data and counts. It then picks the price text, count label, button
 * text and corner icon from the entry's taskType and taskNatureIcon codes. The ll_jump area
 * reports its view and position to the ItemClickListener, and row taps do the same through
 * onItemClick. Items start empty, and replaceItems and appendItems both redraw the whole list
 * after changing it.
 */
package com.cynelin.android.ui.homepage.fragment.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynelin.android.R;
import com.cynelin.android.communication.json.TaskCelData;
import com.cynelin.lib.framework.apdater.BaseRecyclerViewAdapter;
import com.cynelin.lib.framework.apdater.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TaskCenterAdapter extends BaseRecyclerViewAdapter {
    public List<TaskCelData.BookListBean> items = new ArrayList<>();
    private ItemClickListener listener;


    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * Null keeps the current entries but still redraws. An empty list clears the adapter.
     */
    public void replaceItems(List<TaskCelData.BookListBean> records) {
        if (records != null) {
            items.clear();
            items.addAll(records);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds records after the existing entries. Null adds nothing.
     */
    public void appendItems(List<TaskCelData.BookListBean> records) {
        if (records != null) {
            items.addAll(records);
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseRecyclerViewHolder createHolder(ViewGroup viewGroup, int viewType) {
        return super.createHolder(viewGroup, viewType);
    }

    @Override
    public void bindHolder(BaseRecyclerViewHolder holder, final int pos) {
        super.bindHolder(holder, pos);
    }

    @Override
    public void bindItem(BaseRecyclerViewHolder holder, int pos) {
        final TaskCelData.BookListBean bean = items.get(pos);
        // A null entry leaves the row unchanged, so a recycled holder keeps the text of whatever
        // entry it showed before.
        if (bean == null)
            return;
        ((TextView) holder.findView(R.id.tv_taskname)).setText(bean.getTaskName());
        ((TextView) holder.findView(R.id.tv_publishTime)).setText("发布时间：" + bean.getPublishTime());
        ((TextView) holder.findView(R.id.tv_takeAddress)).setText(bean.getTakeAddress());
        ((TextView) holder.findView(R.id.tv_deliveryAddress)).setText(bean.getDeliveryAddress());

        int taskType = bean.getTaskType();
        // Types 1 and 2 show the price with a currency prefix in comm_color, and type 3 shows a
        // fixed black label. Any other type sets neither, so the view keeps its earlier text and
        // color.
        if (taskType == 2 || taskType == 1) {
            ((TextView) holder.findView(R.id.tv_transpor_price)).setText("￥ " + bean.getTransportPrice());
            ((TextView) holder.findView(R.id.tv_transpor_price)).setTextColor(holder.findView(R.id.tv_transpor_price).getResources().getColor(R.color.comm_color));
        } else if (taskType == 3) {
            ((TextView) holder.findView(R.id.tv_transpor_price)).setText("竞价");
            ((TextView) holder.findView(R.id.tv_transpor_price)).setTextColor(Color.BLACK);
        }
        ((TextView) holder.findView(R.id.tv_cargo_weight)).setText(bean.getCargoWeight() + "吨");
        ((TextView) holder.findView(R.id.tv_vehicle_type)).setText(bean.getVehicleType());
        ((TextView) holder.findView(R.id.tv_vehicle_num)).setText(bean.getVehicleNum() + "人");

        // The same type split applies to the count label and button text. Types 1 and 2 give one
        // wording and type 3 another, while any other value leaves both views as they were.
        if (taskType == 2 || taskType == 1) {
            ((TextView) holder.findView(R.id.task_register_num)).setText("接单人数：" + bean.getTaskRegisterNum() + "人");
            ((TextView) holder.findView(R.id.tv_jump)).setText("我要抢单");
        } else if (taskType == 3) {
            ((TextView) holder.findView(R.id.task_register_num)).setText("报价人数：" + bean.getTaskRegisterNum() + "人");
            ((TextView) holder.findView(R.id.tv_jump)).setText("我要报价");
        }

        ((TextView) holder.findView(R.id.tv_taske_endtime)).setText(bean.getTaskEndTime());
        ((TextView) holder.findView(R.id.tv_warehouse_time)).setText(bean.getWarehouseTime());
        ((TextView) holder.findView(R.id.tv_task_km)).setText(bean.getTaskKm() + "");
        ((TextView) holder.findView(R.id.tv_delivery_address_num)).setText(bean.getDeliveryAddressNum() + "");

        // iv_top is a TextView whose background carries the icon.
        TextView iv_top = holder.findView(R.id.iv_top);
        // Codes 1 to 6 each map to one drawable. Any other code keeps the background the view
        // already had.
        int taskNatureIcon = bean.getTaskNatureIcon();
        if (taskNatureIcon == 1) {
            iv_top.setBackgroundResource(R.drawable.icon_changqi_jiedan);
        } else if (taskNatureIcon == 2) {
            iv_top.setBackgroundResource(R.drawable.icon_linshi_jiedan);
        } else if (taskNatureIcon == 3) {
            iv_top.setBackgroundResource(R.drawable.icon_changqi_jingjia);
        } else if (taskNatureIcon == 4) {
            iv_top.setBackgroundResource(R.drawable.icon_linshi_jingjia);
        } else if (taskNatureIcon == 5) {
            iv_top.setBackgroundResource(R.drawable.icon_changqi_paidan);
        } else if (taskNatureIcon == 6) {
            iv_top.setBackgroundResource(R.drawable.icon_linshi_paidan);
        }

        //跳转
        holder.findView(R.id.ll_jump).setOnClickListener((view) -> {
            // Tapping the jump area calls the listener directly, so a listener must be set before
            // then.
            onJumpClick(pos, view);
        });


    }

    /**
     * 跳转
     */
    private void onJumpClick(int pos, View view) {
        listener.onItemClick(view, pos);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getViewType(int item) {
        return R.layout.item_task_center;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public void onItemClick(View view, int pos) {
        // Base handling runs first. The listener, if set, then receives the same view and
        // position.
        super.onItemClick(view, pos);
        if (listener != null) {
            listener.onItemClick(view, pos);
        }
    }

}
