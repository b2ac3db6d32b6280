/*
 * Carries two lists of DictionaryBean entries, vehicleConductor and vehicleTypes, for filling form
 * choices; either list is null when absent.
 */
package com.cynelin.android.communication.json;

import java.io.Serializable;
import java.util.List;

public class RoutesFormData implements Serializable {

    private List<DictionaryBean> vehicleConductor;

    private List<DictionaryBean> vehicleTypes;

    public List<DictionaryBean> getVehicleConductor() {
        return vehicleConductor;
    }

    public List<DictionaryBean> getVehicleTypes() {
        return vehicleTypes;
    }
}
