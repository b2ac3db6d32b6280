/*
 * Draws a settings-style row: an optional left icon, a left title, a right title and a right
 * arrow. initAttributes reads the ItemCelView styleable once into fields and two text paints.
 * onMeasure defaults to the screen width and 50dp in height. onDraw lays items out from both edges
 * and centres each one vertically. The title setters invalidate to redraw, and setPressed dims the
 * background while pressed.
 */
package com.cynelin.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.cynelin.android.R;
import com.cynelin.android.utils.CallUtils;

public class ItemCelView extends View {

    /**
     * When pressed, 255 × 0.5 = 127.5 is truncated to alpha 127.
     */
    private final float pressedAlpha = 0.5f;//按钮灰色效果

    /**
     * These are dp and sp values; initAttributes and spToPx convert them to pixels.
     */
    private static final int DEFAULT_HEIGHT_DP = 50;
    private static final int DEFAULT_PADDING_DP = 20;
    private static final int DEFAULT_MARGIN_DP = 15;
    private static final int DEFAULT_TEXT_SIZE_SP = 16;
    private static final int PAINT_FLAGS = Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG;

    private final TextPaint leftTextPaint = new TextPaint(PAINT_FLAGS);
    private final TextPaint rightTextPaint = new TextPaint(PAINT_FLAGS);

    /**
     * getString returns null when an attribute is absent, so these can become null; the draw
     * methods use TextUtils.isEmpty, which covers both null and empty.
     */
    private String leftTitle = "";
    private String rightTitle = "";


    private Drawable leftIcon;
    private Drawable arrowIcon;

    private int leftTextColor;
    private int rightTextColor;

    private int leftTextSize;
    private int rightTextSize;

    private int leftPadding;
    private int rightPadding;

    private Resources resources;

    /**
     * These are reused on every draw so that onDraw allocates no new rectangles.
     */
    private Rect arrowBounds = new Rect();
    private Rect iconBounds = new Rect();
    private Rect textBounds = new Rect();

    public ItemCelView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ItemCelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ItemCelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Used by onMeasure whenever the parent does not force an exact size.
     */
    private int defaultWidth;
    private int defaultHeight;

    private void initAttributes(Context context, AttributeSet attrs) {
        resources = getResources();
        defaultWidth = CallUtils.getScreenWidth();
        // The cast truncates. At density 2.0, 50dp gives 100px, the 20dp left padding gives 40px
        // and the 15dp right padding gives 30px.
        defaultHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_HEIGHT_DP, getResources().getDisplayMetrics());
        leftPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_PADDING_DP, getResources().getDisplayMetrics());
        rightPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_MARGIN_DP, getResources().getDisplayMetrics());

        // recycle sits in finally so the TypedArray is released even if a read throws.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ItemCelView);
        try {
            leftTitle = ta.getString(R.styleable.ItemCelView_celTitle);
            rightTitle = ta.getString(R.styleable.ItemCelView_celRightTextContent);
            leftIcon = ta.getDrawable(R.styleable.ItemCelView_celLeftIcon);
            arrowIcon = ta.getDrawable(R.styleable.ItemCelView_celRightArrow);
            leftTextColor = ta.getColor(R.styleable.ItemCelView_celLeftTextColor, resources.getColor(R.color.book_menu_background));
            rightTextColor = ta.getColor(R.styleable.ItemCelView_celRightTextColor, resources.getColor(R.color.book_info_author));

            // Sizes are read as plain integers in sp, default 16. spToPx converts them later, so
            // 16sp at a scaled density of 3 becomes 48px.
            leftTextSize = ta.getInteger(R.styleable.ItemCelView_celLeftTextSize, DEFAULT_TEXT_SIZE_SP);
            rightTextSize = ta.getInteger(R.styleable.ItemCelView_celRightTextSize, DEFAULT_TEXT_SIZE_SP);

        } finally {
            ta.recycle();
        }

        // This fallback guarantees an arrow, so drawArrow and drawRightTitle use arrowIcon without
        // a null check.
        if (arrowIcon == null)
            arrowIcon = resources.getDrawable(R.drawable.setting_arrow);

        leftTextPaint.setStyle(Paint.Style.FILL);
        leftTextPaint.setStrokeWidth(8);
        leftTextPaint.setTextSize(spToPx(leftTextSize));
        leftTextPaint.setTextAlign(Paint.Align.LEFT);
        leftTextPaint.setColor(leftTextColor);

        rightTextPaint.setStyle(Paint.Style.FILL);
        rightTextPaint.setTextSize(spToPx(rightTextSize));
        rightTextPaint.setTextAlign(Paint.Align.LEFT);
        rightTextPaint.setColor(rightTextColor);

    }

    private int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = measureSize(defaultWidth, widthMeasureSpec);
        int height = measureSize(defaultHeight, heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    /**
     * EXACTLY takes the spec size, AT_MOST caps the default (a default of 100 with at most 80
     * gives 80), and UNSPECIFIED keeps the default.
     */
    protected int measureSize(int size, int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int mSize = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            size = mSize;
        } else if (mode == MeasureSpec.AT_MOST) {
            size = Math.min(size, mSize);
        }
        return size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int viewHeight = getMeasuredHeight();
        final int viewWidth = getMeasuredWidth();

        // Order matters only where items overlap; the arrow is painted last, on top.
        drawLeftIcon(canvas, viewWidth, viewHeight);
        drawLeftTitle(canvas, viewWidth, viewHeight);
        drawRightTitle(canvas, viewWidth, viewHeight);

        drawArrow(canvas, viewWidth, viewHeight);
    }

    private void drawLeftTitle(Canvas canvas, int viewWidth, int viewHeight) {
        if (TextUtils.isEmpty(leftTitle)) return;
        // With an icon, the text starts after the icon plus a 10dp gap. For example, padding 40 +
        // icon 48 + gap 20 at density 2 gives x = 108.
        float x = leftPadding;

        if (leftIcon != null) {
            x += leftIcon.getIntrinsicWidth() + CallUtils.dpToPx(10.0F);
        }

        Paint.FontMetrics metrics = leftTextPaint.getFontMetrics();
        // This offset centres the glyph box on the view's middle. With top -40 and bottom 10, py =
        // 25 - 10 = 15, so a 100px view draws the baseline at 65. viewHeight / 2 uses integer
        // division.
        float py = (metrics.bottom - metrics.top) / 2 - metrics.bottom;
        float y = viewHeight / 2 + py;
        canvas.drawText(leftTitle, x, y, leftTextPaint);
    }

    private void drawLeftIcon(Canvas canvas, int viewWidth, int viewHeight) {
        if (leftIcon != null) {
            int width = leftIcon.getIntrinsicWidth();
            int height = leftIcon.getIntrinsicHeight();

            float startX = leftPadding;
            // Integer division centres the icon. A 100px row with a 48px icon starts it at 26.
            float startY = viewHeight / 2 - height / 2;

            iconBounds.set((int) (startX),
                    (int) startY,
                    (int) (startX + width),
                    (int) (startY + height));
            leftIcon.setBounds(iconBounds);

            leftIcon.draw(canvas);
        }

    }

    private void drawArrow(Canvas canvas, int viewWidth, int viewHeight) {

        int width = arrowIcon.getIntrinsicWidth();
        int height = arrowIcon.getIntrinsicHeight();

        // The arrow sits rightPadding pixels from the right edge.
        float startX = viewWidth - width - rightPadding;
        float startY = viewHeight / 2 - height / 2;

        arrowBounds.set((int) (startX),
                (int) startY,
                (int) (startX + width),
                (int) (startY + height));
        arrowIcon.setBounds(arrowBounds);

        arrowIcon.draw(canvas);
    }

    private void drawRightTitle(Canvas canvas, int viewWidth, int viewHeight) {
        if (TextUtils.isEmpty(rightTitle)) return;

        rightTextPaint.getTextBounds(rightTitle, 0, rightTitle.length(), textBounds);
        int length = textBounds.width();
        // The text ends 6dp left of the arrow. With width 1080, arrow 24, padding 30, text 120 and
        // 6dp = 12, x = 894.
        float x = viewWidth - arrowIcon.getIntrinsicWidth() - rightPadding - length - CallUtils.dpToPx(6.0F);

        Paint.FontMetrics metrics = rightTextPaint.getFontMetrics();
        float py = (metrics.bottom - metrics.top) / 2 - metrics.bottom;
        float y = viewHeight / 2 + py;
        canvas.drawText(rightTitle, x, y, rightTextPaint);
    }

    @Override
    public void setPressed(boolean pressed) {

        //按钮灰色效果
        Drawable background = getBackground();
        if (background != null) {
            // Alpha is set on the background drawable itself before the pressed state is passed to
            // the superclass.
            int alpha = pressed ? (int) (255 * pressedAlpha) : 255;
            background.setAlpha(alpha);
        }
        super.setPressed(pressed);
    }

    /**
     * Only a redraw is requested; the measured size does not depend on either title.
     */
    public void setLeftTitle(String title) {
        leftTitle = title;
        invalidate();
    }

    public void setRightTitle(String title) {
        rightTitle = title;
        invalidate();
    }

    public String getRightTitle() {
        return rightTitle;
    }
}
