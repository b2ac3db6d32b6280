/*
 * A flow layout of text labels. setLabels replaces all children with styled TextViews. onMeasure
 * walks them left to right to work out the wrapped size, and onLayout repeats the same walk to
 * place them. The wrapping rules in the two passes must change together, or labels will be placed
 * outside the measured size.
 */
package com.cynelin.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynelin.android.R;
import com.cynelin.lib.framework.utils.DensityUtils;

import java.util.List;

/**
 * Shows each label as a small TextView, left to right, wrapping onto a new line when a row is full.
 */
public class LabelsView extends ViewGroup {

    /**
     * Space between labels in a row and between rows, 6 dp in pixels; the label padding is also
     * based on it.
     */
    private final int gap;

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = DensityUtils.dp2px(6);
    }

    public void setLabels(List<String> labels) {
        removeAllViews();
        for (String label : labels) {
            TextView textView = new TextView(getContext());
            textView.setText(label);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setTextColor(getResources().getColor(R.color.comm_text_h1_color));
            textView.setBackgroundResource(R.drawable.labels_item_bg);
            // Horizontal padding equals the gap and vertical padding is a third of it: 12 px and 4
            // px at density 2.0.
            textView.setPadding(gap, gap / 3, gap, gap / 3);
            addView(textView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit, every label stays on one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // A label wraps when it would pass the right edge, unless it is first in its row, so a
            // label wider than the view still gets a row of its own.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + gap;
            // The trailing gap is left out of the width. With maxWidth 100, gap 12 and three 40-px
            // labels: x becomes 52, then 104 with width 92, and the third label wraps because
            // 104+40 > 100.
            width = Math.max(width, x - gap);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Height is the offset of the last row plus that row's height.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the width actually given, which matches the measured one when the parent honoured
        // it.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y,
                    getPaddingLeft() + x + child.getMeasuredWidth(), getPaddingTop() + y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
