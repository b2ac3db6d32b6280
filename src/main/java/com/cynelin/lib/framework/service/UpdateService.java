/*
 * A started service that downloads the package at the intent's "url" extra and, when a file path
 * comes back, opens the installer for it. The download is handed to the application's helper with
 * a callback that installs and then stops this start of the service.
 */
package com.cynelin.lib.framework.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.cynelin.lib.framework.BaseApplication;
import com.cynelin.lib.framework.net.callback.EmptyCallback;
import com.cynelin.lib.framework.net.request.RequestBuilder;
import com.cynelin.lib.framework.utils.ActivityUtils;
import com.cynelin.lib.framework.view.AppUpdater;

/**
 * Downloads the new version named by the extra {@code url} in the background and installs it.
 */
public class UpdateService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // Guards against a start without an intent; a missing or empty url ends this start at
        // once.
        String url = intent != null ? intent.getStringExtra("url") : null;
        if (TextUtils.isEmpty(url)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        BaseApplication.helper.download(BaseApplication.helper.buildDownloadRequest(url, AppUpdater.UPDATE_FILE_NAME,
                new EmptyCallback() {
                    @Override
                    public void onDownloadComplete(String filePath, RequestBuilder info) {
                        if (!TextUtils.isEmpty(filePath)) {
                            // An empty path means the download produced no file, so nothing is
                            // installed but the service still stops.
                            ActivityUtils.installApk(UpdateService.this, filePath);
                        }
                        // stopSelf(startId) stops the service only if this is the latest start, so
                        // overlapping update requests keep it running until the last one finishes.
                        stopSelf(startId);
                    }
                }), this);
        // Not sticky: if the process is killed mid-download, the system does not restart the
        // service to resume it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
