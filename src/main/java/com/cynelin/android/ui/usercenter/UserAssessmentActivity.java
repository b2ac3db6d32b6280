/*
 * A screen that only attaches the act_user_assessment layout in initView; initData does nothing,
 * so it holds no data.
 */
package com.cynelin.android.ui.usercenter;

import android.os.Bundle;

import com.cynelin.android.R;
import com.cynelin.lib.framework.BaseActivity;

public class UserAssessmentActivity extends BaseActivity {
	@Override
	protected void initView(Bundle savedInstanceState) {
		attachLayout(R.layout.act_user_assessment, this);

	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}
}
