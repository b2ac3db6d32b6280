/*
 * Mutable menu row with a public integer id, a drawable resource id for its icon and a title, all
 * set by the constructor.
 */
package com.cynelin.android.vo;

import android.support.annotation.DrawableRes;

public class MenuEntry {
    public int menuId;
    public int iconRes;
    public String title;

    public MenuEntry(int menuId, @DrawableRes int iconRes, String title) {
        this.menuId = menuId;
        this.iconRes = iconRes;
        this.title = title;
    }
}
