/*
 * Fixed list of me-tab menu entries, each with an id, an icon and a label. Arrays.asList backs the
 * list with an array, so add or remove throws UnsupportedOperationException.
 */
package com.cynelin.android.common;

import com.cynelin.android.R;
import com.cynelin.android.vo.MenuEntry;

import java.util.Arrays;
import java.util.List;

/**
 * The me tab's menu grid. The ids are what UserSpaceFragment switches on.
 */
public class MenuItems {

    public static final List<MenuEntry> ENTRIES = Arrays.asList(
            new MenuEntry(1, R.drawable.menu_my_order, "我的订单"),
            new MenuEntry(2, R.drawable.menu_my_task, "我的任务"),
            new MenuEntry(3, R.drawable.menu_evaluate, "客户评价"),
            new MenuEntry(4, R.drawable.menu_income, "收入统计"),
            new MenuEntry(5, R.drawable.menu_vehicle, "车辆资料"));
}
