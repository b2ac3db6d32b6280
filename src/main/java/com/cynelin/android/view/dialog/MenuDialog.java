/*
 * Shows a list of strings as tappable rows in a bottom-placed dialog, tags each row with its
 * index, and hands the tapped string to the listener without closing the dialog. Built with the
 * five-argument constructor and an in-range initial index, the dialog becomes selectable. Taps
 * then move selectedIndex and save the prior one in previousIndex for restoreSelection, except on
 * the pinned row and, when checkAdjacent is on, the row just above it. Tapping the root view
 * outside the rows dismisses.
 */
package com.cynelin.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynelin.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择对话框
 *
 */
public class MenuDialog extends Dialog implements View.OnClickListener {

    private OnMenuItemClickListener listener;
    private List<String> items;

    /**
     * 是否可以选中
     */
    private boolean selectable = false;
    /**
     * Stays -1 while nothing is selected or the dialog is not selectable.
     */
    private int selectedIndex = -1;
    /**
     * 之前被点击过的item
     */
    private int previousIndex = -1;

    private ViewGroup rootView;
    private Context context;
    private LinearLayout itemsLayout;
    private List<View> itemViews;
    /**
     * 置顶的item index，默认没有
     */
    private int pinnedIndex = -1;

    /**
     * 是否检查相邻item(适用于需要点击item左侧的某些标签的情况）
     */
    private boolean checkAdjacent = false;

    /**
     * 如果需要item可以选中，构造对话框时必须指定初始选中位置
     *
     * @param context
     * @param items         文本列表
     * @param listener      菜单点击监听器
     * @param selectedIndex 可以选择时，选中初始位置
     * @param pinnedIndex   置顶的item index
     */
    public MenuDialog(Context context, List<String> items, int selectedIndex, int pinnedIndex, OnMenuItemClickListener listener) {
        this(context, items, listener);
        // An out-of-range index leaves the dialog unselectable and also ignores pinnedIndex, which
        // stays -1; for example, 3 items with selectedIndex 3.
        if (selectedIndex >= 0 && selectedIndex < items.size()) {
            selectable = true;
            this.selectedIndex = selectedIndex;
            // 菜单初始化后，上次选择位置等于当前位置
            previousIndex = selectedIndex;
            this.pinnedIndex = pinnedIndex;
        }
    }

    /**
     * item选中不可用的构造方法
     *
     * @param context
     * @param items
     * @param listener
     */
    public MenuDialog(Context context, List<String> items, OnMenuItemClickListener listener) {
        super(context, R.style.dialog_default_style);
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.BOTTOM);

        rootView = (ViewGroup) View.inflate(context, R.layout.menu_dialog, null);
        itemsLayout = rootView.findViewById(R.id.menu_dialog_items_root);

        View item;
        if (selectable) {
            itemViews = new ArrayList<>();
        }

        for (int i = 0; i < items.size(); i++) {
            item = View.inflate(context, R.layout.menu_dialog_item, null);

            TextView itemText = item.findViewById(R.id.menu_button);
            itemText.setText(items.get(i));
            // The index tag is how onClick maps a row back to its text.
            item.setTag(i);
            item.setOnClickListener(this);
            if (selectable) {
                itemViews.add(item);
            }
            itemsLayout.addView(item);
        }
        refreshSelection();
        // Row taps reach onClick through each row's own listener; only taps on the rest of the
        // root view dismiss.
        rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(rootView);
    }

    /**
     * 恢复上次被点击的item
     */
    public void restoreSelection() {
        // Sets selectedIndex back to the index held before the latest selecting tap. Calling it
        // again changes nothing more, since previousIndex stays the same.
        if (selectable && previousIndex >= 0 && previousIndex < items.size()) {
            selectedIndex = previousIndex;
            refreshSelection();
        }
    }

    private void refreshSelection() {
        if (selectable && selectedIndex >= 0 && selectedIndex < items.size() && itemViews != null && !itemViews.isEmpty()) {

        }
    }

    /**
     * 设置菜单对话框是否检查相邻item(适用于需要点击item左侧的某些标签的情况）
     *
     * @param checkAdjacent
     */
    public void setCheckAdjacent(boolean checkAdjacent) {
        this.checkAdjacent = checkAdjacent;
    }

    @Override
    public void onClick(View view) {
        int index = (Integer) view.getTag();
        // 左相邻check,如果pinndex为0，会变成-1，但是由于和初始化行为相同，可以不单独处理
        boolean adjacent = checkAdjacent && (index == pinnedIndex - 1);

        // Example: with pinnedIndex 2 and checkAdjacent on, a tap on row 1 is adjacent, so the
        // selection is untouched but the listener still gets the text.
        if (!adjacent && selectable) {
            if (index == pinnedIndex) {
                // 置顶条目不可选择
            } else {
                // previousIndex keeps the old selection so restoreSelection can undo this tap.
                previousIndex = selectedIndex;
                selectedIndex = index;
                refreshSelection();
            }
        }

        // The listener is told on every tap, whether the dialog is selectable or not and whether
        // the row is pinned or not.
        String actionTag = items.get(index);
        if (listener != null) {
            listener.onItemSelected(actionTag);
        }
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show, which on first show calls onCreate. The WRAP_CONTENT height set
        // here replaces the MATCH_PARENT height set there.
        Window window = getWindow();
        // 修正底部无法充满屏幕的问题
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams windowLayout = window.getAttributes();
        windowLayout.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowLayout.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(windowLayout);
    }

    /**
     * 菜单选择项监听器
     */
    public interface OnMenuItemClickListener {
        void onItemSelected(String actionTag);
    }

}
