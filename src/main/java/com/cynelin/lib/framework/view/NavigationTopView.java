/*
 * Builds a top bar in code: a left button, a centred title and a right button, placed in one
 * RelativeLayout that fills the bar's width. The constructor reads XML style attributes into
 * fields, and buildLayout then turns them into child views, so every styled value must be read
 * before buildLayout runs. The chainable setters change text or listeners afterwards. The view
 * itself is the click listener of both buttons and routes each click by its fixed id to the
 * caller's listener or, without one, finishes the hosting Activity.
 */
package com.cynelin.lib.framework.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynelin.lib.framework.R;

public class NavigationTopView extends LinearLayout implements View.OnClickListener {

    private RelativeLayout contentLayout;
    private Button leftButton;
    private TextView titleView;
    private Button rightButton;
    /**
     * When either listener is null, onClick finishes the hosting Activity instead.
     */
    private OnClickListener rightClickListener;
    private OnClickListener leftClickListener;
    /**
     * These fixed ids let onClick tell the two buttons apart in a switch, so they must stay
     * distinct and remain constants to serve as case labels.
     */
    public static final int LEFT_BUTTON_ID = 0x100000;
    public static final int RIGHT_BUTTON_ID = 0x200000;

    // 样式属性
    private int backgroundColor;
    private Drawable backgroundDrawable;
    private String leftName;
    private int leftTextColor;
    private int leftTextSize;
    private String titleName;
    private int titleTextColor;
    private int titleTextSize;
    private String rightName;
    private int rightTextColor;
    private int rightTextSize;
    private int rightDrawableRes;
    private Drawable rightBackground;
    private int leftPadding;
    private int rightPadding;

    public NavigationTopView(Context context) {
        this(context, null);
    }

    public NavigationTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Unset attributes fall back to the defaults below: white text, size 15 for the buttons
        // and 18 for the title. Every read must come before recycle, which hands the array back
        // for reuse.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NavigationTopView, 0, 0);
        if (typedArray != null) {
            // 获取样式配置
            backgroundDrawable = typedArray.getDrawable(R.styleable.NavigationTopView_bgDraw);
            backgroundColor = typedArray.getColor(R.styleable.NavigationTopView_bgColor, getResources().getColor(R.color.colorPrimaryDark));
            
            leftName = typedArray.getString(R.styleable.NavigationTopView_leftName);
            leftTextColor = typedArray.getColor(R.styleable.NavigationTopView_leftTextColor, getResources().getColor(R.color.white));
            leftTextSize = typedArray.getInteger(R.styleable.NavigationTopView_leftTextSize, 15);
            
            titleName = typedArray.getString(R.styleable.NavigationTopView_titleName);
            titleTextColor = typedArray.getInteger(R.styleable.NavigationTopView_titleTextColor, getResources().getColor(R.color.white));
            titleTextSize = typedArray.getInteger(R.styleable.NavigationTopView_titleTextSize, 18);
            
            rightName = typedArray.getString(R.styleable.NavigationTopView_rightName);
            rightTextColor = typedArray.getColor(R.styleable.NavigationTopView_rightTextColor, getResources().getColor(R.color.white));
            rightTextSize = typedArray.getInteger(R.styleable.NavigationTopView_rightTextSize, 15);

            // Zero means no right icon, and buildLayout then chooses between a text button and an
            // empty one.
            rightDrawableRes = typedArray.getResourceId(R.styleable.NavigationTopView_rightDraw, 0);
            typedArray.recycle();
        }

        // The inner layout must exist before buildLayout, which adds all three children to it and
        // then attaches it to this view.
        contentLayout = new RelativeLayout(getContext());
        contentLayout.setPadding(10,5,10,5);
        buildLayout();
    }

    /** 创建内部LAYOUT */
    private void buildLayout() {
        setBackgroundResource(R.drawable.toolbar_bg);
        // 左侧BUTTON
        leftButton = new Button(getContext());
        leftButton.setTextColor(leftTextColor);
        leftButton.setTextSize(leftTextSize);
        leftButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        leftButton.setId(LEFT_BUTTON_ID);
        // The left button is always given this listener, so even the icon-only back button reaches
        // onClick.
        leftButton.setOnClickListener(this);

        // With no left text the button shows the back icon at a fixed 80 by 80 pixels; with text
        // it becomes a transparent, wrap-sized button padded 20 pixels from the left.
        if (TextUtils.isEmpty(leftName)) {
            leftButton.setBackgroundResource(R.drawable.back);
            RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(80, 80);
            l.addRule(RelativeLayout.CENTER_VERTICAL);
            contentLayout.addView(leftButton, l);
        } else {
            leftButton.setBackgroundResource(R.drawable.alpha);
            leftButton.setText(leftName);
            RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            l.addRule(RelativeLayout.CENTER_VERTICAL);
            contentLayout.addView(leftButton, l);
            leftButton.setPadding(20, 0, 0, 0);
        }

        // 中间TITLE
        titleView = new TextView(getContext());
        titleView.setText(TextUtils.isEmpty(titleName) ? "" : titleName);
        titleView.setTextColor(titleTextColor);
        titleView.setTextSize(titleTextSize);
        titleView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centring on the whole parent keeps the title in the middle of the bar whatever the
        // widths of the two buttons.
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.addView(titleView, titleParams);

        // 右侧BUTTON
        rightButton = new Button(getContext());
        rightButton.setText(TextUtils.isEmpty(rightName) ? "" : rightName);
        rightButton.setTextColor(rightTextColor);
        rightButton.setTextSize(rightTextSize);
        rightButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        rightButton.setId(RIGHT_BUTTON_ID);

        // There are three cases. Right text gives a clickable transparent button. A right icon
        // gives a clickable 80 by 80 button at the right edge. With neither, the empty button gets
        // no listener, so taps do nothing until setRightText supplies text.
        if (!TextUtils.isEmpty(rightName)) {
            rightButton.setBackgroundResource(R.drawable.alpha);
            rightButton.setOnClickListener(this);
            RelativeLayout.LayoutParams r = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            r.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            r.addRule(RelativeLayout.CENTER_VERTICAL);
            contentLayout.addView(rightButton, r);
            rightButton.setPadding(0, 0, 20, 0);
        } else if (rightDrawableRes != 0) {
            rightButton.setOnClickListener(this);
            rightButton.setBackgroundResource(rightDrawableRes);
            RelativeLayout.LayoutParams r = new RelativeLayout.LayoutParams(
                    80, 80);
            r.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            contentLayout.addView(rightButton, r);
        } else {
            rightButton.setBackgroundResource(R.drawable.alpha);
            RelativeLayout.LayoutParams r = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            r.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            contentLayout.addView(rightButton, r);
            rightButton.setPadding(0, 0, 20, 0);
        }

        // Full width lets the RelativeLayout rules anchor the right button at the bar's right
        // edge.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        addView(contentLayout, lp);
    }

    /**
     * Null or empty text is ignored, so these setters cannot clear a label. Setting text also
     * attaches this view as the click listener, which makes a previously inert right button
     * clickable.
     */
    public NavigationTopView setLeftText(String leftText) {
        if (!TextUtils.isEmpty(leftText)) {
            leftButton.setText(leftText);
            leftButton.setOnClickListener(this);
        }
        return this;
    }

    public NavigationTopView setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        return this;
    }

    public NavigationTopView setRightText(String rightText) {
        if (!TextUtils.isEmpty(rightText)) {
            rightButton.setText(rightText);
            rightButton.setOnClickListener(this);
        }
        return this;
    }

    /**
     * 左侧BUTTON的onClickListener
     *
     * @param onClickListener
     *            如果不设置，默认关闭当前activity
     * @return this
     */
    public NavigationTopView setLeftClickListener(OnClickListener onClickListener) {
        leftClickListener = onClickListener;
        return this;
    }

    public NavigationTopView setRightClickListener(OnClickListener onClickListener) {
        rightClickListener = onClickListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by the ids set in buildLayout, and clicks from any other view are
        // ignored.
        switch (v.getId()) {
            case LEFT_BUTTON_ID:
                // Without a caller listener the context is cast to Activity and finished, so the
                // bar must be created with an Activity context; the right button has the same
                // default.
                if (leftClickListener != null) {
                    leftClickListener.onClick(v);
                } else {
                    ((Activity) getContext()).finish();
                }
                break;
            case RIGHT_BUTTON_ID:
                if (rightClickListener != null) {
                    rightClickListener.onClick(v);
                } else {
                    ((Activity) getContext()).finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * GONE removes the button from layout, but the title stays centred because it is positioned
     * against the parent, not against the button.
     */
    public NavigationTopView hideLeftButton() {
        leftButton.setVisibility(GONE);
        return this;
    }
}
