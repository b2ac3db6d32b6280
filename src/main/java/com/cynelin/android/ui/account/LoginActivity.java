/*
 * Hosts the login screen, where a two-button radio group swaps the fragment_root container between
 * two tip fragments and moves an indicator under the chosen tab. Links open the forgot-password
 * and register screens, and the two agreement texts open a web activity with a title and a URL
 * read from the app config. The activity registers on the default EventBus in initView and
 * unregisters in onDestroy. While it is registered, a String event equal to event_login_close
 * starts MainActivity and finishes this screen.
 */
package com.cynelin.android.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cynelin.android.R;
import com.cynelin.android.app.MyApp;
import com.cynelin.android.ui.account.fragment.LoginTipOneFragment;
import com.cynelin.android.ui.account.fragment.LoginTipTwoFragment;
import com.cynelin.android.ui.homepage.MainActivity;
import com.cynelin.android.ui.usercenter.ZhuQueWebActivity;
import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.utils.ViewInjector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseActivity {

    public static final boolean SHOW_AGREEMENT = true;
    
    @ViewInjector.ViewId(value = R.id.rg_login_mode)
    private RadioGroup loginModeGroup;

    @ViewInjector.ViewId(value = R.id.rb_login_mode_one)
    private RadioButton modeOneButton;

    @ViewInjector.ViewId(value = R.id.rb_login_mode_two)
    private RadioButton modeTwoButton;

    @ViewInjector.ViewId(value = R.id.v_left)
    private View leftIndicator;

    @ViewInjector.ViewId(value = R.id.v_right)
    private View rightIndicator;
    
    @ViewInjector.ViewId(value = R.id.tv_userAgreement)
    private TextView userAgreementView;

    @ViewInjector.ViewId(value = R.id.tv_secretAgreement)
    private TextView secretAgreementView;

    /**
     * Created once in initFragments and reused on each mode switch, so toggling back and forth
     * shows the same fragment instances.
     */
    private LoginTipOneFragment tipOneFragment;
    private LoginTipTwoFragment tipTwoFragment;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registering first lets onEvent receive events for the whole life of the screen;
        // onDestroy undoes it after the base class is done.
        EventBus.getDefault().register(this);
        attachLayout(R.layout.act_login, this);
        initFragments();
    }

    private void initFragments() {
        tipOneFragment = new LoginTipOneFragment();
        tipTwoFragment = new LoginTipTwoFragment();
    }

    @Override
    protected void onCreated() {
        super.onCreated();

        // Both links go through this activity's onClick, which dispatches on the view id.
        findViewById(R.id.tv_to_forget_pwd).setOnClickListener(this);
        findViewById(R.id.tv_to_register).setOnClickListener(this);
        loginModeGroup.setOnCheckedChangeListener(this::onLoginModeChanged);

        userAgreementView.setOnClickListener(this::openUserAgreement);
        secretAgreementView.setOnClickListener(this::openPrivacyPolicy);
    }

    private void onLoginModeChanged(RadioGroup group, int id) {
        // Any id other than the two mode buttons changes nothing.
        switch (id) {
            case R.id.rb_login_mode_one:
                showModeOne();
                break;

            case R.id.rb_login_mode_two:
                showModeTwo();
                break;
        }
    }

    private void openUserAgreement(View view) {
        Intent intent = new Intent(this, ZhuQueWebActivity.class);
        intent.putExtra(ZhuQueWebActivity.EXTRA_TITLE_NAME, "用户协议");
        // The URL comes from the shared app config at click time, so the current value is used
        // each time.
        intent.putExtra(ZhuQueWebActivity.EXTRA_URL, MyApp.getInstance().appConfig.getUserLicense());
        startActivity(intent);
    }

    private void openPrivacyPolicy(View view) {
        Intent intent = new Intent(this, ZhuQueWebActivity.class);
        intent.putExtra(ZhuQueWebActivity.EXTRA_TITLE_NAME, "隐私政策");
        intent.putExtra(ZhuQueWebActivity.EXTRA_URL, MyApp.getInstance().appConfig.getPrivacyLicense());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; ids not matched below do nothing here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_to_forget_pwd:
                startActivity(new Intent(this, FindPasswordActivity.class));
                break;

            case R.id.tv_to_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    private void showModeOne() {
        switchIndicator(true);
        // Replace swaps out whichever tip fragment is in the container, so only one is attached at
        // a time.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_root, tipOneFragment)
                .commit();
    }

    private void showModeTwo() {
        switchIndicator(false);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_root, tipTwoFragment)
                .commit();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Starts in mode one. switchIndicator and showModeOne are also called directly, so the
        // screen is set even if checking the button does not fire the group listener.
        modeOneButton.setChecked(true);
        switchIndicator(true);
        showModeOne();
    }

    private void switchIndicator(boolean showLeft) {
        // Both indicators are hidden first, so exactly one is visible afterwards whatever was
        // showing before.
        leftIndicator.setVisibility(View.INVISIBLE);
        rightIndicator.setVisibility(View.INVISIBLE);
        if (showLeft) {
            leftIndicator.setVisibility(View.VISIBLE);
        } else {
            rightIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onEvent(String type) {
        // TextUtils.equals accepts a null type, and every other string is ignored.
        if (TextUtils.equals("event_login_close", type)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
