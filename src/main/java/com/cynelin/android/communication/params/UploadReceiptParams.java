/*
 * Serializable parameters pairing an order id with a receipt photos string, with plain getters and
 * setters and no checks.
 */
package com.cynelin.android.communication.params;

import java.io.Serializable;

public class UploadReceiptParams implements Serializable {
    private String orderId;
    private String receiptPhotos;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getReceiptPhotos() {
        return receiptPhotos;
    }

    public void setReceiptPhotos(String receiptPhotos) {
        this.receiptPhotos = receiptPhotos;
    }
}
