/*
 * Inflates fgt_vehicle_publish through the base fragment's inflateRefreshView in initData and
 * loads no data.
 */
package com.cynelin.android.ui.vehicle.fragment;

import android.os.Bundle;

import com.cynelin.android.R;
import com.cynelin.lib.framework.BaseFragment;

/**
 * 卖车提交
 */

public class VehiclePublishFragment extends BaseFragment {
    @Override
    protected void initData(Bundle savedInstanceState) {
        inflateRefreshView(R.layout.fgt_vehicle_publish,this);
    }

    @Override
    protected void onLoadData(Bundle savedInstanceState) {
    }
}
