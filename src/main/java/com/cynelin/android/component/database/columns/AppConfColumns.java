/*
 * Table and column names for app configuration rows, added to the shared _id and flag columns.
 */
package com.cynelin.android.component.database.columns;

public interface AppConfColumns extends CommonColumns {
    String TABLE_NAME = "table_appconf";
    String TYPE = "type";
    String QUERY_ID = "queryId";
    String CONF_CONTENT = "confContent";
}
