/*
 * Static helpers used by screens and services: status bar styling, null-tolerant text setting, the
 * activity list from LifecycleManager, the status bar height, opening the package installer and
 * reading the active network type.
 */
package com.cynelin.lib.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.cynelin.lib.framework.BaseApplication;
import com.cynelin.lib.framework.manager.LifecycleManager;

import java.io.File;
import java.util.List;

public class ActivityUtils {

    public static void setStatusBar(Activity activity, boolean lightStatusBar) {
        StatusBarUtils.setLightStatusBar(activity, lightStatusBar);
    }

    public static void setText(TextView view, String text) {
        // A null view is ignored, so callers may pass a view that was never found.
        if (view != null) {
            view.setText(text);
        }
    }

    public static List<Activity> getActivities() {
        return LifecycleManager.getInstance().getActivities();
    }

    public static int getStatusBarHeight(Activity activity) {
        // The height is looked up by name in the platform's own resources; 0 when that dimension
        // is not found.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Opens the system installer for the downloaded package; on API 24+ through the app's
     * FileProvider (authority = package name + ".fileprovider").
     */
    public static void installApk(Context context, String path) {
        File file = new File(path);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because the context may be a Service, as in UpdateService; the read
        // grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * The active network's type name ("WIFI", "MOBILE", ...), "" when there is none.
     */
    public static String getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.instance
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service counts as no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is not connected also gives "".
        return info != null && info.isConnected() ? info.getTypeName() : "";
    }
}
