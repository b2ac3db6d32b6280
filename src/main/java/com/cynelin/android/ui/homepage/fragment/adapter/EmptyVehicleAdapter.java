/*
 * Fills RecyclerView rows from items, one route entry per row, through the BaseRecyclerViewAdapter
 * hooks. bindItem copies the route type, departure time, loading and unloading addresses, two tags
 * and the price into the row layout. It also wires the delete and edit buttons so both report the
 * tapped view and its position to the ItemClickListener. appendItems and replaceItems change the
 * list and then redraw it, and getItemCount reads that same list.
 */
package com.cynelin.android.ui.homepage.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynelin.android.R;
import com.cynelin.android.communication.json.RoutesListData;
import com.cynelin.android.view.LabelsView;
import com.cynelin.lib.framework.apdater.BaseRecyclerViewAdapter;
import com.cynelin.lib.framework.apdater.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class EmptyVehicleAdapter extends BaseRecyclerViewAdapter {
    /**
     * This field is public and mutable. The two-argument constructor replaces it with the caller's
     * list, so the caller and this adapter then share one list object.
     */
    public List<RoutesListData.BookListBean> items = new ArrayList<>();
    private ItemClickListener listener;
    Context context;

    public EmptyVehicleAdapter(Context context) {
        this.context = context;
    }

    public EmptyVehicleAdapter(Context context, List<RoutesListData.BookListBean> list) {
        this.context = context;
        this.items = list;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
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
        // pos must be a valid index into items. An emptyType of "1" picks the first route-type
        // label, and any other value, including null, picks the second.
        RoutesListData.BookListBean bean = items.get(pos);
        ((TextView) holder.findView(R.id.tv_emptyType)).setText("1".equals(bean.getEmptyType()) ? "常用路线" : "临时路线");
        ((TextView) holder.findView(R.id.tv_departureTime)).setText(bean.getDepartureTime());
        ((TextView) holder.findView(R.id.tv_loadingAddress)).setText(bean.getLoadingAddress());
        ((TextView) holder.findView(R.id.tv_loadingAddressDetail)).setText(bean.getLoadingAddressDetail());

        ((TextView) holder.findView(R.id.tv_unloadingAddress)).setText(bean.getUnloadingAddress());
        ((TextView) holder.findView(R.id.tv_unloadingAddressDetail)).setText(bean.getUnloadingAddressDetail());
        // Both values are added without a blank check, so the list always has two entries.
        ArrayList<String> tagList = new ArrayList<>();
        tagList.add(bean.getVehicleType());
        tagList.add(bean.getConductor());
        ((LabelsView) holder.findView(R.id.labels)).setLabels(tagList);


        // A non-null price other than the fixed text gets a currency prefix and comm_color, so
        // "300" becomes "￥300". Null or the fixed text is shown as is, in black. Each branch sets
        // the color because a recycled row may still carry the other branch's color.
        String price = bean.getPrice();
        if (price != null && !"电议".equals(price)) {
            ((TextView) holder.findView(R.id.tv_price)).setTextColor(context.getResources().getColor(R.color.comm_color));
            ((TextView) holder.findView(R.id.tv_price)).setText("￥" + price);
        } else {
            ((TextView) holder.findView(R.id.tv_price)).setText(price);
            ((TextView) holder.findView(R.id.tv_price)).setTextColor(context.getResources().getColor(R.color.comm_black));
        }


        // Delete and edit make the same listener call, so the listener can tell them apart only by
        // the view it receives. A listener must be set before either button is tapped.
        holder.findView(R.id.tv_delete).setOnClickListener((view) -> {
            onDeleteClick(pos, view);
        });
        holder.findView(R.id.tv_edit).setOnClickListener((view) -> {
            onEditClick(pos, view);
        });

    }

    /**
     * 删除
     */
    private void onDeleteClick(int pos, View view) {
        listener.onItemClick(view, pos);
    }

    /**
     * 编辑
     */
    private void onEditClick(int pos, View view) {
        listener.onItemClick(view, pos);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getViewType(int item) {
        return R.layout.item_empty_vehicle_list;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public void onItemClick(View view, int pos) {
        super.onItemClick(view, pos);
        if (listener != null) {
            listener.onItemClick(view, pos);
        }
    }

    /**
     * Adds records after the current entries. Null adds nothing but still triggers a redraw.
     */
    public void appendItems(List<RoutesListData.BookListBean> records) {
        if (records != null) {
            items.addAll(records);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears and then refills the list with records. Null keeps the old entries, while an empty
     * list empties the adapter.
     */
    public void replaceItems(List<RoutesListData.BookListBean> records) {
        if (records != null) {
            items.clear();
            items.addAll(records);
        }
        notifyDataSetChanged();
    }

}
