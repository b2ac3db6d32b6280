// Stand-in for the Baidu trace SDK's history track request: entity, time window (epoch seconds) and page.
package com.baidu.trace.api.track;

import com.baidu.trace.model.BaseRequest;
import com.baidu.trace.model.CoordType;
import com.baidu.trace.model.ProcessOption;
import com.baidu.trace.model.SortType;

public class HistoryTrackRequest extends BaseRequest {
    private final String entityName;
    private long startTime, endTime;
    private int pageIndex = 1, pageSize = 100;

    public HistoryTrackRequest(int tag, long serviceId, String entityName) {
        super(tag, serviceId);
        this.entityName = entityName;
    }

    public String getEntityName() { return entityName; }
    /**
     * These five setters are ignored here, while Baidu's SDK sends them so the server processes,
     * fills, sorts and converts the returned track.
     */
    public void setProcessed(boolean processed) { }
    public void setProcessOption(ProcessOption processOption) { }
    public void setSupplementMode(SupplementMode supplementMode) { }
    public void setSortType(SortType sortType) { }
    public void setCoordTypeOutput(CoordType coordTypeOutput) { }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public long getStartTime() { return startTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public long getEndTime() { return endTime; }
    public void setPageIndex(int pageIndex) { this.pageIndex = pageIndex; }
    public int getPageIndex() { return pageIndex; }
    public void setPageSize(int pageSize) { this.pageSize = pageSize; }
    public int getPageSize() { return pageSize; }

    @Override
    public String toString() {
        return "HistoryTrackRequest[entityName=" + entityName + ", startTime=" + startTime + ", endTime=" + endTime
                + ", pageIndex=" + pageIndex + ", pageSize=" + pageSize + "]";
    }
}
