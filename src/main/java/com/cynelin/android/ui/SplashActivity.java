/*
 * Splash screen that gets permissions, loads remote configuration and then sends the user on.
 * initData requests permissions. Whatever the result, the grant or denial callback records the
 * start time and asks the presenter for the config, retrying after the splash delay whenever the
 * load fails. A successful load stores the data in the app config and schedules navigation, so the
 * splash lasts about three seconds from the permission result. navigateNext opens the guide on
 * first run, the main screen when a token is saved, or login otherwise, and then finishes this
 * activity.
 */
package com.cynelin.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import anet.channel.util.StringUtils;

import com.cynelin.android.R;
import com.cynelin.android.account.CarProfileStepPresenter;
import com.cynelin.android.account.DataCallback;
import com.cynelin.android.app.MyApp;
import com.cynelin.android.communication.json.SearchParamsData;
import com.cynelin.android.component.database.table.AppConfModel;
import com.cynelin.android.utils.CallUtils;
import com.cynelin.android.utils.sp.SP;
import com.cynelin.android.utils.sp.SPKey;
import com.cynelin.android.ui.account.LoginActivity;
import com.cynelin.android.ui.guide.AppGuideActivity;
import com.cynelin.android.ui.homepage.MainActivity;
import com.cynelin.android.view.ToastUtils;
import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.component.log.LogUtils;
import com.cynelin.lib.framework.utils.PermissionUtils;
import com.cynelin.lib.framework.utils.StatusBarUtils;
import com.cynelin.lib.framework.utils.ViewInjector;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * description : 闪屏Activity
 */

public class SplashActivity extends BaseActivity {

  @ViewInjector.ViewId(value = R.id.loading_layout_Relativelayout)
  private RelativeLayout loadingLayout;
  @ViewInjector.ViewId(value = R.id.loading_layout_viewstub)
  private ViewStub loadingViewStub;
  @ViewInjector.ViewId(value = R.id.layout_logo)
  private LinearLayout logoLayout;

  /**
   * Target splash length. scheduleNavigation subtracts the time already spent loading from it.
   */
  private long splashDelayMs = TimeUnit.SECONDS.toMillis(3);

  /**
   * Set when permissions are resolved. It is the baseline for the splash timing.
   */
  private long permissionStartTime = 0L;
  private long nowTime = 0L;
  private CarProfileStepPresenter presenter;
  private Handler handler = new Handler();
  /**
   * Stays 0 until a brought-to-front intent has been posted, then becomes 1, so each instance
   * posts at most one.
   */
  int intentHandled = 0;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    initPresenter();
    super.onCreate(savedInstanceState);
    setTranslucent(false);
    StatusBarUtils.setLightStatusBar(this, false);
    handleIntent(getIntent());
  }

  private void handleIntent(Intent intent) {
    // Only intents that brought an existing task to the front are forwarded. They are posted as
    // sticky events, so a subscriber that registers later still receives them.
    if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
      if (intentHandled == 0) {
        EventBus.getDefault().postSticky(intent);
        intentHandled = 1;
      }
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    handleIntent(intent);
  }

  /**
   * description : 初始化 获取远程数据目标http请求 presenter
   */
  private void initPresenter() {
    presenter = new CarProfileStepPresenter(new DataCallback() {
      @Override
      public void onLoadMore(Object data, int code) {

      }

      @Override
      public void onSuccess(Object data, int code) {
        // Navigation is scheduled only when the code is 1 and data is non-null.
        if (1 == code && data != null) {
          SearchParamsData searchParamsData = (SearchParamsData) data;
          MyApp.getInstance().appConfig.setConfData(searchParamsData);
          scheduleNavigation();
        }
      }

      @Override
      public void onFailure(int err, int code) {
        ToastUtils.show("", false);
        // A failed load calls onConfEmpty again after the splash delay. It keeps retrying until a
        // load succeeds or onDestroy clears the handler.
        handler.postDelayed(SplashActivity.this::onConfEmpty, splashDelayMs);
      }
    }, this);
  }

  private void scheduleNavigation() {
    nowTime = CallUtils.getNowTime();
    // Example: with 3000 ms and a load that finishes 1200 ms after permissions were resolved,
    // navigation waits another 1800 ms. A load longer than 3000 ms gives a negative delay, and the
    // handler runs it right away.
    splashDelayMs -= (nowTime - permissionStartTime);
    handler.postDelayed(this::onDelayFinished, splashDelayMs);
  }

  private void onDelayFinished() {
    navigateNext();
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    attachLayout(R.layout.act_splash, this);
  }

  @Override
  protected void onCreated() {
    super.onCreated();
  }

  private void hideLoadingViews() {
    // Removes the loading stub and the logo from their parent before the permission prompt
    // appears.
    loadingLayout.removeView(loadingViewStub);
    loadingLayout.removeView(logoLayout);
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    checkPermissions();
  }

  @Deprecated
  private void applyConfList(List<AppConfModel> appConfList) {
    // A non-empty local list is applied directly and navigation is scheduled. Otherwise the config
    // is fetched remotely.
    if (appConfList != null && appConfList.size() > 0) {
      LogUtils.info("SyncManager", "appConfs size:" + appConfList.size());
      MyApp.getInstance().appConfig.setConfData(appConfList);
      scheduleNavigation();
    } else {
      LogUtils.info("SyncManager", " appConfs  is null or size eq 0");
      presenter.loadConfig(1);
    }
  }

  private void onConfEmpty() {
    LogUtils.info("SyncManager", " appConfs  is null or size eq 0");
    // The reply to this load arrives in the DataCallback built in initPresenter.
    presenter.loadConfig(1);
  }

  private void checkPermissions() {
    if (!requestPermissions()) {
      onNoPermissionNeeded();
    }
  }

  private void onNoPermissionNeeded() {
  }

  /**
   * 申请所需权限，授权后拉取远程配置
   */
  private boolean requestPermissions() {
    hideLoadingViews();
    // Request code 2 must match the check in onRequestPermissionsResult.
    PermissionUtils.requestPermissions(this, permissions, 2, new PermissionUtils.GrantedCallback() {

      @Override
      public void onGranted() {
        permissionStartTime = CallUtils.getNowTime();
        onConfEmpty();
      }
    });
    return true;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    // All three outcomes start the config load, so a denial does not block the app. A permanent
    // denial also shows the permission dialog.
    if (requestCode == 2) {
      PermissionUtils.handleResult(this, this.permissions,
          new PermissionUtils.ResultCallback() {

            @Override
            public void onGranted() {
              permissionStartTime = CallUtils.getNowTime();
              onConfEmpty();
            }

            @Override
            public void onDenied(String... permissions) {
              ToastUtils.show("" + Arrays.toString(permissions) + "", false);
              permissionStartTime = CallUtils.getNowTime();
              onConfEmpty();
            }

            @Override
            public void onDeniedForever(String... permissions) {
              ToastUtils.show("" + Arrays.toString(permissions) + "", false);
              showPermissionDialog(SplashActivity.this);
              permissionStartTime = CallUtils.getNowTime();
              onConfEmpty();
            }
          });
    }
  }

  private void navigateNext() {
    // The guide flag defaults to true, so a fresh install sees the guide first.
    if (SP.INSTANCE.getBooleanValue(SPKey.IS_FIRST_SHOW_APP_GUIDE_PAGE, true)) {
      startActivity(new Intent(this, AppGuideActivity.class));
      overridePendingTransition(R.anim.right_enter, R.anim.left_exit);
    } else {
      // 判断是否登录
      if (StringUtils.isNotBlank(SP.INSTANCE.getStringValue(SPKey.TOKEN))) {
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.right_enter, R.anim.left_exit);
      } else {
        startActivity(new Intent(this, LoginActivity.class));
        overridePendingTransition(R.anim.right_enter, R.anim.left_exit);
      }
    }

    // The splash is finished in every branch, so it does not stay on the back stack.
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Drops any pending navigation or retry runnables, so none of them runs after the activity is
    // gone.
    handler.removeCallbacksAndMessages(null);
  }
}
