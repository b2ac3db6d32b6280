/*
 * A GradientDrawable used as a button background whose fill or border color follows the view
 * state. fromAttributes reads the TDButton XML attributes into a new instance, falling back to a
 * built-in three-state color list chosen by style type, while applyStyle and applyResourceStyle
 * change colors or mode at runtime. The chosen ColorStateList is kept in colorStateList, and
 * borderModel decides whether onStateChange recolors the stroke or the fill. When
 * radiusAdjustBounds is set, onBoundsChange rounds the corners to half the shorter side, giving a
 * pill shape.
 */
package com.cynelin.lib.framework.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;

import com.cynelin.lib.framework.R;
import com.cynelin.lib.framework.utils.DensityUtils;

public class ButtonDrawable extends GradientDrawable {

    private static final float DEFAULT_BORDER_WIDTH = 1F;

    /**
     * When true the fixed radius is ignored and the corners are recomputed on every bounds change.
     */
    public boolean radiusAdjustBounds = false;
    public boolean borderModel = false;
    /**
     * Only stored here; fromAttributes defaults it to true, while a plain instance starts with
     * false.
     */
    public boolean autoChangeTextColor = false;
    /**
     * Read by onStateChange and isStateful; while it is null the drawable keeps whatever static
     * color it was given.
     */
    public ColorStateList colorStateList = null;
    /**
     * Stroke width in px, reused by applyStyle and applyResourceStyle; setBorder overwrites it, so
     * a width read from XML carries over to later restyling.
     */
    private int borderWidth = DensityUtils.dp2px(DEFAULT_BORDER_WIDTH);

    private static ColorStateList buildColorStateList(Context context, int styleType) {
        // ColorStateList takes the first entry that matches, so disabled comes before pressed and
        // the empty catch-all entry must stay last; a disabled, pressed button therefore shows the
        // disable color.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{android.R.attr.state_pressed}, // pressed
                new int[]{}  // default
        };

        int[] colors;
        // 2 and 3 pick their own palettes; any other value, including the attribute default 0,
        // uses the style 1 colors.
        switch (styleType) {
            case 2:
                colors = new int[]{
                        ActivityCompat.getColor(context, R.color.comm_button_style2_disable),
                        ActivityCompat.getColor(context, R.color.comm_button_style2_press),
                        ActivityCompat.getColor(context, R.color.comm_button_style2_default)
                };
                break;
            case 3:
                colors = new int[]{
                        ActivityCompat.getColor(context, R.color.comm_button_style3_disable),
                        ActivityCompat.getColor(context, R.color.comm_button_style3_press),
                        ActivityCompat.getColor(context, R.color.comm_button_style3_default)
                };
                break;
            default:
                colors = new int[]{
                        ActivityCompat.getColor(context, R.color.comm_button_style1_disable),
                        ActivityCompat.getColor(context, R.color.comm_button_style1_press),
                        ActivityCompat.getColor(context, R.color.comm_button_style1_default)
                };
                break;
        }
        return new ColorStateList(states, colors);
    }

    public static ButtonDrawable fromAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TDButton, defStyleAttr, 0);
        ColorStateList backgroundColorStateList = typedArray.getColorStateList(R.styleable.TDButton_backgroundColor);
        int borderWidth = typedArray.getDimensionPixelSize(R.styleable.TDButton_borderWidth, DensityUtils.dp2px(DEFAULT_BORDER_WIDTH));
        boolean radiusAdjustBounds = typedArray.getBoolean(R.styleable.TDButton_isRadiusAdjustBounds, false);
        boolean isBorderModel = typedArray.getBoolean(R.styleable.TDButton_isBorderModel, false);
        boolean autoChangeTextColor = typedArray.getBoolean(R.styleable.TDButton_isAutoChangeTextColor, true);
        int radius = typedArray.getDimensionPixelSize(R.styleable.TDButton_radius, DensityUtils.dp2px(6));
        int topLeftRadius = typedArray.getDimensionPixelSize(R.styleable.TDButton_radiusTopLeft, 0);
        int topRightRadius = typedArray.getDimensionPixelSize(R.styleable.TDButton_radiusTopRight, 0);
        int bottomLeftRadius = typedArray.getDimensionPixelSize(R.styleable.TDButton_radiusBottomLeft, 0);
        int bottomRightRadius = typedArray.getDimensionPixelSize(R.styleable.TDButton_radiusBottomRight, 0);
        int styleType = typedArray.getInt(R.styleable.TDButton_styleType, 0);

        typedArray.recycle();

        ButtonDrawable buttonDrawable = new ButtonDrawable();
        // An explicit backgroundColor attribute wins over the style type palette.
        if (backgroundColorStateList == null) {
            backgroundColorStateList = buildColorStateList(context, styleType);
        }
        buttonDrawable.autoChangeTextColor = autoChangeTextColor;
        buttonDrawable.borderModel = isBorderModel;
        if (isBorderModel) {
            buttonDrawable.setBorder(borderWidth, backgroundColorStateList);
        } else {
            buttonDrawable.setFillColor(backgroundColorStateList);
        }
        // Precedence: radiusAdjustBounds first, then any non-zero per-corner radius, else the
        // uniform radius, which defaults to 6dp.
        if (radiusAdjustBounds) {
            buttonDrawable.radiusAdjustBounds = true;
        } else if (topLeftRadius > 0 || topRightRadius > 0 || bottomLeftRadius > 0 || bottomRightRadius > 0) {
            // GradientDrawable expects x,y pairs clockwise from top-left: top-left, top-right,
            // bottom-right, bottom-left.
            buttonDrawable.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
        } else {
            buttonDrawable.setCornerRadius(radius);
        }
        return buttonDrawable;
    }

    public void applyStyle(Context context, int styleType, boolean isBorderModel) {
        this.borderModel = isBorderModel;
        if (isBorderModel) {
            // Clears the fill so switching from fill mode leaves only the border; the fill branch
            // likewise hides the stroke.
            this.setColor(Color.TRANSPARENT);
            setBorder(borderWidth, buildColorStateList(context, styleType));
        } else {
            this.setStroke(borderWidth, Color.TRANSPARENT);
            setFillColor(buildColorStateList(context, styleType));
        }
    }

    /**
     * 根据传入的颜色资源id设置边框或填充色
     */
    public void applyResourceStyle(Context context, int color_resid, boolean isBorderModel) {
        this.borderModel = isBorderModel;
        if (isBorderModel) {
            this.setColor(Color.TRANSPARENT);
            setBorder(borderWidth, context.getResources().getColorStateList(color_resid));
        } else {
            this.setStroke(borderWidth, Color.TRANSPARENT);
            setFillColor(context.getResources().getColorStateList(color_resid));
        }
    }

    // fill color
    private void setFillColor(ColorStateList colorStateList) {
        this.colorStateList = colorStateList;
        // From Lollipop the drawable takes the whole list, so state changes are also handled by
        // the framework.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setColor(colorStateList);
        } else {
            int defaultColor = colorStateList.getColorForState(getState(), Color.TRANSPARENT);
            setColor(defaultColor == Color.TRANSPARENT ? defaultColor : Color.TRANSPARENT);
        }
    }

    // border
    private void setBorder(int borderWidth, ColorStateList colorStateList) {
        this.colorStateList = colorStateList;
        this.borderWidth = borderWidth;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStroke(borderWidth, colorStateList);
        } else {
            int defaultColor = colorStateList.getColorForState(getState(), Color.TRANSPARENT);
            setStroke(borderWidth, defaultColor == Color.TRANSPARENT ? defaultColor : Color.TRANSPARENT);
        }
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        // Super runs first so the base drawable updates its own state before the color is replaced
        // here.
        boolean stateChangeResult = super.onStateChange(stateSet);
        // In border mode the stroke takes the color for the new state, otherwise the fill does;
        // returning true asks for a redraw. A pressed style 1 button thus gets the style1 press
        // color.
        if (colorStateList != null && borderModel) {
            int color = colorStateList.getColorForState(stateSet, Color.TRANSPARENT);
            setStroke(borderWidth, color);
            return true;
        } else if (colorStateList != null) {
            int color = colorStateList.getColorForState(stateSet, Color.TRANSPARENT);
            setColor(color);
            return true;
        }
        return stateChangeResult;
    }

    @Override
    public boolean isStateful() {
        // Reporting stateful makes the view pass state changes in; otherwise onStateChange would
        // never recolor.
        return (colorStateList != null && colorStateList.isStateful()) || super.isStateful();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (radiusAdjustBounds) {
            // Integer division: bounds of 100 by 41 give min 41, so the radius is 20.
            this.setCornerRadius(Math.min(bounds.width(), bounds.height()) / 2);
        }
    }
}
