/*
 * Background service that reports the device position to the server about once an hour.
 * onStartCommand starts an RxJava interval that ticks at once and then every 3600 seconds. Each
 * tick hands requestLocation to the app executor, which starts the location client built in
 * onCreate. The listener takes the first fix, sends its latitude and longitude as JSON to
 * user/updatePosition, and stops the client until the next tick. Request replies reach onSuccess
 * and onFailure, which only log, and onDestroy stops both the client and the timer.
 */
package com.cynelin.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.cynelin.android.app.MyApp;
import com.cynelin.android.communication.params.PositionParams;
import com.cynelin.lib.framework.BaseApplication;
import com.cynelin.lib.framework.net.callback.ResponseCallback;
import com.cynelin.lib.framework.net.request.RequestBuilder;
import com.cynelin.lib.framework.component.log.LogUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 获取位置的自定义Service
 */

public class GetLocationService extends Service implements ResponseCallback {

  protected static final String TAG = "GetLocationService";
  MyApp app = null;
  private LocationClient locationClient;//定位客户端
  private LocationListener locationListener = null;
  /**
   * The current polling timer. It is replaced on each start command and disposed in onDestroy.
   */
  private Disposable timerSubscription;

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    initLocationClient();
  }

  @Override
  public void onSuccess(RequestBuilder requestBuilder) throws IOException {
    Log.d("GetLocationService", "GetLocationService success");
  }

  @Override
  public void onFailure(RequestBuilder requestBuilder) throws IOException {
    Log.d("GetLocationService", "GetLocationService error");
  }

  @Override
  public void onDestroy() {
    //清除位置请求
    stopLocationClient();
    stopPolling();
    super.onDestroy();
  }

  /**
   * 停止百度定位
   */
  private void stopLocationClient() {
    // The client is stopped only if it exists and has started, so this can be called from both the
    // listener and onDestroy.
    if (locationClient != null && locationClient.isStarted()) {
      locationClient.stop();
    }
  }

  /**
   * 定位监听
   */
  public class LocationListener extends BDAbstractLocationListener {

    @Override
    public void onReceiveLocation(BDLocation location) {

      // A null callback carries no position, so nothing is uploaded and the client keeps running.
      if (location == null) {
        return;
      }
      double longitude = location.getLongitude();
      double latitude = location.getLatitude();
      LogUtils.info(TAG, "" + latitude + "," + longitude);
      PositionParams positionParams = new PositionParams();
      positionParams.setLatitude(String.valueOf(latitude));
      positionParams.setLongitude(String.valueOf(longitude));
      uploadPosition(positionParams);
      // Stopping after the first fix gives one upload per tick. The next tick starts the client
      // again.
      stopLocationClient();
    }
  }

  private void initLocationClient() {

    locationClient = new LocationClient(this.getApplicationContext());
    locationListener = new LocationListener();
    //注册监听函数
    locationClient.registerLocationListener(locationListener);
    LocationClientOption options = new LocationClientOption();
    //高精度定位模式
    options.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
    options.setCoorType("");
    options.setIsNeedAddress(true);//获取具体位置
    options.setOpenGps(true);//是否打开GPS
    locationClient.setLocOption(options);
  }

  private void startLocation() {

    if (locationClient == null) {
      initLocationClient();
    } else {
      locationClient.start();
    }
  }

  public void uploadPosition(PositionParams positionParams) {
    LogUtils.info(TAG + " positionParams:" + positionParams.toString());
    // Sends the position as a Gson-built JSON body. This service is passed as the callback, so the
    // reply arrives in onSuccess or onFailure.
    BaseApplication.helper.sendRequest(MyApp.app, BaseApplication.helper.buildRequest(1, "user/updatePosition",
        new Gson().toJson(positionParams), null), this, false);
    LogUtils.info(TAG + " updatePosition");
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Each start command restarts the timer instead of adding a second one, because startPolling
    // disposes the old subscription first.
    startPolling();
    return super.onStartCommand(intent, flags, startId);
  }

  private void startPolling() {
    stopPolling();
    // 轮询, 定时上传位置
    timerSubscription = Observable.interval(0L, 3600L, TimeUnit.SECONDS)
        .doOnNext(tick -> onPollTick(tick))
        .subscribe();
  }

  private void onPollTick(Long tick) throws Exception {
    LogUtils.info(TAG + " \u542f\u52a8\u8f6e\u8be2");
    // By default the interval emits on an RxJava computation thread. The location work is handed
    // to the app executor instead of running there.
    MyApp.getInstance().getExecutor().execute(this::requestLocation);
  }

  private void requestLocation() {
    startLocation();
  }

  private void stopPolling() {
    // A null or already disposed subscription is left alone, so calling this twice does no harm.
    if (timerSubscription != null && !timerSubscription.isDisposed()) {
      timerSubscription.dispose();
      timerSubscription = null;
    }
  }

  private int getGatherInterval() {
    return Integer.parseInt(MyApp.getInstance().appConfig.getMapGatherSecond());
  }
}
