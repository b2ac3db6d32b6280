/*
 * Checks that external storage is mounted and how many bytes are free on it.
 */
package com.cynelin.lib.framework.utils;

import android.os.Environment;
import android.os.StatFs;

public class StorageUtils {

    public static boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Free bytes on external storage.
     */
    public static long getAvailableSize() {
        // Expects mounted storage; call isAvailable() first, as StatFs fails on a path it cannot
        // read.
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
    }
}
