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
 * Step header of the driver profile: identity, driving licence, done.
 */
public class UserStapProgressView extends CusBaseView {
    private TextView idCardText, licenseText, finalText;
    private ImageView licenseIcon, finalIcon;
    private View line1, line2;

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
        rootView = LayoutInflater.from(context).inflate(R.layout.include_user_profile_header, null, false);

        idCardText = (TextView) findView(R.id.header_tv_idcard);
        licenseText = (TextView) findView(R.id.header_tv_license);
        finalText = (TextView) findView(R.id.header_tv_final);

        licenseIcon = (ImageView) findView(R.id.header_iv_license);
        finalIcon = (ImageView) findView(R.id.header_iv_final);

        line1 = findView(R.id.header_v_line1);
        line2 = findView(R.id.header_v_line2);
    }

    @Override
    protected void initData() {

    }

    public void refreshSteps() {
        idCardText.setTextColor(ContextCompat.getColor(context, R.color.text_green));
        licenseText.setTextColor(ContextCompat.getColor(context, R.color.text_green));
        line1.setBackgroundColor(ContextCompat.getColor(context, R.color.text_green));

        licenseIcon.setImageResource(R.drawable.icon_success);
    }

    public void showCompleted() {
        refreshSteps();
        finalText.setTextColor(ContextCompat.getColor(context, R.color.text_green));
        line2.setBackgroundColor(ContextCompat.getColor(context, R.color.text_green));

        finalIcon.setImageResource(R.drawable.icon_success);
    }
}
