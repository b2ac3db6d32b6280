/*
 * Opens the app's single SQLite database through OrmLite and creates its two tables when the file
 * is first made. getInstance builds one shared helper, and each DAO fetches that helper before
 * asking it for a Dao per model class.
 */
package com.cynelin.android.component.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.cynelin.android.app.MyApp;
import com.cynelin.android.component.database.table.AppConfModel;
import com.cynelin.android.component.database.table.TrancePointModel;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Name of the on-disk database file; changing it opens a new, empty database.
     */
    private static final String DATABASE_NAME = "subbird_db_v1";
    /**
     * SQLiteOpenHelper calls onCreate only when no database file exists, and onUpgrade when this
     * number rises above the stored version.
     */
    private static final int DATABASE_VERSION = 1;
    private static DatabaseHelper instance = null;
    private Context context;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Returns the one shared helper, created on first use from MyApp.app, so that context
     * must be set before any DAO is built.
     */
    public static synchronized DatabaseHelper getInstance() {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(MyApp.app);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            // createTableIfNotExists skips a table that is already there. A SQLException is only
            // printed and not rethrown, so the caller sees no error.
            TableUtils.createTableIfNotExists(connectionSource, TrancePointModel.class);
            TableUtils.createTableIfNotExists(connectionSource, AppConfModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {

    }

    @Override
    public void close() {
        super.close();
    }
}
