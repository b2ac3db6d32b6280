// Stand-in for the Baidu trace SDK's latest-point request.
package com.baidu.trace.api.track;

import com.baidu.trace.model.BaseRequest;
import com.baidu.trace.model.ProcessOption;

public class LatestPointRequest extends BaseRequest {
    private final String entityName;

    public LatestPointRequest(int tag, long serviceId, String entityName) {
        super(tag, serviceId);
        this.entityName = entityName;
    }

    public String getEntityName() { return entityName; }
    /**
     * Ignored here; Baidu's SDK sends it with the request.
     */
    public void setProcessOption(ProcessOption processOption) { }
}
