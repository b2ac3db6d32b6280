/*
 * Shows the account screen by attaching its layout. It loads no data, so initData stays empty.
 */
package com.cynelin.android.ui.usercenter;

import android.os.Bundle;

import com.cynelin.android.R;
import com.cynelin.lib.framework.BaseActivity;

public class MyAccountActivity extends BaseActivity {

    @Override
    protected  void initView(Bundle savedInstanceState){
        attachLayout(R.layout.act_my_account, this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
