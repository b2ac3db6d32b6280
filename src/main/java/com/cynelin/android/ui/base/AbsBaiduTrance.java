/*
 * Adds Baidu track recording to the location screen. startTrace leads to onStartTraceCallback,
 * which registers the screen receiver and calls startGather. onStartGatherCallback starts a timer
 * whose ticks query the track unless a query is still open. onTrackLoaded caches the returned
 * points, appends them to points and redraws the route. Stopping runs the other way:
 * onStopGatherCallback calls stopTrace, and onStopTraceCallback clears the route. traceStarted and
 * gatherStarted are mirrored in SP. The orientation sensor turns the marker. setup and
 * setEntityName must come first, since every start and stop uses traceListener and traceInfo.
 */
package com.cynelin.android.ui.base;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.api.fence.FenceAlarmPushInfo;
import com.baidu.trace.api.fence.MonitoredAction;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.PushMessage;
import com.cynelin.android.R;
import com.cynelin.android.app.MyApp;
import com.cynelin.android.communication.json.TrackData;
import com.cynelin.android.component.baidu.TraceManager;
import com.cynelin.android.component.baidu.model.LocationInfo;
import com.cynelin.android.component.baidu.receiver.TrackReceiver;
import com.cynelin.android.component.baidu.utils.MapHelper;
import com.cynelin.android.component.baidu.utils.ProcessUtil;
import com.cynelin.android.component.database.dao.TrancePointDao;
import com.cynelin.android.utils.sp.SP;
import com.cynelin.android.view.ToastUtils;
import com.cynelin.lib.framework.component.log.LogUtils;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 *  百度地图轨迹
 * <p>
 */
public abstract class AbsBaiduTrance extends AbsBaiduLocation implements SensorEventListener {

    /**
     * baidu map view
     */
    protected TextureMapView mapView;
    /**
     * Set by the start callback and cleared by the stop callback or resetTrace; startTrace and
     * stopTrace read it to avoid duplicate calls.
     */
    public boolean traceStarted = false;
    /**
     * startGather and stopGather read this to decide whether to call the service.
     */
    public boolean gatherStarted = false;
    /**
     * Keeps the receiver from being registered or unregistered twice.
     */
    public boolean receiverRegistered = false;
    protected boolean resetPending = true;

    /**
     * Null until setEntityName runs; the start and stop methods return early while it is null.
     */
    protected TraceManager traceInfo = null;

    private TrancePointDao trackCache;
    /**
     * The periodic query timer; cancelQuery disposes it and sets it to null.
     */
    private Disposable queryDisposable;
    protected OnTraceListener traceListener = null;

    protected NotificationManager notificationManager = null;
    protected PowerManager powerManager = null;
    protected PowerManager.WakeLock wakeLock = null;
    protected TrackReceiver trackReceiver = null;
    /**
     * Incremented for each fence alarm, so each notification gets its own id and none replaces an
     * earlier one.
     */
    protected int notificationId = 0;
    private SensorManager sensorManager;
    /**
     * True while a track query is open; set in queryTracePoints and cleared by onTrackLoaded or
     * onReload.
     */
    private ToggleFlag queryFlag = new ToggleFlag();

    /**
     * The whole route drawn on the map. It is set to null in onDestroy, and late callbacks check
     * for that.
     */
    protected List<LatLng> points = new ArrayList<LatLng>();
    //保存方向旋转的角度
    private Double lastDirection = 0.0;

    /**
     * Created on first use and reused after that.
     */
    private TrancePointDao getTrackCache() {
        if (trackCache == null) {
            trackCache = new TrancePointDao();
        }
        return trackCache;
    }


    /**
     * 设置实体标记
     */
    protected boolean setEntityName(String entityName) {
        // An existing manager is kept and only its entity name changes; the method always returns
        // true.
        if (traceInfo == null) {
            traceInfo = new TraceManager(entityName);
        } else {
            traceInfo.setEntityName(entityName);
        }
        return true;
    }

    @Override
    protected void onTrackLoaded(TrackData trackData) {
        // After onDestroy (points is null) a late answer has no screen to draw on.
        if (this.points == null) {
            return;
        }
        // New points are converted and cached by saveBatch, then appended; the whole list is
        // redrawn. Example: 10 points already held plus 5 returned gives a 15-point route.
        if (trackData.getPoints() != null && trackData.getPoints().size() > 0) {

            // The track's end point becomes the current position, so the orientation handler moves
            // the marker there.
            if (trackData.getEnd_point() != null) {
                //same as location
                LocationInfo.time = trackData.getEnd_point().getLoc_time();
                LocationInfo.latitude = trackData.getEnd_point().getLatitude();
                LocationInfo.longitude = trackData.getEnd_point().getLongitude();
            }

            List<LatLng> points = getTrackCache().saveBatch(trackData.getPoints(), traceInfo.getEntityName());
            this.points.addAll(points);

            //update map
            mapHelper.drawTrack(this.points, true, direction);

        } else if (this.points.size() <= 0) {
            // will show current location
            startLocating();
        }

        // Cleared in both branches so the next tick can send a new query.
        queryFlag.disable();
    }

    @Override
    protected void onReload() {
        // Also cleared on reload, so the timer is not blocked by a query that will not report
        // back.
        queryFlag.disable();
    }

    // query periodically
    private void startPeriodicQuery() {
        // Points already cached for this entity are loaded first, and the first loaded answer
        // draws them with the new ones.
        if (getTrackCache().hasData(traceInfo.getEntityName())) {
            points.addAll(getTrackCache().queryLatLngs(traceInfo.getEntityName()));
        }
        // The timer starts at 0, so the first query goes out at once and then one goes out every
        // interval seconds. RxJava's interval emits on its computation scheduler.
        queryDisposable = Observable.interval(0L, getQueryInterval(), TimeUnit.SECONDS)
                .doOnNext(aLong -> queryTracePoints(aLong))
                .subscribe();
    }

    private void queryTracePoints(Long aLong) throws Exception {
        LogUtils.debug("BaiduMap==>", "定时查询轨迹点坐标");
        //if query is running and update loaded data. do nothing

        if (!queryFlag.isEnabled() && !TextUtils.isEmpty(traceInfo.getEntityName())) {
            queryFlag.enable();
            dataLoader.queryTrack(traceInfo.getEntityName(), TYPE_TRACK);
        }
    }

    private void cancelQuery() {
        // Disposing and then nulling the field means a second call does nothing.
        if (queryDisposable != null && !queryDisposable.isDisposed()) {
            queryDisposable.dispose();
            queryDisposable = null;
        }
    }

    private int getQueryInterval() {
        // The config value is a string; Integer.valueOf throws NumberFormatException if it is not
        // a whole number.
        return Integer.valueOf(MyApp.getInstance().appConfig.getMapQuerySecond());
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For the orientation sensor, values[0] is the azimuth in degrees.
        double x = event.values[SensorManager.DATA_X];
        // The marker turns only when the reading moves more than one degree from the last reading.
        // Example: 90.4 then 91.0 gives no update, but lastDirection still becomes 91.0.
        if (Math.abs(x - lastDirection) > 1.0) {
            direction = (int) x;
            // The marker is moved only when LocationInfo holds a valid point.
            if (!ProcessUtil.isInvalidPoint(LocationInfo.latitude, LocationInfo.longitude)) {
                // update camera
                LatLng latLng = new LatLng(LocationInfo.latitude, LocationInfo.longitude);
                mapHelper.updateLocation(latLng, direction);
            }
        }
        lastDirection = x;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    protected void initTrace() {
        createTraceListener();
    }

    /**
     * The trace service reports every start and stop through these callbacks, and they drive the
     * flags, the receiver, the timer and the map.
     */
    protected void createTraceListener() {
        traceListener = new OnTraceListener() {

            @Override
            public void onBindServiceCallback(int errorNo, String message) {
                LogUtils.error("BaiduMap==>", String.format("onBindServiceCallback, errorNo:%d, message:%s ", errorNo, message));
            }

            @Override
            public void onStartTraceCallback(int errorNo, String message) {

                // codes from 10003 upward also count as a started trace
                if (errorNo == 0 || 10003 <= errorNo) {
                    // gatherStarted is reset so that the guard in startGather lets the call
                    // through.
                    traceStarted = true;
                    gatherStarted = false;

                    SP.INSTANCE.setValue("baidu_trance:is_trace_started", true);

                    // 注册轨迹服务监听器
                    registerTraceReceiver();

                    // 服务启动成功开始打包计时
                    startGather();

                }
                LogUtils.error("BaiduMap==>", String.format("onStartTraceCallback, errorNo:%d, message:%s ", errorNo, message));
            }

            @Override
            public void onStopTraceCallback(int errorNo, String message) {
                // Code 11004 is treated the same as success here.
                if (errorNo == 0 || 11004 == errorNo) {
                    traceStarted = false;
                    gatherStarted = false;

                    SP.INSTANCE.remove("baidu_trance:is_gather_started");
                    SP.INSTANCE.remove("baidu_trance:is_trace_started");

                    // After onDestroy (points is null) the screen is gone: onDestroy has unregistered the
                    // receiver, and there is nothing to redraw.
                    if (points != null) {
                        // 注销轨迹服务监听器
                        unregisterTraceReceiver();

                        // 地图
                        points.clear();

                        // will show current location
                        startLocating();
                    }
                }
                LogUtils.error("BaiduMap==>", String.format("onStopTraceCallback, errorNo:%d, message:%s ", errorNo, message));
            }

            @Override
            public void onStartGatherCallback(int errorNo, String message) {
                // Code 12003 is treated as success. The old timer is cancelled before a new one
                // starts, so only one timer runs.
                if (errorNo == 0 || 12003 == errorNo) {
                    gatherStarted = true;

                    SP.INSTANCE.setValue("baidu_trance:is_gather_started", true);

                    //地图刷新
                    cancelQuery();
                    startPeriodicQuery();
                }
                LogUtils.error("BaiduMap==>", String.format("onStartGatherCallback, errorNo:%d, message:%s ", errorNo, message));
            }

            @Override
            public void onStopGatherCallback(int errorNo, String message) {
                // Code 13003 is treated as success. A finished gather goes straight on to
                // stopTrace, so stopGather alone ends the whole trace.
                if (errorNo == 0 || 13003 == errorNo) {
                    gatherStarted = false;

                    SP.INSTANCE.remove("baidu_trance:is_gather_started");

                    // 停止轨迹服务
                    stopTrace();

                }
                LogUtils.error("BaiduMap==>", String.format("onStopGatherCallback, errorNo:%d, message:%s ", errorNo, message));
            }

            @Override
            public void onPushCallback(byte messageType, PushMessage pushMessage) {
                LogUtils.error("BaiduMap==>", String.format("onInitBOSCallback, messageType:%d, messageType:%s ", messageType, pushMessage.getMessage()));


                // Messages outside types 0x03–0x04 are only shown as a toast. Type 0x03 is worded
                // as a cloud fence alarm and 0x04 as a local one.
                if (messageType < 0x03 || messageType > 0x04) {
                    ToastUtils.show(pushMessage.getMessage(), false);
                    return;
                }

                FenceAlarmPushInfo alarmPushInfo = pushMessage.getFenceAlarmPushInfo();
                if (alarmPushInfo == null) {
                    ToastUtils.show(String.format("onPushCallback, messageType:%d, messageContent:%s ", messageType, pushMessage), false);
                    return;
                }

                StringBuffer alarmInfo = new StringBuffer();
                // The location time is multiplied by 1000 to milliseconds before formatting.
                alarmInfo.append("您于")
                        .append(ProcessUtil.formatTime(alarmPushInfo.getCurrentPoint().getLocTime() * 1000L))
                        .append(alarmPushInfo.getMonitoredAction() == MonitoredAction.enter ? "进入" : "离开")
                        .append(messageType == 0x03 ? "云端" : "本地")
                        .append("围栏：")
                        .append(alarmPushInfo.getFenceName());


                // On API 16 and below no notification is posted.
                if (android.os.Build.VERSION.SDK_INT > 16) {
                    Notification notification = new Notification.Builder(MyApp.app)
                            .setContentTitle(MyApp.app.getResources().getString(R.string.alarm_push_title))
                            .setContentText(alarmInfo.toString())
                            .setSmallIcon(R.drawable.icon_calender)
                            .setWhen(System.currentTimeMillis())
                            .build();
                    notificationManager.notify(notificationId++, notification);
                }
            }

            @Override
            public void onInitBOSCallback(int errorNo, String message) {
                LogUtils.error("BaiduMap==>", String.format("onInitBOSCallback, errorNo:%d, message:%s ", errorNo, message));
            }
        };
    }

    private void registerTraceReceiver() {
        // A second call while registered returns without creating or registering anything.
        if (receiverRegistered) {
            return;
        }

        // The wake lock and receiver are created once and reused each time the receiver is
        // registered again.
        if (wakeLock == null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    "zhuqueApp:track upload");
        }

        if (trackReceiver == null) {
            trackReceiver = new TrackReceiver(wakeLock);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.USER_PRESENT");
        filter.addAction("com.baidu.trace.action.GPS_STATUS");

        // Registered on the current activity, so it must be unregistered on that same activity.
        getActivity().registerReceiver(trackReceiver, filter);

        receiverRegistered = true;
    }

    private void unregisterTraceReceiver() {
        // The flag stops a second unregister, which Android rejects with IllegalArgumentException.
        if (!receiverRegistered) {
            // 没有注册
            return;
        }

        if (trackReceiver != null) {
            getActivity().unregisterReceiver(trackReceiver);
        }

        receiverRegistered = false;
    }

    /**
     * Creates the listener and system services. It must run before startTrace, and before
     * registerTraceReceiver, which needs powerManager.
     */
    protected void setup() {
        initTrace();
        initSystemServices();
    }

    protected void initSystemServices() {

        // The power manager comes from the application context; the sensor and notification
        // managers come from the activity.
        powerManager = (PowerManager) MyApp.getInstance().getSystemService(Context.POWER_SERVICE);

        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);

        notificationManager = (NotificationManager) getActivity()
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 开始打包
     */
    public void startGather() {
        if (traceInfo == null) {
            return;
        }
        if (!gatherStarted) {
            // The result arrives in onStartGatherCallback.
            traceInfo.traceClient.startGather(traceListener);
        }
    }

    /**
     * 结束打包
     */
    public void stopGather() {
        if (traceInfo == null) {
            return;
        }
        if (gatherStarted) {
            traceInfo.traceClient.stopGather(traceListener);
        }
    }

    /**
     * 开始轨迹
     */
    public void startTrace() {
        if (traceInfo == null) {
            return;
        }

        if (!traceStarted) {
            // The result arrives in onStartTraceCallback.
            traceInfo.traceClient.startTrace(traceInfo.trace, traceListener);
        }
    }

    /**
     * 完成
     */
    public void finishTrace() {
        //删除当前进行中缓存记录
        getTrackCache().deleteAsync(traceInfo.getEntityName());
        // Unlike resetTrace, this also deletes the cached points for this entity.
        resetTrace();
    }

    /**
     * 回到初始状态
     */
    public void resetTrace() {
        // Both stop calls go out at once, and the flags are cleared here without waiting. When
        // onStopGatherCallback later calls stopTrace, traceStarted is already false, so it does
        // nothing.
        stopGather();
        stopTrace();

        // 清理状态
        traceStarted = false;
        gatherStarted = false;
        // Set back to true on each reset.
        resetPending = true;

        SP.INSTANCE.remove("baidu_trance:is_gather_started");
        SP.INSTANCE.remove("baidu_trance:is_trace_started");
    }


    public void stopTrace() {
        if (traceInfo == null) {
            return;
        }
        if (traceStarted) {
            // Besides stopping the trace, this ends the query timer and clears the map.
            traceInfo.traceClient.stopTrace(traceInfo.trace, traceListener);

            cancelQuery();

            //clean map
            traceInfo.traceClient.stopRealTimeLoc();
            mapHelper.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mapHelper, sensorManager and powerManager are set only once the location permission is granted.
        if (mapHelper != null) {
            mapHelper.onResume();
        }

        // 为了能及时获取方向感应信息
        if (sensorManager != null) {
            sensorManager.registerListener(this,
                    sensorManager
                            .getDefaultSensor(Sensor.TYPE_ORIENTATION),
                    SensorManager.SENSOR_DELAY_UI);
        }

        // Removes any dimming of the window behind.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // On API 23 and above, each resume asks for the battery-optimization exemption until it is
        // granted. If no activity can handle the request, the exception is only printed.
        if (Build.VERSION.SDK_INT >= 23 && powerManager != null) {
            String packageName = MyApp.getInstance().getPackageName();
            if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packageName));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onPause() {
        if (mapHelper != null) {
            // The map is paused before the fragment's own onPause.
            mapHelper.onPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistered in onStop, but registered again in onResume.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLocating();
        // Unregistered while the activity is still attached; the stop callbacks come later.
        unregisterTraceReceiver();
        // points is nulled before resetTrace. Stop callbacks that arrive later then skip the
        // receiver and redraw steps, and cancelQuery ends any further ticks.
        points.clear();
        points = null;
        cancelQuery();
        resetTrace();
        if (mapHelper != null) {
            mapHelper.onDestroy();
        }
        mapView = null;
        MapHelper.release();

        EventBus.getDefault().unregister(this);
    }

    /**
     * A plain boolean holder that starts disabled.
     */
    public class ToggleFlag {
        private boolean enabled;

        public void enable() {
            setEnabled(true);
        }

        public void disable() {
            setEnabled(false);
        }

        public ToggleFlag() {
            setEnabled(false);
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
