/*
 * Reuses the car step header for the driver profile. It replaces the first two step titles after
 * the parent has built its views. refreshSteps and showCompleted call the parent's step setters
 * for this flow.
 */
package com.cynelin.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cynelin.android.R;

/**
 * Step header of the driver profile: identity, driving licence, done.
 */
public class UserStapProgressView extends CarStapProgressView {

    public UserStapProgressView(Context context) {
        super(context);
    }

    public UserStapProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserStapProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        // The parent must create its views before they can be found and relabelled, so super runs
        // first.
        super.initView();
        ((TextView) findView(R.id.header_tv_carinfo)).setText("身份信息");
        ((TextView) findView(R.id.header_tv_insurance)).setText("驾驶证信息");
    }

    public void refreshSteps() {
        setStepOneDone();
    }

    public void showCompleted() {
        setAllStepsDone();
    }
}
