/*
 * Maps one track point both ways: Gson fills it from the server answer, and ORMLite stores and
 * reads the same fields in the track point table. Only the order id can be set from code, so a
 * caller can stamp points with their order before caching them.
 */
package com.cynelin.android.component.database.table;

import com.cynelin.android.component.database.columns.TrancePointColumns;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One track point of a task order, as the server's track answer carries it and as it is cached.
 */
@DatabaseTable(tableName = TrancePointColumns.TABLE_NAME)
public class TrancePointModel extends BaseModel {

    /**
     * Gson reads this field from the key "task_order_id"; the other fields use their own names as
     * keys.
     */
    @SerializedName("task_order_id")
    @DatabaseField(columnName = TrancePointColumns.TASK_ORDER_ID)
    private String taskOrderId;

    /**
     * Epoch seconds.
     */
    @DatabaseField(columnName = TrancePointColumns.LOC_TIME)
    private long loc_time;

    @DatabaseField(columnName = TrancePointColumns.LATITUDE)
    private double latitude;

    @DatabaseField(columnName = TrancePointColumns.LONGITUDE)
    private double longitude;

    public void setTaskOrderId(String taskOrderId) {
        this.taskOrderId = taskOrderId;
    }

    public long getLoc_time() {
        return loc_time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
