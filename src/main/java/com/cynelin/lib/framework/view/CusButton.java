package com.cynelin.lib.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class CusButton extends Button {

    public CusButton(Context context) {
        super(context);
    }

    public CusButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
