// Stand-in for the Baidu trace SDK's fence alarm: the stand-in has no fences, so none is ever made.
package com.baidu.trace.api.fence;

import com.baidu.trace.model.Point;

public class FenceAlarmPushInfo {
    private Point currentPoint;
    private MonitoredAction monitoredAction;
    private String fenceName;

    public Point getCurrentPoint() { return currentPoint; }
    public MonitoredAction getMonitoredAction() { return monitoredAction; }
    public String getFenceName() { return fenceName; }
}
