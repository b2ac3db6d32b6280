/*
 * imgDir is built once when the class loads, so changing baseDir afterwards leaves imgDir as it
 * was.
 */
package com.cynelin.android.symbol;

import com.cynelin.android.utils.CallUtils;

public class StoragePaths {

    /**
     * The app's folder, relative to CallUtils.getRootPath().
     */
    public static String baseDir = "driver/";

    /**
     * Full path of the image folder: root + baseDir + "img/".
     */
    public static String imgDir = CallUtils.getRootPath() + baseDir + "img/";
}
