/*
 * Check-in screen: shows a live clock, follows the device on a map and lets the user toggle taking
 * orders. initData asks MonitorReporter for the last sign-in (tag 1). With a network connection it
 * checks permissions first; without one it calls startLocating directly. startLocating starts a
 * worker thread for the clock, binds the button, sets up the map and registers a location
 * listener. That listener writes each fix into the static LocationInfo fields. A check-in tap
 * sends those coordinates and the status held in statusView (tag 2); success closes the screen.
 * The running flag is shared between the UI thread and the clock thread: onStop clears it and
 * onRestart restarts the loop.
 */
package com.cynelin.android.ui.usercenter;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.cynelin.android.R;
import com.cynelin.android.account.DataCallback;
import com.cynelin.android.account.MonitorReporter;
import com.cynelin.android.app.MyApp;
import com.cynelin.android.communication.json.LastSignInData;
import com.cynelin.android.communication.params.SignInParams;
import com.cynelin.android.component.baidu.location.BaiduMapHelper;
import com.cynelin.android.component.baidu.model.LocationInfo;
import com.cynelin.android.component.baidu.utils.MapHelper;
import com.cynelin.android.component.baidu.utils.ProcessUtil;
import com.cynelin.android.service.GetLocationService;
import com.cynelin.android.view.ToastUtils;
import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.utils.NetworkUtils;
import com.cynelin.lib.framework.utils.ViewInjector;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MyCheckInActivity extends BaseActivity implements DataCallback {
    /**
     * Pause between clock updates, in milliseconds.
     */
    public static final long SLEEP_INTERVAL_MS = 1000;
    @ViewInjector.ViewId(value = R.id.tracing_mapView)
    private MapView mapView;
    @ViewInjector.ViewId(value = R.id.tv_checkin_time)
    private TextView checkInTimeView;
    @ViewInjector.ViewId(value = R.id.tv_status)
    private TextView statusView;
    @ViewInjector.ViewId(value = R.id.tv_statusTip)
    private TextView statusTipView;

    private BaiduMapHelper locator;
    /**
     * Status values from LastSignInData: 1 means orders are being taken, 2 means stopped.
     */
    private final int startStatus = 1;
    private final int stopStatus = 2;

    private MapHelper mapHelper = null;
    private MonitorReporter presenter = null;

    /**
     * Last status from the server. It stays 0 until the tag 1 reply, and onCheckInClick uses it to
     * decide whether to stop or start GetLocationService.
     */
    private int currentStatus = 0;

    /**
     * Loop condition for refreshTimeTask. It is written on the UI thread and read on the clock
     * thread.
     */
    private boolean running = false;
    private Handler handler = null;

    private static final int REQUEST_PERMISSIONS_CODE = 100;
    public void checkPermissions() {
        // All three permissions must be granted. If any is missing, a toast is shown and the
        // request dialog opens; onRequestPermissionsResult handles the answer.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)  == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)  == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE)  == PackageManager.PERMISSION_GRANTED){
            startLocating();
        } else {
            ToastUtils.show("没有权限,请手动开启定位权限" ,false);
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION , android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.READ_PHONE_STATE}, REQUEST_PERMISSIONS_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Ignores other request codes and an empty result, which is what a dismissed dialog
        // returns.
        if (requestCode != REQUEST_PERMISSIONS_CODE || grantResults.length == 0) {
            return;
        }
        // Starts only when every requested permission was granted. One denial leaves the screen
        // without clock, map or button.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        startLocating();
    }

    @Override
    protected  void initView(Bundle savedInstanceState){
        attachLayout(R.layout.act_my_checkin, this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Tag 1 asks for the last sign-in. onSuccess with tag 1 updates the status views.
        presenter = new MonitorReporter(this ,this);
        presenter.requestLastSignIn(1);

        if(NetworkUtils.isNetworkAvailable()){
            checkPermissions();
        }else{
            startLocating();
        }
    }

    /**
     * 运行期间每秒刷新一次时间
     */
    Runnable refreshTimeTask = () -> {
        // Blocks the worker thread for as long as running is true. A flag cleared during a sleep
        // still allows one more update. An interrupt is caught and the loop goes on.
        while (running) {
            try {
                Thread.sleep(SLEEP_INTERVAL_MS);
                refreshTime();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };

    private void refreshTime() {
        // Formats the current time, for example 14:05:09. It runs on the worker thread, so the
        // text is set through runOnUiThread.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        final String currentTime = simpleDateFormat.format(calendar.getTime());
        runOnUiThread(() -> setTimeText(currentTime));
    }

    private void setTimeText(String currentTime) {
        checkInTimeView.setText(currentTime);
    }

    private void startLocating(){
        HandlerThread handlerThread = new HandlerThread("MyHandlerThread");
        handlerThread.start();

        // Shows the time at once instead of after the first one-second sleep.
        refreshTime();

        // Binding the handler to the worker thread's looper keeps the blocking loop off the UI
        // thread.
        handler = new Handler(handlerThread.getLooper());
        running = true;
        handler.post(refreshTimeTask);

        // The check-in button gets its listener only here, so a tap does nothing until
        // startLocating has run.
        bindCheckInButton();

        mapHelper = MapHelper.getInstance();
        mapHelper.setMapView(mapView);
        mapHelper.init(MyApp.getInstance());

        // An app-wide location helper. The listener added here is removed in onDestroy.
        locator = MyApp.getInstance().mapHelper;
        locator.registerListener(locationListener);

        // "from" 为 0 时用默认定位参数，为 1 时用当前定位参数
        int from = getIntent().getIntExtra("from", 0);
        // Any other "from" value sets no option, and the locator keeps its current one.
        if(from == 0){
            locator.setLocationOption(locator.getDefaultOption());
        }else if(from == 1){
            locator.setLocationOption(locator.getOption());
        }
        locator.start();
    }

    private void bindCheckInButton(){
        findViewById(R.id.btn_check_in).setOnClickListener(view -> onCheckInClick(view));
    }

    private void onCheckInClick(View v){
        // Normally created in initData; built again here if it is missing.
        if(presenter == null){
            presenter = new MonitorReporter(this ,this);
        }

        SignInParams params = new SignInParams();
        // Coordinates come from the static LocationInfo fields that locationListener last wrote.
        params.setLatitude(String.valueOf(LocationInfo.latitude));
        params.setLongitude(String.valueOf(LocationInfo.longitude));
        // The text is the status to request next, set by updateStatusUi: "2" while taking orders,
        // otherwise "1". It must parse as an integer, or parseInt throws.
        params.setStatus(Integer.parseInt(statusView.getText().toString()));

        // Unless the config reports isAllLocation, the tap also toggles the background location
        // service: it stops when the current status is started, and starts in every other case.
        if(!MyApp.getInstance().appConfig.isAllLocation()){
            if (currentStatus == startStatus){
                stopService(new Intent(this, GetLocationService.class));
            }else{
                startService(new Intent(this, GetLocationService.class));
            }
        }

        // Tag 2; onSuccess closes the screen on that reply, and onFailure does nothing.
        presenter.signIn(params, 2);
    }

    @Override
    public void onResume() {
        // mapHelper stays null until startLocating runs, for example while permissions are denied.
        if (mapHelper != null) {
            mapHelper.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mapHelper != null) {
            mapHelper.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends the clock loop after its current sleep. The worker thread itself keeps running.
        running = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Starts the clock loop again that onStop ended.
        if (handler != null) {
            running = true;
            handler.post(refreshTimeTask);
        }
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Removes only a post of the loop that has not started yet. The loop itself ends
            // through the running flag.
            handler.removeCallbacks(refreshTimeTask);
        }
        if (locator != null) {
            // Unregisters before stopping, so the shared locator no longer calls this activity's
            // listener.
            locator.unregisterListener(locationListener);
            locator.stop();
        }
        if (mapHelper != null) {
            mapHelper.onDestroy();
        }
        mapView = null;
        super.onDestroy();
    }

    @Override
    public void onLoadMore(Object data, int tag) {

    }

    @Override
    public void onSuccess(Object data, int tag) {
        // Tag 1 is the last-sign-in reply. Tag 2 is a successful check-in, which closes the
        // screen.
        if(tag == 1){
            updateStatusUi((LastSignInData) data);
        } else if(tag == 2){
            finish();
        }
    }

    @Override
    public void onFailure(int err, int tag) {

    }

    private void updateStatusUi(LastSignInData data){
        if(data != null){
            // Example: status 1 (started) sets the text to "2" with the stop-taking-orders tip.
            // Status 2, any other value or a null reply sets "1" with the start tip.
            currentStatus = data.getStatus();
            if(data.getStatus() == startStatus){
                statusView.setText("2");
                statusTipView.setText("停止接单");
            }else if(data.getStatus() == stopStatus){
                statusView.setText("1");
                statusTipView.setText("开始接单");
            }else{
                statusView.setText("1");
                statusTipView.setText("开始接单");
            }
        }else{
            statusView.setText("1");
            statusTipView.setText("开始接单");
        }
    }

    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null fixes and server-error fixes are dropped, so LocationInfo keeps its last
            // values.
            if (location == null || location.getLocType() == BDLocation.TypeServerError) {
                return;
            }

            LatLng latLng = MapHelper.toLatLng(location);

            if (latLng == null) {
                return;
            }
            // These static fields are what onCheckInClick sends, so the last stored fix becomes
            // the check-in position.
            LocationInfo.time = ProcessUtil.parseTime(location.getTime());
            LocationInfo.latitude = latLng.latitude;
            LocationInfo.longitude = latLng.longitude;
            LocationInfo.province = location.getProvince();
            LocationInfo.cityCode = location.getCityCode();
            LocationInfo.city = location.getCity();
            LocationInfo.district = location.getDistrict();
            LocationInfo.address = location.getAddrStr();

            // Stops locating once mapHelper reports this point as located, so later fixes no
            // longer update LocationInfo.
            if (mapHelper != null && mapHelper.isLocated(latLng)) {
                locator.stop();
            }
        }
    };
}
