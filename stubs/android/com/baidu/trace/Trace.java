// Stand-in for the Baidu trace SDK's trace: keeps the entity name the points are filed under.
package com.baidu.trace;

import android.app.Notification;

public class Trace {
    private String entityName;

    public Trace(long serviceId, String entityName) {
        this.entityName = entityName;
    }

    public void setEntityName(String entityName) { this.entityName = entityName; }
    public String getEntityName() { return entityName; }
    /**
     * Ignored here; Baidu's SDK shows this notification while tracing runs.
     */
    public void setNotification(Notification notification) { }
}
