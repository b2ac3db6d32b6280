/*
 * Serializable bean carrying four money totals as BigDecimal, each stored and returned unchanged
 * by its getter and setter; nothing here relates the totals to one another or checks their sign or
 * scale.
 */
package com.cynelin.android.communication.json;

import java.io.Serializable;
import java.math.BigDecimal;

public class BillSummaryData implements Serializable {

    /**
     * 司机完成付款总额
     */
    private BigDecimal completePaymentPrice;

    /**
     * 司机总收入
     */
    private BigDecimal totalIncomePrice;

    /**
     * 待付款金额
     */
    private BigDecimal waitPaymentPrice;

    /**
     * 待结算
     */
    private BigDecimal waitSettlementPrice;

    /**
     * All four amounts start as null rather than zero, so a caller must check for null before
     * arithmetic or formatting; for example, calling add on an unset total throws
     * NullPointerException.
     */
    public BigDecimal getCompletePaymentPrice() {
        return completePaymentPrice;
    }

    public void setCompletePaymentPrice(BigDecimal completePaymentPrice) {
        this.completePaymentPrice = completePaymentPrice;
    }

    public BigDecimal getTotalIncomePrice() {
        return totalIncomePrice;
    }

    public void setTotalIncomePrice(BigDecimal totalIncomePrice) {
        this.totalIncomePrice = totalIncomePrice;
    }

    public BigDecimal getWaitPaymentPrice() {
        return waitPaymentPrice;
    }

    public void setWaitPaymentPrice(BigDecimal waitPaymentPrice) {
        this.waitPaymentPrice = waitPaymentPrice;
    }

    public BigDecimal getWaitSettlementPrice() {
        return waitSettlementPrice;
    }

    public void setWaitSettlementPrice(BigDecimal waitSettlementPrice) {
        this.waitSettlementPrice = waitSettlementPrice;
    }

}
