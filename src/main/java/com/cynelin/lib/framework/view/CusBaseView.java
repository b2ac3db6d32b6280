/*
 * Base for composite views whose content is built in code. The constructor calls initView(),
 * attaches whatever rootView it set, then calls initData(), so subclasses never add the root
 * themselves.
 */
package com.cynelin.lib.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A view built in code: the subclass sets rootView in initView(), which is then added to this view,
 * and fills it in initData().
 */
public abstract class CusBaseView extends FrameLayout {

    protected Context context;
    protected View rootView;

    public CusBaseView(Context context) {
        this(context, null);
    }

    public CusBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CusBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // This runs inside the base constructor, before the subclass constructor body and its
        // field initialisers, so initView and initData can't rely on values those set.
        initView();
        if (rootView != null) {
            addView(rootView);
        }
        initData();
    }

    protected abstract void initView();

    protected abstract void initData();

    protected View findView(int id) {
        // Throws NullPointerException if initView left rootView null.
        return rootView.findViewById(id);
    }
}
