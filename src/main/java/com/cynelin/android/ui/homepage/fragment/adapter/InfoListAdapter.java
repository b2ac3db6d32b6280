/*
 * Fills RecyclerView rows from items, one task-info entry per row, through the
 * BaseRecyclerViewAdapter hooks. bindItem copies the addresses, up to three non-blank tags, the
 * price, the loading time, the handling mode, a status note and three counts into the row layout.
 * Row taps reach the optional ItemClickListener through onItemClick. appendItems and replaceItems
 * change the list and then redraw it.
 */
package com.cynelin.android.ui.homepage.fragment.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import com.cynelin.android.R;
import com.cynelin.android.communication.json.TaskInfoListData;
import com.cynelin.android.view.LabelsView;
import com.cynelin.lib.framework.apdater.BaseRecyclerViewAdapter;
import com.cynelin.lib.framework.apdater.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class InfoListAdapter extends BaseRecyclerViewAdapter {
    public List<TaskInfoListData.BookListBean> items = new ArrayList<>();
    private ItemClickListener listener;

    public InfoListAdapter() {
    }

    /**
     * Keeps the caller's list object, so later appendItems and replaceItems calls change that same
     * list.
     */
    public InfoListAdapter(List<TaskInfoListData.BookListBean> list) {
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

        TaskInfoListData.BookListBean bean = items.get(pos);
        ((TextView) holder.findView(R.id.tv_takeAddress)).setText(bean.getTakeAddress());
        ((TextView) holder.findView(R.id.tv_deliveryAddress)).setText(bean.getDeliveryAddress());

        ArrayList<String> tagList = new ArrayList<>();
        // Null or blank tag values are skipped so no empty labels appear. If all three are blank,
        // the row's labels are cleared.
        if (StringUtils.isNotBlank(bean.getCargoWeight()))
            tagList.add(bean.getCargoWeight());
        if (StringUtils.isNotBlank(bean.getVehicleType()))
            tagList.add(bean.getVehicleType());
        if (StringUtils.isNotBlank(bean.getVehicleLength()))
            tagList.add(bean.getVehicleLength());
        // With no tags, removeAllViews clears any labels that a recycled row may still show from
        // an earlier entry.
        if (tagList.size() > 0)
            ((LabelsView) holder.findView(R.id.labels)).setLabels(tagList);
        else
            ((LabelsView) holder.findView(R.id.labels)).removeAllViews();

        ((TextView) holder.findView(R.id.tv_transportPrice)).setText(bean.getTransportPrice());
        ((TextView) holder.findView(R.id.tv_loadingTime)).setText(bean.getLoadingTime().length() > 10 ? bean.getLoadingTime().substring(0, 10) : bean.getLoadingTime());
        ((TextView) holder.findView(R.id.tv_handlingMode)).setText(bean.getHandlingMode());

        // Only statuses 5 and 11 show the note, wrapped in corner brackets. Every other status
        // sets empty text so that a recycled row drops any old note. The loading time set above
        // keeps only its first 10 characters when it is longer, and it must not be null because
        // length() is called on it.
        int status = bean.getStatus();
        if (status == 5 || status == 11) {
            ((TextView) holder.findView(R.id.tv_infoStatusNote)).setText("【" + bean.getInfoStatusNote() + "】");
        } else {
            ((TextView) holder.findView(R.id.tv_infoStatusNote)).setText("");
        }

        ((TextView) holder.findView(R.id.tv_clickNum)).setText(bean.getClickNum() + "人");
        ((TextView) holder.findView(R.id.tv_shareNum)).setText(bean.getShareNum() + "人");
        ((TextView) holder.findView(R.id.tv_contactRecordNum)).setText(bean.getContactRecordNum() + "人");


    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getViewType(int item) {
        return R.layout.item_info_list;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    /**
     * Runs the base class handling first, then forwards the same view and position to the listener
     * if one is set.
     */
    @Override
    public void onItemClick(View view, int pos) {
        super.onItemClick(view, pos);
        if (listener != null) {
            listener.onItemClick(view, pos);
        }
    }

    /**
     * Adds records after the current entries. Null adds nothing but still redraws.
     */
    public void appendItems(List<TaskInfoListData.BookListBean> records) {
        if (records != null) {
            items.addAll(records);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the list from records. Null keeps the current entries but still redraws,
     * and an empty list empties the adapter.
     */
    public void replaceItems(List<TaskInfoListData.BookListBean> records) {
        if (records != null) {
            items.clear();
            items.addAll(records);
        }
        notifyDataSetChanged();
    }


}
