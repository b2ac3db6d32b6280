/*
 * Builds a User-Agent from the package name, version name, Android release and device model. If
 * the version lookup fails, the version part stays empty. Every character outside printable ASCII
 * is then stripped, keeping the value usable as an HTTP header.
 */
package com.cynelin.android.communication;

import android.content.pm.PackageManager;
import android.os.Build;

import com.cynelin.android.app.MyApp;

public class UserAgent {

    public static String getUserAgent() {
        MyApp app = MyApp.getInstance();
        String version = "";
        try {
            version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // no version known
        }
        String agent = app.getPackageName() + "/" + version
                + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        return agent.replaceAll("[^\\x20-\\x7e]", "");
    }
}
