/*
 * Table and column names for stored location points, each tied to a task order id and a location
 * time.
 */
package com.cynelin.android.component.database.columns;

public interface TrancePointColumns extends CommonColumns {
    String TABLE_NAME = "table_trance_advert";
    String TASK_ORDER_ID = "task_order_id";
    String LOC_TIME = "loc_time";
    String LATITUDE = "latitude";
    String LONGITUDE = "longitude";
}
