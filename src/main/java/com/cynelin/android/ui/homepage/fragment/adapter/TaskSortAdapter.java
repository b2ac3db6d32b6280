/*
 * Shows sort options as check boxes. It selects the options whose code matches one chosen option
 * and unselects the rest, storing the result in each TaskSortItem's selected flag. selectOption
 * and selectOptionOrClear mark a caller's list and copy its entries into items, and tapping a box
 * marks entries within items. getSelected reads the flags back, and every change ends in
 * notifyDataSetChanged so the boxes follow the flags.
 */
package com.cynelin.android.ui.homepage.fragment.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.cynelin.android.R;
import com.cynelin.android.vo.TaskSortItem;
import com.cynelin.lib.framework.apdater.BaseRecyclerViewAdapter;
import com.cynelin.lib.framework.apdater.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TaskSortAdapter extends BaseRecyclerViewAdapter {
    public List<TaskSortItem> items = new ArrayList<>();
    private ItemClickListener listener;


    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * Copies the entries, not the list object, into items. Null keeps the current entries but
     * still redraws.
     */
    private void refreshItems(List<TaskSortItem> records) {
        if (records != null) {
            items.clear();
            items.addAll(records);
        }
        notifyDataSetChanged();
    }


    /**
     * With a null item, the list is shown with its flags as given. Otherwise, for codes A, B and C
     * and an item with code B, only B ends up selected. If items is null and item is not, nothing
     * changes and no redraw happens.
     */
    public void selectOption(List<TaskSortItem> items, final TaskSortItem item) {
        if (null == item) {
            refreshItems(items);
            return;
        }

        if (items != null) {
            for (TaskSortItem i : items) {
                if (TextUtils.equals(item.code, i.code)) {
                    i.selected = true;
                } else {
                    i.selected = false;
                }
            }
            refreshItems(items);
        }
    }


    /**
     * A null item here unselects every entry before the list is shown.
     */
    public void selectOptionOrClear(List<TaskSortItem> items, final TaskSortItem item) {
        if (null == item) {
            if (items != null) {
                for (TaskSortItem i : items) {
                    i.selected = false;
                }
            }
            refreshItems(items);
            return;
        }
        if (items != null) {
            for (TaskSortItem i : items) {
                if (TextUtils.equals(item.code, i.code)) {
                    i.selected = true;
                } else {
                    i.selected = false;
                }
            }
            refreshItems(items);
        }
    }


    public void appendItems(List<TaskSortItem> records) {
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
        final TaskSortItem bean = items.get(pos);
        if (bean == null)
            return;

        // The checked state comes from the flag, not from the box itself. A rebind after
        // notifyDataSetChanged therefore overrides the box's own toggle, so tapping an already
        // selected box leaves it selected.
        CheckBox cb = holder.findView(R.id.checkbox);
        cb.setText(bean.label);
        cb.setChecked(bean.selected);

        cb.setOnClickListener((view) -> {
            onOptionClick(bean, view);
        });
    }

    /**
     * Box taps only change the selection and never reach the ItemClickListener.
     */
    private void onOptionClick( TaskSortItem item, View view) {
        applySelection(item);
    }

    private void applySelection(TaskSortItem item) {
        for (TaskSortItem i : items) {
            if (TextUtils.equals(item.code, i.code)) {
                i.selected = true;
            } else {
                i.selected = false;
            }
        }
        notifyDataSetChanged();
    }

    public void clearSelection(){
        for (TaskSortItem i : items) {
            i.selected = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the first selected entry in list order, or null when none is selected.
     */
    public TaskSortItem getSelected(){
        for (TaskSortItem i : items) {
            if(i.selected) {
                return i;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getViewType(int item) {
        return R.layout.item_sort_type;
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

}
