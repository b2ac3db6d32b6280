/*
 * A count, item and view-by-position contract that matches LinearListAdapter's public methods.
 */
package com.cynelin.android.view.linear2listview;

import android.view.View;

public interface ListItemSource {
    int getCount();

    Object getItem(int position);

    View getView(int position);
}
