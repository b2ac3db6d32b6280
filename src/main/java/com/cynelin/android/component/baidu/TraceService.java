/*
 * Holds one process-wide Baidu trace client for the fixed entity "myTrace", created lazily by
 * getInstance and driven through the static start and stop. start hands the trace to the SDK, and
 * the shared listener begins gathering only from the start callback; stop ends gathering and then
 * the trace. The started flag turns a repeated start or stop into a no-op. Queries draw tags from
 * one shared counter and use a 100 radius threshold, and history covers a fixed 12-hour window.
 */
package com.cynelin.android.component.baidu;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.Trace;
import com.baidu.trace.api.entity.LocRequest;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.LatestPointRequest;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.model.BaseRequest;
import com.baidu.trace.model.OnCustomAttributeListener;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.ProcessOption;
import com.baidu.trace.model.PushMessage;
import com.cynelin.android.R;
import com.cynelin.android.app.MyApp;
import com.cynelin.android.utils.CallUtils;
import com.cynelin.android.utils.sp.SP;
import com.cynelin.android.utils.sp.SPKey;
import com.cynelin.android.ui.homepage.MainActivity;
import com.cynelin.lib.framework.component.log.LogUtils;
import com.cynelin.lib.framework.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class TraceService {

    public LBSTraceClient traceClient = null;
    public Trace trace = null;

    /**
     * 服务ID
     */
    public static final long serviceId = 208816;

    /**
     * entity标识
     */
    public static final String entityName = "myTrace";

    // 鹰眼管理类
    private static volatile TraceService instance;
    private LocRequest locRequest = null;
    private AtomicInteger requestCounter = new AtomicInteger();
    /**
     * Set when start is called and cleared by stop. It is set before any SDK callback, so it does
     * not show whether the trace actually started.
     */
    private boolean started = false;

    /**
     * Gathering starts once the trace has started (0, or 10003 and up: already started).
     */
    private final OnTraceListener traceListener = new OnTraceListener() {
        @Override
        public void onBindServiceCallback(int errorNo, String message) {
        }

        @Override
        public void onStartTraceCallback(int errorNo, String message) {
            // Any other code, e.g. 1 or 10002, leaves gathering off while started stays true. A
            // later start then returns early without trying again until stop has been called.
            if (errorNo == 0 || 10003 <= errorNo) {
                // Passing this listener sends the gather callbacks to the empty methods below.
                traceClient.startGather(this);
            }
        }

        @Override
        public void onStopTraceCallback(int errorNo, String message) {
        }

        @Override
        public void onStartGatherCallback(int errorNo, String message) {
        }

        @Override
        public void onStopGatherCallback(int errorNo, String message) {
        }

        @Override
        public void onPushCallback(byte messageType, PushMessage pushMessage) {
        }

        @Override
        public void onInitBOSCallback(int errorNo, String message) {
        }
    };

    /**
     * Private, so instances come only from getInstance, which builds the client exactly once.
     */
    private TraceService() {
        initClient();
    }

    /**
     * Starts the process-wide trace and its gathering; a second start does nothing.
     */
    public static void start() {
        TraceService service = getInstance();
        if (service.started) {
            return;
        }
        // The flag is set before startTrace, so a start call made while the SDK callback is still
        // pending returns early.
        service.started = true;
        service.traceClient.startTrace(service.trace, service.traceListener);
    }

    /**
     * Stops gathering and the trace if they were started.
     */
    public static void stop() {
        TraceService service = getInstance();
        if (!service.started) {
            return;
        }
        service.started = false;
        // Gathering stops before the trace, the reverse of start, where gathering begins only
        // after the trace callback.
        service.traceClient.stopGather(service.traceListener);
        service.traceClient.stopTrace(service.trace, service.traceListener);
    }

    public static TraceService getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check inside the lock keeps two threads that both saw
        // null from building two.
        if (instance == null) {
            synchronized (TraceService.class) {
                if (instance == null) {
                    instance = new TraceService();
                }
            }
        }
        return instance;
    }

    private void initClient() {
        // 初始化轨迹服务
        traceClient = new LBSTraceClient(MyApp.app);
        // Built like TraceManager's client, but setInterval is never called here, so no gather or
        // pack interval is configured.
        trace = new Trace(serviceId, entityName);
        // 通知栏
        trace.setNotification(buildNotification());
        // 实时定位请求
        locRequest = new LocRequest(serviceId);

        traceClient.setOnCustomAttributeListener(new OnCustomAttributeListener() {
            @Override
            public Map<String, String> onTrackAttributeCallback() {
                // Each callback is logged and returns an empty map, so no custom attributes are
                // added.
                LogUtils.error("BaiduMap==>", "onTrackAttributeCallback");
                return new HashMap<>();
            }

            @Override
            public Map<String, String> onTrackAttributeCallback(long locTime) {
                LogUtils.error("BaiduMap==>", "onTrackAttributeCallback");
                return new HashMap<>();
            }
        });

        // 清除缓存状态
        clearStaleState();
    }

    /**
     * Clears both start flags, so queryLocation takes the real-time path until both are written
     * back as true.
     */
    private void clearStaleState() {
        // 清除本地保存的定位遗留的问题
        if (SP.INSTANCE.contains(SPKey.IS_GATHER_STARTED_BAIDU_TRANCE)
                || SP.INSTANCE.contains(SPKey.IS_TRACE_STARTED_BAIDU_TRANCE)) {
            SP.INSTANCE.remove(SPKey.IS_GATHER_STARTED_BAIDU_TRANCE);
            SP.INSTANCE.remove(SPKey.IS_TRACE_STARTED_BAIDU_TRANCE);
        }
    }

    /**
     * 通知栏
     */
    @TargetApi(16)
    private Notification buildNotification() {

        Notification.Builder builder = new Notification.Builder(MyApp.app);

        Intent notificationIntent = new Intent(MyApp.app, MainActivity.class);

        PendingIntent intent = PendingIntent.getActivity(MyApp.app, 0,
                notificationIntent, 0);

        Bitmap largeIcon = BitmapFactory.decodeResource(MyApp.app.getResources(),
                R.drawable.img_logo);

        builder.setContentIntent(intent).setLargeIcon(largeIcon)
                .setContentTitle("百度鹰眼").setSmallIcon(R.drawable.img_logo)
                .setContentText("服务正在运行...").setWhen(System.currentTimeMillis());

        Notification notification = builder.build();

        notification.defaults = Notification.DEFAULT_SOUND;

        return notification;
    }


    /**
     * 设置基本参数
     */
    public void applyRequestDefaults(BaseRequest baseRequest) {
        // queryHistory here does not call this, so its request keeps the tag passed to its
        // constructor.
        baseRequest.setTag(nextRequestTag());
        // 鹰眼服务ID，开发者创建的鹰眼服务对应的服务ID
        baseRequest.setServiceId(serviceId);
    }

    /**
     * 获取标记
     */
    public int nextRequestTag() {
        return requestCounter.incrementAndGet();
    }

    /**
     * 获取实时位置
     */
    public void queryLocation(OnEntityListener onEntityListener, OnTrackListener onTrackListener) {
        // Same five conditions as the per-entity manager; any failure falls back to
        // queryRealTimeLoc and onEntityListener.
        if (NetworkUtils.isNetworkAvailable()
                && SP.INSTANCE.contains(SPKey.IS_TRACE_STARTED_BAIDU_TRANCE)
                && SP.INSTANCE.contains(SPKey.IS_GATHER_STARTED_BAIDU_TRANCE)
                && SP.INSTANCE.getBooleanValue(SPKey.IS_TRACE_STARTED_BAIDU_TRANCE, false)
                && SP.INSTANCE.getBooleanValue(SPKey.IS_GATHER_STARTED_BAIDU_TRANCE, false)) {
            LatestPointRequest latestPointRequest = new LatestPointRequest(
                    nextRequestTag(), serviceId, entityName);

            ProcessOption processOption = new ProcessOption();
            processOption.setNeedDenoise(true);//纠偏
            // Points with an accuracy radius above 100 are filtered, a looser limit than the
            // manager's 50, and no transport mode or road binding is set.
            processOption.setRadiusThreshold(100);
            latestPointRequest.setProcessOption(processOption);
            traceClient.queryLatestPoint(latestPointRequest, onTrackListener);
        } else {
            traceClient.queryRealTimeLoc(locRequest, onEntityListener);
        }
    }

    /**
     * 查询最近12小时的历史轨迹
     */
    public void queryHistory(OnTrackListener onTrackListener) {
        HistoryTrackRequest historyTrackRequest = new HistoryTrackRequest(
                nextRequestTag(), serviceId, entityName);
        //鹰眼的默认值null，true表示返回纠偏后的轨迹,false表示返回原始轨迹
        historyTrackRequest.setProcessed(true);

        ProcessOption processOption = new ProcessOption();
        processOption.setNeedDenoise(true);//纠偏
        processOption.setNeedVacuate(true);
        processOption.setNeedMapMatch(true);//绑路
        processOption.setRadiusThreshold(100);
        historyTrackRequest.setProcessOption(processOption);

        // 12 * 60 * 60 = 43200 s; with the clock at 100000 s the window runs from 56800 to 100000.
        // The clock is read twice, so the end can be one second later if a second boundary falls
        // between the reads.
        historyTrackRequest.setStartTime(System.currentTimeMillis() / 1000 - 12 * 60 * 60);
        historyTrackRequest.setEndTime(System.currentTimeMillis() / 1000);
        // No page, page size, sort order or output coordinate type is set, so the SDK defaults
        // apply.
        traceClient.queryHistoryTrack(historyTrackRequest, onTrackListener);
    }

}
