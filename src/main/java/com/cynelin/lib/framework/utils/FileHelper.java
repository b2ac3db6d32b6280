/*
 * Small file-system helpers for checking a path, making directories and creating an empty file.
 */
package com.cynelin.lib.framework.utils;

import com.cynelin.lib.framework.component.log.LogUtils;

import java.io.File;
import java.io.IOException;

public class FileHelper {

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    public static boolean createDir(String path) {
        // Also false when the directory already exists, so false does not by itself mean failure.
        return new File(path).mkdirs();
    }

    public static File createFile(String dir, String name) {
        File file = new File(dir, name);
        try {
            // Whether the file was new is not checked; the File is returned even if creation
            // failed, and only an IOException is logged.
            file.createNewFile();
        } catch (IOException e) {
            LogUtils.error("createFile", e);
        }
        return file;
    }
}
