/*
 * Holds a track as a list of points plus an end_point, both of type TrancePointModel, the same
 * type the local database table package defines.
 */
package com.cynelin.android.communication.json;

import com.cynelin.android.component.database.table.TrancePointModel;
import java.io.Serializable;
import java.util.List;

public class TrackData implements Serializable {

    private List<TrancePointModel> points;

    private TrancePointModel end_point;

    public List<TrancePointModel> getPoints() {
        return points;
    }

    public TrancePointModel getEnd_point() {
        return end_point;
    }
}
