// Stand-in for the Baidu trace SDK's track processing options: taken, not applied.
package com.baidu.trace.model;

public class ProcessOption {
    private int radiusThreshold;
    private TransportMode transportMode;
    private boolean needDenoise, needMapMatch, needVacuate;

    public void setRadiusThreshold(int radiusThreshold) { this.radiusThreshold = radiusThreshold; }
    public void setTransportMode(TransportMode transportMode) { this.transportMode = transportMode; }
    public void setNeedDenoise(boolean needDenoise) { this.needDenoise = needDenoise; }
    public void setNeedMapMatch(boolean needMapMatch) { this.needMapMatch = needMapMatch; }
    public void setNeedVacuate(boolean needVacuate) { this.needVacuate = needVacuate; }
}
