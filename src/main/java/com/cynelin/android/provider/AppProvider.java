package com.cynelin.android.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;

import com.cynelin.android.component.database.DatabaseHelper;
import com.cynelin.android.component.database.columns.AppConfColumns;
import com.cynelin.android.component.sync.SyncConstants;
import com.cynelin.android.component.sync.SyncManager;
import com.cynelin.android.provider.config.AppConf;

import java.util.ArrayList;

/**
 * The app's provider: the synced config rows (appconf → table_appconf) and the sync calls.
 * The database is opened on first use, after the application has started.
 */
public class AppProvider extends ContentProvider {

    private static final int APPCONF = 1;
    private static final String[] APPCONF_PROJECTION = {
            AppConfColumns.TYPE, AppConfColumns.QUERY_ID, AppConfColumns.CONF_CONTENT};

    private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        matcher.addURI(ProviderBase.authority, "appconf", APPCONF);
    }

    @Override
    public boolean onCreate() {
        AppConf.initContentUri();
        return true;
    }

    private SQLiteDatabase db() {
        return DatabaseHelper.getInstance().getWritableDatabase();
    }

    private static String table(Uri uri) {
        if (matcher.match(uri) != APPCONF) {
            throw new IllegalArgumentException("Unknown uri: " + uri);
        }
        return AppConfColumns.TABLE_NAME;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db().query(table(uri), projection == null ? APPCONF_PROJECTION : projection,
                selection, selectionArgs, null, null, sortOrder == null ? AppConfColumns._ID : sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db().insert(table(uri), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db().delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db().update(table(uri), values, selection, selectionArgs);
    }

    /**
     * All operations of one batch in one transaction.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            ContentProviderResult[] results = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (SyncConstants.SYNC_APPCONF_METHOD.equals(method)) {
            SyncManager.getInstance().syncAdvert();
        } else if (SyncConstants.SYNC_ADAPTER_APPCONF_METHOD.equals(method)) {
            SyncManager.getInstance().cancelBySyncType(extras.getInt(SyncConstants.SYNC_TYPE_KEY));
        } else if (SyncConstants.SYNC_DESTROY_METHOD.equals(method)) {
            SyncManager.getInstance().cancelAll();
        }
        return null;
    }
}
