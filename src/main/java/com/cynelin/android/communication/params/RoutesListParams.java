/*
 * Request parameters that add an empty-car id and an empty type, both strings, to the fields
 * inherited from AbsReqParams.
 */
package com.cynelin.android.communication.params;

public class RoutesListParams extends AbsReqParams {
    private String emptyCarId;
    private String emptyType;

    public String getEmptyCarId() {
        return emptyCarId;
    }

    public void setEmptyCarId(String emptyCarId) {
        this.emptyCarId = emptyCarId;
    }

    public String getEmptyType() {
        return emptyType;
    }

    public void setEmptyType(String emptyType) {
        this.emptyType = emptyType;
    }
}
