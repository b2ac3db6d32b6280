/*
 * Hands the sync framework the binder of one SyncAdapter, shared by every instance of this
 * service.
 */
package com.cynelin.android.component.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SyncService extends Service {
    private static SyncAdapter syncAdapter = null;
    private static final Object lock = new Object();

    @Override
    public void onCreate() {
        // The static adapter is built under the lock, so only one is made even if the service is
        // created more than once. It uses the application context rather than this Service.
        synchronized (lock) {
            if (syncAdapter == null) {
                syncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }
}
