/*
 * Tells whether the calling process has a given name by finding its own pid among the running app
 * processes. The main process is the one named after the package.
 */
package com.cynelin.lib.framework.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class ProcessUtils {

    public static boolean isMainProcess(Context context) {
        return isInProcess(context, context.getPackageName());
    }

    public static boolean isInProcess(Context context, String processName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        // No list means the process cannot be checked, which counts as not in the process.
        if (processes == null) {
            return false;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                // Only the entry with our own pid decides; processes of the same app with ":name"
                // suffixes do not match the package name.
                return processName.equals(info.processName);
            }
        }
        return false;
    }
}
