/*
 * Maps one row of the app config table through ORMLite. ORMLite fills the three columns when it
 * reads rows, since the class has only getters and the implicit no-argument constructor.
 */
package com.cynelin.android.component.database.table;

import com.cynelin.android.component.database.columns.AppConfColumns;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One synced config row: type (see AppConf), query id and content.
 */
@DatabaseTable(tableName = AppConfColumns.TABLE_NAME)
public class AppConfModel extends BaseModel {

    @DatabaseField(columnName = AppConfColumns.TYPE)
    private int type;

    @DatabaseField(columnName = AppConfColumns.QUERY_ID)
    private String queryId;

    @DatabaseField(columnName = AppConfColumns.CONF_CONTENT)
    private String confContent;

    public int getType() {
        return type;
    }

    public String getQueryId() {
        return queryId;
    }

    public String getConfContent() {
        return confContent;
    }
}
