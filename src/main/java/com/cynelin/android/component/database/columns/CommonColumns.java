/*
 * Columns that every table model carries: _id from BaseColumns plus flag.
 */
package com.cynelin.android.component.database.columns;

import android.provider.BaseColumns;

public interface CommonColumns extends BaseColumns {
    String FLAG = "flag";
}
