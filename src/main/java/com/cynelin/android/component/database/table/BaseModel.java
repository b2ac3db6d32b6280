/*
 * Shared base for table models, with a generated _id key and an integer flag column that OrmLite
 * maps through @DatabaseField.
 */
package com.cynelin.android.component.database.table;

import android.provider.BaseColumns;

import com.j256.ormlite.field.DatabaseField;
import com.cynelin.android.component.database.columns.CommonColumns;

import java.io.Serializable;

public abstract class BaseModel implements Serializable {
    /**
     * generatedId makes the database assign _id when the row is inserted.
     */
    @DatabaseField(columnName = BaseColumns._ID, generatedId = true)
    protected long _id;
    @DatabaseField(columnName = CommonColumns.FLAG)
    protected int flag;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
