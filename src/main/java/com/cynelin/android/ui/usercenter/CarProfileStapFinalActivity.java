/*
 * Final screen of the vehicle profile steps. On entry it marks every progress step done, posts
 * "event_close_car_profile_staps" so that CarProfileActivity finishes, and requests vehicle info
 * and step data with code 1. The activity is its own DataCallback and its own EventBus subscriber,
 * though both handlers are empty. The toolbar's left button closes it.
 */
package com.cynelin.android.ui.usercenter;

import android.os.Bundle;
import android.view.View;

import com.cynelin.android.R;
import com.cynelin.android.account.CarProfileStepPresenter;
import com.cynelin.android.account.DataCallback;
import com.cynelin.android.account.VehiclePresenter;
import com.cynelin.android.view.CarStapProgressView;
import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.NavigationTopView;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CarProfileStapFinalActivity extends BaseActivity implements DataCallback{
    @ViewInjector.ViewId(id = R.id.toolbar)
    private NavigationTopView toolbar;
    @ViewInjector.ViewId(id = R.id.stap_progress)
    private CarStapProgressView stapProgressView;
    private VehiclePresenter profilePresenter = null;
    private CarProfileStepPresenter stepPresenter = null;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        attachLayout(R.layout.act_car_profile_stap_final, this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Skipped if the progress view was not injected.
        if (stapProgressView != null) stapProgressView.setAllStepsDone();
        // CarProfileActivity finishes when it receives this string.
        EventBus.getDefault().post("event_close_car_profile_staps");
        // Passes this activity both as the DataCallback and as the second constructor argument.
        profilePresenter = new VehiclePresenter(this, this);
        stepPresenter = new CarProfileStepPresenter(this, this);
        // Both presenters use request code 1 and report to this activity. onSuccess ignores
        // every result, so the codes need not differ here.
        profilePresenter.fetchVehicleInfo(1);
        stepPresenter.loadData(1);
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
        // A left toolbar click closes only this screen.
        toolbar.setLeftClickListener(this::onCloseClick);
    }

    private void onCloseClick(View view) {
        finish();
    }

    @Subscribe
    public void onEvent(String eventCode) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
