// Stand-in for the Baidu trace SDK's add-points request: entity name -> points.
package com.baidu.trace.api.track;

import com.baidu.trace.model.BaseRequest;

import java.util.List;
import java.util.Map;

public class AddPointsRequest extends BaseRequest {
    private final Map<String, List<TrackPoint>> points;

    public AddPointsRequest(int tag, long serviceId, Map<String, List<TrackPoint>> points) {
        super(tag, serviceId);
        this.points = points;
    }

    public Map<String, List<TrackPoint>> getPoints() { return points; }
}
