/*
 * Base for paged list requests; subclasses add their own filters and inherit the paging fields.
 */
package com.cynelin.android.communication.params;

import java.io.Serializable;

/**
 * Paging fields every list request carries: currentPage (1-based) and pageSize.
 */
public class AbsReqParams implements Serializable {

    protected int currentPage;
    protected int pageSize;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Call this before the first page or a fresh search. It resets to page 1 with 20 rows but
     * leaves any subclass filters as they are.
     */
    public void onInitParams() {
        currentPage = 1;
        pageSize = 20;
    }
}
