/*
 * A LinearLayout that stands in for a list. setAdapter stores a LinearListAdapter and at once adds
 * one child per item, in position order. Each child reports its clicks to the current
 * OnItemClickListener.
 */
package com.cynelin.android.view.linear2listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class MyLinearLayoutForListView extends LinearLayout {


    private OnItemClickListener itemClickListener;
    private LinearListAdapter adapter;

    public MyLinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLinearLayoutForListView(Context context) {
        super(context);
    }

    // 用于设置数据的互换
    public void setAdapter(LinearListAdapter mAdapter) {
        // Rows are added, not replaced, so calling setAdapter again appends the new rows after the
        // old ones.
        this.adapter = mAdapter;
        addAdapterViews();
    }

    // 用于设置item点击的监听事件
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    private void addAdapterViews() {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // getView must return a view that is not null, because setOnClickListener is called on
            // it directly.
            final View view = adapter.getView(i);
            final Object item = adapter.getItem(i);
            final int index = i;
            // The listener field is read at click time, so setOnItemClickListener works before or
            // after setAdapter; item and index are captured when the row is built.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, item, index);
                    }
                }
            });
            addView(view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Object item, int index);
    }
}
