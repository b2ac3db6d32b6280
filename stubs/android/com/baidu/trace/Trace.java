// Stand-in for the Baidu trace SDK's trace: service id, entity name and the foreground notification.
package com.baidu.trace;

import android.app.Notification;

public class Trace {
    private final long serviceId;
    private String entityName;
    private Notification notification;

    public Trace(long serviceId, String entityName) {
        this.serviceId = serviceId;
        this.entityName = entityName;
    }

    public void setEntityName(String entityName) { this.entityName = entityName; }
    public String getEntityName() { return entityName; }
    public void setNotification(Notification notification) { this.notification = notification; }
}
