/*
 * A FrameLayout that paints a full-size rectangle over its children after they are drawn. The
 * paint uses SRC_ATOP, so the fill only lands on pixels the children already covered. The paint
 * and rectangle are built once in the constructor chain, and every draw pass sets the colour and
 * bounds again before drawing.
 */
package com.cynelin.android.view.daynight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DayNightFrameLayout extends FrameLayout implements DayNightConstants {

    // 画笔
    private Paint paint = null;
    private RectF rect = null;

    public DayNightFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public DayNightFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors lead here, so initPaint runs on every creation path and paint is
     * never null in dispatchDraw.
     */
    public DayNightFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(MASK_FLAGS);
        paint.setStyle(Paint.Style.FILL);
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
        paint.setXfermode(xfermode);
        rect = new RectF();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the rectangle that follows is composited over them.
        super.dispatchDraw(canvas);

        // The colour is set on each pass; with Color.TRANSPARENT under SRC_ATOP, the children's
        // pixels come out unchanged.
        paint.setColor(Color.TRANSPARENT);  //透明
        rect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        canvas.drawRect(rect, paint);
    }
}
