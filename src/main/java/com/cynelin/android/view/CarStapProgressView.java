/*
 * Shows a three-step header (car info, insurance, final), each step with a label and an icon and
 * the steps joined by two connector lines. initView inflates include_car_profile_header into
 * rootView and looks up the labels, icons and lines. setStepOneDone and setAllStepsDone recolour
 * these views to text_green and switch icons to icon_success. Both setters use fields assigned in
 * initView, so initView must have run first.
 */
package com.cynelin.android.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynelin.android.R;
import com.cynelin.lib.framework.view.CusBaseView;

/**
 * 卖车车辆(顶部)信息
 */

public class CarStapProgressView extends CusBaseView {
    /**
     * Each label and icon triple is ordered car info, insurance, final; line1 joins the first two
     * steps and line2 the last two.
     */
    private TextView carInfoText, insuranceText, finalText;
    private ImageView carInfoIcon, insuranceIcon, finalIcon;
    private View line1,line2;

    public CarStapProgressView(Context context) {
        super(context);
    }

    public CarStapProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarStapProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        // Inflating with a null parent means the layout_* attributes of the XML root are not
        // applied during inflation.
        rootView = LayoutInflater.from(context).inflate(R.layout.include_car_profile_header, null, false);

        carInfoText = (TextView) findView(R.id.header_tv_carinfo);
        insuranceText = (TextView) findView(R.id.header_tv_insurance);
        finalText = (TextView) findView(R.id.header_tv_final);

        carInfoIcon = (ImageView) findView(R.id.header_iv_carinfo);
        insuranceIcon = (ImageView) findView(R.id.header_iv_insurance);
        finalIcon = (ImageView) findView(R.id.header_iv_final);

        line1 = findView(R.id.header_v_line1);
        line2 = findView(R.id.header_v_line2);
    }

    @Override
    protected void initData() {

    }

    /**
     * Turns the car info and insurance labels and line1 green and marks only the insurance icon as
     * a success; the final step and the car info icon are left unchanged.
     */
    public void setStepOneDone() {
        carInfoText.setTextColor(ContextCompat.getColor(context, R.color.text_green));
        insuranceText.setTextColor(ContextCompat.getColor(context, R.color.text_green));
        line1.setBackgroundColor(ContextCompat.getColor(context, R.color.text_green));

        insuranceIcon.setImageResource(R.drawable.icon_success);
    }

    /**
     * Repeats everything setStepOneDone does and also completes the final step. No method restores
     * the default look, so calling setStepOneDone afterwards leaves the final step green.
     */
    public void setAllStepsDone() {
        carInfoText.setTextColor(ContextCompat.getColor(context, R.color.text_green));
        insuranceText.setTextColor(ContextCompat.getColor(context, R.color.text_green));
        line1.setBackgroundColor(ContextCompat.getColor(context, R.color.text_green));

        finalText.setTextColor(ContextCompat.getColor(context, R.color.text_green));
        line2.setBackgroundColor(ContextCompat.getColor(context, R.color.text_green));

        insuranceIcon.setImageResource(R.drawable.icon_success);
        finalIcon.setImageResource(R.drawable.icon_success);
    }
}
