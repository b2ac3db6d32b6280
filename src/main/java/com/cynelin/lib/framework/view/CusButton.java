/*
 * A plain Button subclass with only the XML-inflation constructor, adding no behaviour of its own.
 */
package com.cynelin.lib.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class CusButton extends Button {

    public CusButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
