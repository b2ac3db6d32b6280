// Stand-in for the Baidu trace SDK's track processing options: taken, not applied.
package com.baidu.trace.model;

public class ProcessOption {
    public void setRadiusThreshold(int radiusThreshold) { }
    public void setTransportMode(TransportMode transportMode) { }
    public void setNeedDenoise(boolean needDenoise) { }
    public void setNeedMapMatch(boolean needMapMatch) { }
    public void setNeedVacuate(boolean needVacuate) { }
}
