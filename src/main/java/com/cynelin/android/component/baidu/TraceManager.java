/*
 * Wraps one Baidu trace client tied to a single entity name and exposes queries and point uploads
 * for it. The constructor builds the client only when it gets a non-empty name; it attaches a
 * foreground notification, sets configured gather and upload intervals and empty custom
 * attributes, then clears two stored start flags. Every request takes a tag from one shared
 * counter. A location query asks for the server's processed latest point, or falls back to a raw
 * real-time location, depending on the network and on those stored flags.
 */
package com.cynelin.android.component.baidu;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.Trace;
import com.baidu.trace.api.entity.LocRequest;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.track.AddPointRequest;
import com.baidu.trace.api.track.AddPointsRequest;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.LatestPointRequest;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.SupplementMode;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.BaseRequest;
import com.baidu.trace.model.CoordType;
import com.baidu.trace.model.LatLng;
import com.baidu.trace.model.OnCustomAttributeListener;
import com.baidu.trace.model.Point;
import com.baidu.trace.model.ProcessOption;
import com.baidu.trace.model.SortType;
import com.baidu.trace.model.TransportMode;
import com.cynelin.android.R;
import com.cynelin.android.app.MyApp;
import com.cynelin.android.utils.CallUtils;
import com.cynelin.android.utils.sp.SP;
import com.cynelin.android.utils.sp.SPKey;
import com.cynelin.android.ui.homepage.MainActivity;
import com.cynelin.lib.framework.component.log.LogUtils;
import com.cynelin.lib.framework.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class TraceManager {

    /**
     * Both stay null when the constructor gets an empty name, because initTrace is then skipped.
     */
    public LBSTraceClient traceClient = null;
    public Trace trace = null;

    /**
     * 服务ID
     */
    public static final long serviceId = 208816;

    private String entityName = null;
    private LocRequest locRequest = null;
    /**
     * Tag source starting at 0, so the first tag handed out is 1; incrementAndGet keeps tags
     * distinct across threads.
     */
    private AtomicInteger requestCounter = new AtomicInteger();

    // 采集周期（单位 : 秒）
    private int getGatherInterval() {
        // Parses the configured seconds string; a value that is not a decimal integer makes
        // Integer.parseInt throw NumberFormatException, which escapes initTrace and the
        // constructor.
        return Integer.parseInt(MyApp.getInstance().appConfig.getMapGatherSecond());
    }

    // 打包周期（单位 : 秒）
    private int getUploadInterval() {
        // Same parsing and failure rule as getGatherInterval, e.g. the string "30" becomes 30
        // seconds.
        return Integer.parseInt(MyApp.getInstance().appConfig.getMapUploadSecond());
    }

    /**
     * A null or empty name leaves entityName, traceClient and trace null, so no request method can
     * be used on this instance.
     */
    public TraceManager(String entityName) {
        if (!TextUtils.isEmpty(entityName)) {
            this.entityName = entityName;
            initTrace();
        }
    }

    /**
     * The Trace must exist before its notification is attached, and setInterval reads both config
     * values, so a bad config value stops construction before the attribute listener is set and
     * stale flags are cleared.
     */
    private void initTrace() {// 初始化轨迹服务
        LogUtils.error("BaiduMap==>", "doInit()serviceId---" + serviceId + "   entityName---" + entityName);
        // 初始化轨迹服务
        traceClient = new LBSTraceClient(MyApp.app);
        trace = new Trace(serviceId, entityName);
        // 通知栏
        trace.setNotification(buildNotification());
        // 实时定位请求
        locRequest = new LocRequest(serviceId);
        // 设置采集和打包周期
        traceClient.setInterval(getGatherInterval(), getUploadInterval());

        traceClient.setOnCustomAttributeListener(new OnCustomAttributeListener() {
            @Override
            public Map<String, String> onTrackAttributeCallback() {
                // Both overloads return a new empty map, so no custom attributes go with the
                // points.
                return new HashMap<>();
            }

            @Override
            public Map<String, String> onTrackAttributeCallback(long locTime) {
                return new HashMap<>();
            }
        });

        // 清除缓存状态
        clearStaleState();
    }

    /**
     * Keeps the local field and the SDK Trace in step; trace exists only when the constructor got
     * a non-empty name.
     */
    public void setEntityName(String entityName) {
        this.entityName = entityName;
        trace.setEntityName(entityName);
    }

    public String getEntityName() {
        return this.entityName;
    }

    /**
     * Removes both flags when either is present, so a new manager starts with neither, and
     * queryLocation takes the real-time path until both are written back as true.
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

        // Tapping the notification opens MainActivity through a PendingIntent with request code 0
        // and no flags.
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

        // Plain assignment replaces every other default, so the notification gets the default
        // sound only.
        notification.defaults = Notification.DEFAULT_SOUND;

        return notification;
    }


    /**
     * 设置基本参数
     */
    public void applyRequestDefaults(BaseRequest baseRequest) {
        // Replaces any tag the request already holds, so a request built with nextRequestTag() and
        // then passed here uses up two counter values, e.g. 3 and 4, and keeps 4.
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
        // The server's latest point is queried only when the network is up and both stored flags
        // are present and true. Otherwise queryRealTimeLoc answers through onEntityListener rather
        // than onTrackListener, so callers must pass both listeners.
        if (NetworkUtils.isNetworkAvailable()
                && SP.INSTANCE.contains(SPKey.IS_TRACE_STARTED_BAIDU_TRANCE)
                && SP.INSTANCE.contains(SPKey.IS_GATHER_STARTED_BAIDU_TRANCE)
                && SP.INSTANCE.getBooleanValue(SPKey.IS_TRACE_STARTED_BAIDU_TRANCE, false)
                && SP.INSTANCE.getBooleanValue(SPKey.IS_GATHER_STARTED_BAIDU_TRANCE, false)) {
            LatestPointRequest latestPointRequest = new LatestPointRequest(
                    nextRequestTag(), serviceId, entityName);

            ProcessOption processOption = new ProcessOption();
            processOption.setRadiusThreshold(50);//定位精度值大于50的过滤掉
            processOption.setTransportMode(TransportMode.driving);//交通方式
            processOption.setNeedDenoise(true);//纠偏
            processOption.setNeedMapMatch(true);//绑路
            latestPointRequest.setProcessOption(processOption);
            traceClient.queryLatestPoint(latestPointRequest, onTrackListener);
        } else {
            traceClient.queryRealTimeLoc(locRequest, onEntityListener);
        }
    }

    /**
     * 查询历史轨迹
     */
    public void queryHistory(OnTrackListener onTrackListener, long startTime, long endTime, int page) {
        // applyRequestDefaults then replaces this tag with the next one and sets the same service
        // ID again.
        HistoryTrackRequest historyTrackRequest = new HistoryTrackRequest(
                nextRequestTag(), serviceId, entityName);
        applyRequestDefaults(historyTrackRequest);
        // 返回纠偏后的轨迹
        historyTrackRequest.setProcessed(true);

        ProcessOption processOption = new ProcessOption();
        processOption.setRadiusThreshold(50);
        processOption.setTransportMode(TransportMode.driving);//交通方式
        processOption.setNeedDenoise(true);//纠偏
        processOption.setNeedVacuate(true);
        processOption.setNeedMapMatch(true);//绑路

        historyTrackRequest.setProcessOption(processOption);
        // 补偿方式：补偿模式不输入表示不需要补偿
        historyTrackRequest.setSupplementMode(SupplementMode.no_supplement);
        // 排序方式 : + , - （自然量是从小到大，+ 表示从小到大，- 表示从大到小 ）
        historyTrackRequest.setSortType(SortType.asc);
        // 坐标系
        historyTrackRequest.setCoordTypeOutput(CoordType.bd09ll);
        // 开始时间（Unix时间戳）
        historyTrackRequest.setStartTime(startTime / 1000);
        // 结束时间（Unix时间戳）
        historyTrackRequest.setEndTime(endTime / 1000);
        /**
         * 服务端分页返回结果
         * page_index	页码索引
         * page_size	每页数量
         * */
        historyTrackRequest.setPageIndex(page);
        // Callers pass milliseconds, and the setters above divide by 1000 with truncation, e.g.
        // 90999 ms becomes 90 s. A page holds at most 5000 points, so a longer track needs more
        // calls with other page values.
        historyTrackRequest.setPageSize(5000);
        LogUtils.error("BaiduMap==>", "queryHistoryTrack params:" + historyTrackRequest.toString());
        traceClient.queryHistoryTrack(historyTrackRequest, onTrackListener);
    }

    public void addPoint(OnTrackListener onTrackListener, double latitude, double longitude) {
        LatLng now = new LatLng();
        now.setLatitude(latitude);
        now.setLongitude(longitude);
        Point point = new Point();
        point.setLocation(now);
        // The location time is CallUtils.getNowTime() divided by 1000 at the moment of the call;
        // callers cannot supply their own time.
        point.setLocTime(CallUtils.getNowTime() / 1000);
        AddPointRequest addPointRequest = new AddPointRequest(
                nextRequestTag(),
                serviceId);
        addPointRequest.setEntityName(entityName);
        addPointRequest.setPoint(point);
        traceClient.addPoint(addPointRequest, onTrackListener);
    }

    public void addPoints(OnTrackListener onTrackListener, List<LatLng> latLngs) {
        // A null or empty list returns at once, so no request is sent and the listener is never
        // called.
        if (latLngs == null || latLngs.size() <= 0) return;

        Map<String, List<TrackPoint>> pointsMap = new HashMap<>();
        List<TrackPoint> trackPoints = new ArrayList<>();
        for (LatLng point : latLngs) {
            TrackPoint trackPoint = new TrackPoint();
            trackPoint.setLocation(point);
            // The clock is read inside the loop, so every point in a batch gets about the same
            // time, whenever each position was recorded.
            trackPoint.setLocTime(CallUtils.getNowTime() / 1000);
            trackPoints.add(trackPoint);
        }
        // The whole batch is filed under this manager's single entity name.
        pointsMap.put(entityName, trackPoints);
        AddPointsRequest addPointsRequest = new AddPointsRequest(nextRequestTag(), serviceId, pointsMap);
        traceClient.addPoints(addPointsRequest, onTrackListener);
    }
}
