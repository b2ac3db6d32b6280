/*
 * Every URI reaches the same config table. Query, insert, update and delete ignore the URI's path
 * and pass selection and values straight to SQLite, while call() turns method names into
 * SyncManager requests. Each operation fetches the writable database from the DatabaseHelper
 * singleton, so the helper must be set up before the first request.
 */
package com.cynelin.android.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;

import com.cynelin.android.component.database.DatabaseHelper;
import com.cynelin.android.component.database.columns.AppConfColumns;
import com.cynelin.android.component.sync.SyncConstants;
import com.cynelin.android.component.sync.SyncManager;

/**
 * The app's provider: the synced config rows (appconf → table_appconf) and the sync calls.
 * The database is opened on first use, after the application has started.
 */
public class AppProvider extends ContentProvider {

    private static final String[] APPCONF_PROJECTION = {
            AppConfColumns.TYPE, AppConfColumns.QUERY_ID, AppConfColumns.CONF_CONTENT};

    @Override
    public boolean onCreate() {
        return true;
    }

    private SQLiteDatabase db() {
        return DatabaseHelper.getInstance().getWritableDatabase();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A null projection falls back to the three config columns.
        return db().query(AppConfColumns.TABLE_NAME, projection == null ? APPCONF_PROJECTION : projection,
                selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns the new row id, which is appended to the caller's URI; a
        // failed insert returns -1, which then becomes the last path segment.
        return ContentUris.withAppendedId(uri, db().insert(AppConfColumns.TABLE_NAME, null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db().delete(AppConfColumns.TABLE_NAME, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db().update(AppConfColumns.TABLE_NAME, values, selection, selectionArgs);
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (SyncConstants.SYNC_APPCONF_METHOD.equals(method)) {
            SyncManager.getInstance().syncAdvert();
        } else if (SyncConstants.SYNC_ADAPTER_APPCONF_METHOD.equals(method)) {
            // The sync type is read from extras under SYNC_TYPE_KEY; Bundle.getInt yields 0 when
            // the key is absent.
            SyncManager.getInstance().cancelBySyncType(extras.getInt(SyncConstants.SYNC_TYPE_KEY));
        } else if (SyncConstants.SYNC_DESTROY_METHOD.equals(method)) {
            SyncManager.getInstance().cancelAll();
        }
        // Always returns null, since no method sends data back; an unknown method name does
        // nothing.
        return null;
    }
}
