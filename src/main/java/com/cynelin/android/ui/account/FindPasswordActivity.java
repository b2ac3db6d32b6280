/*
 * Runs a two-step password recovery screen by swapping two fragments in the fragment_root
 * container and recording which one is showing in currentStep. initView creates both fragments
 * once, initData shows step one, and the public showStepOne and showStepTwo let other code move
 * between steps. The mobile and verifyCode fields live on the activity, so values stored through
 * the setters survive when one step replaces the other. The toolbar's left button goes back from
 * step two and closes the screen from step one.
 */
package com.cynelin.android.ui.account;

import android.os.Bundle;
import android.view.View;

import com.cynelin.android.R;
import com.cynelin.android.ui.account.fragment.FindPwdStapOneFragment;
import com.cynelin.android.ui.account.fragment.FindPwdStapTwoFragment;
import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.NavigationTopView;

public class FindPasswordActivity extends BaseActivity {

    @ViewInjector.ViewId(value = R.id.toolbar)
    private NavigationTopView toolbar;

    /**
     * Always 1 or 2; set by showStepOne and showStepTwo and read by onBackClicked.
     */
    private int currentStep = 1;

    private FindPwdStapOneFragment stepOneFragment;
    private FindPwdStapTwoFragment stepTwoFragment;

    private String mobile;
    private String verifyCode;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        attachLayout(R.layout.act_findpassword, this);
        // Both fragments exist before initData calls showStepOne, and the same two instances are
        // reused on every later switch.
        initFragments();
    }

    private void initFragments() {
        stepOneFragment = new FindPwdStapOneFragment();
        stepTwoFragment = new FindPwdStapTwoFragment();
    }

    @Override
    protected void onCreated() {
        super.onCreated();
        toolbar.setLeftClickListener(v -> onBackClicked(v));
    }

    private void onBackClicked(View view) {
        // Any step other than 2 closes the activity.
        if (this.currentStep == 2) {
            getSupportFragmentManager().beginTransaction().remove(stepTwoFragment).commit();
            showStepOne();
        } else {
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        showStepOne();
    }

    public void showStepOne() {
        this.currentStep = 1;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_root, stepOneFragment)
                .commit();
    }

    public void showStepTwo() {
        this.currentStep = 2;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_root, stepTwoFragment)
                .commit();
    }
}
