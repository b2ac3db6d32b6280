/*
 * Every call names the same file in internal storage, so a new write replaces the last one.
 */
package com.cynelin.android.util;

import android.content.Context;

import java.io.File;

public class TempFileHelper {

    /**
     * The one temporary image file a camera screen writes and the caller reads back.
     */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "temp_image.jpg");
    }
}
