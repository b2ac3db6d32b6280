/*
 * A base adapter for MyLinearLayoutForListView. It holds a context and an item list, reports the
 * count and items from that list, and leaves building each row view to subclasses through
 * getView(position).
 */
package com.cynelin.android.view.linear2listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

public abstract class LinearListAdapter {

    private List<? extends Object> items;
    private Context context;

    public LinearListAdapter(Context context, List<? extends Object> items) {
        this.context = context;
        this.items = items;
    }

    public LayoutInflater getInflater() {
        // With a null context there is no inflater, and callers get null.
        if (this.context != null) {
            return LayoutInflater.from(context);
        }
        return null;
    }

    public int getCount() {
        // A null list counts as empty, so the layout adds no rows.
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    public Object getItem(int position) {
        if (items != null) {
            // There is no range check; the index goes straight to List.get.
            return items.get(position);
        }
        return null;
    }

    public abstract View getView(final int position);
}
