// Stand-in for the Baidu trace SDK's add-one-point request.
package com.baidu.trace.api.track;

import com.baidu.trace.model.BaseRequest;
import com.baidu.trace.model.Point;

public class AddPointRequest extends BaseRequest {
    private String entityName;
    private Point point;

    public AddPointRequest(int tag, long serviceId) {
        // Tag and service id are not kept here, unlike Baidu's SDK.
        super(tag, serviceId);
    }

    public void setEntityName(String entityName) { this.entityName = entityName; }
    public String getEntityName() { return entityName; }
    public void setPoint(Point point) { this.point = point; }
    public Point getPoint() { return point; }
}
