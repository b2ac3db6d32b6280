/*
 * Runs a tracking session on top of the location base class and draws the tracked route on the
 * map. startTrace leads to onStartTraceCallback, which registers a screen and GPS-status receiver
 * and calls startGather. onStartGatherCallback then starts PollTask, which asks traceClient for
 * the latest location every pollIntervalSeconds through the handler. Location answers update the
 * shared LocationInfo fields and the marker, and every second latest-point answer reloads the
 * history, which is fetched in 5000-point pages across time windows before it is drawn. Stopping
 * runs the chain backwards, from stopGather to stopTrace to onStopTraceCallback, while the
 * lifecycle methods pause and resume polling and the orientation sensor.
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
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.WindowManager;

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.fence.FenceAlarmPushInfo;
import com.baidu.trace.api.fence.MonitoredAction;
import com.baidu.trace.api.track.AddPointResponse;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.LatestPoint;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.PushMessage;
import com.baidu.trace.model.TraceLocation;
import com.cynelin.android.R;
import com.cynelin.android.app.MyApp;
import com.cynelin.android.component.baidu.TraceManager;
import com.cynelin.android.component.baidu.model.LocationInfo;
import com.cynelin.android.component.baidu.receiver.TrackReceiver;
import com.cynelin.android.component.baidu.constant.SexLabels;
import com.cynelin.android.component.baidu.utils.MapHelper;
import com.cynelin.android.component.baidu.utils.ProcessUtil;
import com.cynelin.android.utils.CallUtils;
import com.cynelin.android.utils.sp.SP;
import com.cynelin.android.view.ToastUtils;
import com.cynelin.lib.framework.component.log.LogUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度轨迹相关代码的抽象基类（已废弃）。<br/>
 * startPolling开始循环查询实时位置。<br/>
 * onSensorChanged修改地图方向。
 * */

@Deprecated
public abstract class AbsBaiduTranceBak extends AbsBaiduLocation implements SensorEventListener {

    /**
     * Builds the manager only the first time, so a later entityName is ignored while traceClient
     * exists; the result is always true.
     */
    protected boolean createTraceClient(String entityName) {
        if (traceClient == null)
            traceClient = new TraceManager(entityName);
        return true;
    }

    /**
     * Set back to true by resetTraceState.
     */
    protected boolean needsReset = true;
    /**
     * isTraceStarted and isGatherStarted guard startTrace/stopTrace and startGather/stopGather, so
     * repeated calls do not send a second request. Both are mirrored into SP.
     */
    public boolean isTraceStarted = false;
    public boolean isGatherStarted = false;
    /**
     * Lets registerTrackReceiver register the receiver at most once, and lets
     * unregisterTrackReceiver act only when it is registered.
     */
    public boolean isReceiverRegistered = false;

    protected TextureMapView mapView;

    /**
     * Start time used when a latest-point answer reloads the whole history through
     * queryHistoryAgain.
     */
    protected long queryHistoryCheckInTime = 0;

    /**
     * Start of the next time window; queryHistoryTrack moves it forward by MAX_QUERY_RANGE
     * whenever the requested span is too long for one query.
     */
    protected long queryStartTime = 0;

    /**
     * Fixed when the instance is created and not reassigned in this class, so every history query
     * ends at that moment.
     */
    protected long queryEndTime = CallUtils.getNowTime();

    /**
     * 设置查询百度轨迹时间起点
     */
    protected long queryRangeStart = 0;

    /**
     * 设置查询时间终点
     */
    protected long queryRangeEnd = 0;

    /**
     * True once the current window reaches the end time; onHistoryTrackCallback draws only then,
     * and otherwise asks for the next window.
     */
    private boolean isRangeExceeded = false;

    protected TraceManager traceClient = null;

    protected boolean isPolling = false;

    /**
     * Seconds between two latest-location queries; PollTask turns this into milliseconds.
     */
    public int pollIntervalSeconds = 3;

    /**
     * Created with the looper of the thread that builds this object, so PollTask runs on that
     * thread; handleMessage adds nothing to the default Handler behaviour.
     */
    protected TraceHandler handler = new TraceHandler();

    protected PollTask pollTask = null;

    /**
     * Posts a new task right away without removing the old one. Call stopPolling first, as
     * onStartGatherCallback does, or both tasks keep reposting.
     */
    public void startPolling(int interval) {
        isPolling = true;
        pollTask = new PollTask(interval);
        handler.post(pollTask);
    }

    public void stopPolling() {
        isPolling = false;
        if (handler != null && pollTask != null) {
            handler.removeCallbacks(pollTask);
        }
    }

    /**
     * Heading of the previous sensor event, in degrees.
     */
    private Double lastHeading = 0.0;

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For the orientation sensor registered in onResume, values[0] is the azimuth in degrees.
        double heading = event.values[0];

        // 转动超过1度，才设置地图方向，减少刷新地图频率
        if (Math.abs(heading - lastHeading) > 1.0) {
            direction = (int) heading;
            // The marker moves only when LocationInfo holds a valid point, so a rotation before
            // the first fix only updates direction.
            if (!ProcessUtil.isInvalidPoint(LocationInfo.latitude, LocationInfo.longitude)) {
                this.mapHelper.updateLocation(new LatLng(LocationInfo.latitude, LocationInfo.longitude), direction);

            }
        }

        lastHeading = heading;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    static class TraceHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }


    /**
     * Reposts itself after each query and checks isPolling on every run, so a run already dequeued
     * when stopPolling is called does not post again.
     */
    class PollTask implements Runnable {
        private int delaySeconds = 0;

        public PollTask(int delaySeconds) {
            this.delaySeconds = delaySeconds;
        }

        @Override
        public void run() {
            if (AbsBaiduTranceBak.this.isPolling && AbsBaiduTranceBak.this.traceClient != null) {
                AbsBaiduTranceBak.this.traceClient.queryLocation(entityListener, trackListener);
                // Example: delaySeconds 3 gives a delay of 3000 ms.
                AbsBaiduTranceBak.this.handler.postDelayed(this, delaySeconds * 1000);
            }
        }
    }

    /**
     * Counts latest-point answers so that the history is reloaded on every second one.
     */
    private QueryCycle queryCycle = new QueryCycle();

    public class QueryCycle {
        private int cycle = 1;
        /**
         * True while a history reload runs; it blocks a new reload until the last window has been
         * drawn.
         */
        private boolean needsRefresh;

        public QueryCycle() {
            setNeedsRefresh(false);
        }

        public int getCycle() {
            return cycle;
        }

        private void advanceCycle() {
            setCycle(getCycle() + 1);
        }

        public void setCycle(int cycle) {
            // Wraps to 1 above 1000. For example, advancing from 1000 gives 1, so the counter
            // stays bounded while the even/odd alternation continues.
            this.cycle = cycle > 1000 ? 1 : cycle;
        }

        public boolean isNeedsRefresh() {
            return needsRefresh;
        }

        public void setNeedsRefresh(boolean needsRefresh) {
            this.needsRefresh = needsRefresh;
        }
    }


    //===================监听===========================


    protected OnTraceListener traceListener = null;
    protected OnTrackListener trackListener = null;
    protected OnEntityListener entityListener = null;

    /**
     * Call before startTrace: PollTask and the start and stop requests pass these listener fields,
     * which stay null until they are set here.
     */
    protected void initListeners() {
        initTrackListener();
        initEntityListener();
        initTraceListener();
    }

    /**
     * 初始化实体监听器
     */
    protected void initEntityListener() {
        // Handles the answers to PollTask's queryLocation. A location is kept only when its status
        // is 0 and its point is valid and converts.
        entityListener = new OnEntityListener() {
            @Override
            public void onReceiveLocation(TraceLocation trackLocation) {
                try {
                    if (trackLocation.getStatus() != 0) {
                        return;
                    }

                    // 判断定位坐标是否有效
                    if (ProcessUtil.isInvalidPoint(trackLocation.getLatitude(), trackLocation.getLongitude())) {
                        return;
                    }

                    LatLng point = MapHelper.toLatLng(trackLocation);
                    if (point == null) {
                        return;
                    }

                    // Stores the fix in the shared LocationInfo fields that onSensorChanged and
                    // the track drawing read, then moves the marker with the current direction and
                    // centres the map on it.
                    LocationInfo.time = ProcessUtil.parseTime(trackLocation.getTime());
                    LocationInfo.latitude = point.latitude;
                    LocationInfo.longitude = point.longitude;
                    if (mapHelper != null) {
                        mapHelper.updateLocation(point, direction);
                        mapHelper.animateTo(point);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
    }


    //=======================轨迹线相关===========================


    /**
     * 轨迹点集合
     */
    protected List<LatLng> trackPoints = new ArrayList<>();

    /**
     * 历史轨迹分页查询的页码
     */
    private int queryBatch = 1;

    /**
     * Restarts the window walk from queryHistoryCheckInTime up to queryEndTime, with paging reset
     * to the first batch.
     */
    private void queryHistoryAgain() {
        queryHistoryTrack(this.queryHistoryCheckInTime, this.queryEndTime, false);
    }

    /**
     * 初始化轨迹监听器
     */
    protected void initTrackListener() {
        trackListener = new OnTrackListener() {

            @Override
            public void onAddPointCallback(AddPointResponse response) {
                super.onAddPointCallback(response);
                LogUtils.error("BaiduMap==>", String.format("onAddPointCallback,status =" + response.getStatus() + " message="
                        + response.getMessage()));
            }

            @Override
            public void onLatestPointCallback(LatestPointResponse response) {
                // Updates LocationInfo without moving the map; any exception in this callback is
                // swallowed.
                try {
                    if (response.getStatus() != 0) {
                        return;
                    }

                    LatestPoint point = response.getLatestPoint();
                    if (null == point || ProcessUtil.isInvalidPoint(
                            point.getLocation().getLatitude(),
                            point.getLocation().getLongitude())) {
                        return;
                    }

                    LatLng currentLatLng = MapHelper.toLatLng(point.getLocation());
                    if (null == currentLatLng) {
                        return;
                    }

                    LocationInfo.time = point.getLocTime();
                    LocationInfo.latitude = currentLatLng.latitude;
                    LocationInfo.longitude = currentLatLng.longitude;

                    if (null == trackPoints) {
                        return;
                    }

                    LogUtils.error("BaiduMap==>", "queryHistoryEndTime" + queryEndTime + "----" + "queryHistoryCheckInTime--------" +
                            queryHistoryCheckInTime + "-------");
                    // Example: cycle 1 becomes 2, which is even, so with no reload running the
                    // points are cleared and the history is queried again; the next answer makes
                    // it 3 and changes nothing.
                    queryCycle.advanceCycle();

                    if (!queryCycle.isNeedsRefresh() && queryCycle.getCycle() % 2 == 0) {
                        queryCycle.setNeedsRefresh(true);
                        trackPoints.clear();
                        isRangeExceeded = false;
                        queryHistoryAgain();
                    }
                } catch (Exception e) {
                }
            }

            /**
             * 查询历史轨迹回调，在调用 traceClient.queryHistory() 方法后触发
             */
            @Override
            public void onHistoryTrackCallback(HistoryTrackResponse response) {
                // onDestroy sets trackPoints to null, so a history answer that arrives later stops
                // here.
                if (null == trackPoints) {
                    return;
                }
                // Number of points in the queried window, used for paging below.
                int total = response.getTotal();

                LogUtils.error("BaiduMap==>", String.format(
                        "onHistoryTrackCallback, 未查询历史轨迹" + "total:%d, message:%s ",
                        response.getTotal(), response.getMessage()));
                if (response.getStatus() == 0) {
                    if (total == 0) {
                        ToastUtils.show("未查询到轨迹", false);
                    } else {
                        List<TrackPoint> points;

                        points = response.getTrackPoints();
                        if (null != points) {
                            // Invalid points are skipped, so trackPoints can end up smaller than
                            // total.
                            for (TrackPoint trackPoint : points) {
                                if (!ProcessUtil.isInvalidPoint(trackPoint.getLocation().getLatitude(),
                                        trackPoint.getLocation().getLongitude())) {
                                    trackPoints.add(
                                            MapHelper.toLatLng(trackPoint.getLocation()));
                                }
                            }
                        }
                    }
                } else {
                    ToastUtils.show(response.getMessage(), false);
                }

                // Each page holds up to 5000 points. For example, a total of 12000 asks for batch
                // 2 and then batch 3, after which 12000 > 15000 fails and the window is finished.
                // The recursive call keeps the stored window bounds.
                if (total > queryBatch * 5000) {
                    queryBatch++;
                    queryHistoryTrack(queryRangeStart, queryEndTime, true);
                } else {
                    // The last window has been reached: draw every gathered point, or zoom to the
                    // current location at level 15 when none is valid, then allow the next reload.
                    if (isRangeExceeded) {
                        LogUtils.error("BaiduMap==>",
                                "一共查询trackPoints:" + trackPoints.size() + "个点：");
                        if (trackPoints.size() == 0) {
                            mapHelper.zoomTo(new LatLng(LocationInfo.latitude, LocationInfo.longitude), 15);
                        } else {
                            mapHelper.drawTrack(trackPoints, true, direction);
                        }
                        queryCycle.setNeedsRefresh(false);
                    } else {
                        // Moves on to the window that starts at queryStartTime; the non-recursive
                        // call resets the batch to 1.
                        queryHistoryTrack(queryStartTime, queryEndTime, false);
                    }
                }
            }
        };
    }


    /**
     * 初始化轨迹服务监听器
     */
    protected void initTraceListener() {
        traceListener = new OnTraceListener() {
            @Override
            public void onBindServiceCallback(int errorNo, String message) {
                LogUtils.error("BaiduMap==>", String.format("onBindServiceCallback, errorNo:%d, message:%s ", errorNo, message));
            }

            @Override
            public void onStartTraceCallback(int errorNo, String message) {
                // Besides 0, every code from 10003 upward is handled as a running service, so the
                // flags and the receiver are set the same way.
                if (errorNo == 0 || 10003 <= errorNo) {
                    AbsBaiduTranceBak.this.isTraceStarted = true;
                    // Cleared before startGather so that its !isGatherStarted guard lets the
                    // request through.
                    AbsBaiduTranceBak.this.isGatherStarted = false;
                    SP.INSTANCE.setValue("baidu_trance:is_trace_started", true);
                    registerTrackReceiver();

                    startGather();
                }
                LogUtils.error("BaiduMap==>", String.format("onStartTraceCallback, errorNo:%d, message:%s ", errorNo, message));
            }

            @Override
            public void onStopTraceCallback(int errorNo, String message) {
                // Codes 0 and 11004 both count as a stopped service: the flags and SP keys are
                // cleared and the receiver is unregistered.
                if (errorNo == 0
                        || 11004 == errorNo) {
                    AbsBaiduTranceBak.this.isTraceStarted = false;
                    AbsBaiduTranceBak.this.isGatherStarted = false;
                    SP.INSTANCE.remove("baidu_trance:is_gather_started");
                    SP.INSTANCE.remove("baidu_trance:is_trace_started");
                    unregisterTrackReceiver();


                    // After onDestroy (trackPoints is null) the screen is gone: nothing to redraw.
                    if (null != trackPoints) {
                        trackPoints.clear();

                        //删除所有点，重头开始画
                        mapHelper.resetTrack(new LatLng(LocationInfo.latitude, LocationInfo.longitude));
                    }
                }
                LogUtils.error("BaiduMap==>", String.format("onStopTraceCallback, errorNo:%d, message:%s ", errorNo, message));
            }

            @Override
            public void onStartGatherCallback(int errorNo, String message) {
                if (errorNo == 0
                        || 12003 == errorNo) {
                    AbsBaiduTranceBak.this.isGatherStarted = true;
                    SP.INSTANCE.setValue("baidu_trance:is_gather_started", true);
                    // Removes any running PollTask before posting a new one, so a repeated
                    // callback leaves a single polling chain.
                    stopPolling();

                    startPolling(pollIntervalSeconds);
                }

                LogUtils.error("BaiduMap==>", String.format("onStartGatherCallback, errorNo:%d, message:%s ", errorNo, message));
            }

            @Override
            public void onStopGatherCallback(int errorNo, String message) {
                if (errorNo == 0
                        || 13003 == errorNo) {
                    AbsBaiduTranceBak.this.isGatherStarted = false;
                    SP.INSTANCE.remove("baidu_trance:is_gather_started");
                    // Once gathering has stopped, the service is stopped next, completing the
                    // chain that stopGather began.
                    stopTrace();
                }
                LogUtils.error("BaiduMap==>", String.format("onStopGatherCallback, errorNo:%d, message:%s ", errorNo, message));
            }

            @Override
            public void onPushCallback(byte messageNo, PushMessage message) {
                LogUtils.error("BaiduMap==>", String
                        .format("onInitBOSCallback, messageType:%d, messageType:%s ",
                                messageNo, message.getMessage()));

                // Only message numbers 3 and 4 are read as fence alarms, with 3 labelled cloud and
                // 4 local in the text; any other number shows its message as a toast.
                if (messageNo >= 0x03 && messageNo <= 0x04){
                    FenceAlarmPushInfo alarmPushInfo = message.getFenceAlarmPushInfo();
                    if (null == alarmPushInfo) {
                        ToastUtils.show(
                                String.format("onPushCallback, messageType:%d, messageContent:%s ",
                                        messageNo, message), false);
                        return;
                    }
                    StringBuffer alarmInfo = new StringBuffer();
                    // The location time is multiplied by 1000 before formatTime, so it is read as
                    // seconds.
                    alarmInfo.append("您于")
                            .append(ProcessUtil.formatTime(alarmPushInfo.getCurrentPoint().getLocTime() * 1000))
                            .append(alarmPushInfo.getMonitoredAction() == MonitoredAction.enter ?
                                    "进入" : "离开")
                            .append(messageNo == 0x03 ?
                                    "云端" : "本地")
                            .append("围栏：").append(alarmPushInfo.getFenceName());
                    // Notifications are posted only above API 16; on older versions the alarm text
                    // is built but not shown.
                    if (Build.VERSION.SDK_INT > 16) {
                        Notification notification = new Notification.Builder(MyApp.app)
                                .setContentTitle(
                                        MyApp.app.getResources().getString(R.string.alarm_push_title))
                                .setContentText(alarmInfo.toString())
                                .setSmallIcon(R.drawable.icon_calender)
                                .setWhen(System.currentTimeMillis())
                                .build();
                        // Each alarm takes its own id from notificationCount, so earlier
                        // notifications are not replaced.
                        notificationManager.notify(notificationCount++, notification);
                    }
                }else {
                    ToastUtils.show(message.getMessage(), false);
                }
            }

            @Override
            public void onInitBOSCallback(int errorNo, String message) {
                LogUtils.error("BaiduMap==>", String.format("onInitBOSCallback, errorNo:%d, message:%s ", errorNo, message));
            }
        };
    }

    protected PowerManager powerManager = null;
    private SensorManager sensorManager;

    /**
     * 息屏唤醒相关
     */
    protected NotificationManager notificationManager = null;
    protected PowerManager.WakeLock wakeLock = null;
    protected TrackReceiver trackReceiver = null;
    protected int notificationCount = 0;

    /**
     * The wake lock and receiver are created once and reused on later registrations; the wake lock
     * is handed to TrackReceiver.
     */
    private void registerTrackReceiver() {
        if (isReceiverRegistered) {
            return;
        }

        if (null == wakeLock) {
            // Needs powerManager, which initSystemServices sets through initTrace.
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zhuqueApp:track upload");
        }

        if (null == trackReceiver) {
            trackReceiver = new TrackReceiver(wakeLock);
        }

        final IntentFilter filter = new IntentFilter();
        // screen off
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // screen on
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // user present
        filter.addAction(Intent.ACTION_USER_PRESENT);

        filter.addAction("com.baidu.trace.action.GPS_STATUS");

        // Registered on the hosting activity, so unregisterTrackReceiver must run while the same
        // activity is attached.
        getActivity().registerReceiver(trackReceiver, filter);
        isReceiverRegistered = true;
    }


    private void unregisterTrackReceiver() {
        if (!isReceiverRegistered) {
            return;
        }
        if (null != trackReceiver) {
            getActivity().unregisterReceiver(trackReceiver);
        }
        isReceiverRegistered = false;
    }


    /**
     * 查询历史轨迹
     *
     * @param startTime 起始时间（Unix时间戳）
     * @param recursion true，沿用上次的查询区间查询下一页，false，按指定时间重新计算查询区间
     */
    public void queryHistoryTrack(long startTime, long endTime, boolean recursion) {
        // Example with R = MAX_QUERY_RANGE, start 0 and end 2.5R: the windows are [0,R] and then
        // [R,2R], each leaving queryStartTime at its own end; then comes [2R,2.5R], where start+R
        // passes end and isRangeExceeded becomes true.
        if (!recursion) {
            if (startTime + SexLabels.MAX_QUERY_RANGE > endTime) {
                this.queryRangeStart = startTime;
                this.queryRangeEnd = endTime;
                this.isRangeExceeded = true;
            } else {
                this.queryRangeStart = startTime;
                this.queryRangeEnd = startTime + SexLabels.MAX_QUERY_RANGE;
                this.queryStartTime = startTime + SexLabels.MAX_QUERY_RANGE;
                this.isRangeExceeded = false;
            }
            this.queryBatch = 1;
        }
        // Without traceClient the window is still stored, but no query is sent.
        if (null != traceClient) {
            traceClient.queryHistory(trackListener, queryRangeStart, queryRangeEnd, queryBatch);
        }
    }

    protected void initTrace() {
        initListeners();
        // Listeners first, then services; registerTrackReceiver and onResume rely on the managers
        // set here.
        initSystemServices();
    }

    protected void initSystemServices() {
        // 获取系统服务
        powerManager = (PowerManager) MyApp.getInstance().getSystemService(Context.POWER_SERVICE);
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        notificationManager = (NotificationManager) getActivity().getSystemService(
                Context.NOTIFICATION_SERVICE);
    }

    /**
     * 开启采集
     */
    public void startGather() {
        if (traceClient != null && !isGatherStarted) {
            // traceClient.traceClient is the SDK client held by TraceManager; the result arrives
            // in onStartGatherCallback.
            traceClient.traceClient.startGather(traceListener);
        }
    }

    public void stopGather() {
        if (traceClient != null && isGatherStarted) {
            traceClient.traceClient.stopGather(traceListener);
        }
    }

    public void startTrace() {
        if (traceClient != null && !isTraceStarted) {
            traceClient.traceClient.startTrace(traceClient.trace, traceListener);
        }
    }

    public void resetTraceState() {
        // Both stop calls run while the flags are still set, so their guards pass; the flags and
        // SP keys are then cleared at once, without waiting for the stop callbacks.
        stopGather();
        stopTrace();

        AbsBaiduTranceBak.this.isTraceStarted = false;
        AbsBaiduTranceBak.this.isGatherStarted = false;
        needsReset = true;

        SP.INSTANCE.remove("baidu_trance:is_gather_started");
        SP.INSTANCE.remove("baidu_trance:is_trace_started");
    }


    /**
     * 停止服务
     */
    public void stopTrace() {
        if (traceClient != null && isTraceStarted) {
            // Polling and real-time location end right away, before onStopTraceCallback confirms
            // the stop.
            traceClient.traceClient.stopTrace(traceClient.trace, traceListener);
            stopPolling();
            traceClient.traceClient.stopRealTimeLoc();
        }
    }


    public AbsBaiduTranceBak() {

    }

    //========================后台继续跟踪==================================


    @Override
    public void onResume() {
        super.onResume();
        mapHelper.onResume();

        // Registered here and unregistered in onStop, so heading updates arrive only while the
        // screen is visible.
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_UI);

        getActivity().getWindow()
                .clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Polling stopped in onStop starts again while gathering runs.
        if (isGatherStarted) {
            stopPolling();
            startPolling(pollIntervalSeconds);
        }

        // 请求将应用加入电池优化白名单
        if (Build.VERSION.SDK_INT >= 23) {
            String packageName = MyApp.getInstance().getPackageName();
            boolean isIgnoring = powerManager.isIgnoringBatteryOptimizations(packageName);
            if (!isIgnoring) {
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
        // mapHelper is paused before the superclass, the reverse of the order used in onResume.
        mapHelper.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Polling stops when the screen is hidden. onResume starts it again while gathering runs,
        // as does a later successful start-gather callback.
        stopPolling();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //停止连续定位
        stopLocating();

        // Unregistered while the activity is still attached; the stop callbacks come later.
        unregisterTrackReceiver();

        //清除轨迹数据
        trackPoints.clear();
        // From here on, onLatestPointCallback, onHistoryTrackCallback and onStopTraceCallback all
        // return before they touch the list.
        trackPoints = null;

        mapHelper.onDestroy();

        mapView = null;

        MapHelper.release();
        // Runs after trackPoints is null, so the stop callbacks it triggers skip the redraw; it
        // also clears the stored trace flags.
        this.resetTraceState();

        EventBus.getDefault().unregister(this);
    }


}
