/*
 * Names one order by id for requests that act on a single order.
 */
package com.cynelin.android.communication.params;

import java.io.Serializable;

public class OrderParams implements Serializable {

    private String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
