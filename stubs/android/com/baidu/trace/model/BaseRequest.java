// Stand-in for the Baidu trace SDK's request base: tag and service id, taken, not kept.
package com.baidu.trace.model;

public class BaseRequest {
    public BaseRequest(int tag, long serviceId) {
    }

    public void setTag(int tag) { }
    public void setServiceId(long serviceId) { }
}
