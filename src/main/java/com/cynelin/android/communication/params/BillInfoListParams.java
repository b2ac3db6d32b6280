/*
 * Request parameters for a paged bill list filtered by a settlement id, with paging defaults set
 * on initialisation.
 */
package com.cynelin.android.communication.params;

public class BillInfoListParams extends AbsReqParams {
    private String orderSettlementId;

    public String getOrderSettlementId() {
        return orderSettlementId;
    }

    public void setOrderSettlementId(String orderSettlementId) {
        this.orderSettlementId = orderSettlementId;
    }

    /**
     * Sets the paging fields inherited from AbsReqParams to page 1 and a page size of 20 each time
     * it runs.
     */
    @Override
    public void onInitParams() {
        currentPage = 1;
        pageSize = 20;
    }
}
