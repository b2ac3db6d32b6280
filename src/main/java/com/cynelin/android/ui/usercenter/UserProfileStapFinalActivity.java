/*
 * Last step of the profile flow: initData posts "event_close_user_profile_staps" on the default
 * EventBus, which makes UserProfileActivity finish, and marks the step progress view completed.
 * The activity is registered with the bus from initView until onDestroy, but its own onEvent
 * ignores every message. The toolbar's left button just finishes this screen.
 */
package com.cynelin.android.ui.usercenter;

import android.os.Bundle;
import android.view.View;

import com.cynelin.android.R;
import com.cynelin.android.account.DataCallback;
import com.cynelin.android.view.UserStapProgressView;
import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.NavigationTopView;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 用户资料认证最后一步
 */
public class UserProfileStapFinalActivity extends BaseActivity implements
        DataCallback {

    @ViewInjector.ViewId(id = R.id.toolbar)
    private NavigationTopView toolbar;

    @ViewInjector.ViewId(id = R.id.stap_progress)
    private UserStapProgressView stapProgress;

    private final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd");

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        attachLayout(R.layout.act_user_profile_stap_final, this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 关闭前面的资料步骤页面
        EventBus.getDefault().post("event_close_user_profile_staps");
        // A null progress field skips the completed state instead of failing.
        if (stapProgress != null) {
            stapProgress.showCompleted();
        }
    }

    @Override
    public void onLoadMore(Object data, int code) {

    }

    @Override
    public void onSuccess(Object data, int code) {

    }

    @Override
    public void onFailure(int err, int code) {

    }

    @Override
    protected void onCreated() {
        super.onCreated();
        toolbar.setLeftClickListener(view -> onBackClicked(view));
    }

    private void onBackClicked(View v) {
        finish();
    }

    @Subscribe
    public void onEvent(String msg) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
