/*
 * Builds a ButtonDrawable from the XML attributes with the default button style and keeps it as
 * the background. Both apply methods pass their change to that same drawable and then invalidate
 * so the new colours are drawn.
 */
package com.cynelin.lib.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button on a ButtonDrawable background (styleable TDButton) whose colours can be switched.
 */
public class StatusButton extends Button {

    private final ButtonDrawable drawable;

    public StatusButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawable = ButtonDrawable.fromAttributes(context, attrs, android.R.attr.buttonStyle);
        setBackground(drawable);
    }

    /**
     * Style 1-3 colour set (comm_button_style*), as a fill or as a border.
     */
    public void applyStyle(int styleType, boolean borderModel) {
        drawable.applyStyle(getContext(), styleType, borderModel);
        invalidate();
    }

    /**
     * colorRes is a colour resource id handed to the drawable together with the button's context.
     */
    public void applyColor(int colorRes, boolean borderModel) {
        drawable.applyResourceStyle(getContext(), colorRes, borderModel);
        invalidate();
    }
}
