/*
 * A ListView subclass with only the XML constructor; it keeps all of ListView's measuring,
 * scrolling and touch handling.
 */
package com.cynelin.lib.framework.view.scrolllayout.content;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list inside a scroll layout's content area.
 */
public class ContentListView extends ListView {

    public ContentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
