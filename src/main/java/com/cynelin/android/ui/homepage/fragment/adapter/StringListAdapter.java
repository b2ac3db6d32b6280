/*
 * Shows a list of strings using a layout the caller passes in. Its bindView override leaves each
 * row view and its string untouched.
 */
package com.cynelin.android.ui.homepage.fragment.adapter;

import android.content.Context;
import android.view.View;

import com.cynelin.lib.framework.apdater.SimpleListAdapter;

import java.util.List;

public class StringListAdapter extends SimpleListAdapter<String> {

    public StringListAdapter(Context context, List<String> items, int layout) {
        super(context, items, layout);
    }

    @Override
    protected void bindView(int position, View view, String s) {

    }
}
