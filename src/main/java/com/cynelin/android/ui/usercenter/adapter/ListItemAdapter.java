/*
 * Adapter on SimpleListAdapter that hands its context, untyped item list and row layout resource
 * to the superclass and binds nothing into the rows itself.
 */
package com.cynelin.android.ui.usercenter.adapter;

import android.content.Context;
import android.view.View;

import com.cynelin.lib.framework.apdater.SimpleListAdapter;

import java.util.List;

public class ListItemAdapter extends SimpleListAdapter {

    public ListItemAdapter(Context context, List items, int layoutRes) {
        super(context, items, layoutRes);
    }

    @Override
    protected void bindView(int position, View cv, Object data) {

    }


}
