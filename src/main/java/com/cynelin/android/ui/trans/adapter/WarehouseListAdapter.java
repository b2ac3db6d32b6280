/*
 * Recycler adapter that lists warehouse addresses with name, contact, phone and address, and
 * reports taps to an ItemClickListener. Rows come from the public addressList. The constructor
 * sets that list, addAddresses appends to it and replaceAddresses swaps its contents, each
 * followed by notifyDataSetChanged. Holder creation and binding defer to BaseRecyclerViewAdapter,
 * and bindItem fills one row. Whole-row clicks and taps on the phone or address text all reach the
 * same listener, along with the view that was tapped.
 */
package com.cynelin.android.ui.trans.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynelin.android.R;
import com.cynelin.android.communication.json.WareHouseData;
import com.cynelin.android.ui.homepage.fragment.adapter.ItemClickListener;
import com.cynelin.lib.framework.apdater.BaseRecyclerViewAdapter;
import com.cynelin.lib.framework.apdater.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WarehouseListAdapter extends BaseRecyclerViewAdapter {

    public List<WareHouseData.AddressVoListBean> addressList = new ArrayList<>();

    public WarehouseListAdapter() {

    }

    public WarehouseListAdapter(List<WareHouseData.AddressVoListBean> addresses) {
        // Keeps the caller's list itself, so later add and replace calls change that list.
        addressList = addresses;
    }

    /**
     * Null until setOnItemClickListener is called.
     */
    private ItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseRecyclerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setOnItemClickListener (ItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public BaseRecyclerViewHolder createHolder(ViewGroup parent, int type) {
        return super.createHolder(parent, type);
    }

    @Override
    public void bindHolder(BaseRecyclerViewHolder holder, int position) {
        super.bindHolder(holder, position);
    }

    @Override
    public void bindItem(final BaseRecyclerViewHolder holder, final int position) {
        // position must be within addressList; a null entry leaves the row unbound.
        WareHouseData.AddressVoListBean data = addressList.get(position);
        if (data == null) return;
        ((TextView) holder.findView(R.id.tv_warehouse_name)).setText(data.getWarehouseName());
        ((TextView) holder.findView(R.id.tv_contact_name)).setText(data.getContacts());
        ((TextView) holder.findView(R.id.tv_contact_number)).setText(data.getContactNumber());
        // The listener gets the phone view itself, so a receiver can tell this tap from an address
        // or whole-row tap by the view.
        holder.findView(R.id.tv_contact_number).setOnClickListener(view -> onContactNumberClick(position, view));
        ((TextView) holder.findView(R.id.tv_warehouse_address)).setText(data.getAddress());
        holder.findView(R.id.tv_warehouse_address).setOnClickListener(view -> onAddressClick(position, view));
    }

    private void onContactNumberClick(int position, View view) {
        itemClickListener.onItemClick(view, position);
    }

    private void onAddressClick(int position, View view) {
        itemClickListener.onItemClick(view, position);
    }

    @Override
    public int getItemCount() {
        return addressList.size();
    }

    @Override
    public int getViewType(int position) {
        // Every row has the same type, with the layout id used as the type value.
        return R.layout.item_warehouse_list;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public void onItemClick(View v, int pos) {
        super.onItemClick(v, pos);
        // Whole-row clicks reach the listener only when one is set.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, pos);
        }
    }

    public  void addAddresses(List<WareHouseData.AddressVoListBean> addresses) {
        // A null argument adds nothing, but the view is still refreshed.
        if (addresses != null) addressList.addAll(addresses);
        notifyDataSetChanged();
    }

    public  void replaceAddresses(List<WareHouseData.AddressVoListBean> addresses) {
        // A null argument keeps the current rows instead of clearing them.
        if (addresses != null) {
            addressList.clear();
            addressList.addAll(addresses);
        }
        notifyDataSetChanged();
    }
}
