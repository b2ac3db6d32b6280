/*
 * Runtime permission helpers: check which permissions are missing, request only those, and sort
 * the answer afterwards. requestPermissions and checkPermissions start a request. The result
 * arrives in the activity's onRequestPermissionsResult, where handleResult splits it into granted,
 * denied, or denied with "don't ask again".
 */
package com.cynelin.lib.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    public interface GrantedCallback {
        void onGranted();
    }

    public interface ResultCallback {
        void onGranted();

        void onDenied(String... permissions);

        void onDeniedForever(String... permissions);
    }

    private static List<String> getDenied(Context context, String[] permissions) {
        // Keeps the caller's order and any duplicates; an empty input gives an empty list.
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * Calls onGranted() at once when every permission is held; otherwise asks for the missing ones
     * (the answer comes to the activity's onRequestPermissionsResult with requestCode).
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode,
                                          GrantedCallback callback) {
        List<String> denied = getDenied(activity, permissions);
        if (denied.isEmpty()) {
            // Called at once on the calling thread; when a request is made instead, this callback
            // is never called.
            callback.onGranted();
        } else {
            // Only the missing permissions are asked for, so the result arrays cover just those.
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
        }
    }

    /**
     * true when every permission is held; otherwise asks for the missing ones and returns false.
     */
    public static boolean checkPermissions(Activity activity, int requestCode, String[] permissions) {
        List<String> denied = getDenied(activity, permissions);
        if (denied.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
        return false;
    }

    /**
     * After a request: all held → onGranted(); some refused with "don't ask again" →
     * onDeniedForever(those); else onDenied(the refused ones).
     */
    public static void handleResult(Activity activity, String[] permissions, ResultCallback callback) {
        // The current state is checked again instead of reading the grant results, so a permission
        // granted elsewhere meanwhile counts as held.
        List<String> denied = getDenied(activity, permissions);
        if (denied.isEmpty()) {
            callback.onGranted();
            return;
        }
        List<String> forever = new ArrayList<>();
        for (String permission : denied) {
            // After a refusal, no rationale to show means the user chose not to be asked again; a
            // request to the system would be refused without a prompt.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                forever.add(permission);
            }
        }
        // Permanent refusals win: when there are any, onDeniedForever gets only those, and the
        // other refused permissions are not reported.
        if (!forever.isEmpty()) {
            callback.onDeniedForever(forever.toArray(new String[0]));
        } else {
            callback.onDenied(denied.toArray(new String[0]));
        }
    }

    public static void openAppSettings(Context context) {
        // The intent has no NEW_TASK flag, so the context should be an Activity.
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)));
    }
}
