package com.cynelin.android.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Base of the rows kept behind the app's content provider (AppProvider).
 */
public abstract class ProviderBase {

    public static final String authority = "com.cynelin.android.provider";

    public static String baseUri = "content://" + authority;

    protected Uri contentUri;

    public abstract ContentValues toContentValues();

    public abstract void readFromCursor(Cursor cursor);
}
