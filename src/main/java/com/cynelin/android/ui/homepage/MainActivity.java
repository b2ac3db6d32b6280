/*
 * Hosts the main screen: four tab fragments in a bottom navigation view, plus services that run
 * while the activity lives. onCreate marks the static destroyed flag false, starts device update
 * and tracing, and requests the user's info, which myInfoCallback stores in MyApp. initView
 * registers with EventBus and builds the tabs; initData sets the current tab and starts update
 * checks, account sync and, if enabled, location. Launch and new intents go through handleIntent
 * to IntentRouter, while a sticky Intent event is routed only if no intent was handled yet.
 * onDestroy undoes the flag, tracing, EventBus registration and location service.
 */
package com.cynelin.android.ui.homepage;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cynelin.android.R;
import com.cynelin.android.account.AccountPresenter;
import com.cynelin.android.account.DataCallback;
import com.cynelin.android.app.MyApp;
import com.cynelin.android.communication.json.MyInfoData;
import com.cynelin.android.component.baidu.TraceService;
import com.cynelin.android.component.startup.IntentRouter;
import com.cynelin.android.component.sync.SyncAccountHelper;
import com.cynelin.android.component.sync.SyncConstants;
import com.cynelin.android.service.GetLocationService;
import com.cynelin.android.service.UpdateDeviceService;
import com.cynelin.android.ui.homepage.fragment.EmptyVehicleFragment;
import com.cynelin.android.ui.homepage.fragment.InfoFragment;
import com.cynelin.android.ui.homepage.fragment.TaskCenterFragment;
import com.cynelin.android.ui.homepage.fragment.UserSpaceFragment;
import com.cynelin.android.vo.holder.ValueHolder;
import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.component.log.LogUtils;
import com.cynelin.lib.framework.view.AppUpdater;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面
 */

public class MainActivity extends BaseActivity implements AppUpdater.UpdateCallback {
    /**
     * Public static reference, set in onCreate to the most recently created instance.
     */
    public static MainActivity instance;

    private AccountPresenter accountPresenter = null;
    /**
     * Static, so it reflects whichever MainActivity last ran onCreate or onDestroy; it starts true
     * before any instance exists.
     */
    public static boolean destroyed = true;
    public static final int  REQUEST_MY_INFO = 0;
    /**
     * Only the sticky Intent subscriber checks this flag; launch and new intents are routed
     * regardless of it.
     */
    int                      intentFlag  = 0;//是否已处理过Intent，0未处理，1已处理

    //定义四个fragment
    private TaskCenterFragment    taskCenterFragment;
    private InfoFragment          infoFragment;
    private EmptyVehicleFragment  emptyVehicleFragment;
    private UserSpaceFragment userSpaceFragment;

    /**
     * Only REQUEST_MY_INFO, the request code passed to fetchMyInfo, is stored as MyInfoData. Failures
     * and errors are ignored.
     */
    private final DataCallback myInfoCallback = new DataCallback() {
        @Override
        public void onLoadMore(Object result, int requestCode) {
        }

        @Override
        public void onSuccess(Object result, int requestCode) {
            if (requestCode == REQUEST_MY_INFO) {
                MyApp.getInstance().setMyInfo((MyInfoData) result);
            }
        }

        @Override
        public void onFailure(int err, int requestCode) {
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnabled(false);
        destroyed = false;//activity isDestroyed 判断不准确
        startDeviceUpdate();
        TraceService.start();
        instance = this;

        accountPresenter = new AccountPresenter(myInfoCallback, this);
        // REQUEST_MY_INFO is the code myInfoCallback checks before storing a result.
        accountPresenter.fetchMyInfo(REQUEST_MY_INFO);
    }

    private void startDeviceUpdate() {
        // TextUtils.isEmpty also covers null, so no device update starts without a device token.
        if (!TextUtils.isEmpty(MyApp.getInstance().getDeviceToken())) {
            UpdateDeviceService.start(this, MyApp.getInstance().getDeviceToken());
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registering also hands any Intent already posted as a sticky event to the sticky
        // subscriber below.
        EventBus.getDefault().register(this);
        attachLayout(R.layout.act_main, this);
        initFragments();
        // The fragments are passed in the order info, task center, empty vehicle, user space, and
        // each icon array lists one drawable per fragment in that same order.
        attachContent(navigationView.setFragmentsWithManager(getSupportFragmentManager(), infoFragment, taskCenterFragment, emptyVehicleFragment, userSpaceFragment)
                .setTabs(new int[]{R.drawable.ic_work, R.drawable.ic_faxian, R.drawable.ic_empty, R.drawable.ic_my},
                        new int[]{R.drawable.ic_work_select, R.drawable.ic_faxian_select,
                                R.drawable.ic_empty_select,R.drawable.ic_my_select},
                        getStringArrayValue(R.array.tab_main_title),
                        R.color.comm_text_h1_color,
                        R.color.comm_color)
                .setViewBackground(getColorValue(R.color.app_bg)), this);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    private void initFragments() {
        taskCenterFragment = new TaskCenterFragment();
        infoFragment = new InfoFragment();
        emptyVehicleFragment = new EmptyVehicleFragment();
        userSpaceFragment = new UserSpaceFragment();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        navigationView.setScanScroll(false);
        navigationView.setCurrentPage(pageIndex);
        new AppUpdater(this).checkUpdateDefault().setUpdateCallback(this);
        SyncAccountHelper.startSync(this, SyncConstants.SYNC_REQUEST_CODE);
        // The location service starts only when the config allows it; onDestroy stops it under the
        // same check.
        if (MyApp.getInstance().appConfig.isAllLocation()) {
            startService(new Intent(this, GetLocationService.class));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ValueHolder holder) {
    }

    @Override
    public void onResult(int code) {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The launch intent is routed once the window is attached, whatever intentFlag says.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private boolean handleIntent(Intent intent) {
        // Setting the flag before routing means any sticky Intent that arrives later is ignored,
        // since an intent has already been handled. The method always returns false.
        intentFlag = 1;
        IntentRouter.handleIntent(this, intent);
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(Intent intent) {
        if (intent != null) {
            // Worked case: an Intent posted as sticky before this activity registers arrives
            // during initView while intentFlag is 0. It is routed, removed from the sticky store,
            // and the flag becomes 1. After that, later sticky Intents are neither routed nor
            // removed.
            if (intentFlag == 0) {
                handleIntent(intent);
                EventBus.getDefault().removeStickyEvent(intent);
                LogUtils.info("dev", "onEventMainThread 处理粘性广播事件");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reset together with stopping tracing and unregistering from EventBus, undoing what
        // onCreate and initView set up.
        destroyed = true;
        TraceService.stop();
        EventBus.getDefault().unregister(this);
        if (MyApp.getInstance().appConfig.isAllLocation()) {
            stopService(new Intent(this, GetLocationService.class));
        }
    }

}
