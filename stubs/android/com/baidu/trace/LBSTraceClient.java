// Stand-in for the Baidu trace SDK's client: gathers location stand-in fixes into one in-process store per entity and answers queries from it.
package com.baidu.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.trace.api.entity.LocRequest;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.track.AddPointRequest;
import com.baidu.trace.api.track.AddPointResponse;
import com.baidu.trace.api.track.AddPointsRequest;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.LatestPoint;
import com.baidu.trace.api.track.LatestPointRequest;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.LatLng;
import com.baidu.trace.model.OnCustomAttributeListener;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.Point;
import com.baidu.trace.model.TraceLocation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LBSTraceClient {
    private static final Map<String, List<TrackPoint>> STORE = new HashMap<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final LocationClient locator;
    private int gatherSec = 5;
    private Trace trace;
    private boolean gathering, realTime;
    private BDLocation latest;
    private long lastGathered = Long.MIN_VALUE;

    public LBSTraceClient(Context context) {
        locator = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        locator.setLocOption(option);
        locator.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                onFix(location);
            }
        });
    }

    /**
     * packSec is ignored here, while in the Baidu trace SDK the second interval sets how often
     * gathered points are packed for upload.
     */
    public void setInterval(int gatherSec, int packSec) {
        this.gatherSec = gatherSec;
    }

    /**
     * The listener is dropped here, while the Baidu trace SDK asks it for custom attributes to
     * attach to gathered points.
     */
    public void setOnCustomAttributeListener(OnCustomAttributeListener listener) {
    }

    /**
     * Always answers success without contacting the trace service, while the Baidu trace SDK
     * passes on the service's answer, which can be a failure.
     */
    public void startTrace(Trace trace, OnTraceListener listener) {
        main.post(() -> {
            this.trace = trace;
            listener.onStartTraceCallback(0, "success");
        });
    }

    public void stopTrace(Trace trace, OnTraceListener listener) {
        main.post(() -> {
            gathering = false;
            this.trace = null;
            syncLocator();
            listener.onStopTraceCallback(0, "success");
        });
    }

    public void startGather(OnTraceListener listener) {
        main.post(() -> {
            if (trace == null) {
                listener.onStartGatherCallback(12002, "trace not started");
                return;
            }
            gathering = true;
            syncLocator();
            if (latest != null) onFix(latest);
            listener.onStartGatherCallback(0, "success");
        });
    }

    public void stopGather(OnTraceListener listener) {
        main.post(() -> {
            gathering = false;
            syncLocator();
            listener.onStopGatherCallback(0, "success");
        });
    }

    public void queryRealTimeLoc(LocRequest request, OnEntityListener listener) {
        main.post(() -> {
            realTime = true;
            syncLocator();
            listener.onReceiveLocation(latest != null ? toTraceLocation(latest) : new TraceLocation(1, 0, 0, null));
        });
    }

    public void stopRealTimeLoc() {
        main.post(() -> {
            realTime = false;
            syncLocator();
        });
    }

    public void queryLatestPoint(LatestPointRequest request, OnTrackListener listener) {
        main.post(() -> {
            List<TrackPoint> points = pointsOf(request.getEntityName());
            if (points.isEmpty()) {
                listener.onLatestPointCallback(new LatestPointResponse(1, null));
                return;
            }
            TrackPoint last = points.get(points.size() - 1);
            LatestPoint point = new LatestPoint();
            point.setLocation(last.getLocation());
            point.setLocTime(last.getLocTime());
            listener.onLatestPointCallback(new LatestPointResponse(0, point));
        });
    }

    public void queryHistoryTrack(HistoryTrackRequest request, OnTrackListener listener) {
        main.post(() -> {
            List<TrackPoint> inWindow = new ArrayList<>();
            for (TrackPoint point : pointsOf(request.getEntityName())) {
                if (point.getLocTime() >= request.getStartTime() && point.getLocTime() <= request.getEndTime()) {
                    inWindow.add(point);
                }
            }
            int from = Math.max(0, (request.getPageIndex() - 1) * request.getPageSize());
            List<TrackPoint> page = from < inWindow.size()
                    ? new ArrayList<>(inWindow.subList(from, Math.min(inWindow.size(), from + request.getPageSize())))
                    : new ArrayList<>();
            listener.onHistoryTrackCallback(new HistoryTrackResponse(0, "success", inWindow.size(), page));
        });
    }

    public void addPoint(AddPointRequest request, OnTrackListener listener) {
        main.post(() -> {
            store(request.getEntityName(), request.getPoint());
            listener.onAddPointCallback(new AddPointResponse(0, "success"));
        });
    }

    public void addPoints(AddPointsRequest request, OnTrackListener listener) {
        main.post(() -> {
            for (Map.Entry<String, List<TrackPoint>> entry : request.getPoints().entrySet()) {
                for (TrackPoint point : entry.getValue()) store(entry.getKey(), point);
            }
            listener.onAddPointCallback(new AddPointResponse(0, "success"));
        });
    }

    private void syncLocator() {
        if (gathering || realTime) {
            locator.start();
        } else if (locator.isStarted()) {
            locator.stop();
            latest = null;
        }
    }

    private void onFix(BDLocation location) {
        latest = location;
        long time = seconds(location.getTime());
        if (gathering && trace != null && time >= lastGathered + gatherSec) {
            lastGathered = time;
            LatLng latLng = new LatLng();
            latLng.setLatitude(location.getLatitude());
            latLng.setLongitude(location.getLongitude());
            TrackPoint point = new TrackPoint();
            point.setLocation(latLng);
            point.setLocTime(time);
            store(trace.getEntityName(), point);
        }
    }

    private static TraceLocation toTraceLocation(BDLocation location) {
        return new TraceLocation(0, location.getLatitude(), location.getLongitude(), location.getTime());
    }

    private static long seconds(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime() / 1000;
        } catch (ParseException e) {
            return System.currentTimeMillis() / 1000;
        }
    }

    private static void store(String entityName, Point point) {
        TrackPoint copy = new TrackPoint();
        copy.setLocation(point.getLocation());
        copy.setLocTime(point.getLocTime());
        synchronized (STORE) {
            List<TrackPoint> points = STORE.get(entityName);
            if (points == null) STORE.put(entityName, points = new ArrayList<>());
            points.add(copy);
        }
    }

    /** The entity's points by time, oldest first. */
    private static List<TrackPoint> pointsOf(String entityName) {
        List<TrackPoint> points;
        synchronized (STORE) {
            List<TrackPoint> stored = STORE.get(entityName);
            points = stored == null ? new ArrayList<>() : new ArrayList<>(stored);
        }
        Collections.sort(points, (a, b) -> Long.compare(a.getLocTime(), b.getLocTime()));
        return points;
    }
}
