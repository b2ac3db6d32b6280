/*
 * Draws the normal image first and then paints a fixed border drawable on top of it, stretched to
 * the canvas clip bounds, so the border follows whatever area is being drawn.
 */
package com.cynelin.lib.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.cynelin.lib.framework.R;

public class ImageBorderView extends AppCompatImageView {

    private Rect borderRect;
    private Drawable borderDrawable;

    public ImageBorderView(Context context) {
        super(context);
        init();
    }

    public ImageBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageBorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        borderRect = new Rect();
        borderDrawable = getResources().getDrawable(R.drawable.drawable_image_border);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The clip bounds, not the view size, set the border area; reusing borderRect means no new
        // Rect is allocated on each draw.
        canvas.getClipBounds(borderRect);
        borderDrawable.setBounds(borderRect);
        borderDrawable.draw(canvas);
    }
}
