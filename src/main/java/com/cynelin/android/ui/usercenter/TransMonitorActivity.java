package com.cynelin.android.ui.usercenter;

import android.os.Bundle;

import com.cynelin.android.R;
import com.cynelin.android.ui.homepage.fragment.TransMinitorFragment;
import com.cynelin.lib.framework.BaseActivity;

public class TransMonitorActivity extends BaseActivity {
	@Override
	protected void initView(Bundle savedInstanceState) {
		attachLayout(R.layout.act_trans_monitor, this);
		// All screen content comes from one TransMinitorFragment added to fragment_container. A
		// recreated screen gets it back from the saved state.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment_container, new TransMinitorFragment())
					.commit();
		}
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}
}
