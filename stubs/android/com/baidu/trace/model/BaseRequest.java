// Stand-in for the Baidu trace SDK's request base: tag and service id.
package com.baidu.trace.model;

public class BaseRequest {
    private int tag;
    private long serviceId;

    public BaseRequest(int tag, long serviceId) {
        this.tag = tag;
        this.serviceId = serviceId;
    }

    public void setTag(int tag) { this.tag = tag; }
    public int getTag() { return tag; }
    public void setServiceId(long serviceId) { this.serviceId = serviceId; }
    public long getServiceId() { return serviceId; }
}
