/*
 * Bridges RecyclerView's adapter callbacks to simpler abstract hooks. Subclasses give the view
 * type for each position, which also serves as the layout to inflate, bind each item into a
 * generic holder, and choose whether rows are clickable. When rows are clickable, binding attaches
 * a listener that sends clicks to onItemClick with the position given at bind time.
 */
package com.cynelin.lib.framework.apdater;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter {

    public abstract void bindItem(BaseRecyclerViewHolder holder, int position);

    public abstract boolean isClickable();

    public abstract int getViewType(int position);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindHolder((BaseRecyclerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    // The view type is used directly as the layout resource to inflate.
    public BaseRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    public void bindHolder(BaseRecyclerViewHolder holder, final int position) {
        if (isClickable()) {
            holder.getItemView().setClickable(true);
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(v, position);
                }
            });
        }
        // Binding uses the holder's layout position, while the click listener keeps the position
        // passed to this bind call.
        bindItem(holder, holder.getLayoutPosition());
    }

    public void onItemClick(View v, int position) {

    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }

}
